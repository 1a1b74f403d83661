package com.example.printeasy

import java.io.File
import java.net.InetSocketAddress
import java.net.Socket
import java.nio.file.Files

/**
 * Debian's ippeveprinter, a real IPP Everywhere printer, on 127.0.0.1:631 (/ipp/print) with a
 * private D-Bus. Each job it takes is kept byte for byte in [spool]. Started once per test JVM and
 * stopped when it exits; started anew when the accepted formats change.
 */
object TestPrinter {
    val spool = File("target/ipp-spool").absoluteFile
    private var acceptsPdf: Boolean? = null
    private var printer: Process? = null
    private var bus: Process? = null

    init {
        Runtime.getRuntime().addShutdownHook(Thread { stop() })
    }

    @Synchronized
    fun start(acceptsPdf: Boolean = true) {
        if (this.acceptsPdf == acceptsPdf) return
        stop()
        val run = Files.createTempDirectory("ippeveprinter").toFile()
        spool.deleteRecursively()
        spool.mkdirs()
        val address = "unix:path=$run/bus"
        bus = ProcessBuilder("dbus-daemon", "--session", "--address=$address", "--nofork", "--nopidfile")
            .redirectOutput(File(run, "dbus.log")).redirectErrorStream(true).start()
        waitFor("D-Bus") { File(run, "bus").exists() }
        val command = mutableListOf("ippeveprinter", "-p", "631", "-n", "localhost", "-r", "off", "-k",
            "-d", spool.path, "-c", "/bin/true")
        if (acceptsPdf) command += listOf("-f", "application/pdf")
        command += "Test Printer"
        printer = ProcessBuilder(command).apply { environment()["DBUS_SYSTEM_BUS_ADDRESS"] = address }
            .redirectOutput(File(run, "printer.log")).redirectErrorStream(true).start()
        waitFor("ippeveprinter on port 631") {
            runCatching { Socket().use { it.connect(InetSocketAddress("127.0.0.1", 631), 200) } }.isSuccess
        }
        this.acceptsPdf = acceptsPdf
    }

    @Synchronized
    fun stop() {
        printer?.let { it.destroy(); it.waitFor() }
        bus?.let { it.destroy(); it.waitFor() }
        printer = null
        bus = null
        acceptsPdf = null
    }

    /** The PDFs the printer has kept, oldest job first. */
    fun jobs(): List<File> = spool.listFiles { f -> f.name.endsWith(".pdf") }.orEmpty()
        .sortedBy { it.name.substringBefore('-').toInt() }

    private fun waitFor(what: String, ready: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!ready()) {
            check(System.currentTimeMillis() < end) { "$what did not start" }
            Thread.sleep(50)
        }
    }
}
