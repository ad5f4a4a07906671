package unnamed

/**
 * Declares no members of its own; it only adds an open subclass of ViewModelBase.
 */
open class RewardsBase : ViewModelBase()
