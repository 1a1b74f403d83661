/*
 * Registers PrinterListViewModel in two Dagger multibound maps under the same lazy class key:
 * BindsModule maps the key to the view model as a ViewModel, and KeyModule maps it to the boolean
 * true.
 */
package com.example.printeasy.ui.screens.printerlist;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PrinterListViewModel_HiltModules {
  private PrinterListViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PrinterListViewModel.class)
    public abstract ViewModel binds(PrinterListViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always true, so the entry only records that the class key is present.
     */
    @Provides
    @IntoMap
    @LazyClassKey(PrinterListViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
