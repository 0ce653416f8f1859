package app.injection;

import com.cylezo.mygpslocation.ActivityModule;
import com.cylezo.mygpslocation.BackupController;
import di.support.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the launcher from createImportBytesLauncher for the provided activity and controller.
 * It is rebuilt on every get(), and a null result throws NullPointerException.
 */
public final class LauncherFactory2 implements Provider<IntentLauncher> {
  private final Provider<e.d_2> activityProvider;

  private final Provider<BackupController> controllerProvider;

  public LauncherFactory2(Provider<e.d_2> activityProvider,
      Provider<BackupController> controllerProvider) {
    this.activityProvider = activityProvider;
    this.controllerProvider = controllerProvider;
  }

  @Override
  public IntentLauncher get() {
    return provideImportBytesLauncher(activityProvider.get(), controllerProvider.get());
  }

  public static LauncherFactory2 create(Provider<e.d_2> activityProvider,
      Provider<BackupController> controllerProvider) {
    return new LauncherFactory2(activityProvider, controllerProvider);
  }

  public static IntentLauncher provideImportBytesLauncher(e.d_2 activity,
      BackupController controller) {
    return Preconditions.checkProvidesNotNull(ActivityModule.createImportBytesLauncher(activity, controller));
  }
}
