package unnamed

/**
 * This is the inbox destination, built from its icon and label resources.
 */
object InboxNavigationObject: Destination(
    iconRes = drawableResources.ic_inbox,
    labelRes = stringRes.inbox
)
