/*
 * Registers AddPrinterViewModel twice under its class as the key. BindsModule puts the view model
 * itself into a map of ViewModel, and KeyModule puts a true flag into a map of booleans.
 */
package com.example.printeasy.ui.screens.addprinter;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AddPrinterViewModel_HiltModules {
  private AddPrinterViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Exposes the injected AddPrinterViewModel as a ViewModel entry, keyed by class through
     * LazyClassKey rather than by a Class object.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AddPrinterViewModel.class)
    public abstract ViewModel binds(AddPrinterViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always returns true, so the value carries nothing beyond marking that the class key is
     * present.
     */
    @Provides
    @IntoMap
    @LazyClassKey(AddPrinterViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
