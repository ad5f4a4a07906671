package gr.dorberen.store

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.Gravity
import android.view.WindowManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import org.robolectric.shadows.ShadowLooper

/** Reads and drives what an activity shows (all its windows: dialogs and sheets too): view texts and Compose semantics. */
@OptIn(InternalComposeUiApi::class)
object Screen {

    init {
        // A popup or sheet polls its place on every frame, an infinite animation the main looper
        // would run for ever: cancelled, as Compose's own tests do.
        WindowRecomposerPolicy.setFactory {
            it.createLifecycleAwareWindowRecomposer(object : InfiniteAnimationPolicy {
                override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = throw CancellationException()
            })
        }
    }

    fun idle() = ShadowLooper.idleMainLooper()

    /** Runs the main looper while [pending] holds, [tries] passes at most, pausing [pause] ms between them (answers of the stand-in come on real threads). */
    fun idleWhile(tries: Int, pause: Long, pending: () -> Boolean) = repeat(tries) { if (pending()) { idle(); Thread.sleep(pause) } }

    /** Runs the main looper and its clock until [read] gives a value (a view model's state filled from the stand-in), and returns it. */
    fun <T : Any> awaitValue(read: () -> T?): T {
        var value: T? = null
        patiently(400) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); value = read(); Thread.sleep(25); value != null }
        return value ?: error("nothing came")
    }

    /** Runs [step] until it holds, [tries] times and 20 s of wall time at least: the stand-in answers on real threads, slower on a loaded machine. */
    private inline fun patiently(tries: Int, step: () -> Boolean): Boolean {
        val end = System.nanoTime() + 20_000_000_000
        var done = 0
        while (done++ < tries || System.nanoTime() < end) if (step()) return true
        return false
    }

    /** The root views of every window on screen. */
    private fun roots(activity: Activity): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        return (listOf(activity.window.decorView) + views.filterIsInstance<View>()).distinct()
    }

    private fun views(view: View): Sequence<View> = sequence {
        yield(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) yieldAll(views(view.getChildAt(i)))
    }

    private fun nodes(node: SemanticsNode): Sequence<SemanticsNode> = sequence {
        yield(node)
        node.children.forEach { yieldAll(nodes(it)) }
    }

    /** The Compose roots of every window on screen. */
    fun composeRoots(activity: Activity): List<ViewRootForTest> =
        roots(activity).asSequence().flatMap(::views).filterIsInstance<ViewRootForTest>().toList()

    /** Every Compose node on screen, in tree order. */
    fun composeNodes(activity: Activity): Sequence<SemanticsNode> =
        composeRoots(activity).asSequence().flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }

    private fun nodeText(node: SemanticsNode): String? =
        node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text }?.takeIf { it.isNotBlank() }

    /** The visible texts, views first, then Compose nodes, in tree order. */
    fun texts(activity: Activity): List<String> =
        roots(activity).asSequence().flatMap(::views).filter { it.isShown && it is TextView }
            .mapNotNull { (it as TextView).text?.toString()?.takeIf(String::isNotBlank) }.toList() +
            composeNodes(activity).mapNotNull(::nodeText).toList()

    /** The view or Compose node that a tap on [text] reaches (it, or its clickable parent): whether it is enabled, and its click. */
    private fun tapped(activity: Activity, text: String): Pair<Boolean, () -> Unit> {
        roots(activity).asSequence().flatMap(::views).firstOrNull { it.isShown && it is TextView && it.text?.toString() == text }
            ?.let { view ->
                var target: View? = view
                while (target != null && !target.isClickable) target = target.parent as? View
                val tapped = target ?: view
                return tapped.isEnabled to { tapped.performClick() }
            }
        var target: SemanticsNode? = composeNodes(activity).first { nodeText(it) == text }
        while (target != null && SemanticsActions.OnClick !in target.config) target = target.parent
        val tapped = checkNotNull(target) { "nothing clickable shows $text" }
        return (SemanticsProperties.Disabled !in tapped.config) to { tapped.config[SemanticsActions.OnClick].action!!.invoke() }
    }

    /** Clicks the view or Compose node that shows [text] (or holds it in a clickable parent); one still disabled after the wait fails, as a user's tap on it does nothing. */
    fun click(activity: Activity, text: String) {
        // the screen may still be loading it (answers of the stand-in come on real threads)
        if (texts(activity).none { it == text }) await(activity, text)
        // and a control may wait for its data to be enabled
        patiently(100) { tapped(activity, text).first.also { if (!it) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); Thread.sleep(10) } } }
        val (enabled, click) = tapped(activity, text)
        check(enabled) { "\"$text\" is disabled" }
        click()
        idle()
    }

    /** Whether the view or Compose node that shows [text] (or holds it in a clickable parent) is enabled. */
    fun isEnabled(activity: Activity, text: String) = tapped(activity, text).first

    /** Taps the Compose text field that shows [label] (the first field when null) and types [value] into it. */
    fun type(activity: Activity, value: String, label: String? = null) {
        var target: SemanticsNode? = composeNodes(activity).first { if (label == null) SemanticsActions.SetText in it.config else nodeText(it) == label }
        while (target != null && target.config.getOrNull(SemanticsActions.SetText) == null) target = target.parent
        checkNotNull(target) { "no field shows $label" }
        target.config.getOrNull(SemanticsActions.OnClick)?.action?.invoke()
        target.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        idle()
    }

    /** Clicks the link (the first clickable part) of the Compose text holding [text]. */
    fun clickLink(activity: Activity, text: String) = clickIn(nodes(composeNodes(activity).first { nodeText(it)?.contains(text) == true }).drop(1))

    /** Runs the main looper until some text holds [text], laying Compose out each time (lazy lists and pagers compose their items only when laid out, and nothing draws here), after [eachTry]. */
    fun awaitLaidOut(activity: Activity, text: String, eachTry: () -> Unit = {}) {
        if (patiently(100) {
            eachTry()
            roots(activity).asSequence().flatMap(::views).filterIsInstance<ViewRootForTest>().forEach { it.measureAndLayoutForTest() }
            texts(activity).any { text in it }.also { shown ->
                if (!shown) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(30) }
            }
        }) return
        error("\"$text\" never showed; the screen shows ${texts(activity)}")
    }

    /** Clicks the first clickable Compose node with no text in it (a picture, an icon). */
    fun clickUntitled(activity: Activity) = clickIn(composeNodes(activity).filter { node -> nodes(node).none { nodeText(it) != null } })

    /** Clicks the switch or box in front of the Compose text holding [text] (the last one before it among its siblings), or the first one [after] it. */
    fun toggle(activity: Activity, text: String, after: Boolean = false) {
        val node = composeNodes(activity).first { nodeText(it)?.contains(text) == true }
        val siblings = node.parent!!.children
        val before = siblings.takeWhile { it.id != node.id }
        clickIn((if (after) siblings.drop(before.size + 1) else before.asReversed()).asSequence().filter { SemanticsProperties.ToggleableState in it.config })
    }

    private fun clickIn(nodes: Sequence<SemanticsNode>) {
        val target = nodes.first { SemanticsActions.OnClick in it.config }
        check(SemanticsProperties.Disabled !in target.config) { "the tapped node is disabled" }
        target.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Runs the main looper and its clock (transitions, answers of the stand-in) until some text holds [text]. */
    fun await(activity: Activity, text: String) {
        if (patiently(300) {
            texts(activity).any { text in it }.also { shown ->
                if (!shown) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); Thread.sleep(10) }
            }
        }) return ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        error("\"$text\" never showed; the screen shows ${texts(activity)}")
    }

    /** Writes a PNG of the window and the visible texts under target/[name]. */
    fun save(activity: Activity, name: String) {
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        root.draw(canvas)
        // Dialogs and sheets: their windows over the activity's, each where it is on screen.
        roots(activity).drop(1).filter { it.isShown }.forEach { window ->
            val params = window.layoutParams as WindowManager.LayoutParams
            val at = Rect().also { Gravity.apply(params.gravity, window.width, window.height, Rect(0, 0, bitmap.width, bitmap.height), params.x, params.y, it) }
            canvas.save(); canvas.translate(at.left.toFloat(), at.top.toFloat()); window.draw(canvas); canvas.restore()
        }
        val dir = File("target/$name").apply { mkdirs() }
        File(dir, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File(dir, "texts.txt").writeText(texts(activity).joinToString("\n"))
    }
}
