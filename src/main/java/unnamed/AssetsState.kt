/*
 * Keeps one swappable AssetsConfiguration; both path lists are re-read from it on each access, so
 * setAssetsConfig updates them immediately.
 */
package unnamed

class AssetsState {
    private var assetsConfig: AssetsConfiguration = AssetsConfiguration()
    val assetPaths: List<String> get() = assetsConfig.marketGroupCodesNotToGroup
    val fallbackAssetPaths: List<String> get() = assetsConfig.sportsDrillDownTagIdsToExclude ?: emptyList()

    fun setAssetsConfig(assetsConfig: AssetsConfiguration) {
        this.assetsConfig = assetsConfig
    }
}
