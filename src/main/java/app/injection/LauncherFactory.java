/*
 * Supplies the IntentLauncher from AppModule.createImportLauncher for an activity and a
 * BackupController. Both come from providers that are queried on every get(), and
 * createImportLauncher is called again each time.
 */
package app.injection;

import androidx.appcompat.app.AppCompatActivity;

import com.cylezo.mygpslocation.AppModule;
import com.cylezo.mygpslocation.BackupController;
import di.support.Preconditions;

import javax.inject.Provider;

public final class LauncherFactory implements Provider<IntentLauncher> {
  private final Provider<AppCompatActivity> activityProvider;

  private final Provider<BackupController> controllerProvider;

  public LauncherFactory(Provider<AppCompatActivity> activityProvider,
      Provider<BackupController> controllerProvider) {
    this.activityProvider = activityProvider;
    this.controllerProvider = controllerProvider;
  }

  @Override
  public IntentLauncher get() {
    return provideImportLauncher(activityProvider.get(), controllerProvider.get());
  }

  public static LauncherFactory create(Provider<AppCompatActivity> activityProvider,
      Provider<BackupController> controllerProvider) {
    // create() only stores the two providers; neither one is queried until get().
    return new LauncherFactory(activityProvider, controllerProvider);
  }

  public static IntentLauncher provideImportLauncher(AppCompatActivity activity,
      BackupController controller) {
    // checkProvidesNotNull throws NullPointerException with a fixed message when
    // createImportLauncher returns null; otherwise the launcher passes through unchanged.
    return Preconditions.checkProvidesNotNull(AppModule.createImportLauncher(activity, controller));
  }
}
