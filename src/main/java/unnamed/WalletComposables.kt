/*
 * Keeps one lambda per wallet list item as a stored val, so each call site gets the same instance
 * back instead of building a new lambda. Each public lambda has LazyItemScope as its receiver and
 * hands off to the matching item object's drawItem extension. Calling run on the object brings
 * that member extension into scope, and the LazyItemScope receiver is passed along implicitly.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

// Cached composable lambdas for the wallet screen's list items and previews.
object WalletComposables {
    /**
     * The four text lambdas differ only in their target object: the title lambda draws styled
     * Text, and the others show a string resource through EmptyStateMessage.
     */
    val titleTextLambda: @Composable LazyItemScope.() -> Unit = { WalletTitleTextItem.run { drawItem() } }
    val labelTextLambda: @Composable LazyItemScope.() -> Unit = { WalletLabelTextItem.run { drawItem() } }
    val infoTextLambda: @Composable LazyItemScope.() -> Unit = { WalletInfoTextItem.run { drawItem() } }
    val hintTextLambda: @Composable LazyItemScope.() -> Unit = { WalletHintTextItem.run { drawItem() } }

    private val previewContentLambda: @Composable () -> Unit = {
        WalletPreviewContent.drawContent()
    }
    private val previewEmptyLambda: @Composable () -> Unit = {
        WalletEmptyPreviewContent.drawContent()
    }

    /**
     * Every spacer-style lambda here uses Dimensions.itemSpacing except sectionSpacerLambda, which
     * uses Dimensions.sectionSpacing.
     */
    val headerSpacerLambda: @Composable LazyItemScope.() -> Unit = { WalletHeaderSpacerItem.run { drawItem() } }
    val sectionSpacerLambda: @Composable LazyItemScope.() -> Unit = { WalletSectionSpacerItem.run { drawItem() } }
    val footerSpacerLambda: @Composable LazyItemScope.() -> Unit = { WalletFooterSpacerItem.run { drawItem() } }
    val dividerItemLambda: @Composable LazyItemScope.() -> Unit = { WalletDividerItem.run { drawItem() } }
    val spacerItemLambda: @Composable LazyItemScope.() -> Unit = { WalletSpacerItem.run { drawItem() } }
}
