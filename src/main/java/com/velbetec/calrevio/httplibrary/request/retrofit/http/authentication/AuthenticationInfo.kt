/*
 * Mutable holder for login credentials and token fields, all strings defaulting to empty.
 */
package com.velbetec.calrevio.httplibrary.request.retrofit.http.authentication

class AuthenticationInfo {
    var user: String = ""
    var password: String = ""
    var token: String = ""
    var refreshToken: String = ""
    var tokenType: String = ""
    var expiresIn: String = ""
    var scope: String = ""
}
