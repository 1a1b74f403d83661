/*
 * Builds an NUpRenderer from a Context. get() pulls the Context from its provider on every call
 * and passes it to AppModule's provider method, which must not return null.
 */
package com.example.printeasy.di;

import android.content.Context;

import com.example.printeasy.service.nup.NUpRenderer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideNUpRendererFactory implements Factory<NUpRenderer> {
  private final Provider<Context> contextProvider;

  /**
   * Private; create is the only way in, and it builds a new factory for each provider instead of
   * sharing one.
   */
  private AppModule_ProvideNUpRendererFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NUpRenderer get() {
    return provideNUpRenderer(contextProvider.get());
  }

  public static AppModule_ProvideNUpRendererFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvideNUpRendererFactory(contextProvider);
  }

  public static NUpRenderer provideNUpRenderer(Context context) {
    // Throws rather than handing back null if the module returns null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideNUpRenderer(context));
  }
}
