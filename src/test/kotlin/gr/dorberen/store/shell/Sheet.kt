package gr.dorberen.store.shell

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import gr.dorberen.store.Screen

/** Texts and clicks inside a dialog fragment's own window (Screen reads the activity's window). */
object Sheet {
    private fun views(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(views(view.getChildAt(i)))
    }

    private fun nodes(node: SemanticsNode): Sequence<SemanticsNode> = sequence {
        yield(node); node.children.forEach { yieldAll(nodes(it)) }
    }

    private fun labels(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty())

    private fun composeNodes(sheet: DialogFragment) = views(sheet.requireDialog().window!!.decorView)
        .filterIsInstance<ViewRootForTest>().flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }

    fun texts(sheet: DialogFragment): List<String> =
        views(sheet.requireDialog().window!!.decorView).filterIsInstance<TextView>().map { it.text.toString() }.toList() +
            composeNodes(sheet).flatMap { labels(it) }.toList()

    /** Clicks the Compose node labelled [label] (text or content description), or its clickable parent. */
    fun click(sheet: DialogFragment, label: String) {
        var target: SemanticsNode? = composeNodes(sheet).first { label in labels(it) }
        while (target != null && target.config.getOrNull(SemanticsActions.OnClick) == null) target = target.parent
        target!!.config[SemanticsActions.OnClick].action!!.invoke()
        Screen.idle()
    }
}
