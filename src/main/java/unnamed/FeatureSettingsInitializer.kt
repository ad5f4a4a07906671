/*
 * Fetches feature settings and, once the fetch reports success, registers one handler with
 * FeatureGates for each of sixteen feature gates. Each handler is a private helper on the
 * anonymous callback that makes a single call on the matching support object when it gets true and
 * does nothing when it gets false, so these handlers never turn a feature off. Control runs
 * initialize, then FeatureSettingsFetcher.fetch, then onSuccess, then the FeatureGates.observe
 * calls in the listed order. The AppSettings passed to onSuccess is not read, and a failed fetch
 * changes nothing. A Throwable raised while the try block runs is passed to CrashShield under this
 * object's class.
 */
package unnamed

object FeatureSettingsInitializer {
    @JvmStatic
    fun initialize() {
        // Returns before any fetch when CrashShield already reports this object as crashing, so no
        // gate handlers are registered on that path.
        if (CrashShield.isObjectCrashing(FeatureSettingsInitializer::class.java)) return

        try {
            // The callback object holds the gate-to-action mapping; a new gate needs both a helper
            // here and an observe call in onSuccess.
            FeatureSettingsFetcher.fetch(object : FeatureSettingsFetcher.Callback {
                private fun applyAam(enabled: Boolean) { if (enabled) { AamSupport.enableAam() } }
                private fun applyRestrictiveDataFiltering(enabled: Boolean) { if (enabled) { RestrictiveDataFilteringSupport.enableRestrictiveDataFiltering() } }
                private fun applyPrivacyProtection(enabled: Boolean) { if (enabled) { PrivacyProtectionSupport.enablePrivacyProtection() } }
                private fun applyEventDeactivation(enabled: Boolean) { if (enabled) { EventDeactivationSupport.enableEventDeactivation() } }
                // Unlike most helpers, this one loads a blocklist rather than calling an enable
                // method.
                private fun applyBannedParamFiltering(enabled: Boolean) { if (enabled) { BannedParamFilteringSupport.loadBlocklist() } }
                private fun applyIapLogging(enabled: Boolean) { if (enabled) { IapLoggingSupport.enableIapLogging() } }
                private fun applyStdParamEnforcement(enabled: Boolean) { if (enabled) { StdParamEnforcementSupport.enableStdParamEnforcement() } }
                private fun applyProtectedMode(enabled: Boolean) { if (enabled) { ProtectedModeSupport.enableProtectedMode() } }
                private fun applyMacaRuleMatching(enabled: Boolean) { if (enabled) { MacaRuleMatchingSupport.enableMacaRuleMatching() } }
                // This gate's action is an initialize call, not an enable call.
                private fun applyBlocklistEvents(enabled: Boolean) { if (enabled) { BlocklistEventsSupport.initialize() } }
                // The FilterRedactedEvents gate maps to the event name mapper, so the helper name
                // and the called method differ; keep this pairing when editing.
                private fun applyFilterRedactedEvents(enabled: Boolean) { if (enabled) { RedactedEventsSupport.enableEventNameMapper() } }
                private fun applyFilterSensitiveParams(enabled: Boolean) { if (enabled) { SensitiveParamsSupport.enableSensitiveParamFilter() } }
                private fun applyCloudBridge(enabled: Boolean) { if (enabled) { CloudBridgeSupport.enableCloudBridge() } }
                private fun applyGpsAraTriggers(enabled: Boolean) { if (enabled) { GpsAraTriggersSupport.enableGpsAraTriggers() } }
                private fun applyGpsPacaProcessing(enabled: Boolean) { if (enabled) { GpsPacaProcessingSupport.enableGpsPacaProcessing() } }
                private fun applyGpsTopicsObservation(enabled: Boolean) { if (enabled) { GpsTopicsObservationSupport.enableGpsTopicsObservation() } }

                // Handlers are registered only here, after a successful fetch, and the fetched
                // settings object is ignored; the gate values come through FeatureGates instead.
                override fun onSuccess(fetchedAppSettings: AppSettings?) {
                    FeatureGates.observe(FeatureGate.AAM, ::applyAam)
                    FeatureGates.observe(FeatureGate.RestrictiveDataFiltering, ::applyRestrictiveDataFiltering)
                    FeatureGates.observe(FeatureGate.PrivacyProtection, ::applyPrivacyProtection)
                    FeatureGates.observe(FeatureGate.EventDeactivation, ::applyEventDeactivation)
                    FeatureGates.observe(FeatureGate.BannedParamFiltering, ::applyBannedParamFiltering)
                    FeatureGates.observe(FeatureGate.IapLogging, ::applyIapLogging)
                    FeatureGates.observe(FeatureGate.StdParamEnforcement, ::applyStdParamEnforcement)
                    FeatureGates.observe(FeatureGate.ProtectedMode, ::applyProtectedMode)
                    FeatureGates.observe(FeatureGate.MACARuleMatching, ::applyMacaRuleMatching)
                    FeatureGates.observe(FeatureGate.BlocklistEvents, ::applyBlocklistEvents)
                    FeatureGates.observe(FeatureGate.FilterRedactedEvents, ::applyFilterRedactedEvents)
                    FeatureGates.observe(FeatureGate.FilterSensitiveParams, ::applyFilterSensitiveParams)
                    FeatureGates.observe(FeatureGate.CloudBridge, ::applyCloudBridge)
                    FeatureGates.observe(FeatureGate.GPSARATriggers, ::applyGpsAraTriggers)
                    FeatureGates.observe(FeatureGate.GPSPACAProcessing, ::applyGpsPacaProcessing)
                    FeatureGates.observe(FeatureGate.GPSTopicsObservation, ::applyGpsTopicsObservation)
                }

                // On failure no handler is registered, so every feature stays as it was, and
                // nothing here retries the fetch.
                override fun onFailure() { }
            })
        } catch (t: Throwable) {
            CrashShield.handleObjectCrash(t, FeatureSettingsInitializer::class.java)
        }
    }
}
