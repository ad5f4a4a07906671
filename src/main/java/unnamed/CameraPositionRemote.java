/*
 * Binder interface that sends a camera position across processes and returns a panorama result, or
 * throws RemoteException.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;

public interface CameraPositionRemote extends IInterface {

    StreetViewPanoramaResult updateCamera(CameraPosition cameraPosition) throws RemoteException;
}
