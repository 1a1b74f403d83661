/*
 * Builds PrinterListViewModel objects for Dagger: create stores a PrinterDao provider and an
 * IppClient provider, and each get call reads both providers and passes the results to
 * newInstance, which calls the constructor.
 */
package com.example.printeasy.ui.screens.printerlist;

import com.example.printeasy.data.local.PrinterDao;
import com.example.printeasy.service.ipp.IppClient;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PrinterListViewModel_Factory implements Factory<PrinterListViewModel> {
  private final Provider<PrinterDao> printerDaoProvider;

  private final Provider<IppClient> ippClientProvider;

  private PrinterListViewModel_Factory(Provider<PrinterDao> printerDaoProvider,
      Provider<IppClient> ippClientProvider) {
    this.printerDaoProvider = printerDaoProvider;
    this.ippClientProvider = ippClientProvider;
  }

  @Override
  public PrinterListViewModel get() {
    // The providers are read on every call rather than once in the constructor, so each get
    // returns a new view model built from whatever the providers supply at that moment.
    return newInstance(printerDaoProvider.get(), ippClientProvider.get());
  }

  public static PrinterListViewModel_Factory create(Provider<PrinterDao> printerDaoProvider,
      Provider<IppClient> ippClientProvider) {
    return new PrinterListViewModel_Factory(printerDaoProvider, ippClientProvider);
  }

  /**
   * Callers that already hold both dependencies can use this static method to build the view model
   * without a factory.
   */
  public static PrinterListViewModel newInstance(PrinterDao printerDao, IppClient ippClient) {
    return new PrinterListViewModel(printerDao, ippClient);
  }
}
