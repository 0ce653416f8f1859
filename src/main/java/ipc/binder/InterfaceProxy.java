package ipc.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InterfaceProxy implements IInterface {
    private final IBinder binder;
    private final String interfaceDescriptor;

    /**
     * Takes ownership of the request parcel and always recycles it; on success the caller owns the
     * returned reply and must recycle it.
     */
    protected final Parcel transact(int i, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.binder.transact(i, parcel, obtain, 0);
            // Rethrows any exception the remote side wrote, so a reply is returned only after a
            // clean call.
            obtain.readException();
            return obtain;
        } catch (RuntimeException | RemoteException e) {
            // The reply is recycled only on failure, because on success it is handed back to the
            // caller.
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    /**
     * Every request starts with the interface token so the receiving stub can enforce the
     * descriptor.
     */
    protected final Parcel newRequestParcel() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.interfaceDescriptor);
        return obtain;
    }

    protected InterfaceProxy(IBinder iBinder, String str) {
        this.binder = iBinder;
        this.interfaceDescriptor = str;
    }
}
