/*
 * Publishes the printers stored in the local database to the Android print framework as discovery
 * results, with one entry for each enabled pages-per-sheet mode. When discovery starts, a
 * coroutine collects the DAO's printer stream and passes each emission to updatePrinters.
 * updatePrinters compares the new IDs with the previously reported set, removes entries that have
 * gone and adds or refreshes the rest. Each entry's local ID encodes the database ID and the mode,
 * so state tracking can parse it back, reload the entity and report it again with capabilities.
 * All coroutines share one main-dispatcher scope, which lives until onDestroy.
 */
package com.example.printeasy.service

import android.print.PrintAttributes
import android.print.PrinterCapabilitiesInfo
import android.print.PrinterId
import android.print.PrinterInfo
import android.printservice.PrintService
import android.printservice.PrinterDiscoverySession

import com.example.printeasy.data.local.PrinterDao
import com.example.printeasy.data.local.entity.PrinterEntity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class PrintEasyDiscoverySession(
    private val printService: PrintService,
    private val printerDao: PrinterDao
) : PrinterDiscoverySession() {

    // Maintain a long-lived scope for continuous observation
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Holds the single database collector; it is replaced on each discovery start and cleared on
     * stop.
     */
    private var observerJob: Job? = null

    /**
     * Cancelling first keeps at most one collector alive when discovery restarts, so two
     * collectors never report the same emission.
     */
    override fun onStartPrinterDiscovery(priorityList: List<PrinterId>) {
        // Cancel existing observer if running
        observerJob?.cancel()

        // Start continuous observation of database changes
        observerJob = scope.launch {
            // The collect call suspends for as long as the flow is active, and each emission is
            // handled on the main dispatcher the scope was built with.
            printerDao.getAllPrinters().collect { printers ->
                updatePrinters(printers)
            }
        }
    }

    internal fun updatePrinters(printers: List<PrinterEntity>) {
        // Discovery reports printers without capabilities, but a tracked printer keeps its own
        val printerInfoList = printers.flatMap { createPrinterInfosForAllModes(it, false) }

        // These IDs become the baseline for the next emission's removal check.
        val currentIds = printerInfoList.map { it.id }.toSet()

        // Remove printers that disappeared from the discovered set
        val removedIds = currentPrinterIds - currentIds
        // For example, if the last report held 7_0 and 7_2 and printer 7 now enables only 1-up,
        // then 7_2 is removed.
        if (removedIds.isNotEmpty()) {
            removePrinters(removedIds.toList())
        }

        // Add or update printers that were discovered
        if (printerInfoList.isNotEmpty()) {
            // An empty database list skips this call and leaves only the removal above, so every
            // earlier entry is withdrawn.
            addPrinters(printerInfoList)
        }

        // Update current tracking set
        currentPrinterIds = currentIds.toMutableSet()
    }

    // Set to track the currently reported printers to detect removals
    private var currentPrinterIds: MutableSet<PrinterId> = mutableSetOf()

    /**
     * Only the database collector stops here; tracking coroutines launched in the shared scope
     * keep running until onDestroy.
     */
    override fun onStopPrinterDiscovery() {
        observerJob?.cancel()
        observerJob = null
    }

    override fun onValidatePrinters(printerIds: List<PrinterId>) {
    }

    override fun onStartPrinterStateTracking(printerId: PrinterId) {
        scope.launch {
            // An ID that fails to parse ends this coroutine without reporting anything.
            val (id, mode) = parsePrinterId(printerId.localId) ?: return@launch

            // A printer deleted from the database since discovery is likewise ignored.
            val entity = printerDao.getPrinterById(id) ?: return@launch

            // Tracked printers are reported with capabilities
            val info = createPrinterInfo(entity, mode, true)
            // addPrinters updates an entry that has the same ID, so this swaps the capability-less
            // discovery entry for one with capabilities.
            addPrinters(listOf(info))
        }
    }

    // Local IDs have the form "<printerId>_<mode>"
    private fun parsePrinterId(localId: String): Pair<Long, Int>? {
        // For example, "12_4" yields (12, 4), while "12" and "12_4_x" have the wrong part count
        // and "a_2" has a non-numeric part, so all three return null.
        val parts = localId.split("_")
        if (parts.size != 2) return null

        val deviceId = parts[0].toLongOrNull() ?: return null
        val modeSuffix = parts[1].toIntOrNull() ?: return null

        return Pair(deviceId, modeSuffix)
    }

    override fun onStopPrinterStateTracking(printerId: PrinterId) {
    }

    override fun onDestroy() {
        // Cancelling the scope stops the collector and any tracking lookups still running, and
        // anything launched on it afterwards starts out cancelled.
        scope.cancel()
    }

    /**
     * Modes are added in the order 1-up, 2-up, 4-up; an entity with none of them enabled
     * contributes no entries, so it is removed on the next update.
     */
    private fun createPrinterInfosForAllModes(entity: PrinterEntity, includeCapabilities: Boolean): List<PrinterInfo> {
        val infos = mutableListOf<PrinterInfo>()

        if (entity.enable1Up) {
            // 1-up is default, ID suffix "_0"
            infos.add(createPrinterInfo(entity, 0, includeCapabilities))
        }

        if (entity.enable2Up) {
            infos.add(createPrinterInfo(entity, 2, includeCapabilities))
        }

        if (entity.enable4Up) {
            infos.add(createPrinterInfo(entity, 4, includeCapabilities))
        }

        return infos
    }

    private fun createPrinterInfo(entity: PrinterEntity, mode: Int, includeCapabilities: Boolean): PrinterInfo {
        val printerId = printService.generatePrinterId("${entity.id}_$mode")

        // Mode 0 and any unlisted mode fall to the else branch and keep the bare name; modes 2 and
        // 4 append the per-sheet text.
        val titleSuffix = when (mode) {
            1 -> ""
            2 -> " (2 per sheet)"
            4 -> " (4 per sheet)"
            else -> ""
        }

        val builder = PrinterInfo.Builder(
            printerId,
            "${entity.name}$titleSuffix",
            PrinterInfo.STATUS_IDLE
        ).setDescription("IP: ${entity.ipAddress}")

        // trackedPrinters comes from the framework session, so a discovery refresh of a printer
        // that is being tracked still carries capabilities instead of dropping them.
        if (includeCapabilities || printerId in trackedPrinters) {
            builder.setCapabilities(createCapabilities(printerId))
        }

        return builder.build()
    }

    private fun createCapabilities(printerId: PrinterId): PrinterCapabilitiesInfo {
        // The first argument of each setter lists the supported options and the second picks the
        // default, here color and no duplex.
        return PrinterCapabilitiesInfo.Builder(printerId)
            .addMediaSize(PrintAttributes.MediaSize.ISO_A4, true)
            .addMediaSize(PrintAttributes.MediaSize.NA_LETTER, false)
            .addMediaSize(PrintAttributes.MediaSize.NA_LEGAL, false)
            .addResolution(
                PrintAttributes.Resolution("300dpi", "300 DPI", 300, 300),
                true
            )
            .addResolution(
                PrintAttributes.Resolution("600dpi", "600 DPI", 600, 600),
                false
            )
            .setColorModes(
                PrintAttributes.COLOR_MODE_MONOCHROME or PrintAttributes.COLOR_MODE_COLOR,
                PrintAttributes.COLOR_MODE_COLOR
            )
            .setDuplexModes(
                PrintAttributes.DUPLEX_MODE_NONE or
                        PrintAttributes.DUPLEX_MODE_LONG_EDGE or
                        PrintAttributes.DUPLEX_MODE_SHORT_EDGE,
                PrintAttributes.DUPLEX_MODE_NONE
            )
            .build()
    }
}
