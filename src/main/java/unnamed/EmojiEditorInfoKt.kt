package unnamed

import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.emoji2.text.EmojiCompat

/**
 * Private setter: only this file can replace the factory that builds an EmojiViewHelper for each
 * view.
 */
internal var viewFactory: UnaryFunction<View, EmojiViewHelper> =
    EmojiViewConstructor
    private set

internal fun initEditorInfo(info: EditorInfo) {
    info.attachEmojiInput()
}

internal fun createEmojiHelper(): EmojiHelper {
    return LegacyTextInputSession()
}

// Lets EmojiCompat fill in its editor extras, but only once it has been configured.
private fun EditorInfo.attachEmojiInput() {
    if (!EmojiCompat.isConfigured()) return
    EmojiCompat.get().updateEditorInfo(this)
}
