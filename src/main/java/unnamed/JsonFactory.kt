package unnamed

import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass

/** The Json that carries navigation routes (NavigationRoute2) between screens as strings. */
object JsonFactory {
    val json: Json = Json {
        classDiscriminator = "type"  // Key field for polymorphic serialization
        encodeDefaults = true        // Include default values in JSON

        serializersModule = SerializersModule {
            // Only the subclasses listed here can be encoded or decoded as NavigationRoute2; any other
            // subclass fails at runtime.
            polymorphic(NavigationRoute2::class) {
                subclass(LoginRoute::class)
                subclass(TrackersNavigationRoute::class)
                subclass(QuickLoginBiometricsRoute::class)
                subclass(QuickLoginPinRoute::class)
                subclass(ChangePinRoute::class)
            }
        }
    }
}
