/*
 * Declares the single hook through which a PrintEasyPrintService instance receives its injected
 * fields.
 */
package com.example.printeasy.service;

public interface PrintEasyPrintService_GeneratedInjector {
  void injectPrintEasyPrintService(PrintEasyPrintService printEasyPrintService);
}
