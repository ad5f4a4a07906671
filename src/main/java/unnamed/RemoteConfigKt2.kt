/*
 * Returns the default FirebaseApp, which must already be initialized.
 */
package unnamed

import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp

val Firebase.app: FirebaseApp
    get() = FirebaseApp.getInstance()
