package unnamed

/** The play function that clears the coupon. */
class RandomItem : IconToggleConfig(DrawableResources.ic_delete)
