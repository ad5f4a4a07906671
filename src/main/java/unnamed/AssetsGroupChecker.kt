package unnamed

class AssetsGroupChecker(
    private val assetsConfigurationManager: AssetsState,
) : GroupCodeMatcher {
    /**
     * True only when getAssetPaths() contains the code, compared as given.
     */
    override fun matches(groupCode: String): Boolean {
        return assetsConfigurationManager.getAssetPaths().contains(groupCode)
    }
}
