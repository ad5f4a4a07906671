/*
 * Immutable key built from a lifecycle owner and a camera id, with equals, hashCode and toString
 * over both. A null for either argument throws NullPointerException, so the later methods use both
 * fields without null checks.
 */
package unnamed;

import androidx.camera.core.internal.CameraUseCaseAdapter;

final class CameraKey extends rg2.a {
    private final wg2 lifecycleOwner;
    private final CameraUseCaseAdapter.a cameraId;

    CameraKey(wg2 lifecycleOwner, CameraUseCaseAdapter.a cameraId) {
        if (lifecycleOwner == null) {
            throw new NullPointerException("Null lifecycleOwner");
        } else {
            this.lifecycleOwner = lifecycleOwner;
            if (cameraId == null) {
                throw new NullPointerException("Null cameraId");
            } else {
                this.cameraId = cameraId;
            }
        }
    }

    @Override
    public CameraUseCaseAdapter.a b() {
        return this.cameraId;
    }

    @Override
    public wg2 c() {
        return this.lifecycleOwner;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else {
            // Accepts any rg2.a and compares through its accessors, so an instance of another
            // subclass with the same parts is equal.
            if (o instanceof rg2.a) {
                rg2.a other = (rg2.a)o;
                if (this.lifecycleOwner.equals(other.c()) && this.cameraId.equals(other.b())) {
                    return true;
                }
            }

            return false;
        }
    }

    @Override
    public int hashCode() {
        // Computes ((1 * 1000003) ^ ownerHash) * 1000003 ^ idHash; the int multiplications wrap on
        // overflow, which the hash allows.
        int h = 1;
        h *= 1000003;
        h ^= this.lifecycleOwner.hashCode();
        h *= 1000003;
        return h ^ this.cameraId.hashCode();
    }

    @Override
    public String toString() {
        return "Key{lifecycleOwner=" + this.lifecycleOwner + ", cameraId=" + this.cameraId + "}";
    }
}
