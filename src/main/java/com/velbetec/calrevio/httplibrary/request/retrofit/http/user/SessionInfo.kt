package com.velbetec.calrevio.httplibrary.request.retrofit.http.user

/**
 * Retain information about the current session.
 */
class SessionInfo
/**
 * Creates the object.

 * @param userId For calrevio user id/identifier.
 */
(
        /**
         * @return Provides the user id for the user that is associated with the current session.
         */
        var userId: String,
        /**
         * @return Provides the organization id for the organization in which the user is a member.
         */
        var organizationId: String,
        /**
         * @return True if pull print is enabled.
         */
        var hasPullPrinting: Boolean,
        /**
         * @return True if the user has print later enabled.
         */
        var hasPrintLater: Boolean,
        /**
         * @return True if the user is verified; false otherwise.
         */
        var isVerified: Boolean)
