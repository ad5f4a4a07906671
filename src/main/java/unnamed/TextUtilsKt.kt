package unnamed

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.request.target
import coil3.request.transformations
import coil3.transform.RoundedCornersTransformation

/**
 * Hide keyboard
 */
internal fun View.hideKeyboard() {
    // A null service is skipped through the safe call.
    val imm: InputMethodManager? =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    imm?.hideSoftInputFromWindow(windowToken, 0)
}

/**
 * Load a drawable resource with rounded corners
 */
fun ImageView.loadRoundedImage(resId: Int, radiusRes: Int) {
    // This overrides any scale type set in the layout; loadImage leaves it unchanged.
    scaleType = ImageView.ScaleType.CENTER_CROP
    // The dimension is rounded to whole pixels, e.g. 8dp at density 2 gives 16f.
    val radius = resources.getDimensionPixelSize(radiusRes).toFloat()
    val imageLoader = SingletonImageLoader.get(context)
    val request = ImageRequest.Builder(context).data(resId).target(this)
    request.crossfade(true)
    request.transformations(RoundedCornersTransformation(radius))
    imageLoader.enqueue(request.build())
}

/**
 * Load an image from an url
 */
fun ImageView.loadImage(url: String?) {
    val imageLoader = SingletonImageLoader.get(context)
    val request = ImageRequest.Builder(context).data(url).target(this)
    request.crossfade(true)
    imageLoader.enqueue(request.build())
}

/**
 * Show keyboard
 */
internal fun View.showKeyboard() {
    // A null service is skipped, and SHOW_IMPLICIT marks the request as not directly asked for by
    // the user.
    val imm: InputMethodManager? =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    imm?.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
}

/**
 * Set text with key - value
 */
internal fun TextView.setKeyValueText(
    key: String,
    value: String,
    styleKeyResId: Int,
    styleValueResId: Int,
    lineChangeAfterKey: Boolean = true
) {
    // Example: key "Age", value "30", with a line break gives "Age\n30". The key span is 0..3 and
    // the value span is 4..6, and the newline gets neither style.
    val text = if (lineChangeAfterKey) "$key\n$value" else "$key$value"
    val startIndex: Int = if (lineChangeAfterKey) key.length + 1 else key.length
    val span = SpannableStringBuilder(text).apply {
        setSpan(
            TextAppearanceSpan(context, styleKeyResId),
            0, key.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        setSpan(
            TextAppearanceSpan(context, styleValueResId),
            startIndex, text.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
    }
    this.text = span
}

/**
 * Highlight text in TextView
 */
internal fun TextView.highlightText(
    value: String,
    styleValueResId: Int
) {
    // Only the first occurrence is styled. If the value is absent the text is left untouched.
    val startIndex: Int = text.indexOf(value)
    val endIndex = startIndex + value.length
    if (startIndex != -1) {
        val span = SpannableStringBuilder(text).apply {
            setSpan(
                TextAppearanceSpan(context, styleValueResId),
                startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        // The builder copies the spans already in the text, so earlier styling is kept.
        text = span
    }
}

/**
 * Set text string with processing color of the suffix string.
 */
internal fun TextView.setSuffixColored(
    value: String,
    suffix: String,
    suffixColor: Int
) {
    // Example: value "12" and suffix "%" color only index 2..3.
    val text = value + suffix
    val span = SpannableStringBuilder(text).apply {
        val startIndex = value.length
        val endIndex = startIndex + suffix.length
        setSpan(ForegroundColorSpan(suffixColor), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    this.text = span
}

/**
 * Make all text sizes uniform
 */
internal fun equalizeTextSize(vararg textViews: TextView) {
    // The smallest size is in pixels. With no views nothing happens.
    val smallestTextView = textViews.minByOrNull { it.textSize }
    smallestTextView?.let { view ->
        textViews.forEach { textView ->
            TextViewCompat.setAutoSizeTextTypeWithDefaults(textView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_NONE)
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.textSize)
        }
    }
}

/**
 * Disable Text Selection of EditText
 */
internal fun EditText.disableTextSelection() {
    // Long press, selection and the action mode are all blocked. Returning false from
    // onCreateActionMode stops the mode from starting.
    isLongClickable = false
    setTextIsSelectable(false)
    customSelectionActionModeCallback = object : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            return false
        }

        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
            return false
        }

        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
            return false
        }

        override fun onDestroyActionMode(mode: ActionMode?) {
        }
    }
}

/**
 * Fade In Effect for View
 */
internal fun View.fadeIn(
    delay: Long = 0L,
    duration: Long = 300L
) {
    // Alpha is forced to 0 so the fade always starts from transparent, even on a view that is
    // already showing.
    this.alpha = 0f
    val animator: ViewPropertyAnimator = this.animate()
    animator.setInterpolator(LinearInterpolator())
    animator.setDuration(duration)
    animator.alpha(1f)
    animator.setListener(
        SimpleAnimatorListener(
            onStart = { this@fadeIn.visibility = View.VISIBLE }
        )
    )
    // The view becomes visible at once, so it takes up layout space during the start delay.
    this.visibility = View.VISIBLE
    animator.setStartDelay(delay)
    animator.start()
}

/**
 * Fade in all views with setting START Delays
 */
internal fun List<View>.fadeInAll(delay: Long = 200L) = forEach {
    // Every view gets the same delay, so they all fade in together.
    it.fadeIn(delay = delay)
}

/**
 * Fade Out Effect for View
 */
internal fun View.fadeOut(
    delay: Long = 0L,
    duration: Long = 200L,
    gone: Boolean = true,
    onEnd: () -> Unit = {}
) {
    // The fade always starts from full alpha. End and cancel restore alpha 1 so a later show is
    // not left invisible.
    this.alpha = 1f
    val animator = this.animate()
    animator.setInterpolator(LinearInterpolator())
    animator.setDuration(duration)
    animator.alpha(0f)
    animator.setListener(
        SimpleAnimatorListener(
            onEnd = {
                this@fadeOut.visibility = if (gone) View.GONE else View.INVISIBLE
                this@fadeOut.alpha = 1f // for back and forth animation
                onEnd()
            },
            onCancel = {
                this@fadeOut.alpha = 1f
            },
            onStart = {
                this@fadeOut.visibility = View.VISIBLE
            }
        )
    )
    animator.setStartDelay(delay)

    animator.start()
}

/**
 * Fade Out all views + Callback after end
 */
internal fun List<View>.fadeOutAll(
    gone: Boolean = true,
    onEnd: () -> Unit
) = withIndex().forEach { (index, view) ->
    if (index == size - 1) {
        // Only the last view carries onEnd. The fades share a duration and start together, so it
        // fires as they finish. An empty list never calls onEnd.
        view.fadeOut(gone = gone, onEnd = { onEnd() })
    } else {
        view.fadeOut(gone = gone)
    }
}

/**
 * Highlight a specific word in a text.
 *
 * @param totalString The entire text string.
 * @param wordToMatch The word to be highlighted.
 * @param ignoreCase Whether the match should ignore case (default: false).
 * @param isUnderlined Whether the word should be underlined (default: false).
 * @param textColor The color of the highlighted text (default: Color.BLACK).
 * @param customFontRes The resource ID of the custom font, used for the style value 99.
 * @param typefaceStyle The list of typeface styles to be applied (default: empty list).
 * @param textSize The size of the highlighted text (optional).
 * @param wordIndex The index of the occurrence to be highlighted (default: 0).
 * @param isClickable Whether the highlighted word should be clickable (default: false).
 * @param onClick Callback function to be called when the highlighted word is clicked (default: empty).
 */
fun TextView.highlightWord(
    totalString: String,
    wordToMatch: String,
    ignoreCase: Boolean = false,
    isUnderlined: Boolean = false,
    textColor: Int = Color.BLACK,
    customFontRes: Int = R.font.defaultFont,
    typefaceStyle: MutableList<Int> = mutableListOf(),
    textSize: Int? = null,
    wordIndex: Int = 0,
    isClickable: Boolean = false,
    onClick: () -> Unit = {}
) {
    val string = SpannableString(totalString)

    // Overlapping matches count, and wordIndex is zero-based. With no such match the text is still
    // set, but with no spans.
    val found = findMatchIndices(totalString, wordToMatch, ignoreCase)
        .withIndex()
        .find { it.index == wordIndex }

    found?.let { match ->
        val end = match.value + wordToMatch.length
        if (isClickable) {
            // LinkMovementMethod is needed for the span to receive taps. It replaces the movement
            // method of the whole view.
            setLinkTextColor(textColor)
            movementMethod = LinkMovementMethod()

            string.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        onClick()
                    }

                    // ClickableSpan underlines by default; this keeps the underline only when
                    // isUnderlined is set.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.isUnderlineText = isUnderlined
                    }
                },
                match.value,
                end,
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        typefaceStyle.forEach { style ->
            // 99 applies the custom font instead of a StyleSpan
            if (style == 99) {
                val typeface = context.createTypeface(customFontRes)
                // If the font fails to load, style 99 adds nothing.
                if (typeface != null) {
                    string.setSpan(
                        StyledTypefaceSpan("", typeface),
                        match.value, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                return@forEach
            }

            string.setSpan(StyleSpan(style), match.value, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // AbsoluteSizeSpan with an int takes pixels.
        textSize?.let { size ->
            string.setSpan(AbsoluteSizeSpan(size), match.value, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        if (isUnderlined) {
            string.setSpan(UnderlineSpan(), match.value, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // Black means no color span, so the word keeps the view's text color.
        if (textColor != Color.BLACK) {
            string.setSpan(
                ForegroundColorSpan(textColor),
                match.value,
                end,
                SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    }

    // The text is always replaced, dropping any spans the view already had.
    this.text = string
}

/**
 * Find match indices of the given word in the total string.
 *
 * @param totalString The string to search in.
 * @param wordToMatch The word to find in the total string.
 * @param ignoreCase Whether the matching should be case-insensitive.
 * @return ArrayList of starting indices where the word is found.
 */
private fun findMatchIndices(
    totalString: String,
    wordToMatch: String,
    ignoreCase: Boolean
): ArrayList<Int> {
    // If the word is longer than the text the range is empty and nothing matches. Example: "aaa"
    // and "aa" give [0, 1]. An empty word matches at every index.
    val totalLength = totalString.length
    val wordToMatchLength = wordToMatch.length

    val listOfIndices = arrayListOf<Int>()

    (0..totalLength - wordToMatchLength).forEach {
        if (totalString.regionMatches(it, wordToMatch, 0, wordToMatchLength, ignoreCase)) {
            listOfIndices.add(it)
        }
    }

    return listOfIndices
}
