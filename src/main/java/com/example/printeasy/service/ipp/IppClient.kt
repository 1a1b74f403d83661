/*
 * Sends PDF documents to a network printer over IPP and checks whether the printer can be reached.
 * testConnection only opens and closes a TCP socket on the IPP port. printJob builds an IPP
 * Print-Job request, posts it over HTTP to the same host and port with the PDF after the encoded
 * attributes, then decodes the IPP response. Both methods run on the IO dispatcher. Every failure
 * in printJob, whether an HTTP status, an IPP status or a thrown exception, becomes a failed
 * Result holding an IppException built from PrintErrorMessages.
 */
package com.example.printeasy.service.ipp

import com.example.printeasy.service.PrintErrorMessages
import com.hp.jipp.encoding.AttributeGroup
import com.hp.jipp.encoding.IppInputStream
import com.hp.jipp.encoding.IppOutputStream
import com.hp.jipp.encoding.IppPacket
import com.hp.jipp.encoding.Tag
import com.hp.jipp.model.Operation
import com.hp.jipp.model.Types
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.Socket
import java.net.URI
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IppClient {

    companion object {
        private const val IPP_PORT = 631
        private const val IPP_PATH = "/ipp/print"
        private const val CONNECT_TIMEOUT_MS = 5000
        private const val READ_TIMEOUT_MS = 30000
    }

    /**
     * Reports only whether a TCP connection on port 631 succeeds within the connect timeout; any
     * exception, such as a refused connection or a timeout, yields false.
     */
    suspend fun testConnection(printerIp: String): Boolean = withContext(Dispatchers.IO) {
        try {
            Socket().use { socket ->
                socket.connect(InetSocketAddress(printerIp, IPP_PORT), CONNECT_TIMEOUT_MS)
                socket.isConnected
            }
        } catch (e: Exception) {
            false
        }
    }

    suspend fun printJob(
        printerIp: String,
        documentName: String,
        pdfData: ByteArray
    ): Result<Unit> = withContext(Dispatchers.IO) {
        try {
            // The ipp scheme URI is used only for the printer-uri attribute, while the request
            // itself travels over the matching http URL below.
            val printerUri = URI.create("ipp://$printerIp:$IPP_PORT$IPP_PATH")
            val requester = "PrintEasy"

            val operationAttributes = AttributeGroup.groupOf(
                Tag.operationAttributes,
                Types.attributesCharset.of("utf-8"),
                Types.attributesNaturalLanguage.of("en-us"),
                Types.printerUri.of(printerUri),
                Types.requestingUserName.of(requester),
                Types.jobName.of(documentName),
                Types.documentFormat.of("application/pdf")
            )

            // Version 0x0101 is IPP 1.1
            val request = IppPacket(
                0x0101,
                Operation.printJob.code,
                1,
                operationAttributes
            )

            val url = URL("http://$printerIp:$IPP_PORT$IPP_PATH")
            val connection = url.openConnection() as HttpURLConnection

            connection.apply {
                requestMethod = "POST"
                doOutput = true
                doInput = true
                setRequestProperty("Content-Type", "application/ipp")
                connectTimeout = CONNECT_TIMEOUT_MS
                readTimeout = READ_TIMEOUT_MS
            }

            // The IPP attributes must be written before the PDF bytes, because the document data
            // follows the end of the encoded request in the same body.
            connection.outputStream.use { os ->
                IppOutputStream(os).write(request)
                os.write(pdfData)
                os.flush()
            }

            val responseCode = connection.responseCode
            // Any HTTP status other than 200 counts as a failure, and the IPP response body is
            // then not read.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                connection.disconnect()
                val error = PrintErrorMessages.fromHttpError(responseCode)
                return@withContext Result.failure(IppException(error.message, error.technicalDetail))
            }

            val responsePacket = connection.inputStream.use { stream ->
                IppInputStream(stream).readPacket()
            }
            connection.disconnect()

            // IPP status codes 0x0000..0x00FF are successful
            if (responsePacket.code in 0x0000..0x00FF) {
                // For example, status 0x0001 falls inside the range and still counts as success.
                Result.success(Unit)
            } else {
                val error = PrintErrorMessages.fromIppError(responsePacket.code)
                Result.failure(IppException(error.message, error.technicalDetail))
            }

        } catch (e: Exception) {
            // Network, encoding and URI errors all end up here, and the original exception is kept
            // as the cause.
            val error = PrintErrorMessages.fromException(e, printerIp)
            Result.failure(IppException(error.message, error.technicalDetail, e))
        }
    }
}
