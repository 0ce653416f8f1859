/*
 * Supplies a FirebaseAnalytics instance by taking a Context from the injected provider and passing
 * it to AppModule.provideFirebaseAnalytics; checkProvidesNotNull turns a null result into a
 * NullPointerException.
 */
package app.injection;

import android.content.Context;

import com.cylezo.mygpslocation.AppModule;
import com.google.firebase.analytics.FirebaseAnalytics;

import di.support.Preconditions;

import javax.inject.Provider;

public final class AnalyticsFactory implements Provider<FirebaseAnalytics> {
  private final Provider<Context> contextProvider;

  public AnalyticsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseAnalytics get() {
    // The context provider is queried on every call, so this factory caches nothing itself.
    return provideAnalytics(contextProvider.get());
  }

  public static AnalyticsFactory create(Provider<Context> contextProvider) {
    return new AnalyticsFactory(contextProvider);
  }

  public static FirebaseAnalytics provideAnalytics(Context context) {
    return Preconditions.checkProvidesNotNull(AppModule.provideFirebaseAnalytics(context));
  }
}
