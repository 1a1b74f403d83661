/*
 * Supplies the IppClient by delegating to AppModule's provider method, and hands out one shared
 * factory instance rather than a new one per caller.
 */
package com.example.printeasy.di;

import com.example.printeasy.service.ipp.IppClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideIppClientFactory implements Factory<IppClient> {
  @Override
  public IppClient get() {
    return provideIppClient();
  }

  public static AppModule_ProvideIppClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static IppClient provideIppClient() {
    // Throws instead of returning null if AppModule yields null; each call asks the module again,
    // so nothing is cached here.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideIppClient());
  }

  private static final class InstanceHolder {
    static final AppModule_ProvideIppClientFactory INSTANCE = new AppModule_ProvideIppClientFactory();
  }
}
