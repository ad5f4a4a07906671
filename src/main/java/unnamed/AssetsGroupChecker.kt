package unnamed

class AssetsGroupChecker(
    private val assetsConfigurationManager: AssetsState,
) : GroupCodeMatcher {
    /**
     * True only when assetPaths contains the code, compared as given.
     */
    override fun matches(groupCode: String): Boolean {
        return assetsConfigurationManager.assetPaths.contains(groupCode)
    }
}
