/*
 * Parses a CRLF-separated response listing file names with their versions under a single
 * "[FileVersions]" header. The result is empty unless the first line is exactly that header and at
 * least one more line follows.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.model

class PullPrintingFileVersionInfo(val fileName: String, val version: String) {
    companion object {
        fun parseServerResponse(response: String): List<PullPrintingFileVersionInfo> {
            val versionInfos = mutableListOf<PullPrintingFileVersionInfo>()
            val lines = response.split("\r\n")
            if (lines.size > 1 && lines[0] == "[FileVersions]") {
                var lineIdx = 1
                while (lineIdx < lines.size) {
                    val versionInfoLine = lines[lineIdx]
                    if (versionInfoLine.isNotEmpty()) {
                        val tokens = versionInfoLine.split(',')
                        // Unlike the capabilities parser, a malformed line here is skipped and
                        // parsing goes on. For example, "a,1,2" is ignored while a later "b,3" is
                        // still kept.
                        if (tokens.size == 2) {
                            val name = tokens[0]
                            val version = tokens[1]
                            if (name.isNotEmpty() && version.isNotEmpty()) {
                                versionInfos.add(
                                        PullPrintingFileVersionInfo(
                                                name,
                                                version
                                        )
                                )
                            }
                        }
                    }

                    lineIdx += 1
                }
            }

            return versionInfos
        }
    }
}
