package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * The languages to pick from, the marked one with a checked radio button, and a Done button that
 * submits the marked language. [languageItemsHolder] is the stored language, which Done submits
 * when nothing is marked.
 */
@Composable
fun Selections(
    items: List<LanguageItem>,
    languageItemsHolder: LanguageItemsHolder,
    onItemClick: (LanguageItemsHolder) -> kotlin.Unit,
    onDoneClick: (LanguageItemsHolder) -> kotlin.Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp)) {
        items.forEach { item ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onItemClick(item.holder) }
                    .padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RadioButton(selected = item.isSelected, onClick = { onItemClick(item.holder) })
                Text(text = stringResource(item.holder.title))
            }
        }
        Button(
            onClick = { onDoneClick(items.firstOrNull { it.isSelected }?.holder ?: languageItemsHolder) },
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
        ) {
            Text(text = stringResource(R.string.language_done))
        }
    }
}
