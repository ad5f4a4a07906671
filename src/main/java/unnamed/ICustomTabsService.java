/*
 * Defines the binder contract for a custom tabs service, plus a client-side proxy that turns each
 * call into a Parcel transaction. asInterface returns the in-process implementation when the
 * binder has one registered under DESCRIPTOR, and otherwise wraps the binder in Proxy. Each Proxy
 * method writes the interface token and then its arguments in a fixed order, and transacts with a
 * fixed code. It then rethrows any remote exception from the reply and maps the returned int to a
 * boolean. ParcelHelper prefixes each nullable parcelable and list with a flag so the receiver can
 * tell null from present.
 */
package unnamed;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

/** Binder interface of the custom tabs service. */
public interface ICustomTabsService extends IInterface {
    /**
     * Replacing '$' with '.' at class initialization yields
     * android.support.customtabs.ICustomTabsService, the token written first into every request.
     */
    String DESCRIPTOR = "android$support$customtabs$ICustomTabsService".replace('$', '.');

    boolean newSession(CustomTabsSessionCallback callback) throws RemoteException;
    boolean newSessionWithExtras(CustomTabsSessionCallback callback, Bundle data) throws RemoteException;
    boolean warmup(long flags) throws RemoteException;
    boolean mayLaunchUrl(
            CustomTabsSessionCallback callback, Uri url, Bundle extras, List<Bundle> otherLikelyBundles)
            throws RemoteException;

    class ParcelHelper {
        /**
         * A null list is written as -1, otherwise as the size followed by each element with its
         * own flag; for example [b, null] becomes 2, 1, b's contents, 0.
         */
        private static <T extends Parcelable> void writeParcelableList(
                Parcel dest, List<T> list, int flags) {
            if (list == null) {
                dest.writeInt(-1 /* NULL flag */);
                return;
            }
            int N = list.size();
            dest.writeInt(N);
            for (int i = 0; i < N; ++i) {
                T value = list.get(i);
                writeParcelable(dest, value, flags);
            }
        }

        /**
         * Nullable values carry an int flag: 1 followed by the object's contents, or 0 alone for
         * null.
         */
        private static <T extends Parcelable> void writeParcelable(Parcel dest, T value, int flags) {
            if (value != null) {
                dest.writeInt(1 /* NOT NULL flag */);
                value.writeToParcel(dest, flags);
            } else {
                dest.writeInt(0 /* NULL flag */);
            }
        }
    }

    public abstract static class Stub extends Binder implements ICustomTabsService {
        /** Returns the local interface of the binder, or a proxy to the remote one. */
        public static ICustomTabsService asInterface(IBinder binder) {
            // A null binder yields null rather than a proxy.
            if (binder == null) return null;
            IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
            // A same-process binder returns the implementation itself, so no parceling happens.
            if (iin != null && iin instanceof ICustomTabsService) {
                return (ICustomTabsService) iin;
            }
            return new ICustomTabsService.Stub.Proxy(binder);
        }

        private static class Proxy implements ICustomTabsService {
            /**
             * The remote binder that every call is sent through; asBinder also returns it.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }
            @Override
            public boolean warmup(long flags) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(flags);
                    // Transaction codes are fixed per method: warmup 2, newSession 3, mayLaunchUrl
                    // 4, newSessionWithExtras 10. The receiving side must read arguments in the
                    // order they are written here.
                    mRemote.transact(2, data, reply, 0 /* flags */);
                    // readException throws any exception the remote side reported before the
                    // result int is read; a nonzero int means true.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    // Both parcels are recycled in finally, so they go back to the pool even when
                    // transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
            @Override
            public boolean newSession(CustomTabsSessionCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongInterface(callback);
                    mRemote.transact(3, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean newSessionWithExtras(CustomTabsSessionCallback callback, Bundle data)
                    throws RemoteException {
                Parcel uriParcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    uriParcel.writeInterfaceToken(DESCRIPTOR);
                    uriParcel.writeStrongInterface(callback);
                    // The extras bundle may be null and is written after the callback with its
                    // presence flag.
                    ParcelHelper.writeParcelable(uriParcel, data, 0 /* flags */);
                    mRemote.transact(10, uriParcel, reply, 0 /* flags */);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    uriParcel.recycle();
                }
            }
            @Override
            public boolean mayLaunchUrl(
                    CustomTabsSessionCallback callback, Uri url, Bundle data, List<Bundle> otherLikelyBundles)
                    throws RemoteException {
                Parcel uriParcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    uriParcel.writeInterfaceToken(DESCRIPTOR);
                    uriParcel.writeStrongInterface(callback);
                    // Arguments go in the order callback, url, extras, then the list of other
                    // likely bundles; each nullable value carries its own flag.
                    ParcelHelper.writeParcelable(uriParcel, url, 0 /* flags */);
                    ParcelHelper.writeParcelable(uriParcel, data, 0 /* flags */);
                    ParcelHelper.writeParcelableList(uriParcel, otherLikelyBundles, 0 /* flags */);
                    mRemote.transact(4, uriParcel, reply, 0 /* flags */);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    uriParcel.recycle();
                }
            }

        }
    }
}
