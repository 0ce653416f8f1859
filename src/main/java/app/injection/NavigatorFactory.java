/*
 * Supplies an ActivityNavigator for an activity taken from the injected provider; both the
 * activity lookup and the navigator construction run again on each get().
 */
package app.injection;

import androidx.appcompat.app.AppCompatActivity;

import com.cylezo.mygpslocation.AppModule;
import di.support.Preconditions;

import javax.inject.Provider;

public final class NavigatorFactory implements Provider<ActivityNavigator> {
  private final Provider<AppCompatActivity> activityProvider;

  public NavigatorFactory(Provider<AppCompatActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public ActivityNavigator get() {
    // The provider is asked for the activity at call time, not when the factory is created, so
    // create() can run before an activity is available.
    return provideNavigator(activityProvider.get());
  }

  public static NavigatorFactory create(Provider<AppCompatActivity> activityProvider) {
    return new NavigatorFactory(activityProvider);
  }

  /**
   * Supplies the ActivityNavigator from createActivityNavigator for the provided activity. A null
   * result throws NullPointerException.
   */
  public static ActivityNavigator provideNavigator(AppCompatActivity activity) {
    return Preconditions.checkProvidesNotNull(AppModule.createActivityNavigator(activity));
  }
}
