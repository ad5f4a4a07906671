package unnamed

import androidx.lifecycle.MutableLiveData

/** A LiveData that keeps its value, with or without a first value. */
class ValueLiveData<T> : MutableLiveData<T> {
    constructor() : super()
    constructor(value: T) : super(value)
}
