/*
 * Implements VisionMessageView and passes VisionMessage.DEFAULT_INSTANCE to its superclass
 * constructor.
 */
package unnamed;

public final class VisionCallbackStub extends com.google.android.gms.internal.mlkit_vision_barcode_bundled.X implements VisionMessageView {

  VisionCallbackStub(BuilderToken token) {
    super(VisionMessage.DEFAULT_INSTANCE);
  }
}
