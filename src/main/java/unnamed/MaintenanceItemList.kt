/*
 * TrackedLiveData subtype fixed to MaintenanceItem; it adds no members.
 */
package unnamed

import gr.dorberen.store.domain.splash.maintenance.entity.MaintenanceItem

class MaintenanceItemList : TrackedLiveData<MaintenanceItem>()
