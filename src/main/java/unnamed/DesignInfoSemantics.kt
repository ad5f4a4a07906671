package unnamed

import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.DesignInfoProvider

/**
 * One key backs both getter and setter. The string is the property's name in the semantics tree.
 */
private val designInfoProviderKey = SemanticsPropertyKey<DesignInfoProvider>("DesignInfoProvider")

/**
 * Semantics property to set a [DesignInfoProvider] on the node
 */
var SemanticsPropertyReceiver.designInfoProvider
    by designInfoProviderKey
