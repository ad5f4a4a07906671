package unnamed

import androidx.lifecycle.ViewModel

/**
 * Declares no members of its own; it only adds an open subclass of ViewModel.
 */
open class RewardsBase : ViewModel()
