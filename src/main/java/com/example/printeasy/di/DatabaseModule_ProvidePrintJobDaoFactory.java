/*
 * Hands out the PrintJobDao in two steps. The PrinterDatabase comes from the supplied provider,
 * then DatabaseModule derives the DAO from it, so the database must be resolvable before the DAO
 * can be.
 */
package com.example.printeasy.di;

import com.example.printeasy.data.local.PrintJobDao;
import com.example.printeasy.data.local.PrinterDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvidePrintJobDaoFactory implements Factory<PrintJobDao> {
  private final Provider<PrinterDatabase> databaseProvider;

  private DatabaseModule_ProvidePrintJobDaoFactory(Provider<PrinterDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PrintJobDao get() {
    // The database is fetched from its provider on every get(); whether that is the same instance
    // each time depends on how the provider is scoped.
    return providePrintJobDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvidePrintJobDaoFactory create(
      Provider<PrinterDatabase> databaseProvider) {
    return new DatabaseModule_ProvidePrintJobDaoFactory(databaseProvider);
  }

  public static PrintJobDao providePrintJobDao(PrinterDatabase database) {
    // Throws instead of returning null when the module's method returns null.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.providePrintJobDao(database));
  }
}
