/*
 * Draws a grid of GameCell numbers coloured by their special, winning and selected flags, puts a
 * ring round played cells, and turns taps into selection changes reported through clickCallback.
 * Attributes read at construction write colours straight into a fixed set of fill and text paints,
 * and initPaints then adds style and typeface. Setting numbers requests a layout, in which
 * onMeasure passes the measured size to layoutBalls; onDraw then picks a fill and text paint pair
 * for each cell. getSelectedNumbers scans numbers on demand and supplies both the selection limits
 * and the SINGLE-mode swap.
 */
package gr.dorberen.store.ui.play.selections.view.area

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import unnamed.GameCell
import unnamed.NumberClickCallback
import unnamed.R
import unnamed.SelectionMode
import unnamed.StyleableAttrs
import unnamed.canDeselect
import unnamed.canSelect
import unnamed.centerXF
import unnamed.centerYF
import unnamed.createTypeface
import unnamed.drawBall
import unnamed.findBallIndexAt
import unnamed.layoutBalls

class NumbersAreaView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var typeface: Typeface? = null
    private var minCount = 0
    /**
     * Ring paint for played cells; it stays 4 px wide in its stroke colour.
     */
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * The fill and text pairs below cover each state combination that getPaint and getTextPaint
     * choose; their colours come from attributes.
     */
    private val plainPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val plainTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val selectedTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val flagOnePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val flagOneTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val flagOneSelectedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val flagOneSelectedTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val flagTwoPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val flagTwoTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val flagTwoSelectedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val flagTwoSelectedTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val textBounds = Rect()

    /**
     * -1 means no maximum attribute was given, and the numbers setter then replaces it with the
     * list size.
     */
    private var maxMultipleCount = -1
    /**
     * Set once in readAttributes; while false, every new numbers list resets the maximum.
     */
    private var maxMultipleConfigured = false
    private var columnCount = 10
    private var circleRadiusRatio = 0.5F
    private var textScale = 0.95F
    private var selectionMode = SelectionMode.NONE
    var clickCallback: NumberClickCallback? = null

    var numbers: List<GameCell> = mutableListOf()
        set(currentNumbers) {
            field = currentNumbers
            // Without a configured maximum every number may be selected
            if (!maxMultipleConfigured) {
                // Example: 80 cells with no maximum attribute allow up to 80 selections, while a
                // configured value survives any list change.
                maxMultipleCount = currentNumbers.size
            }
            // Cells are positioned in onMeasure, so a new list needs a layout pass.
            requestLayout()
        }

    init {
        // readAttributes must come first, because initPaints copies the typeface it sets into the
        // text paints.
        readAttributes(attrs)
        initPaints()
    }

    /**
     * Priority is isSpecial, then isWinning, then isSelected, each split by selection state; a
     * cell that is special, winning and selected uses flagTwoSelectedPaint.
     */
    private fun getPaint(number: GameCell): Paint = if (number.isSpecial) {
        if (number.isSelected) {
            flagTwoSelectedPaint
        } else {
            flagTwoPaint
        }
    } else if (number.isWinning) {
        if (number.isSelected) {
            flagOneSelectedPaint
        } else {
            flagOnePaint
        }
    } else if (number.isSelected) {
        selectedPaint
    } else {
        plainPaint
    }

    /**
     * Uses the same decision order as getPaint, so the text paint always matches the chosen fill.
     */
    private fun getTextPaint(number: GameCell): TextPaint = if (number.isSpecial) {
        if (number.isSelected) {
            flagTwoSelectedTextPaint
        } else {
            flagTwoTextPaint
        }
    } else if (number.isWinning) {
        if (number.isSelected) {
            flagOneSelectedTextPaint
        } else {
            flagOneTextPaint
        }
    } else if (number.isSelected) {
        selectedTextPaint
    } else {
        plainTextPaint
    }

    /**
     * Writes attribute colours directly into the paints and recycles the TypedArray in finally.
     */
    private fun readAttributes(attrs: AttributeSet?) {
        context.theme.obtainStyledAttributes(
            attrs, StyleableAttrs.NUMBERS_AREA_VIEW, 0, 0
        ).apply {
            try {
                strokePaint.color = getColor(StyleableAttrs.NUMBERS_STROKE_COLOR, Color.WHITE)
                plainPaint.color = getColor(StyleableAttrs.NUMBERS_PLAIN_COLOR, Color.BLACK)
                plainTextPaint.color = getColor(StyleableAttrs.NUMBERS_PLAIN_TEXT_COLOR, Color.WHITE)
                selectedPaint.color = getColor(StyleableAttrs.NUMBERS_SELECTED_COLOR, Color.BLACK)
                selectedTextPaint.color = getColor(StyleableAttrs.NUMBERS_SELECTED_TEXT_COLOR, Color.WHITE)
                flagOnePaint.color = getColor(StyleableAttrs.NUMBERS_FLAG_ONE_COLOR, Color.BLACK)
                flagOneTextPaint.color = getColor(StyleableAttrs.NUMBERS_FLAG_ONE_TEXT_COLOR, Color.WHITE)
                flagOneSelectedPaint.color =
                    getColor(StyleableAttrs.NUMBERS_FLAG_ONE_SELECTED_COLOR, Color.BLACK)
                flagOneSelectedTextPaint.color =
                    getColor(StyleableAttrs.NUMBERS_FLAG_ONE_SELECTED_TEXT_COLOR, Color.WHITE)
                flagTwoPaint.color = getColor(StyleableAttrs.NUMBERS_FLAG_TWO_COLOR, Color.BLACK)
                flagTwoTextPaint.color = getColor(StyleableAttrs.NUMBERS_FLAG_TWO_TEXT_COLOR, Color.WHITE)
                flagTwoSelectedPaint.color =
                    getColor(StyleableAttrs.NUMBERS_FLAG_TWO_SELECTED_COLOR, Color.BLACK)
                flagTwoSelectedTextPaint.color =
                    getColor(StyleableAttrs.NUMBERS_FLAG_TWO_SELECTED_TEXT_COLOR, Color.WHITE)
                val selectionModeOrdinal = getInt(StyleableAttrs.NUMBERS_SELECTION_MODE,
                    SelectionMode.NONE.ordinal)
                // The ordinal must index SelectionMode.entries, or construction throws.
                selectionMode = SelectionMode.entries[selectionModeOrdinal]
                // Defaults to the current value, -1, so an absent attribute keeps that value.
                maxMultipleCount = getInt(StyleableAttrs.NUMBERS_MAX_MULTIPLE_COUNT, maxMultipleCount)
                // An explicit -1 in the attribute also counts as unset.
                maxMultipleConfigured = maxMultipleCount != -1
                minCount = getInt(StyleableAttrs.NUMBERS_MIN_COUNT, 0)
                columnCount = getInt(StyleableAttrs.NUMBERS_COLUMN_COUNT, 10)
                circleRadiusRatio = getFloat(StyleableAttrs.NUMBERS_CIRCLE_RADIUS_RATIO, 0.5f)
                textScale = getFloat(StyleableAttrs.NUMBERS_TEXT_SCALE, 0.95f)
                typeface = context.createTypeface(
                    getResourceId(StyleableAttrs.FONT, R.font.DEFAULT_FONT)
                )
            } finally {
                recycle()
            }
        }
    }

    /**
     * Text paints get centred alignment, the typeface and weight 700; the fill paints keep the
     * default fill style.
     */
    private fun initPaints() {
        strokePaint.apply {
            style = Paint.Style.STROKE
            strokeWidth = 4F
        }
        plainTextPaint.apply {
            textAlign = Paint.Align.CENTER
            typeface = this@NumbersAreaView.typeface
            fontVariationSettings = "'wght' 700"
        }
        selectedTextPaint.apply {
            textAlign = Paint.Align.CENTER
            typeface = this@NumbersAreaView.typeface
            fontVariationSettings = "'wght' 700"
        }
        flagOneTextPaint.apply {
            textAlign = Paint.Align.CENTER
            typeface = this@NumbersAreaView.typeface
            fontVariationSettings = "'wght' 700"
        }
        flagOneSelectedTextPaint.apply {
            textAlign = Paint.Align.CENTER
            typeface = this@NumbersAreaView.typeface
            fontVariationSettings = "'wght' 700"
        }
        flagTwoTextPaint.apply {
            textAlign = Paint.Align.CENTER
            typeface = this@NumbersAreaView.typeface
            fontVariationSettings = "'wght' 700"
        }
        flagTwoSelectedTextPaint.apply {
            textAlign = Paint.Align.CENTER
            typeface = this@NumbersAreaView.typeface
            fontVariationSettings = "'wght' 700"
        }
    }

    /**
     * Returns a new list of the selected cells in numbers order, empty when none are selected, so
     * callers can change it without touching the view's list.
     */
    fun getSelectedNumbers(): MutableList<GameCell> {
        val selectedNumbers = mutableListOf<GameCell>()
        numbers.forEach {
            if (it.isSelected) {
                selectedNumbers.add(it)
            }
        }
        return selectedNumbers
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        numbers.forEach {
            canvas.drawBall(
                getPaint(it),
                getTextPaint(it),
                it,
                circleRadiusRatio,
                textBounds,
                textScale,
                context
            )
            // Played cells get an extra ring whose radius is the smaller side times
            // circleRadiusRatio; for example, 80x100 at 0.5 gives 40.
            if (it.isPlayed) {
                val radius = it.rect.width()
                    .coerceAtMost(it.rect.height())
                    .times(circleRadiusRatio)
                canvas.drawCircle(it.rect.centerXF, it.rect.centerYF, radius, strokePaint)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        numbers.layoutBalls(
            currentWidth = measuredWidth,
            currentHeight = measuredHeight,
            maxBallsPerRow = columnCount
        )
    }

    /**
     * Returns false in NONE mode, and on ACTION_UP while no callback is set, so those taps change
     * nothing. Otherwise every event, ACTION_DOWN included, is consumed, which lets Android
     * deliver the ACTION_UP that changes the selection.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (selectionMode == SelectionMode.NONE) {
            return false
        }

        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
            }
            MotionEvent.ACTION_MOVE -> {
            }
            MotionEvent.ACTION_UP -> {
                if (clickCallback == null) {
                    return false
                }
                val index = numbers.findBallIndexAt(event.x, event.y)
                // Counted before any change, so the limit checks use the state at the moment of
                // the tap.
                val alreadySelectedSize = getSelectedNumbers().size
                // A tap that gives an index outside numbers is consumed with no change.
                if (index < 0 || index >= numbers.size) {
                    return true
                }

                val numberWasClicked = numbers[index]
                when (selectionMode) {
                    SelectionMode.SINGLE -> {
                        // When canDeselect reports true for the current count and minCount, the
                        // tap is dropped with no change or callback.
                        if (numberWasClicked.canDeselect(alreadySelectedSize, minCount)) {
                            return true
                        }
                        // Each getSelectedNumbers call rescans the list, but both run before any
                        // flag changes, so they see the same first cell.
                        if (numberWasClicked == getSelectedNumbers().firstOrNull()) {
                            numberWasClicked.isSelected = false
                        } else {
                            getSelectedNumbers().firstOrNull()?.let {
                                it.isSelected = false
                            }
                            numberWasClicked.isSelected = true
                        }
                        invalidate()
                        clickCallback?.onNumberSelected(numberWasClicked)
                    }
                    SelectionMode.MULTIPLE -> {
                        // MULTIPLE checks canDeselect against minCount first, then canSelect
                        // against maxMultipleCount; either one reporting true drops the tap.
                        if (numberWasClicked.canDeselect(alreadySelectedSize, minCount)) {
                            return true
                        }
                        if (numberWasClicked.canSelect(alreadySelectedSize, maxMultipleCount))
                            return true
                        // A tap that passes both checks toggles the cell, redraws and reports the
                        // cell.
                        numberWasClicked.isSelected = !numberWasClicked.isSelected
                        invalidate()
                        clickCallback?.onNumberSelected(numberWasClicked)
                    }
                    else -> {}
                }
            }
            else -> {}
        }
        return true
    }
}
