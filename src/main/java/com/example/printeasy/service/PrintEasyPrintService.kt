package com.example.printeasy.service

import android.os.ParcelFileDescriptor
import android.print.PrintAttributes
import android.print.PrintJobId
import android.printservice.PrintJob
import android.printservice.PrintService
import android.printservice.PrinterDiscoverySession
import com.example.printeasy.data.local.PrintJobDao
import com.example.printeasy.data.local.PrinterDao
import com.example.printeasy.data.local.entity.PrintJobEntity
import com.example.printeasy.domain.model.NUpMode
import com.example.printeasy.service.ipp.IppClient
import com.example.printeasy.service.ipp.IppException
import com.example.printeasy.service.nup.NUpRenderer
import dagger.hilt.android.AndroidEntryPoint
import java.io.ByteArrayOutputStream
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The core PrintService that appears in the Android Settings > Printing panel.
 *
 * Flow:
 * 1. System calls [onCreatePrinterDiscoverySession] → returns [PrintEasyDiscoverySession].
 * 2. User taps Print in any app → system calls [onPrintJobQueued]
 * 3. We extract the document bytes from [PrintJob.getDocument], render the N-up layout
 *    and send them to the printer through [IppClient].
 */
@AndroidEntryPoint(PrintService::class)
class PrintEasyPrintService : Hilt_PrintEasyPrintService() {

    @Inject lateinit var ippClient: IppClient

    @Inject lateinit var nUpRenderer: NUpRenderer

    @Inject lateinit var printJobDao: PrintJobDao

    @Inject lateinit var printerDao: PrinterDao

    /**
     * SupervisorJob keeps one failed job from cancelling the other jobs in this scope.
     * Dispatchers.IO is used because each job does database, file and network work.
     */
    private val serviceScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /** The coroutine of each job still being processed, so that a cancel request can stop it. */
    private val runningJobs = ConcurrentHashMap<PrintJobId, Job>()

    /**
     * Called by the Android print framework to get a discovery session.
     */
    override fun onCreatePrinterDiscoverySession(): PrinterDiscoverySession {
        return PrintEasyDiscoverySession(this, printerDao)
    }

    /**
     * Called when a document is sent to a PrintEasy printer.
     * We read the document bytes and send them to the printer via IPP.
     */
    override fun onPrintJobQueued(printJob: PrintJob) {
        // Start the job first so it counts as in progress. Every later call on printJob happens on
        // the main thread, which the platform PrintJob methods require.
        printJob.start()

        val printJobInfo = printJob.info
        val destId = printJobInfo.printerId?.localId  // e.g. "3" or "3_6" for N-up
        val document = printJob.document
        val documentName = document.info.name ?: "Document"
        val pfd = document.data

        if (destId == null) {
            printJob.fail(PrintErrorMessages.NO_PRINTER_ID.message)
            return
        }

        if (pfd == null) {
            printJob.fail(PrintErrorMessages.NO_DOCUMENT.message)
            return
        }

        // Extract job details: pages, copies, color, paper size, duplex, app name
        val pageCount = document.info.pageCount.takeIf { it > 0 }
        // Zero or negative counts, such as an unknown page count, are stored as null.
        val copies = printJobInfo.copies.takeIf { it > 0 }
        // Any other colour mode is stored as null.
        val colorMode = when (printJobInfo.attributes?.colorMode) {
            PrintAttributes.COLOR_MODE_MONOCHROME -> "monochrome"
            PrintAttributes.COLOR_MODE_COLOR -> "color"
            else -> null
        }
        val mediaSize = printJobInfo.attributes?.mediaSize
        // The media ID is matched by substring, ignoring case. Unrecognised IDs are stored
        // unchanged.
        val paperSize = mediaSize?.id?.let { rawId ->
            if (rawId.contains("ISO_A4", ignoreCase = true)) "A4"
            else if (rawId.contains("NA_LETTER", ignoreCase = true)) "Letter"
            else if (rawId.contains("NA_LEGAL", ignoreCase = true)) "Legal"
            else if (rawId.contains("ISO_A3", ignoreCase = true)) "A3"
            else if (rawId.contains("ISO_A5", ignoreCase = true)) "A5"
            else rawId  // Fallback to raw ID if unrecognized
        }
        val duplexMode = when (printJobInfo.attributes?.duplexMode) {
            PrintAttributes.DUPLEX_MODE_NONE -> "none"
            PrintAttributes.DUPLEX_MODE_LONG_EDGE -> "long_edge"
            PrintAttributes.DUPLEX_MODE_SHORT_EDGE -> "short_edge"
            else -> null
        }
        // Extract app name from job.getLabel()
        val appName = printJobInfo.label?.takeIf { it != documentName }
        val jobDetails = PrintJobDetails(
            pageCount = pageCount,
            copies = copies,
            colorMode = colorMode,
            paperSize = paperSize,
            duplexMode = duplexMode,
            appName = appName,
        )
        // The document read, N-up render and IPP send run off the main thread. The pfd and job
        // details were taken on the main thread before this point.
        val jobId = printJob.id
        val job = serviceScope.launch {
            processPrintJob(printJob, destId, documentName, pfd, jobDetails)
        }
        runningJobs[jobId] = job
        job.invokeOnCompletion { runningJobs.remove(jobId, job) }
    }

    private data class PrintJobDetails(
        val pageCount: Int?,
        val copies: Int?,
        val colorMode: String?,
        val paperSize: String?,
        val duplexMode: String?,
        val appName: String?,
    )

    private suspend fun processPrintJob(
        printJob: PrintJob,
        destId: String,
        documentName: String,
        pfd: ParcelFileDescriptor,
        jobDetails: PrintJobDetails,
    ) {
        /**
         * These are declared outside the try so the catch block can still log them. If the failure
         * happens before the printer lookup, the name stays "Unknown" and the IP stays null.
         */
        var printerName = "Unknown"
        var printerIp: String? = null
        var nUpModeInt = 1  // Pages per sheet, used for logging
        try {
            // Parse destId: format is "printerId" or "printerId_nupMode" for N-up variants
            val (printerId, nUpModeValue) = parsePrinterId(destId)
            // A mode of 0 means no N-up suffix or an unreadable one, and it is logged as 1 page
            // per sheet. For example, "3_6" gives 6 and "3" gives 1.
            nUpModeInt = if (nUpModeValue == 0) 1 else nUpModeValue  // Convert 0 → 1 for logging

            if (printerId == null) {
                val errorMsg = PrintErrorMessages.INVALID_PRINTER_ID
                logPrintJob(documentName, printerName, false, errorMsg.technicalDetail, jobDetails, nUpModeInt)
                withContext(Dispatchers.Main) { printJob.fail(errorMsg.message) }
                return
            }

            val printer = printerDao.getPrinterById(printerId)
            if (printer == null) {
                val errorMsg = PrintErrorMessages.PRINTER_NOT_FOUND
                logPrintJob(documentName, printerName, false, errorMsg.technicalDetail, jobDetails, nUpModeInt)
                withContext(Dispatchers.Main) { printJob.fail(errorMsg.message) }
                return
            }
            printerName = printer.name
            printerIp = printer.ipAddress

            // Read all document bytes
            val inputStream = ParcelFileDescriptor.AutoCloseInputStream(pfd)
            val documentBytes = ByteArrayOutputStream().use { buffer ->
                inputStream.copyTo(buffer)
                buffer.toByteArray()
            }
            // Closing an AutoCloseInputStream also closes the underlying pfd.
            inputStream.close()

            // The renderer gets the raw parsed value, so 0 is passed through here. Only the log
            // uses the 1 that replaced it.
            val renderedPdf = nUpRenderer.render(documentBytes, NUpMode.fromInt(nUpModeValue))
            val result = ippClient.printJob(
                printer.ipAddress,
                documentName,
                renderedPdf,
            )

            if (result.isSuccess) {
                logPrintJob(documentName, printerName, true, null, jobDetails, nUpModeInt)
                withContext(Dispatchers.Main) {
                    printJob.complete()
                }
            } else {
                val exception = result.exceptionOrNull()
                val userMessage = exception?.message ?: "Print failed. Try again."
                // An IppException supplies its own technical detail. Any other exception falls
                // back to its message.
                val technicalDetail = (exception as? IppException)?.technicalDetail
                    ?: exception?.message
                logPrintJob(documentName, printerName, false, technicalDetail, jobDetails, nUpModeInt)
                withContext(Dispatchers.Main) {
                    printJob.fail(userMessage)
                }
            }
        } catch (e: CancellationException) {
            // A cancelled job is neither failed nor logged.
            throw e
        } catch (e: Exception) {
            val errorMsg = PrintErrorMessages.fromException(e, printerIp)
            logPrintJob(documentName, printerName, false, errorMsg.technicalDetail, jobDetails, nUpModeInt)
            withContext(Dispatchers.Main) { printJob.fail(errorMsg.message) }
        } finally {
            // The early returns and failures leave the document open; closing it twice is harmless.
            pfd.close()
        }
    }

    private suspend fun logPrintJob(
        documentName: String,
        printerName: String,
        success: Boolean,
        errorMessage: String?,
        jobDetails: PrintJobDetails,
        nUpModeInt: Int,
    ) {
        val status = if (success) "success" else "failed"
        printJobDao.insertJob(
            PrintJobEntity(
                documentName = documentName,
                printerName = printerName,
                status = status,
                errorMessage = errorMessage,
                timestamp = System.currentTimeMillis(),
                appName = jobDetails.appName,
                pageCount = jobDetails.pageCount,
                colorMode = jobDetails.colorMode,
                paperSize = jobDetails.paperSize,
                copies = jobDetails.copies,
                duplexMode = jobDetails.duplexMode,
                pagesPerSheet = nUpModeInt,
            )
        )
    }

    /**
     * Splits a local printer ID into the database ID and the N-up mode (0 when absent or invalid).
     */
    private fun parsePrinterId(localId: String): Pair<Long?, Int> {
        val parts = localId.split("_")
        return if (parts.size == 2) {
            // "3_6" gives (3, 6) and "3_x" gives (3, 0). Three or more parts, as in "3_6_1", fall
            // through to parse the whole string and give a null ID.
            Pair(parts[0].toLongOrNull(), parts[1].toIntOrNull() ?: 0)
        } else {
            Pair(localId.toLongOrNull(), 0)
        }
    }

    override fun onRequestCancelPrintJob(printJob: PrintJob) {
        runningJobs.remove(printJob.id)?.cancel()
        printJob.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope stops in-flight jobs. Those jobs then never reach complete or fail.
        serviceScope.cancel()
    }
}
