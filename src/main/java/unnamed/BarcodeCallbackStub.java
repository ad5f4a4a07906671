/*
 * Subclass of X that starts from BarcodeMessage.DEFAULT_INSTANCE and is also typed as a
 * BarcodeCallback.
 */
package unnamed;

public final class BarcodeCallbackStub extends com.google.android.gms.internal.mlkit_vision_barcode_bundled.X implements BarcodeCallback {
    BarcodeCallbackStub(BarcodeDelegate delegate) {
        super(BarcodeMessage.DEFAULT_INSTANCE);
    }
}
