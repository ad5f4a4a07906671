/*
 * Picks a string from one array by its position in another, and resolves an app id from resources
 * with a fallback value.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

public final class ResourceUtils {
    public static String findMatchingValue(String platformCode, String[] allCodesSupportedByProject, String[] appCodesMappingToAllCodes) {
        MeasurementService.checkNotNull(allCodesSupportedByProject);
        MeasurementService.checkNotNull(appCodesMappingToAllCodes);
        // Only indexes present in both arrays are scanned; e.g. lengths 3 and 2 give c = 2, so a
        // match at index 2 is never returned.
        final int c = Math.min(allCodesSupportedByProject.length, appCodesMappingToAllCodes.length);
        for (int i = 0; i < c; i++) {
            final String platformCodeInAllCodes = allCodesSupportedByProject[i];
            // Null matches null; the first matching index wins, and null is returned when nothing
            // matches.
            if ((platformCode == null && platformCodeInAllCodes == null) || (platformCode != null && platformCode.equals(platformCodeInAllCodes))) {
                return appCodesMappingToAllCodes[i];
            }
        }
        return null;
    }

    public static String getGoogleAppId(Context context, String projectAppIdResName, String googleAppIdFromIntegration) {
        MeasurementService.checkNotNull(context);
        // A null or empty integration id is replaced by ResourceLookup.defaultFor(context) before
        // the lookup.
        return ResourceLookup.find(projectAppIdResName, context.getResources(), TextUtils.isEmpty(googleAppIdFromIntegration) ? ResourceLookup.defaultFor(context) : googleAppIdFromIntegration);
    }
}
