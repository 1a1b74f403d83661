/*
 * Creates AddPrinterViewModel instances. get() resolves a PrinterDao, an IppClient and a
 * SavedStateHandle from their providers and passes them, in that order, to the view model's
 * constructor through newInstance.
 */
package com.example.printeasy.ui.screens.addprinter;

import androidx.lifecycle.SavedStateHandle;

import com.example.printeasy.data.local.PrinterDao;
import com.example.printeasy.service.ipp.IppClient;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AddPrinterViewModel_Factory implements Factory<AddPrinterViewModel> {
  private final Provider<PrinterDao> printerDaoProvider;

  private final Provider<IppClient> ippClientProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Only stores the three providers; nothing is resolved until get() runs.
   */
  private AddPrinterViewModel_Factory(Provider<PrinterDao> printerDaoProvider,
      Provider<IppClient> ippClientProvider, Provider<SavedStateHandle> savedStateHandleProvider) {
    this.printerDaoProvider = printerDaoProvider;
    this.ippClientProvider = ippClientProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public AddPrinterViewModel get() {
    // Every call builds a fresh view model and makes one get() call on each provider, with nothing
    // cached in the factory.
    return newInstance(printerDaoProvider.get(), ippClientProvider.get(), savedStateHandleProvider.get());
  }

  public static AddPrinterViewModel_Factory create(Provider<PrinterDao> printerDaoProvider,
      Provider<IppClient> ippClientProvider, Provider<SavedStateHandle> savedStateHandleProvider) {
    return new AddPrinterViewModel_Factory(printerDaoProvider, ippClientProvider, savedStateHandleProvider);
  }

  /**
   * Lets a caller build the view model directly when the three dependencies are already at hand;
   * no null checks happen here.
   */
  public static AddPrinterViewModel newInstance(PrinterDao printerDao, IppClient ippClient,
      SavedStateHandle savedStateHandle) {
    return new AddPrinterViewModel(printerDao, ippClient, savedStateHandle);
  }
}
