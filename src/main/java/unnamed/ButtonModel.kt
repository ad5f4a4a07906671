/*
 * Pairs nullable button text with a mutable PopularsModel action; both have non-null defaults.
 */
package unnamed

data class ButtonModel(
    val buttonText: String? = "",
    var buttonPopularAction: PopularsModel? = PopularsModel()
)
