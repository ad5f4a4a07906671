package unnamed

/**
 * Checks a stored version string for the Unity prefix.
 */
object UnityEngineDetector
{
    @Volatile
    @JvmStatic
    public var unityVersion: String? = null
        private set

    @JvmStatic
    public fun isUnityEngine()
	: Boolean
	{
		// Read once so both checks see one value.
		val unityVersion = unityVersion
		return unityVersion != null && unityVersion.startsWith("Unity.")
	}
}
