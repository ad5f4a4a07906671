/*
 * Looks up CamcorderProfile objects by quality and facing, with a matching existence check.
 */
package unnamed;

import android.media.CamcorderProfile;

interface CamcorderProfileProvider {
    CamcorderProfile getProfile(int quality, int facing);

    boolean hasProfile(int quality, int facing);
}
