/*
 * Produces the OkHttpClient built around a BaseURLInterceptorSBP through
 * AppModule.provideOkHttpClientSBPPanel. get() pulls the interceptor from the provider, and the
 * static method runs the module directly for callers that already hold an interceptor.
 */
package com.lanvovo.wesoprotvboxapp.di;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

import com.lanvovo.wesoprotvboxapp.interceptor.BaseURLInterceptorSBP;

public final class AppModule_ProvideOkHttpClientSBPPanelFactory implements Provider<OkHttpClient> {
  /**
   * Typed to BaseURLInterceptorSBP, so an interceptor of the plain or TMDB type cannot be wired in
   * here by mistake.
   */
  private final Provider<BaseURLInterceptorSBP> baseUrlInterceptorProvider;

  public AppModule_ProvideOkHttpClientSBPPanelFactory(
      Provider<BaseURLInterceptorSBP> baseUrlInterceptorProvider) {
    this.baseUrlInterceptorProvider = baseUrlInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The interceptor is resolved per call; every invocation reaches the module afresh.
    return provideOkHttpClientSBPPanel(baseUrlInterceptorProvider.get());
  }

  public static AppModule_ProvideOkHttpClientSBPPanelFactory create(
      Provider<BaseURLInterceptorSBP> baseUrlInterceptorProvider) {
    return new AppModule_ProvideOkHttpClientSBPPanelFactory(baseUrlInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClientSBPPanel(
      BaseURLInterceptorSBP baseUrlInterceptor) {
    // Throws a NullPointerException if the module hands back null.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideOkHttpClientSBPPanel(baseUrlInterceptor));
  }
}
