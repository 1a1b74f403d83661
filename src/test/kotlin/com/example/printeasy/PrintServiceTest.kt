package com.example.printeasy

import android.content.Intent
import android.content.pm.ParceledListSlice
import android.graphics.drawable.Icon
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.print.PrintAttributes
import android.print.PrintDocumentInfo
import android.print.PrintJobId
import android.print.PrintJobInfo
import android.print.PrinterId
import android.print.PrinterInfo
import android.printservice.IPrintService
import android.printservice.IPrintServiceClient
import android.printservice.PrintService
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.printeasy.data.local.entity.PrintJobEntity
import com.example.printeasy.data.local.entity.PrinterEntity
import com.example.printeasy.service.PrintEasyPrintService
import java.awt.Color
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.apache.pdfbox.Loader
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Jobs 9, 10 and 12: the print system's part played through the service's binder. */
@RunWith(AndroidJUnit4::class)
class PrintServiceTest {
    /**
     * create() runs the service's onCreate before any binder call is made.
     */
    private val service = Robolectric.buildService(PrintEasyPrintService::class.java,
        Intent(PrintService.SERVICE_INTERFACE)).create().get()
    /**
     * In-process, asInterface returns the local stub, so calls go straight into the service
     * through the same entry points the system would use.
     */
    private val binder = IPrintService.Stub.asInterface(service.onBind(Intent(PrintService.SERVICE_INTERFACE)))
    private val spooler = Spooler()

    init {
        // The client must be set before any other binder call, since the service reports jobs and
        // printers back through it.
        binder.setClient(spooler)
    }

    /** The print spooler's side: jobs with their states, the document of each, the printers shown. */
    private class Spooler : IPrintServiceClient.Stub() {
        /**
         * Holds the same PrintJobInfo objects the tests keep, so setPrintJobState changes the
         * object a test polls.
         */
        val jobs = mutableMapOf<PrintJobId, PrintJobInfo>()
        /**
         * Holds the last error text given with a state change; the value is null when the state
         * was set without one.
         */
        val errors = mutableMapOf<PrintJobId, String?>()
        val documents = mutableMapOf<PrintJobId, ByteArray>()
        /**
         * Keyed by printer id, so an add for a known id replaces the earlier entry, such as one
         * now carrying capabilities.
         */
        val printers = linkedMapOf<PrinterId, PrinterInfo>()
        /** While set, documents are only written by [release], as a slow spooler would (the caller closes its copy). */
        var holdDocuments = false
        /**
         * Descriptor and job pairs waiting for release while holdDocuments is set.
         */
        private val held = mutableListOf<Pair<ParcelFileDescriptor, PrintJobId>>()

        fun release() = held.forEach { (fd, id) -> write(fd, id) }
        private fun write(fd: ParcelFileDescriptor, id: PrintJobId) =
            ParcelFileDescriptor.AutoCloseOutputStream(fd).use { it.write(documents.getValue(id)) }

        /**
         * Copies are handed out, so the service can change the test's jobs only through
         * setPrintJobState.
         */
        override fun getPrintJobInfos() = jobs.values.map(::PrintJobInfo)
        override fun getPrintJobInfo(id: PrintJobId) = jobs[id]?.let(::PrintJobInfo)
        override fun setPrintJobState(id: PrintJobId, state: Int, error: String?): Boolean {
            // getValue throws for a job id the test never registered.
            jobs.getValue(id).state = state
            errors[id] = error
            return true
        }
        override fun setPrintJobTag(id: PrintJobId, tag: String?) = true
        override fun writePrintJobData(fd: ParcelFileDescriptor, id: PrintJobId) {
            // dup keeps a descriptor of our own open after this call returns.
            if (holdDocuments) held += fd.dup() to id else write(fd, id)
        }
        override fun setProgress(id: PrintJobId, progress: Float) {}
        override fun setStatus(id: PrintJobId, status: CharSequence?) {}
        override fun setStatusRes(id: PrintJobId, res: Int, appPackageName: CharSequence?) {}
        override fun onPrintersAdded(list: ParceledListSlice<*>) = list.list.forEach { printers[(it as PrinterInfo).id] = it }
        override fun onPrintersRemoved(list: ParceledListSlice<*>) = list.list.forEach { printers.remove(it as PrinterId) }
        override fun onCustomPrinterIconLoaded(id: PrinterId, icon: Icon?) {}
    }

    /**
     * Each round idles the main looper so that posted callbacks run, then checks the condition; it
     * gives up with "timed out" after 15 seconds, sleeping 20 ms between rounds.
     */
    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(20)
        }
    }

    /**
     * Returns insertPrinter's result, which the tests use as the prefix of local printer ids such
     * as "<id>_0".
     */
    private fun save(printer: PrinterEntity) = runBlocking { service.printerDao.insertPrinter(printer) }
    /**
     * Takes the first emission of the jobs flow; the tests read index 0 as the job just logged.
     */
    private fun history() = runBlocking { service.printJobDao.getAllJobs().first() }

    /** Queues [document] to the printer entry [localId], as the print dialog does. */
    private fun queue(localId: String, document: ByteArray = pdfOf(Color.RED, Color.BLUE)): PrintJobInfo {
        // These attributes reappear in the logged row as "Docs", 2 copies, "monochrome", "A4", 2
        // pages and "long_edge".
        val job = PrintJobInfo().apply {
            setId(PrintJobId())
            label = "Docs"
            setPrinterId(service.generatePrinterId(localId))
            copies = 2
            attributes = PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setColorMode(PrintAttributes.COLOR_MODE_MONOCHROME)
                .setDuplexMode(PrintAttributes.DUPLEX_MODE_LONG_EDGE)
                .build()
            documentInfo = PrintDocumentInfo.Builder("Report").setPageCount(2).build()
            state = PrintJobInfo.STATE_QUEUED
        }
        // Registered with the spooler before the service hears of the job, so that state changes
        // and document reads for it succeed.
        spooler.jobs[job.id!!] = job
        spooler.documents[job.id!!] = document
        // The service gets a copy, and its updates reach the tests only through setPrintJobState
        // on the spooler's object.
        binder.onPrintJobQueued(PrintJobInfo(job))
        return job
    }

    /** Queues [document] as [queue] does and waits for the job's end. */
    private fun print(localId: String, document: ByteArray = pdfOf(Color.RED, Color.BLUE)) = queue(localId, document).also { job ->
        await { job.state == PrintJobInfo.STATE_COMPLETED || job.state == PrintJobInfo.STATE_FAILED }
    }

    @Test
    fun discoveryFollowsTheSavedPrinters() {
        // Each enabled mode becomes one entry with local id "<id>_<n>": Office with 1-, 2- and
        // 4-up gives three entries and Lab gives one, so four in all.
        val office = save(PrinterEntity(name = "Office", ipAddress = "127.0.0.1", enable2Up = true, enable4Up = true))
        val lab = save(PrinterEntity(name = "Lab", ipAddress = "127.0.0.3"))
        binder.createPrinterDiscoverySession()
        binder.startPrinterDiscovery(ArrayList())
        fun shown() = spooler.printers.values.map { "${it.name} / ${it.description} / ${it.id.localId}" }.toSet()
        await { shown().size == 4 }
        assertEquals(setOf("Office / IP: 127.0.0.1 / ${office}_0", "Office (2 per sheet) / IP: 127.0.0.1 / ${office}_2",
            "Office (4 per sheet) / IP: 127.0.0.1 / ${office}_4", "Lab / IP: 127.0.0.3 / ${lab}_0"), shown())

        // Turning off 4-up drops Office to two entries (3 shown); deleting Lab then leaves 2, and
        // adding Desk brings the count back to 3.
        runBlocking { service.printerDao.updatePrinter(PrinterEntity(office, "Office", "127.0.0.1", true, true, false)) }
        await { shown().size == 3 }
        runBlocking { service.printerDao.deletePrinterById(lab) }
        await { shown().size == 2 }
        val desk = save(PrinterEntity(name = "Desk", ipAddress = "127.0.0.1"))
        await { shown().size == 3 }
        assertEquals(setOf("${office}_0", "${office}_2", "${desk}_0"), spooler.printers.keys.map { it.localId }.toSet())

        val twoUp = service.generatePrinterId("${office}_2")
        binder.startPrinterStateTracking(twoUp)
        // Capabilities reach the spooler only after state tracking starts for that entry.
        await { spooler.printers[twoUp]?.capabilities != null }
        val capabilities = spooler.printers.getValue(twoUp).capabilities!!
        assertEquals(listOf("ISO_A4", "NA_LETTER", "NA_LEGAL"), capabilities.mediaSizes.map { it.id })
        assertEquals("ISO_A4", capabilities.defaults.mediaSize!!.id)
        assertEquals(listOf(300, 600), capabilities.resolutions.map { it.horizontalDpi })
        // The color and duplex modes are bit masks, so the expected values are the supported flags
        // ORed together.
        assertEquals(PrintAttributes.COLOR_MODE_MONOCHROME or PrintAttributes.COLOR_MODE_COLOR, capabilities.colorModes)
        assertEquals(PrintAttributes.DUPLEX_MODE_NONE or PrintAttributes.DUPLEX_MODE_LONG_EDGE or
            PrintAttributes.DUPLEX_MODE_SHORT_EDGE, capabilities.duplexModes)

        // A database change while the entry is tracked leaves its capabilities in place.
        save(PrinterEntity(name = "Hall", ipAddress = "127.0.0.1"))
        await { shown().size == 4 }
        assertEquals(capabilities, spooler.printers.getValue(twoUp).capabilities)
    }

    @Test
    fun printsThroughIppAndLogsTheJob() {
        // The test printer must be running before the job is sent to 127.0.0.1.
        TestPrinter.start()
        val office = save(PrinterEntity(name = "Office", ipAddress = "127.0.0.1", enable2Up = true))
        val document = pdfOf(Color.RED, Color.BLUE)
        val job = print("${office}_0", document)
        assertEquals(PrintJobInfo.STATE_COMPLETED, job.state)
        // The 1-up entry sends the document bytes unchanged.
        assertArrayEquals(document, TestPrinter.jobs().last().readBytes())
        val logged = history()[0]
        assertEquals(PrintJobEntity(logged.id, "Report", "Office", "success", null, logged.timestamp,
            "Docs", 2, "monochrome", "A4", 2, "long_edge", 1), logged)

        // Job 11 through the service: the "(2 per sheet)" entry sends half as many pages.
        Thread.sleep(300)
        // Four pages at two per sheet arrive at the printer as two pages.
        assertEquals(PrintJobInfo.STATE_COMPLETED, print("${office}_2", pdfOf(Color.RED, Color.GREEN, Color.BLUE, Color.BLACK)).state)
        assertEquals(2, Loader.loadPDF(TestPrinter.jobs().last()).use { it.numberOfPages })
        // The history row records the entry's mode as its pages-per-sheet value.
        assertEquals(2, history()[0].pagesPerSheet)
    }

    @Test
    fun failuresFailTheJobAndLogTheDetail() {
        val gone = save(PrinterEntity(name = "Old", ipAddress = "127.0.0.1"))
        runBlocking { service.printerDao.deletePrinterById(gone) }
        // The entry still names the deleted id, so the job fails with the user message, while the
        // history keeps the technical detail.
        val removed = print("${gone}_0")
        assertEquals(PrintJobInfo.STATE_FAILED, removed.state)
        assertEquals("Printer removed. Re-add it.", spooler.errors[removed.id])
        assertEquals("Printer not in database", history()[0].errorMessage)

        val lab = save(PrinterEntity(name = "Lab", ipAddress = "127.0.0.2"))
        val unreachable = print("${lab}_0")
        assertEquals("Can't reach printer. Check it's powered on.", spooler.errors[unreachable.id])
        assertTrue(history()[0].errorMessage!!.endsWith("(127.0.0.2)"))

        // With PDF refused, the printer answers with IPP status 0x40b, which maps to "Unsupported
        // option.".
        TestPrinter.start(acceptsPdf = false)
        val office = save(PrinterEntity(name = "Office", ipAddress = "127.0.0.1"))
        val refused = print("${office}_0")
        assertEquals("Unsupported option.", spooler.errors[refused.id])
        val logged = history()[0]
        assertEquals(PrintJobEntity(logged.id, "Report", "Office", "failed", "IPP status 0x40b",
            logged.timestamp, "Docs", 2, "monochrome", "A4", 2, "long_edge", 1), logged)
        // Every failure above adds its own failed history row.
        assertEquals(3, history().count { it.status == "failed" })
    }

    @Test
    fun cancelEndsAQueuedJob() {
        // A job with no saved printer and no document: the cancel must work while it is only
        // queued.
        val job = PrintJobInfo().apply {
            setId(PrintJobId())
            setPrinterId(service.generatePrinterId("1_0"))
            state = PrintJobInfo.STATE_QUEUED
        }
        spooler.jobs[job.id!!] = job
        binder.requestCancelPrintJob(PrintJobInfo(job))
        await { job.state == PrintJobInfo.STATE_CANCELED }

        // A job cancelled while its document is still being read is neither sent nor logged.
        TestPrinter.start()
        val office = save(PrinterEntity(name = "Office", ipAddress = "127.0.0.1"))
        // Jobs received so far, so that any later send would show up as a larger count.
        val sent = TestPrinter.jobs().size
        // Held documents keep the job in STARTED while its document is being read, leaving time to
        // cancel it.
        spooler.holdDocuments = true
        val running = queue("${office}_0")
        await { running.state == PrintJobInfo.STATE_STARTED }
        binder.requestCancelPrintJob(PrintJobInfo(running))
        await { running.state == PrintJobInfo.STATE_CANCELED }
        // The document arrives only after the cancel; the one-second wait and the looper idle give
        // any late work time to send or log something.
        spooler.release()
        Thread.sleep(1_000)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PrintJobInfo.STATE_CANCELED, running.state)
        assertEquals(sent, TestPrinter.jobs().size)
        assertEquals(emptyList<PrintJobEntity>(), history())
    }
}
