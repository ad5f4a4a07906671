/*
 * Declares the inbox navigation destination with its icon and title resources.
 */
package unnamed

object InboxNavigationObject: Destination(
    iconRes = R.drawable.ic_inbox,
    titleRes = R.string.inbox
)
