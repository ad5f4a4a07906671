/*
 * Client-side Binder proxy helpers for a remote interface. A subclass gets a request parcel from
 * obtainRequestParcel, which already carries the interface token, and writes its arguments into
 * it. It then passes the parcel to transactAndRead, which makes the call and returns the reply.
 * The request parcel is recycled in every case, and the caller owns the returned reply.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class AdvertisingIdServiceProxy implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected AdvertisingIdServiceProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    protected final Parcel obtainRequestParcel() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    /**
     * Flags 0 makes the transaction synchronous. readException rethrows any exception the remote
     * side wrote into the reply, and a runtime failure recycles the reply before it is rethrown.
     */
    protected final Parcel transactAndRead(int code, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.binder.transact(code, parcel, obtain, 0);
            obtain.readException();
            return obtain;
        } catch (RuntimeException e) {
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }
}
