/*
 * Adapts AppModule.createExportLauncher to a javax.inject Provider of IntentLauncher: get() takes
 * the activity and backup controller from their providers and hands them to provideExportLauncher,
 * which checks the result. The static method lets the launcher be built from values already in
 * hand.
 */
package app.injection;

import androidx.appcompat.app.AppCompatActivity;

import com.cylezo.mygpslocation.AppModule;
import com.cylezo.mygpslocation.BackupController;
import di.support.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the export launcher from createExportLauncher for the provided activity and controller.
 * It is rebuilt on every get(), and a null result throws NullPointerException.
 */
public final class PlaceSaverFactory implements Provider<IntentLauncher> {
  private final Provider<AppCompatActivity> activityProvider;

  private final Provider<BackupController> controllerProvider;

  public PlaceSaverFactory(Provider<AppCompatActivity> activityProvider,
      Provider<BackupController> controllerProvider) {
    this.activityProvider = activityProvider;
    this.controllerProvider = controllerProvider;
  }

  @Override
  public IntentLauncher get() {
    // The activity provider is asked on each call, so each launcher is tied to whichever activity
    // it returns at that moment.
    return provideExportLauncher(activityProvider.get(), controllerProvider.get());
  }

  public static PlaceSaverFactory create(Provider<AppCompatActivity> activityProvider,
      Provider<BackupController> controllerProvider) {
    return new PlaceSaverFactory(activityProvider, controllerProvider);
  }

  public static IntentLauncher provideExportLauncher(AppCompatActivity activity,
      BackupController controller) {
    return Preconditions.checkProvidesNotNull(AppModule.createExportLauncher(activity, controller));
  }
}
