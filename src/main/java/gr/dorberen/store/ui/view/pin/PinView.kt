/*
 * A PIN entry widget that draws a row of digit boxes and layers a PinEditText over them to receive
 * the real input. The edit text's callback mirrors each entered or removed digit into the box at
 * that index. When the PIN is complete, the callback hides the keyboard and hands the full text to
 * onPinEnteredListener. A touch anywhere on the view focuses the input and shows the keyboard.
 * rebuildViews recreates all children from the current size fields.
 */
package gr.dorberen.store.ui.view.pin

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.LinearLayout
import unnamed.DisplayUtils
import unnamed.OnPinEnteredListener
import unnamed.PinDigitView
import unnamed.PinEditText
import unnamed.PinEditTextCallback
import unnamed.ViewUtils

@SuppressLint("ClickableViewAccessibility")
class PinView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    private val digitViews = mutableListOf<PinDigitView>()
    private var digitTextColor = Color.BLACK

    private var digitCount = 4
    /**
     * Sizes are computed once at construction. For example, on a 1080px-wide screen: 540 / 6 = 90
     * for width and height, 90 / 5 = 18 for the margin, and 18.0 for the text size.
     */
    private var digitWidth = (DisplayUtils.getScreenWidth(resources) * 0.5).toInt() / (digitCount + 2)
    private var digitHeight = digitWidth
    private var digitMargin = digitHeight / (digitCount + 1)
    private var digitTextSize = (digitHeight * 0.2).toFloat()
    private val digitsLayout = LinearLayout(context)
    /**
     * Assigned by rebuildViews during init, before any touch can reach the listener that uses it.
     */
    lateinit var pinEditText: PinEditText

    var onPinEnteredListener: OnPinEnteredListener? = null

    init {
        digitsLayout.orientation = LinearLayout.HORIZONTAL
        digitsLayout.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL

        // Returns true, so this view consumes every touch it receives.
        setOnTouchListener { _, _ ->
            pinEditText.requestFocus()
            ViewUtils.showKeyboard(pinEditText)
            true
        }

        rebuildViews()
    }

    private fun createPinEditText(): PinEditText {
        val b = PinEditText(context)
        b.pinEditTextCallback = object : PinEditTextCallback {
            override fun onPinComplete() {
                ViewUtils.hideKeyboard(b)
                onPinEnteredListener?.onPinEntered(b.text.toString())
            }

            override fun onDigitEntered(index: Int, digit: Char) {
                // Indices beyond the built boxes are ignored rather than throwing.
                if (digitViews.size > index) {
                    digitViews[index].setCurrentText(digit.toString())
                }
            }

            override fun onDigitRemoved(index: Int) {
                if (digitViews.size > index) {
                    digitViews[index].setCurrentText("")
                }
            }
        }
        return b
    }

    private fun createDigitView(): PinDigitView {
        val v = PinDigitView(context)
        v.setTextSize(digitTextSize)
        v.layoutParams = LayoutParams(digitWidth, digitHeight).apply {
            setMargins(digitMargin, digitMargin, digitMargin, digitMargin)
        }
        v.setTextColor(digitTextColor)
        // Registering here keeps digitViews index-aligned with the boxes added in rebuildViews.
        digitViews.add(v)
        return v
    }

    fun rebuildViews() {
        // All three are cleared first, so repeated calls do not accumulate boxes or stale entries.
        this.removeAllViews()
        digitsLayout.removeAllViews()
        digitViews.clear()

        repeat(digitCount) {
            val digitView = createDigitView()
            digitsLayout.addView(digitView)
        }

        this.addView(digitsLayout)

        // Added after the digits layout, so the FrameLayout draws the edit text on top; the edit
        // text is a new instance on each rebuild.
        pinEditText = createPinEditText()
        addView(pinEditText)
    }

    fun focusPinEditText() {
        pinEditText.requestFocus()
        ViewUtils.showKeyboard(pinEditText)
    }
}
