package unnamed

import androidx.compose.ui.layout.LayoutCoordinates

// Coordinator of this node for the node kind with mask 16.
public fun CoordinatedNode.layoutCoordinates(): LayoutCoordinates {
    return requireCoordinator(this, identity(16))
}
