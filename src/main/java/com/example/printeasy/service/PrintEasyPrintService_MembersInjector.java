/*
 * Fills four dependency fields on an already constructed PrintEasyPrintService. injectMembers
 * pulls one value from each provider and assigns it straight onto the instance, in a fixed order:
 * printer DAO, print job DAO, N-up renderer, IPP client. The static inject methods can also set
 * one field alone. They write the fields directly, so those fields cannot be private.
 */
package com.example.printeasy.service;

import com.example.printeasy.data.local.PrintJobDao;
import com.example.printeasy.data.local.PrinterDao;
import com.example.printeasy.service.ipp.IppClient;
import com.example.printeasy.service.nup.NUpRenderer;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class PrintEasyPrintService_MembersInjector implements MembersInjector<PrintEasyPrintService> {
  private final Provider<PrinterDao> printerDaoProvider;

  private final Provider<PrintJobDao> printJobDaoProvider;

  private final Provider<NUpRenderer> nUpRendererProvider;

  private final Provider<IppClient> ippClientProvider;

  /**
   * Private; create builds a new injector for each set of providers, and the providers are only
   * stored here, not queried.
   */
  private PrintEasyPrintService_MembersInjector(Provider<PrinterDao> printerDaoProvider,
      Provider<PrintJobDao> printJobDaoProvider, Provider<NUpRenderer> nUpRendererProvider,
      Provider<IppClient> ippClientProvider) {
    this.printerDaoProvider = printerDaoProvider;
    this.printJobDaoProvider = printJobDaoProvider;
    this.nUpRendererProvider = nUpRendererProvider;
    this.ippClientProvider = ippClientProvider;
  }

  @Override
  public void injectMembers(PrintEasyPrintService instance) {
    injectPrinterDao(instance, printerDaoProvider.get());
    injectPrintJobDao(instance, printJobDaoProvider.get());
    injectNUpRenderer(instance, nUpRendererProvider.get());
    injectIppClient(instance, ippClientProvider.get());
  }

  public static MembersInjector<PrintEasyPrintService> create(
      Provider<PrinterDao> printerDaoProvider, Provider<PrintJobDao> printJobDaoProvider,
      Provider<NUpRenderer> nUpRendererProvider, Provider<IppClient> ippClientProvider) {
    return new PrintEasyPrintService_MembersInjector(printerDaoProvider, printJobDaoProvider, nUpRendererProvider, ippClientProvider);
  }

  /**
   * A plain field write with no null check: whatever is passed, null included, replaces the
   * current value.
   */
  public static void injectPrinterDao(PrintEasyPrintService instance, PrinterDao printerDao) {
    instance.printerDao = printerDao;
  }

  public static void injectPrintJobDao(PrintEasyPrintService instance, PrintJobDao printJobDao) {
    instance.printJobDao = printJobDao;
  }

  public static void injectNUpRenderer(PrintEasyPrintService instance, NUpRenderer nUpRenderer) {
    instance.nUpRenderer = nUpRenderer;
  }

  public static void injectIppClient(PrintEasyPrintService instance, IppClient ippClient) {
    instance.ippClient = ippClient;
  }
}
