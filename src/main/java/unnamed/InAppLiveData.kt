package unnamed

import androidx.lifecycle.MutableLiveData

/** The id of the in-app message the messaging SDK asks the lobby to show. */
class InAppMessageLiveData : MutableLiveData<String?>()

/** The action (deep link) an in-app message's button asks the app to open. */
class InAppActionLiveData : MutableLiveData<String?>()
