package unnamed

import android.content.res.Configuration

/**
 * Interface for registering listener to receive the changes of [Configuration]
 */
interface ConfigurationListenerRegistry {
    /**
     * Added a configuration listener to be notified of Configuration changes
     */
    fun addOnConfigurationChangedListener(listener : ValueConsumer<Configuration>)

    /**
     * Removed a configuration listener from receiving Configuration changes
     */
    fun removeOnConfigurationChangedListener(listener : ValueConsumer<Configuration>)
}
