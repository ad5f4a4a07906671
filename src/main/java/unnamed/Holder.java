/*
 * Holds one shared Holder and one ScanObserver, both created at class initialization.
 */
package unnamed;

import com.valnevik.sdk.ScanObserver;

public final class Holder {
    public static final Holder instance = new Holder();
    public static final ScanObserver scanObserver = new Yg6();
}
