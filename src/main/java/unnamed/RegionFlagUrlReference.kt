package unnamed

import gr.dorberen.ui.presentation.main_activity.screens.all.outrights.OutrightsViewModel

/**
 * Exposes getClassDisplayName (the region's flag URL) as a function; a null result reaches the caller unchanged.
 */
private class RegionFlagUrlReference(private val receiver: OutrightsViewModel) : Function1<String, String?> {
    override fun invoke(classId: String): String? {
        return receiver.getClassDisplayName(classId)
    }
}
