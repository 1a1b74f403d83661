@file:JvmName("PrinterKt")

package com.example.printeasy.domain.model

import com.example.printeasy.data.local.entity.PrinterEntity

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
