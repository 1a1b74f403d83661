/*
 * Builds PrintJobsViewModel objects for Dagger: create stores a PrintJobDao provider, and get
 * reads it and passes the DAO to newInstance, which calls the constructor.
 */
package com.example.printeasy.ui.screens.printjobs;

import com.example.printeasy.data.local.PrintJobDao;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PrintJobsViewModel_Factory implements Factory<PrintJobsViewModel> {
  private final Provider<PrintJobDao> printJobDaoProvider;

  private PrintJobsViewModel_Factory(Provider<PrintJobDao> printJobDaoProvider) {
    this.printJobDaoProvider = printJobDaoProvider;
  }

  @Override
  public PrintJobsViewModel get() {
    // The provider is read on each call, so every get yields a new view model, not one cached in
    // the factory.
    return newInstance(printJobDaoProvider.get());
  }

  public static PrintJobsViewModel_Factory create(Provider<PrintJobDao> printJobDaoProvider) {
    return new PrintJobsViewModel_Factory(printJobDaoProvider);
  }

  public static PrintJobsViewModel newInstance(PrintJobDao printJobDao) {
    return new PrintJobsViewModel(printJobDao);
  }
}
