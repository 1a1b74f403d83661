// Stand-in for Android's PdfRenderer, which Robolectric lacks: a Robolectric shadow that reads the
// document through its descriptor and loads it with Apache PDFBox. Registered for the tests in
// src/test/resources/robolectric.properties; only the members NUpRenderer calls.
package com.example.printeasy.stubs

import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.io.FileInputStream
import org.apache.pdfbox.Loader
import org.apache.pdfbox.pdmodel.PDDocument
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@Implements(PdfRenderer::class)
class ShadowPdfRenderer {
    @RealObject
    private lateinit var realRenderer: PdfRenderer
    lateinit var document: PDDocument

    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor) {
        // The stream is left open: closing it would close the caller's descriptor.
        document = Loader.loadPDF(FileInputStream(input.fileDescriptor).readBytes())
    }

    @Implementation
    protected fun getPageCount(): Int = document.numberOfPages

    @Implementation
    protected fun openPage(index: Int): PdfRenderer.Page = ReflectionHelpers.callConstructor(
        PdfRenderer.Page::class.java,
        ClassParameter(PdfRenderer::class.java, realRenderer),
        ClassParameter(Int::class.javaPrimitiveType, index)
    )

    @Implementation
    protected fun close() {
        document.close()
    }
}
