/*
 * Menu item pairing a key with a TextClassification and an index; toString reads the key through
 * the parent's a().
 */
package unnamed

import android.view.textclassifier.TextClassification

internal class TextContextMenuRemoteActionItem(
    key: Any?,
    val textClassification: TextClassification,
    val index: Int
) : J75(key) {
    override fun toString(): String {
        return "TextContextMenuRemoteActionItem(key=${a()}," +
                " textClassification=$textClassification, index=$index)"
    }
}
