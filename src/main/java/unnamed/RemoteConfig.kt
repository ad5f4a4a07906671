/*
 * Adds a Firebase.app() extension that returns the default FirebaseApp through
 * FirebaseApp.getInstance().
 */
package unnamed

import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp

fun Firebase.app(): FirebaseApp {
    return FirebaseApp.getInstance()
}
