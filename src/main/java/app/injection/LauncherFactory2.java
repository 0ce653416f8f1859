/*
 * Works like LauncherFactory but calls AppModule.createImportBytesLauncher: get() pulls an
 * activity and a BackupController from their providers and returns the launcher that method
 * builds.
 */
package app.injection;

import androidx.appcompat.app.AppCompatActivity;

import com.cylezo.mygpslocation.AppModule;
import com.cylezo.mygpslocation.BackupController;
import di.support.Preconditions;

import javax.inject.Provider;

public final class LauncherFactory2 implements Provider<IntentLauncher> {
  private final Provider<AppCompatActivity> activityProvider;

  private final Provider<BackupController> controllerProvider;

  public LauncherFactory2(Provider<AppCompatActivity> activityProvider,
      Provider<BackupController> controllerProvider) {
    this.activityProvider = activityProvider;
    this.controllerProvider = controllerProvider;
  }

  @Override
  public IntentLauncher get() {
    // Arguments are evaluated left to right, so if the activity provider throws, the controller
    // provider is never asked.
    return provideImportBytesLauncher(activityProvider.get(), controllerProvider.get());
  }

  public static LauncherFactory2 create(Provider<AppCompatActivity> activityProvider,
      Provider<BackupController> controllerProvider) {
    return new LauncherFactory2(activityProvider, controllerProvider);
  }

  public static IntentLauncher provideImportBytesLauncher(AppCompatActivity activity,
      BackupController controller) {
    // A null launcher is rejected here with NullPointerException.
    return Preconditions.checkProvidesNotNull(AppModule.createImportBytesLauncher(activity, controller));
  }
}
