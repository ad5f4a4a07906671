package unnamed

import androidx.lifecycle.MutableLiveData

/** A screen's state held for its view: the scanned tickets' list, filters and navigation (the value set last is the one shown). */
typealias UiLiveData<T> = MutableLiveData<T>
