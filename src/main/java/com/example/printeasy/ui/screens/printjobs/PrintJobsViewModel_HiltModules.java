/*
 * Registers PrintJobsViewModel in two Dagger multibound maps under one lazy class key: BindsModule
 * maps the key to the view model as a ViewModel, and KeyModule maps it to true.
 */
package com.example.printeasy.ui.screens.printjobs;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PrintJobsViewModel_HiltModules {
  private PrintJobsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PrintJobsViewModel.class)
    public abstract ViewModel binds(PrintJobsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always true, so this entry only marks the class key as present.
     */
    @Provides
    @IntoMap
    @LazyClassKey(PrintJobsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
