/*
 * Turns failures from the print path into a short message for the user, paired with a technical
 * detail string. Messages come from four fixed cases, from an exception's message text, from an
 * IPP status code or from an HTTP response code. Each mapper is a stateless function that picks
 * the first matching case and falls back to a generic retry message. Callers can therefore show
 * message to the user and log technicalDetail without holding any state.
 */
package com.example.printeasy.service

/**
 * Maps technical print errors to user-friendly messages.
 * Pure data transformation — no Android dependencies.
 */
object PrintErrorMessages {

    /**
     * As a data class, two UserError values with the same message and detail compare equal, so a
     * result can be tested against the constants below.
     */
    data class UserError(val message: String, val technicalDetail: String)

    val NO_PRINTER_ID = UserError(
        message = "Printer not configured. Re-add printer.",
        technicalDetail = "No printer ID"
    )

    val NO_DOCUMENT = UserError(
        message = "Can't read document. Try again.",
        technicalDetail = "No document data"
    )

    val INVALID_PRINTER_ID = UserError(
        message = "Printer config error. Re-add printer.",
        technicalDetail = "Invalid printer ID format"
    )

    val PRINTER_NOT_FOUND = UserError(
        message = "Printer removed. Re-add it.",
        technicalDetail = "Printer not in database"
    )

    /**
     * Maps a connection/send exception to a user-friendly error.
     */
    fun fromException(e: Exception, printerIp: String? = null): UserError {
        /**
         * A null message becomes "Unknown error", and the IP, when given, is appended in
         * parentheses, for example "timeout (<ip>)".
         */
        val techDetail = buildString {
            append(e.message ?: "Unknown error")
            if (printerIp != null) append(" ($printerIp)")
        }

        /**
         * Branches are checked top to bottom on case-insensitive substrings, and the first hit
         * wins. Because "connect" also matches any text containing "Connection" or "disconnect", a
         * message such as "SSL connection reset" lands in the reach-printer branch, not the
         * security one. A null message matches no branch and gets the generic text.
         */
        return when {
            e.message?.contains("Connection refused", ignoreCase = true) == true ||
            e.message?.contains("connect", ignoreCase = true) == true ||
            e.message?.contains("timeout", ignoreCase = true) == true ||
            e.message?.contains("unreachable", ignoreCase = true) == true ->
                UserError("Can't reach printer. Check it's powered on.", techDetail)

            // This branch is reached only when none of the four reach-printer substrings occur.
            e.message?.contains("UnknownHost", ignoreCase = true) == true ||
            e.message?.contains("No route", ignoreCase = true) == true ->
                UserError("Printer not found. Check the IP address.", techDetail)

            e.message?.contains("SSL", ignoreCase = true) == true ||
            e.message?.contains("certificate", ignoreCase = true) == true ->
                UserError("Connection security error. Try again.", techDetail)

            else ->
                UserError("Print failed. Try again.", techDetail)
        }
    }

    /**
     * Maps an IPP status code to a user-friendly error.
     */
    fun fromIppError(statusCode: Int): UserError {
        // toString(16) gives lowercase hex without padding, so 0x040A appears as "IPP status
        // 0x40a".
        val techDetail = "IPP status 0x${statusCode.toString(16)}"
        // Exact codes are matched before the range fallbacks, so 0x0500 gets its own text, while
        // 0x05FF, which is not listed, gets the broader printer-error message.
        return when (statusCode) {
            // 0x0001 and 0x0002 are successful statuses with a warning; IppClient counts them as success.
            0x0001 -> UserError("Ignored settings. Job printed anyway.", techDetail)
            0x0002 -> UserError("Conflicting options.", techDetail)
            0x0400 -> UserError("Bad request. Try again.", techDetail)
            0x0401 -> UserError("Access denied. Check printer settings.", techDetail)
            0x0408 -> UserError("Document too large.", techDetail)
            0x0409 -> UserError("Setting not supported. Check print options.", techDetail)
            0x040A -> UserError("Document format not supported.", techDetail)
            0x040B -> UserError("Unsupported option.", techDetail)
            0x040E -> UserError("Conflicting settings. Check print options.", techDetail)
            0x040F -> UserError("Compression not supported.", techDetail)
            0x0410 -> UserError("Compression error.", techDetail)
            0x0411 -> UserError("Document format error.", techDetail)
            0x0412 -> UserError("Document access error.", techDetail)
            0x0500 -> UserError("Printer error. Check printer status.", techDetail)
            0x0501 -> UserError("Feature not supported.", techDetail)
            0x0502 -> UserError("Printer unavailable. Try later.", techDetail)
            0x0503 -> UserError("Printer can't keep up. Try later.", techDetail)
            0x0504 -> UserError("Server error. Restart printer.", techDetail)
            0x0505 -> UserError("Temporary error. Try again.", techDetail)
            0x0506 -> UserError("Printer offline. Check connection.", techDetail)
            0x0507 -> UserError("Printer busy. Try later.", techDetail)
            0x0508 -> UserError("Job cancelled.", techDetail)
            else -> when {
                // For example, 0x04FF falls here, while 0x0600 or 0x0000 falls through to the
                // generic message.
                statusCode in 0x0400..0x04FF ->
                    UserError("Print request invalid. Check settings.", techDetail)
                statusCode in 0x0500..0x05FF ->
                    UserError("Printer error. Check printer.", techDetail)
                else ->
                    UserError("Print failed. Try again.", techDetail)
            }
        }
    }

    /**
     * Maps an HTTP response code to a user-friendly error.
     */
    fun fromHttpError(responseCode: Int): UserError {
        val techDetail = "HTTP $responseCode"
        // The 5xx range is tested first; any code not listed, such as 302 or 200, gets the generic
        // connection message.
        return when (responseCode) {
            in 500..599 -> UserError("Printer error. Check printer status.", techDetail)
            401, 403 -> UserError("Access denied. Check printer settings.", techDetail)
            404 -> UserError("Printer not found at this address.", techDetail)
            408 -> UserError("Request timed out. Try again.", techDetail)
            400 -> UserError("Bad request. Try again.", techDetail)
            else -> UserError("Connection error. Try again.", techDetail)
        }
    }
}
