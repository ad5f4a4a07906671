/*
 * Base class for client-side Binder proxies. A subclass gets a request Parcel stamped with the
 * interface descriptor, fills it, and sends it with either transactAndRead, which returns the
 * reply for reading, or transact, which discards the reply. Both calls recycle the request, so a
 * request parcel serves one transaction only.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class RemoteProxy implements IInterface {

    private final IBinder binder;
    private final String descriptor;

    protected RemoteProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    protected final Parcel obtainRequestParcel() {
        Parcel request = Parcel.obtain();
        // The token lets the receiving side check that the call is meant for this descriptor.
        request.writeInterfaceToken(descriptor);
        return request;
    }

    // caller responsible to recycle the reply
    protected final Parcel transactAndRead(int operation, Parcel request) throws RemoteException {

        Parcel reply = Parcel.obtain();
        try {
            // Flag 0 makes this a normal two-way call that blocks until the remote side replies.
            binder.transact(operation, request, reply, 0);
            // Rethrows, on this side, an exception that the remote side wrote into the reply.
            reply.readException();
        } catch (RuntimeException ex) {
            // On a runtime failure the reply is recycled here before rethrowing, since the caller
            // never receives it.
            reply.recycle();
            throw ex;
        } finally {
            request.recycle();
        }

        return reply;
    }

    protected final void transact(int operation, Parcel request) throws RemoteException {

        Parcel reply = Parcel.obtain();
        try {
            binder.transact(operation, request, reply, 0);
            reply.readException();
        } finally {
            request.recycle();
            reply.recycle();
        }
    }
}
