/*
 * Declares the mutable subject, text and link strings that an invite payload carries.
 */
package com.seldezo.invitecoworker

interface InvitePayload {

    var subject: String
    var text: String
    var link: String
}
