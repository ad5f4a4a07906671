/*
 * Declares one composable lookup that returns a value provider for a given interaction source.
 */
package unnamed

import androidx.compose.runtime.Composable

public interface ColorSchemeSource {

    @Composable
    public fun getColorScheme(interactionSource: KU1): ValueProvider2<uM0>
}
