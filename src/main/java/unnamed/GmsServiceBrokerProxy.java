/*
 * Client-side Binder proxy that forwards onResult to a remote IGmsServiceBroker as one synchronous
 * transaction. It writes the interface token, the callbacks binder or null, a presence flag, and
 * then the connection request when one is given.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

final class GmsServiceBrokerProxy implements ActionCallback2 {
    private final IBinder remote;

    GmsServiceBrokerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void onResult(GmsCallbacks callbacks, ConnectionRequest connectionRequest) {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
                data.writeStrongBinder(callbacks != null ? callbacks.asBinder() : null);
                if(connectionRequest != null) {
                    data.writeInt(1);
                    ParcelableWriter.write(connectionRequest, data, 0);
                }
                else {
                    data.writeInt(0);
                }
                // Flags 0 make the call wait for the reply; readException then rethrows any
                // exception the remote side reported.
                this.remote.transact(46, data, reply, 0);
                reply.readException();
            }
            finally {
                // Both parcels are recycled even when the transaction throws.
                reply.recycle();
                data.recycle();
            }
        } catch (Throwable thrown) {
            // Failures, including RemoteException, leave as unchecked throws because onResult
            // declares no exceptions.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions such as RemoteException without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
