/*
 * Observable holder for the app Version, built on TrackedLiveData.
 */
package unnamed

import gr.dorberen.store.domain.splash.versioning.entity.Version

class VersionStore : TrackedLiveData<Version>()
