/*
 * Tests an in-process binder stub and proxy pair. EchoStub subclasses InterfaceStub and replies
 * with its transaction code and the string it received. EchoProxy subclasses InterfaceProxy, and
 * the stub itself is passed as its IBinder, so a call runs on the test thread. The tests expect a
 * round trip, a refusal before dispatch when the descriptors differ, and a system transaction
 * answered without dispatch.
 */
package ipc.binder;

import static org.junit.Assert.*;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InterfaceStubTest {
    private static final String DESCRIPTOR = "ipc.binder.IEcho";

    private static class EchoStub extends InterfaceStub {
        /**
         * This counts dispatches, so the tests can prove a call never reached dispatchTransact.
         */
        int calls;
        EchoStub() { super(DESCRIPTOR); }
        /**
         * The reply is an exception header followed by the echo; code 7 with "hi" gives "7:hi".
         */
        @Override protected boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) {
            calls++;
            reply.writeNoException();
            reply.writeString(code + ":" + data.readString());
            return true;
        }
    }

    private static class EchoProxy extends InterfaceProxy {
        EchoProxy(IBinder binder, String descriptor) { super(binder, descriptor); }
        String echo(String s) throws RemoteException {
            Parcel data = newRequestParcel();
            data.writeString(s);
            Parcel reply = transact(7, data);
            // The finally block returns the reply parcel to the pool even when reading it throws.
            try { return reply.readString(); } finally { reply.recycle(); }
        }
    }

    private final EchoStub stub = new EchoStub();

    @Test
    public void proxyCallReachesStubDispatch() throws RemoteException {
        assertEquals("7:hi", new EchoProxy(stub, DESCRIPTOR).echo("hi"));
    }

    @Test
    public void wrongDescriptorIsRefused() {
        // The proxy names a descriptor the stub does not have, and the call is expected to fail
        // with SecurityException.
        assertThrows(SecurityException.class, () -> new EchoProxy(stub, "other.IEcho").echo("hi"));
        // Zero calls shows the mismatch was refused before dispatchTransact ran.
        assertEquals(0, stub.calls);
    }

    @Test
    public void systemCodeIsAnsweredByBinderFirst() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // android.os.Binder answers INTERFACE_TRANSACTION by writing the interface descriptor into
        // the reply. The test expects the stub to let Binder handle this code instead of its own
        // dispatch.
        assertTrue(stub.transact(IBinder.INTERFACE_TRANSACTION, data, reply, 0));
        assertEquals(DESCRIPTOR, reply.readString());
        assertEquals(0, stub.calls);
        data.recycle();
        reply.recycle();
    }
}
