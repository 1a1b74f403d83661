/*
 * Carries a user-facing message, optional technical detail and an optional cause.
 */
package com.example.printeasy.service.ipp

class IppException(
    message: String,
    val technicalDetail: String? = null,
    cause: Throwable? = null
) : Exception(message, cause)
