/*
 * Status values a Version can carry; @Keep stops code shrinking from renaming them.
 */
package gr.dorberen.store.domain.splash.versioning.entity

import androidx.annotation.Keep

@Keep
enum class VersioningType {
    FORCE,
    OPTIONAL
}
