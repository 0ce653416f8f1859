package app.injection;

import androidx.core.util.Supplier;

import com.cylezo.mygpslocation.AppModule;
import com.cylezo.mygpslocation.BackupController;
import di.support.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the Supplier of bytes from createExportBytesSupplier for the provided controller. It is
 * rebuilt on every get(), and a null result throws NullPointerException.
 */
public final class ByteArrayFactory implements Provider<Supplier<byte[]>> {
  private final Provider<BackupController> controllerProvider;

  public ByteArrayFactory(Provider<BackupController> controllerProvider) {
    this.controllerProvider = controllerProvider;
  }

  @Override
  public Supplier<byte[]> get() {
    return provideBytes(controllerProvider.get());
  }

  public static ByteArrayFactory create(Provider<BackupController> controllerProvider) {
    return new ByteArrayFactory(controllerProvider);
  }

  public static Supplier<byte[]> provideBytes(BackupController controller) {
    return Preconditions.checkProvidesNotNull(AppModule.createExportBytesSupplier(controller));
  }
}
