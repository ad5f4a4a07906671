package unnamed

import androidx.compose.ui.layout.LayoutModifier

/**
 * Combines ScopeMarker with Compose's LayoutModifier and adds no members.
 */
interface ScopedLayoutModifier : ScopeMarker, LayoutModifier
