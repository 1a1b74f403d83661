/*
 * A saved printer with its address and the flags for the pages-per-sheet layouts it allows. The
 * entity mappings copy every field unchanged in both directions. The description method turns the
 * three flags into a short display label.
 */
package com.example.printeasy.domain.model

import com.example.printeasy.data.local.entity.PrinterEntity

data class Printer(
    val id: Long = 0,
    val name: String,
    val ipAddress: String,
    val enable1Up: Boolean = true,
    val enable2Up: Boolean = false,
    val enable4Up: Boolean = false
) {
    fun getEnabledModesDescription(): String {
        val modes = mutableListOf<String>()
        if (enable1Up) modes.add("1")
        if (enable2Up) modes.add("2")
        if (enable4Up) modes.add("4")
        // With 1Up and 4Up enabled the label is "1, 4 pages/sheet". With only 2Up it is "2
        // pages/sheet". With no flags it falls back to "1 page/sheet".
        return when {
            modes.isEmpty() -> "1 page/sheet"
            // The singular "page" is used only when 1 is the sole mode.
            modes.size == 1 -> "${modes[0]} page${if (modes[0] == "1") "" else "s"}/sheet"
            else -> modes.joinToString(", ") + " pages/sheet"
        }
    }
}

// Extension functions to convert between entities and domain models
fun PrinterEntity.toDomain(): Printer {
    return Printer(
        id = id,
        name = name,
        ipAddress = ipAddress,
        enable1Up = enable1Up,
        enable2Up = enable2Up,
        enable4Up = enable4Up
    )
}

fun Printer.toEntity(): PrinterEntity {
    return PrinterEntity(
        id = id,
        name = name,
        ipAddress = ipAddress,
        enable1Up = enable1Up,
        enable2Up = enable2Up,
        enable4Up = enable4Up
    )
}
