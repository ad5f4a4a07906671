/*
 * Shows the language selections from the view model's languages LiveData, rendering nothing until
 * it has a value; item clicks preview a language and Done updates it.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import gr.dorberen.store.ui.bottomsheet.language.LanguageViewModel

@Composable
internal fun LanguagesInfo(
    languageViewModel: LanguageViewModel,
) {
    languageViewModel.languages.observeAsState().value?.let { (languageItemsHolder, items) ->
        Selections(
            items = items,
            languageItemsHolder = languageItemsHolder,
            onItemClick = languageViewModel::previewLanguage,
            onDoneClick = languageViewModel::updateLanguage,
        )
    }
}
