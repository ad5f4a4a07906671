/*
 * Shows a section only when asked to and its event list is non-empty.
 */
package unnamed

public fun SectionConfig.updateVisibility(visible: Boolean) {
    if (visible) {
        this.isVisible.value = !this.sectionEventList.value.isEmpty()
    } else {
        this.isVisible.value = false
    }
}
