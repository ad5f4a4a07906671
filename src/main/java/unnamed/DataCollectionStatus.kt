/*
 * Defaults describe both SDKs as not installed and a session sampling rate of 1.0.
 */
package unnamed

data class DataCollectionStatus(
    val performance: SdkCollectionState = SdkCollectionState.COLLECTION_SDK_NOT_INSTALLED,
    val crashlytics: SdkCollectionState = SdkCollectionState.COLLECTION_SDK_NOT_INSTALLED,
    val sessionSamplingRate: Double = 1.0
)
