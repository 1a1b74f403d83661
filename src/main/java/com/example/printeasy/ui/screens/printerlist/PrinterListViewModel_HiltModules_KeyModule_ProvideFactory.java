/*
 * Dagger factory for the KeyModule boolean entry: get and provide both delegate to
 * KeyModule.provide and so return true, while create returns one shared instance.
 */
package com.example.printeasy.ui.screens.printerlist;

import dagger.internal.Factory;

public final class PrinterListViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PrinterListViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PrinterListViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder class that defers building the single instance until create first runs; the JVM
   * initializes the class once.
   */
  private static final class InstanceHolder {
    static final PrinterListViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PrinterListViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
