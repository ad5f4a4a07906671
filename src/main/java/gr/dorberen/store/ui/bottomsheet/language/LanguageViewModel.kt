/*
 * Drives the language picker. initLanguages loads every Language entry into languageOptions and
 * publishes items built from them and the stored language. previewLanguage rebuilds the same list
 * with a tentative choice marked, without storing it. updateLanguage stores the choice through the
 * controller and then fires updateEvent. previewLanguage needs initLanguages to have run first,
 * because languageOptions starts empty and would give an empty list.
 */
package gr.dorberen.store.ui.bottomsheet.language

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import unnamed.BaseViewModel
import unnamed.EnglishLanguageDelegate
import unnamed.GreekLanguageDelegate
import unnamed.Language
import unnamed.LanguageController
import unnamed.LanguageItem
import unnamed.LanguageItemsBuilder
import unnamed.LanguageItemsHolder
import unnamed.RepositoryAccessor

class LanguageViewModel(
    private val getLanguageUseCase: RepositoryAccessor,
    private val updateLanguageUseCase: LanguageController,
    private val languageUiMapper: LanguageItemsBuilder,
) : BaseViewModel() {

    private val mutableUpdateEvent = MutableLiveData<Unit>()
    val updateEvent: LiveData<Unit> = mutableUpdateEvent

    private val mutableLanguages = MutableLiveData<Pair<LanguageItemsHolder, List<LanguageItem>>>()
    val languages: LiveData<Pair<LanguageItemsHolder, List<LanguageItem>>> = mutableLanguages

    /**
     * The accessor is read on first use and cached for the life of this view model, so every
     * rebuild compares against that first value.
     */
    private val selectedLanguageLazy = lazy { getLanguageUseCase.repositoryObject }
    private var languageOptions = emptyArray<Language>()

    fun previewLanguage(item: LanguageItemsHolder) {
        // Any holder that is not an EnglishLanguageDelegate maps to GREEK, including types other
        // than the two delegates.
        val language = item.let {
            when (it) {
                is EnglishLanguageDelegate -> Language.ENGLISH
                is GreekLanguageDelegate -> Language.GREEK
                else -> Language.GREEK
            }
        }

        mutableLanguages.value = languageUiMapper.buildLanguageItems(
            items = languageOptions,
            storedLanguage = selectedLanguageLazy.value,
            currentLanguage = language,
        )
    }

    /**
     * This uses the same mapping as previewLanguage, but it stores the result instead of only
     * redrawing the list.
     */
    fun updateLanguage(item: LanguageItemsHolder) {
        when (item) {
            is EnglishLanguageDelegate -> updateLanguageUseCase.setLanguage(language = Language.ENGLISH)
            else -> updateLanguageUseCase.setLanguage(language = Language.GREEK)
        }
        // The event is emitted only after setLanguage returns, so observers react once the new
        // language has been handed to the controller.
        mutableUpdateEvent.value = Unit
    }

    fun initLanguages() {
        launch {
            languageOptions = Language.entries.toTypedArray()
            // currentLanguage is omitted here, so the first list depends on the builder's default
            // for that parameter.
            mutableLanguages.value = languageUiMapper.buildLanguageItems(
                items = languageOptions,
                storedLanguage = selectedLanguageLazy.value
            )
        }
    }

    companion object {
        private val LANGUAGE_OPTIONS = listOf(EnglishLanguageDelegate(), GreekLanguageDelegate())
    }
}
