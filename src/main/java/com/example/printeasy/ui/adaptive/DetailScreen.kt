/*
 * Closed set of detail destinations implementing java.io.Serializable; only EditPrinter carries
 * data, a printer id.
 */
package com.example.printeasy.ui.adaptive

sealed class DetailScreen : java.io.Serializable {

  data object PrintJobs : DetailScreen()

  data class EditPrinter(val printerId: Long) : DetailScreen()

  data object AddPrinter : DetailScreen()

  data object Settings : DetailScreen()
}
