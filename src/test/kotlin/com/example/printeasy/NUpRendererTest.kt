/*
 * Runs multi-colour PDFs through the app's NUpRenderer and reads back single pixels of each output
 * sheet to see where every input page landed. sheets loads the result with PDFBox, asserts that
 * every sheet is 595 by 842 points, and rasterises each sheet at scale 1 so that pixel coordinates
 * equal points, with y growing downward. assertColor compares one pixel against an expected colour
 * with a tolerance on each channel.
 */
package com.example.printeasy

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.example.printeasy.domain.model.NUpMode
import java.awt.Color
import java.awt.image.BufferedImage
import kotlinx.coroutines.runBlocking
import org.apache.pdfbox.Loader
import org.apache.pdfbox.rendering.PDFRenderer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** Job 11: NUpRenderer as the Hilt graph provides it, on the PDF stand-ins in stubs/. */
@RunWith(AndroidJUnit4::class)
class NUpRendererTest {
    private val renderer = appGraph().nUpRenderer

    /** Each output sheet drawn by PDFBox at 1 pixel per point. */
    private fun sheets(pdf: ByteArray): List<BufferedImage> = Loader.loadPDF(pdf).use { document ->
        assertEquals(List(document.numberOfPages) { 595f to 842f },
            document.pages.map { it.mediaBox.width to it.mediaBox.height })
        // A scale of 1f turns each 595×842-point sheet into a 595×842-pixel image.
        List(document.numberOfPages) { PDFRenderer(document).renderImage(it, 1f) }
    }

    private fun assertColor(expected: Color, sheet: BufferedImage, x: Int, y: Int) {
        val actual = Color(sheet.getRGB(x, y))
        // A difference of up to 12 per channel absorbs small shifts from rasterisation while still
        // telling the test colours apart.
        val near = listOf(expected.red - actual.red, expected.green - actual.green, expected.blue - actual.blue).all { it in -12..12 }
        assertTrue("$actual at $x,$y, expected $expected", near)
    }

    @Test
    fun twoUpPutsPagesInTheTopAndBottomHalves() {
        // Three pages at two per sheet give two sheets, with the third page alone in the top half
        // of the second sheet.
        val sheets = sheets(runBlocking { renderer.render(pdfOf(Color.RED, Color.GREEN, Color.BLUE), NUpMode.TWO_UP) })
        assertEquals(2, sheets.size)
        // x 297 is the horizontal centre (595 / 2), y 210 is the middle of the top half (842 / 4)
        // and y 631 is the middle of the bottom half.
        assertColor(Color.RED, sheets[0], 297, 210)
        assertColor(Color.GREEN, sheets[0], 297, 631)
        assertColor(Color.BLUE, sheets[1], 297, 210)
        assertColor(Color.WHITE, sheets[1], 297, 631)
        // Aspect kept: an A4 page in a half sheet is centred with white at both sides.
        assertColor(Color.WHITE, sheets[0], 60, 210)
        // The half sheet is 595×421, so an A4 page scaled by 0.5 is about 297 wide, with roughly
        // 149 points of white on each side; x 60 and x 535 both fall in that white.
        assertColor(Color.WHITE, sheets[0], 535, 631)
    }

    @Test
    fun fourUpFillsQuartersLeftToRightThenTopToBottom() {
        val colors = arrayOf(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA)
        val sheets = sheets(runBlocking { renderer.render(pdfOf(*colors), NUpMode.FOUR_UP) })
        assertEquals(2, sheets.size)
        // These are the centres of the four quarters: x 148 and 446 are a quarter and three
        // quarters of 595, and y 210 and 631 are the two row centres.
        val quarters = listOf(148 to 210, 446 to 210, 148 to 631, 446 to 631)
        quarters.forEachIndexed { i, (x, y) -> assertColor(colors[i], sheets[0], x, y) }
        // Five pages at four per sheet put the fifth page top-left on the second sheet and leave
        // the other three quarters white.
        quarters.forEachIndexed { i, (x, y) -> assertColor(if (i == 0) Color.MAGENTA else Color.WHITE, sheets[1], x, y) }
    }

    @Test
    fun oneUpReturnsTheInput() {
        val input = pdfOf(Color.RED)
        // assertSame requires the very same array back, not an equal copy.
        assertSame(input, runBlocking { renderer.render(input, NUpMode.NONE) })
    }
}
