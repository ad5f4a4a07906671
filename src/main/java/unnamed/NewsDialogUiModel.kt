package unnamed

import androidx.annotation.StringRes

/** The dialog that offers to open a news article: its title, button text and the article's address. */
data class NewsDialogUiModel(@StringRes val title: Int, @StringRes val button: Int, val url: String)
