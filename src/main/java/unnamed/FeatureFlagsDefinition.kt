package unnamed

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The Valnevik SDK's feature flags (logs_enabled, remote_logs_enabled, beacon_logs_enabled,
 * experimental_features_enabled...) from the config that init was given: a map of flag names to
 * their values. Any other config (the app's base URL) sets no flag, and every feature stays off.
 */
class FeatureFlagsDefinition(private val context: Any?) : (Scope, ParametersHolder) -> FeatureFlags5 {

    override fun invoke(scope: Scope, parameters: ParametersHolder): FeatureFlags5 = FeatureFlags5().apply {
        (context as? Map<*, *>)?.forEach { (name, value) -> if (name is String && value != null) values[name] = value }
    }
}
