/*
 * Client-side base for binder proxies, meant to be called in a fixed order. A subclass builds a
 * request with newRequestParcel, which writes the interface token first, then fills in its
 * arguments and sends them with transactRemote. transactRemote recycles the request parcel in
 * every case and returns the reply parcel, which the caller then owns and must recycle.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxyBase implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected BinderProxyBase(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    protected final Parcel newRequestParcel() {
        Parcel request = Parcel.obtain();
        request.writeInterfaceToken(this.descriptor);
        return request;
    }

    protected final Parcel transactRemote(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.binder.transact(code, data, reply, 0);
            // readException rethrows any exception the remote side wrote into the reply, so a
            // returned reply holds only a normal result.
            reply.readException();
        } catch (RuntimeException e) {
            // The reply is recycled before a runtime failure is rethrown, because no caller
            // receives it in that case.
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }

        return reply;
    }
}
