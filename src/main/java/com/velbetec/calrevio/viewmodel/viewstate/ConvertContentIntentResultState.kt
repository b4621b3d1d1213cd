/*
 * Holds a converted DocumentWrapper with a uniqueId; data-class equality compares both values
 * together.
 */
package com.velbetec.calrevio.viewmodel.viewstate

import com.velbetec.calrevio.documents.DocumentWrapper

data class ConvertContentIntentResultState(val uniqueId: String, val convertContentIntentResult: DocumentWrapper) : ConvertContentIntentViewState()
