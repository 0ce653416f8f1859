/*
 * Service-side base for a Binder interface: the constructor attaches this object under the
 * descriptor, and onTransact routes incoming calls. Codes above LAST_CALL_TRANSACTION go first to
 * Binder's own handling, while lower codes must carry the matching token. Anything not yet handled
 * reaches dispatchTransact, which returns false unless a subclass overrides it.
 */
package ipc.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InterfaceStub extends Binder implements IInterface {
    protected boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        return false;
    }

    @Override public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        }
        else {
            // Throws SecurityException when the caller's token does not match this descriptor, so
            // dispatchTransact is not reached.
            data.enforceInterface(getInterfaceDescriptor());
        }
        return dispatchTransact(code, data, reply, flags);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    protected InterfaceStub(String interfaceDescriptor) {
        attachInterface(this, interfaceDescriptor);
    }
}
