/*
 * Exposes KeyModule's true flag as a Boolean through one shared factory, whose get() boxes the
 * result of the static provide().
 */
package com.example.printeasy.ui.screens.addprinter;

import dagger.internal.Factory;

public final class AddPrinterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive true; create returns the same holder instance each time, built on
    // the holder class's first use.
    return provide();
  }

  public static AddPrinterViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AddPrinterViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AddPrinterViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AddPrinterViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
