package unnamed

import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

/** The app's checkbox, showing [checked] and enabled while [enabled] is (always when null); the caller keeps the state. */
@Composable
fun AppCheckbox(
    checked: State<Boolean>,
    onCheckedChange: (Boolean) -> kotlin.Unit,
    modifier: Modifier = Modifier,
    enabled: State<Boolean>? = null,
) {
    Checkbox(
        checked = checked.value,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = enabled?.value ?: true,
        colors = CheckboxDefaults.colors(
            checkedColor = appColors.primary,
            uncheckedColor = appColors.textSecondary,
        ),
    )
}
