// Stand-in for Android's PdfRenderer.Page, which Robolectric lacks: a Robolectric shadow that lets
// Apache PDFBox draw the page into the given bitmap. Registered for the tests in
// src/test/resources/robolectric.properties; only the members NUpRenderer calls.
package com.example.printeasy.stubs

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import java.awt.image.BufferedImage
import org.apache.pdfbox.rendering.PDFRenderer
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow

@Implements(PdfRenderer.Page::class)
class ShadowPdfRendererPage {
    private lateinit var renderer: ShadowPdfRenderer
    private var index = 0

    @Implementation
    protected fun __constructor__(owner: PdfRenderer, index: Int) {
        renderer = Shadow.extract(owner)
        this.index = index
    }

    private val box get() = renderer.document.getPage(index).cropBox

    /** In points, as Android gives it. */
    @Implementation
    protected fun getWidth(): Int = box.width.toInt()

    @Implementation
    protected fun getHeight(): Int = box.height.toInt()

    /** Scales the whole page to the bitmap; like Android, it paints no background of its own. */
    @Implementation
    protected fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) {
        val width = destination.width
        val height = destination.height
        val image = destination.toImage(BufferedImage.TYPE_INT_ARGB)
        val graphics = image.createGraphics()
        PDFRenderer(renderer.document).renderPageToGraphics(index, graphics, width / box.width, height / box.height)
        graphics.dispose()
        destination.setPixels(image.getRGB(0, 0, width, height, null, 0, width), 0, width, 0, 0, width, height)
    }

    @Implementation
    protected fun close() {
    }
}

/** A copy of the bitmap's pixels as an AWT image of the given type, for PDFBox. */
internal fun Bitmap.toImage(type: Int): BufferedImage {
    val pixels = IntArray(width * height)
    getPixels(pixels, 0, width, 0, 0, width, height)
    return BufferedImage(width, height, type).apply { setRGB(0, 0, width, height, pixels, 0, width) }
}
