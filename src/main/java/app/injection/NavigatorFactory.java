package app.injection;

import com.cylezo.mygpslocation.ActivityModule;
import di.support.Preconditions;

import javax.inject.Provider;

public final class NavigatorFactory implements Provider<ActivityNavigator> {
  private final Provider<e.d_2> activityProvider;

  public NavigatorFactory(Provider<e.d_2> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public ActivityNavigator get() {
    return provideNavigator(activityProvider.get());
  }

  public static NavigatorFactory create(Provider<e.d_2> activityProvider) {
    return new NavigatorFactory(activityProvider);
  }

  /**
   * Supplies the ActivityNavigator from createPreferenceHolder for the provided activity. A null
   * result throws NullPointerException.
   */
  public static ActivityNavigator provideNavigator(e.d_2 activity) {
    return Preconditions.checkProvidesNotNull(ActivityModule.createPreferenceHolder(activity));
  }
}
