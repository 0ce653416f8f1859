package app.injection;

import com.cylezo.mygpslocation.ActivityModule;
import com.cylezo.mygpslocation.BackupController;
import di.support.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the i0.i_2 of bytes from createExportBytesSupplier for the provided controller. It is
 * rebuilt on every get(), and a null result throws NullPointerException.
 */
public final class ByteArrayFactory implements Provider<i0.i_2<byte[]>> {
  private final Provider<BackupController> controllerProvider;

  public ByteArrayFactory(Provider<BackupController> controllerProvider) {
    this.controllerProvider = controllerProvider;
  }

  @Override
  public i0.i_2<byte[]> get() {
    return provideBytes(controllerProvider.get());
  }

  public static ByteArrayFactory create(Provider<BackupController> controllerProvider) {
    return new ByteArrayFactory(controllerProvider);
  }

  public static i0.i_2<byte[]> provideBytes(BackupController controller) {
    return Preconditions.checkProvidesNotNull(ActivityModule.createExportBytesSupplier(controller));
  }
}
