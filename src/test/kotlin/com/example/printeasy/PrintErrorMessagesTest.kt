/*
 * Pins the translation of print failures into PrintErrorMessages.UserError values, each pairing
 * text for the user with a technical detail. fromException works from the exception's message and
 * an optional printer IP, fromIppError works from an IPP status code, and fromHttpError works from
 * an HTTP status. Each table checks exact codes and then values that only fall into a range or
 * into the final fallback. The details follow fixed formats: the message with the IP in
 * parentheses, the IPP code as lowercase hex, and "HTTP" followed by the number.
 */
package com.example.printeasy

import com.example.printeasy.service.PrintErrorMessages
import com.example.printeasy.service.PrintErrorMessages.UserError
import org.junit.Assert.assertEquals
import org.junit.Test

/** The rules behind every failed job's message (job 10). */
class PrintErrorMessagesTest {
    /**
     * Wraps the text in a plain Exception, so only the message string drives the mapping.
     */
    private fun fromException(message: String?, ip: String? = null) = PrintErrorMessages.fromException(Exception(message), ip)

    @Test
    fun exceptionsMapInBranchOrder() {
        val reach = "Can't reach printer. Check it's powered on."
        // When an IP is given, the detail is the original message with the IP appended in
        // parentheses.
        assertEquals(UserError(reach, "Connection refused (127.0.0.2)"), fromException("Connection refused", "127.0.0.2"))
        assertEquals(reach, fromException("SSL connect failed").message)
        assertEquals(reach, fromException("Read timeout").message)
        assertEquals(reach, fromException("Network is unreachable").message)
        assertEquals("Printer not found. Check the IP address.", fromException("UnknownHostException: printer").message)
        assertEquals("Printer not found. Check the IP address.", fromException("No route to host").message)
        assertEquals("Connection security error. Try again.", fromException("bad certificate").message)
        // A null message still yields a UserError, with "Unknown error" as the detail.
        assertEquals(UserError("Print failed. Try again.", "Unknown error"), fromException(null))
    }

    @Test
    fun ippStatusCodesAndRanges() {
        // The detail shows the code in lowercase hex without leading zeros, so 0x040A becomes
        // "0x40a".
        assertEquals(UserError("Document format not supported.", "IPP status 0x40a"), PrintErrorMessages.fromIppError(0x040A))
        assertEquals("Access denied. Check printer settings.", PrintErrorMessages.fromIppError(0x0401).message)
        assertEquals("Unsupported option.", PrintErrorMessages.fromIppError(0x040B).message)
        assertEquals("Temporary error. Try again.", PrintErrorMessages.fromIppError(0x0505).message)
        assertEquals("Printer busy. Try later.", PrintErrorMessages.fromIppError(0x0507).message)
        assertEquals("Job cancelled.", PrintErrorMessages.fromIppError(0x0508).message)
        // 0x04FF and 0x0509 are not listed codes, so they fall back to the 0x04xx and 0x05xx range
        // texts; 0x0600 lies outside both ranges and gets the generic failure.
        assertEquals("Print request invalid. Check settings.", PrintErrorMessages.fromIppError(0x04FF).message)
        assertEquals("Printer error. Check printer.", PrintErrorMessages.fromIppError(0x0509).message)
        assertEquals(UserError("Print failed. Try again.", "IPP status 0x600"), PrintErrorMessages.fromIppError(0x0600))
    }

    @Test
    fun httpStatusRanges() {
        // 503 has no entry of its own and takes the 5xx text; the detail is "HTTP" followed by the
        // status number.
        assertEquals(UserError("Printer error. Check printer status.", "HTTP 503"), PrintErrorMessages.fromHttpError(503))
        assertEquals("Access denied. Check printer settings.", PrintErrorMessages.fromHttpError(401).message)
        assertEquals("Access denied. Check printer settings.", PrintErrorMessages.fromHttpError(403).message)
        assertEquals("Printer not found at this address.", PrintErrorMessages.fromHttpError(404).message)
        assertEquals("Request timed out. Try again.", PrintErrorMessages.fromHttpError(408).message)
        // 400 is the catch-all within 4xx once 401, 403, 404 and 408 are taken; 302 and 600 lie
        // outside 4xx and 5xx and get the connection text.
        assertEquals("Bad request. Try again.", PrintErrorMessages.fromHttpError(400).message)
        assertEquals("Connection error. Try again.", PrintErrorMessages.fromHttpError(302).message)
        assertEquals("Connection error. Try again.", PrintErrorMessages.fromHttpError(600).message)
    }
}
