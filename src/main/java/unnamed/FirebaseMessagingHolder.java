/*
 * Messaging callback that only keeps the FirebaseMessaging instance passed to its constructor.
 */
package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

public final class FirebaseMessagingHolder implements MessagingCallbacks.Callback {

    public FirebaseMessagingHolder(FirebaseMessaging messaging) {
        this.messaging = messaging;
    }

    public final FirebaseMessaging messaging;
}
