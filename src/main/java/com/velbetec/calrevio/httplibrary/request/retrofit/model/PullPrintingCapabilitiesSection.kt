/*
 * Parses a plain-text capabilities response, split on CRLF, into named sections of key/value
 * pairs. Each bracketed header line starts a section, and the comma lines after it fill that
 * section until a line that is not a two-token pair ends it. Parsing stops early at any non-empty
 * line between sections that is not bracketed, and returns the sections already built.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.model

class PullPrintingCapabilitiesSection(val sectionName: String, val capabilities: List<PullPrintingCapability>) {
    companion object {
        // Response consists of "[section]" header lines, each followed by key/value lines
        fun parseServerResponse(response: String): List<PullPrintingCapabilitiesSection> {
            val sections = mutableListOf<PullPrintingCapabilitiesSection>()
            val lines = response.split("\r\n")
            var lineIdx = 0

            while (lineIdx < lines.size) {
                val line = lines[lineIdx]
                lineIdx += 1

                if (line.isEmpty()) {
                    continue
                }

                val doSectionLineStartTokensMatch =
                        line.first() == '[' && line.last() == ']'
                // A stray line here ends the whole parse rather than being skipped, so anything
                // after it is lost.
                if (!doSectionLineStartTokensMatch) {
                    break
                }

                // Strips the brackets, so "[Paper]" gives "Paper" and "[]" gives an empty name.
                val sectionName = line.subSequence(1, line.length - 1).toString()

                val capabilities = mutableListOf<PullPrintingCapability>()

                while (lineIdx < lines.size) {
                    val capabilityLine = lines[lineIdx]

                    if (capabilityLine.isNotEmpty()) {
                        val tokens = capabilityLine.split(',')
                        // The line that fails the check is not consumed, so the outer loop reads
                        // it next as the following header. For "[A]\r\nx,1\r\n[B]" the "[B]" line
                        // ends A and starts B. A value that itself holds a comma also ends the
                        // section.
                        if (tokens.size != 2) {
                            break
                        }

                        val key = tokens[0]
                        val value = tokens[1]
                        // Pairs with an empty side, such as "x,", are dropped silently.
                        if (key.isNotEmpty() && value.isNotEmpty()) {
                            capabilities.add(PullPrintingCapability(key, value))
                        }
                    }

                    lineIdx += 1
                }

                sections.add(PullPrintingCapabilitiesSection(sectionName, capabilities))
            }

            return sections
        }
    }
}
