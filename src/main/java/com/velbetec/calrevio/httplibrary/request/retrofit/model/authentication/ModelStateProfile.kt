/*
 * Innermost layer of the state object, holding a list of country strings.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.model.authentication

import com.velbetec.calrevio.httplibrary.annotation.JacksonDataModel

@JacksonDataModel
class ModelStateProfile (
        var country: List<String>
)
