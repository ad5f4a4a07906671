/*
 * Parses a preferences protobuf message from a stream.
 */
package unnamed

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import java.io.InputStream

class PreferencesSerializer {
    companion object {
        fun readPreferences(input: InputStream): PreferencesMessage {
            try {
                val preferences = PreferencesMessage.parseFrom(input)
                return preferences
            } catch (exception: InvalidProtocolBufferException) {
                // A parse failure is rethrown as DataStore's CorruptionException, which a
                // corruption handler can recover from.
                throw CorruptionException("Unable to parse preferences proto.", exception)
            }
        }
    }
}
