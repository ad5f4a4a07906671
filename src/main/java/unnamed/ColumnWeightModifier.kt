package unnamed

import androidx.compose.foundation.layout.ColumnScope

/** Compose's column scope, under the name part of the code uses for it (TeamPgEvent's receiver). */
typealias ColumnWeightModifier = ColumnScope
