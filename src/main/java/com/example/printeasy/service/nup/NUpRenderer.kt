/*
 * Converts a PDF into an N-up PDF where several source pages share each A4 output sheet; NONE
 * returns the input bytes untouched. render writes the bytes to a cache temp file, opens it with
 * PdfRenderer and walks the source pages one sheet at a time. For each slot, drawPageAtSlot
 * rasterizes the page to a 150 dpi bitmap, asks calculateLayout for its box, and draws the bitmap
 * scaled into that box. The finished PdfDocument is serialized to a byte array, and the temp file
 * is deleted in finally even when rendering throws.
 */
package com.example.printeasy.service.nup

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.pdf.PdfDocument
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import com.example.printeasy.domain.model.NUpMode
import java.io.ByteArrayOutputStream
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NUpRenderer(private val context: Context) {

    /**
     * Render PDF with N-up layout
     * @param inputPdf Original PDF bytes
     * @param mode N-up mode; NONE returns the input unchanged
     * @return Rendered PDF bytes (A4 @ 150dpi)
     */
    suspend fun render(inputPdf: ByteArray, mode: NUpMode): ByteArray = withContext(Dispatchers.IO) {
        if (mode == NUpMode.NONE) {
            return@withContext inputPdf
        }

        // PdfRenderer reads from a ParcelFileDescriptor, not a byte array, so the input is first
        // staged as a file in cacheDir.
        val tempFile = File.createTempFile("input_", ".pdf", context.cacheDir)
        try {
            tempFile.writeBytes(inputPdf)

            val fileDescriptor = ParcelFileDescriptor.open(tempFile, ParcelFileDescriptor.MODE_READ_ONLY)
            val renderer = PdfRenderer(fileDescriptor)
            val pageCount = renderer.pageCount

            // NONE has already returned, so only TWO_UP gives 2 and FOUR_UP gives 4; any other
            // mode gets one page per sheet.
            val pagesPerSheet = when (mode) {
                NUpMode.TWO_UP -> 2
                NUpMode.FOUR_UP -> 4
                else -> 1
            }

            val outputDoc = PdfDocument()

            var currentPage = 0
            var sheetNumber = 1

            // Each pass builds one sheet and consumes pagesPerSheet source pages; e.g. 5 pages in
            // FOUR_UP give sheet 1 with pages 0–3 and sheet 2 with page 4 alone in the top-left
            // slot.
            while (currentPage < pageCount) {
                // Output page numbers start at 1 and rise by one per sheet.
                val pageInfo = PdfDocument.PageInfo.Builder(PAGE_WIDTH, PAGE_HEIGHT, sheetNumber).create()
                val outputPage = outputDoc.startPage(pageInfo)
                val canvas = outputPage.canvas

                // Fill with white
                canvas.drawColor(Color.WHITE)

                // Render pages onto this sheet
                for (i in 0 until pagesPerSheet) {
                    // Skips slots past the last source page, so they stay white on the final
                    // sheet.
                    if (currentPage + i < pageCount) {
                        drawPageAtSlot(renderer, currentPage + i, canvas, i, mode)
                    }
                }

                outputDoc.finishPage(outputPage)
                currentPage += pagesPerSheet
                sheetNumber++
            }

            renderer.close()
            fileDescriptor.close()

            val outputStream = ByteArrayOutputStream()
            // The document is written out before close, because a closed PdfDocument can no longer
            // be written.
            outputDoc.writeTo(outputStream)
            outputDoc.close()

            outputStream.toByteArray()
        } finally {
            tempFile.delete()
        }
    }

    private fun drawPageAtSlot(
        renderer: PdfRenderer,
        pageIndex: Int,
        canvas: Canvas,
        slotIndex: Int,
        mode: NUpMode
    ) {
        val page = renderer.openPage(pageIndex)

        // Create bitmap for rendering
        val scaleFactor = RENDER_DPI.toFloat() / POINTS_PER_INCH
        // Page sizes are in points; e.g. a 612x792 page times 150/72 ≈ 2.083 gives a 1275x1650
        // bitmap.
        val bitmapWidth = (page.width * scaleFactor).toInt()
        val bitmapHeight = (page.height * scaleFactor).toInt()

        val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
        // Pre-filling white keeps areas the page does not paint opaque white rather than
        // transparent.
        bitmap.eraseColor(Color.WHITE)

        // With null clip and transform the whole page is scaled to fill the bitmap.
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_PRINT)
        page.close()

        // Calculate slot position and scale
        val layout = calculateLayout(mode, slotIndex, page.width, page.height)

        val matrix = Matrix()
        // These factors shrink bitmap pixels back to output points; e.g. 325.3 / 1275 ≈ 0.255.
        val scaleX = layout.targetWidth / bitmapWidth
        val scaleY = layout.targetHeight / bitmapHeight

        matrix.postScale(scaleX, scaleY)
        matrix.postTranslate(layout.x, layout.y)

        canvas.drawBitmap(bitmap, matrix, null)
        bitmap.recycle()
    }

    private fun calculateLayout(mode: NUpMode, slotIndex: Int, sourceWidth: Int, sourceHeight: Int): LayoutInfo {
        return when (mode) {
            NUpMode.TWO_UP -> calculate2UpLayout(slotIndex, sourceWidth, sourceHeight)
            NUpMode.FOUR_UP -> calculate4UpLayout(slotIndex, sourceWidth, sourceHeight)
            else -> LayoutInfo(0f, 0f, PAGE_WIDTH.toFloat(), PAGE_HEIGHT.toFloat())
        }
    }

    /**
     * Slot 0 is the top half and slot 1 the bottom half. E.g. a 612x792 page (aspect 0.773) in a
     * 595x421 box (aspect 1.413) is height-bound: 325.3x421 at x ≈ 134.9, y = 421 for slot 1.
     */
    private fun calculate2UpLayout(slotIndex: Int, sourceWidth: Int, sourceHeight: Int): LayoutInfo {
        // 2-up: Top half, bottom half
        val targetWidth = PAGE_WIDTH.toFloat()
        val targetHeight = PAGE_HEIGHT / 2f

        // Maintain aspect ratio
        val sourceAspect = sourceWidth.toFloat() / sourceHeight
        val targetAspect = targetWidth / targetHeight

        val (w, h) = if (sourceAspect > targetAspect) {
            // Width constrained
            Pair(targetWidth, targetWidth / sourceAspect)
        } else {
            // Height constrained
            Pair(targetHeight * sourceAspect, targetHeight)
        }

        val y = slotIndex * targetHeight
        val x = (targetWidth - w) / 2f
        val centerY = y + (targetHeight - h) / 2f

        return LayoutInfo(x, centerY, w, h)
    }

    /**
     * Slots fill left to right, then top to bottom. E.g. a 612x792 page in a 297.5x421 cell
     * (aspect 0.707) is width-bound: 297.5x385; slot 3 is then drawn at x = 297.5, y ≈ 439.
     */
    private fun calculate4UpLayout(slotIndex: Int, sourceWidth: Int, sourceHeight: Int): LayoutInfo {
        // 4-up: 2x2 grid
        val targetWidth = PAGE_WIDTH / 2f
        val targetHeight = PAGE_HEIGHT / 2f

        // Maintain aspect ratio
        val sourceAspect = sourceWidth.toFloat() / sourceHeight
        val targetAspect = targetWidth / targetHeight

        val (w, h) = if (sourceAspect > targetAspect) {
            Pair(targetWidth, targetWidth / sourceAspect)
        } else {
            Pair(targetHeight * sourceAspect, targetHeight)
        }

        val col = slotIndex % 2
        val row = slotIndex / 2

        val baseX = col * targetWidth
        val baseY = row * targetHeight

        val x = baseX + (targetWidth - w) / 2f
        val y = baseY + (targetHeight - h) / 2f

        return LayoutInfo(x, y, w, h)
    }

    /**
     * Top-left corner and drawn size of one slot, all in output points.
     */
    private data class LayoutInfo(
        val x: Float,
        val y: Float,
        val targetWidth: Float,
        val targetHeight: Float
    )

    companion object {
        private const val PAGE_WIDTH = 595  // A4 width in points
        private const val PAGE_HEIGHT = 842 // A4 height in points
        /**
         * Sets only the rasterization resolution; the output page size comes from PAGE_WIDTH and
         * PAGE_HEIGHT.
         */
        private const val RENDER_DPI = 150
        private const val POINTS_PER_INCH = 72f
    }
}
