/*
 * Builds the PrinterDatabase from a Context. get() pulls the Context from its provider and hands
 * it to DatabaseModule, whose result must not be null.
 */
package com.example.printeasy.di;

import android.content.Context;

import com.example.printeasy.data.local.PrinterDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ProvidePrinterDatabaseFactory implements Factory<PrinterDatabase> {
  private final Provider<Context> contextProvider;

  private DatabaseModule_ProvidePrinterDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PrinterDatabase get() {
    // The Context is requested anew on each call, and the database is built by the module each
    // time unless the provider wrapping this factory caches it.
    return providePrinterDatabase(contextProvider.get());
  }

  public static DatabaseModule_ProvidePrinterDatabaseFactory create(
      Provider<Context> contextProvider) {
    return new DatabaseModule_ProvidePrinterDatabaseFactory(contextProvider);
  }

  public static PrinterDatabase providePrinterDatabase(Context context) {
    // A null database from the module causes an exception rather than a null return.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.providePrinterDatabase(context));
  }
}
