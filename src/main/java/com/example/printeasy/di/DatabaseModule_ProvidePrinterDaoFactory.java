/*
 * Resolves the PrinterDao in two steps. The PrinterDatabase comes from the supplied provider, then
 * DatabaseModule derives the DAO from it, so the database has to be available first.
 */
package com.example.printeasy.di;

import com.example.printeasy.data.local.PrinterDao;
import com.example.printeasy.data.local.PrinterDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvidePrinterDaoFactory implements Factory<PrinterDao> {
  private final Provider<PrinterDatabase> databaseProvider;

  private DatabaseModule_ProvidePrinterDaoFactory(Provider<PrinterDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PrinterDao get() {
    // Each get() asks the database provider again; whether the same database comes back depends on
    // that provider's scoping.
    return providePrinterDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvidePrinterDaoFactory create(
      Provider<PrinterDatabase> databaseProvider) {
    return new DatabaseModule_ProvidePrinterDaoFactory(databaseProvider);
  }

  public static PrinterDao providePrinterDao(PrinterDatabase database) {
    // A null from the module raises an exception here instead of being passed on.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.providePrinterDao(database));
  }
}
