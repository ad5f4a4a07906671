package unnamed

import androidx.lifecycle.ViewModel

/** The base of the sportsbook's screen view models. */
open class ViewModelInstance : ViewModel()
