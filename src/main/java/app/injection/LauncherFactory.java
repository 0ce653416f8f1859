package app.injection;

import com.cylezo.mygpslocation.ActivityModule;
import com.cylezo.mygpslocation.BackupController;
import di.support.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the import launcher from createImportLauncher for the provided activity and controller.
 * It is rebuilt on every get(), and a null result throws NullPointerException.
 */
public final class LauncherFactory implements Provider<IntentLauncher> {
  private final Provider<e.d_2> activityProvider;

  private final Provider<BackupController> controllerProvider;

  public LauncherFactory(Provider<e.d_2> activityProvider,
      Provider<BackupController> controllerProvider) {
    this.activityProvider = activityProvider;
    this.controllerProvider = controllerProvider;
  }

  @Override
  public IntentLauncher get() {
    return provideImportLauncher(activityProvider.get(), controllerProvider.get());
  }

  public static LauncherFactory create(Provider<e.d_2> activityProvider,
      Provider<BackupController> controllerProvider) {
    return new LauncherFactory(activityProvider, controllerProvider);
  }

  public static IntentLauncher provideImportLauncher(e.d_2 activity,
      BackupController controller) {
    return Preconditions.checkProvidesNotNull(ActivityModule.createImportLauncher(activity, controller));
  }
}
