/*
 * Draws a grid of GameCell numbers, overlays per-cell statistics when a statistics type is active,
 * and turns taps into selection changes reported to clickCallback. Attributes read at construction
 * set the colours, limits, column count and typeface. initPaints then builds the paints from those
 * values, so it must run after the attributes are read. Setting numbers requests a layout, in
 * which onMeasure hands the measured size to layoutBalls. onDraw then draws every cell and, unless
 * statisticsType is NONE, adds each cell's primary and secondary labels. setStatisticsShown and
 * selectStatisticsType switch the statistics type and text scale, then redraw.
 */
package gr.dorberen.store.ui.play.selections.view.area

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.graphics.withTranslation
import kotlin.math.min
import timber.log.Timber
import unnamed.GameCell
import unnamed.KinoNumberClickCallback
import unnamed.SelectionMode
import unnamed.StatisticsType
import unnamed.StyleableAttrs
import unnamed.R
import androidx.core.content.res.ResourcesCompat
import unnamed.bottomF
import unnamed.canDeselect
import unnamed.canSelect
import unnamed.centerXF
import unnamed.centerYF
import unnamed.createTypeface
import unnamed.drawBall
import unnamed.drawInfoText
import unnamed.findBallIndexAt
import unnamed.layoutBalls
import unnamed.leftF
import unnamed.rightF
import unnamed.textBaselineOffset
import unnamed.topF

/**
 * Grid of Kino numbers that can additionally show frequency or overdue
 * statistics badges on every number.
 */
class KinoNumbersStatisticsView(context: Context, attrs: AttributeSet?) :
    View(context, attrs) {

    /**
     * Receives onNumberSelected after each tap that changes a selection; when null, the selection
     * still changes but nobody is told.
     */
    var clickCallback: KinoNumberClickCallback? = null

    private var typeface: Typeface? = null
    /**
     * Passed with the current selected count to canDeselect in SINGLE mode; set from
     * KINO_MIN_COUNT, default 0.
     */
    private var minCount = 0

    /**
     * The paints below are shared by all cells, and the colour helpers recolour them in place for
     * each cell, so a returned paint must be used before the next helper call.
     */
    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val numberTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val ovalPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val labelTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val roundRectPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val circleStrokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val badgeTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Icon for the bonus bar; when the drawable is null, the bar is drawn without icon or count.
     */
    private val icon = ResourcesCompat.getDrawable(resources, R.drawable.kino_bonus_statistics_icon, null)
    /**
     * One Rect handed to drawBall, textBaselineOffset and drawInfoText on every call, instead of a
     * new one per cell.
     */
    private val textBounds = Rect()

    /**
     * Limit passed to canSelect in MULTIPLE mode; overridden by KINO_MAX_MULTIPLE_COUNT.
     */
    private var maxMultipleCount = 12
    private var columnCount = 10
    /**
     * Radius is the cell's smaller side times this ratio, so 0.5 gives a circle as wide as the
     * shorter side.
     */
    private var circleRadiusRatio = 0.5F
    /**
     * 0.95 while statistics are hidden and 0.8 while shown; setStatisticsShown and
     * selectStatisticsType switch it.
     */
    private var textScale = 0.95F
    private var selectionMode = SelectionMode.NONE
    /**
     * Remembers the last chosen type so setStatisticsShown(true) can restore it after a hide; it
     * starts as FREQUENCY.
     */
    private var pendingStatisticsType: StatisticsType = StatisticsType.FREQUENCY
    /**
     * The type actually drawn; NONE skips both labels in onDraw and makes the text-colour chain
     * fall back to selection colours.
     */
    private var statisticsType: StatisticsType = StatisticsType.NONE

    /**
     * All colours stay white until readAttributes replaces them with attribute values or their
     * defaults.
     */
    private var unselectedColor = Color.WHITE
    private var selectedColor = Color.WHITE
    private var accentColor = Color.WHITE
    private var lowCountColor = Color.WHITE
    private var highCountColor = Color.WHITE
    private var highlightColor = Color.WHITE
    private var selectedTextColor = Color.WHITE

    private val primaryBounds = mutableListOf<Rect>()
    private val secondaryBounds = mutableListOf<Rect>()

    /**
     * Setting the list rebuilds both bound lists with one Rect per cell and requests a new layout,
     * since cell positions are set by layoutBalls in onMeasure.
     */
    var numbers: List<GameCell> = mutableListOf()
        set(currentNumbers) {
            field = currentNumbers
            primaryBounds.clear()
            secondaryBounds.clear()

            for (i in currentNumbers) {
                primaryBounds.add(Rect())
                secondaryBounds.add(Rect())
            }
            requestLayout()
            invalidate()
        }

    init {
        // Runs after the property initializers above, so the paints and defaults exist before the
        // attributes overwrite them.
        readAttributes(attrs)
    }

    /**
     * Draws the bonus statistic: an accent ring round the cell, then a rounded bar under the
     * number's text holding the icon and the count. OVERDUE reads bonusDelays and every other type
     * reads bonusRepeats. A count of 0 or below draws nothing and leaves kinoBonusRect as it was.
     */
    private fun drawPrimaryLabel(number: GameCell, canvas: Canvas?) {
        val statisticsCount = when (statisticsType) {
            StatisticsType.OVERDUE -> number.bonusDelays
            else -> number.bonusRepeats
        }
        if (statisticsCount > 0) {
            val baselineOffset = textBounds.textBaselineOffset(
                getNumberTextPaint(number),
                number.displayValue
            )
            // Worked example: a 100x80 rect with ratio 0.5 gives min(100, 80) * 0.5 = 40.
            val radius = number.rect.width()
                .coerceAtMost(number.rect.height())
                .times(circleRadiusRatio)
            canvas?.drawCircle(
                number.rect.centerXF,
                number.rect.centerYF,
                radius,
                circleStrokePaint
            )

            // The bonus bar starts just below the number's text baseline
            val offset = number.rect.top + number.rect.height() / 2 + baselineOffset + 4
            // kinoBonusRect is stored on the cell and overwritten on each draw. For a cell with
            // top 0, height 80 and baseline offset 10, the bar spans y 54 to 80.
            number.kinoBonusRect.set(
                number.rect.left, offset,
                number.rect.right, number.rect.bottom
            )
            canvas?.drawRoundRect(
                RectF(number.kinoBonusRect),
                32F, 32F, roundRectPaint
            )
            icon?.let {
                // The icon is 80% of the bar's shorter side, inset equally top and bottom: a
                // 100x30 bar gives iconSize 24 and iconOffset (30 - 24) / 2 = 3.
                val iconSize =
                    (min(
                        number.kinoBonusRect.width(),
                        number.kinoBonusRect.height()
                    ) * 0.8).toInt()
                // Bounds sit at the origin; the translation below then places the icon 4 px in
                // from the bar's left edge.
                it.setBounds(0, 0, iconSize, iconSize)
                val iconOffset =
                    (min(
                        number.kinoBonusRect.width(),
                        number.kinoBonusRect.height()
                    ) - iconSize) / 2
                val iconLeft = number.kinoBonusRect.left + 4F
                val iconTop = number.kinoBonusRect.top + iconOffset
                canvas?.withTranslation(iconLeft, iconTop.toFloat()) {
                    it.draw(this)
                }
                // Shrinks the bar from the left by iconSize so the count is centred in the space
                // right of the icon; this shrunk rect stays on the cell.
                number.kinoBonusRect.set(
                    number.kinoBonusRect.left + iconSize,
                    number.kinoBonusRect.top,
                    number.kinoBonusRect.right,
                    number.kinoBonusRect.bottom
                )
                canvas?.drawInfoText(
                    context, null, "$statisticsCount",
                    labelTextPaint,
                    number.kinoBonusRect,
                    infoTextSizeFactor = 0.7F,
                    alignHorizontal = Paint.Align.CENTER, baselineRect = textBounds,
                )
            }
        }
    }

    /**
     * Draws the regular statistic as a coloured oval badge with its count in the cell's top-right
     * corner. OVERDUE reads delays and other types read repeats; counts of 0 or below draw
     * nothing.
     */
    private fun drawSecondaryLabel(number: GameCell, canvas: Canvas?) {
        val statisticsCount = when (statisticsType) {
            StatisticsType.OVERDUE -> number.delays
            else -> number.repeats
        }
        if (statisticsCount > 0) {
            // The badge side is a third of the cell width, so a 90-wide cell gets a 30x30 square
            // flush with its top and right edges.
            val size = (number.rect.width() / 3F).toInt()
            number.exponentRect.set(
                number.rect.right - size, number.rect.top,
                number.rect.right, number.rect.top + size
            )
            canvas?.drawOval(
                number.exponentRect.leftF,
                number.exponentRect.topF,
                number.exponentRect.rightF,
                number.exponentRect.bottomF, getFillPaint(number)
            )
            canvas?.drawInfoText(
                context, null, "$statisticsCount",
                labelTextPaint,
                number.exponentRect,
                infoTextSizeFactor = 0.7F,
                alignHorizontal = Paint.Align.CENTER, baselineRect = textBounds
            )
        }
    }

    /**
     * Recolours and returns the shared ovalPaint. Under OVERDUE, delays of 1 to 8 give the low
     * colour and above 8 the high colour (5 gives low, 12 gives high). Under FREQUENCY, repeats of
     * exactly 1 give low and above 1 give high. Anything else, including counts of 0, gets
     * lowCountColor.
     */
    private fun getFillPaint(number: GameCell) = ovalPaint.apply {
        color = if (statisticsType == StatisticsType.OVERDUE && number.delays in 1L..8L)
            lowCountColor
        else if (statisticsType == StatisticsType.OVERDUE && number.delays > 8)
            highCountColor
        else if (statisticsType == StatisticsType.FREQUENCY && number.repeats == 1L)
            lowCountColor
        else if (statisticsType == StatisticsType.FREQUENCY && number.repeats > 1L)
            highCountColor
        else
            lowCountColor
    }

    /**
     * Recolours the shared selectedPaint by selection state alone; statistics never affect the
     * cell fill.
     */
    private fun getCellPaint(number: GameCell) = selectedPaint.apply {
        color = if (number.isSelected) selectedColor else unselectedColor
    }

    /**
     * The first matching rule wins: the regular-count thresholds of getFillPaint, then accentColor
     * when only the bonus count is positive, then the selection colours. For example, FREQUENCY
     * with repeats 0 and bonusRepeats 2 gives accentColor, while under NONE an unselected cell
     * gets selectedColor.
     */
    private fun getNumberTextPaint(number: GameCell) = numberTextPaint.apply {
        color = if (statisticsType == StatisticsType.OVERDUE && number.delays in 1L..8L)
            lowCountColor
        else if (statisticsType == StatisticsType.OVERDUE && number.delays > 8)
            highCountColor
        else if (statisticsType == StatisticsType.FREQUENCY && number.repeats == 1L)
            lowCountColor
        else if (statisticsType == StatisticsType.FREQUENCY && number.repeats > 1L)
            highCountColor
        else if (statisticsType == StatisticsType.OVERDUE && number.bonusDelays > 0L)
            accentColor
        else if (statisticsType == StatisticsType.FREQUENCY && number.bonusRepeats > 0L)
            accentColor
        else if (number.isSelected) {
            selectedTextColor
        } else {
            selectedColor
        }
    }

    /**
     * Reads the KINO_* attributes with their defaults and recycles the TypedArray in finally even
     * if a read throws. It then builds the paints, which need accentColor and typeface already
     * set.
     */
    private fun readAttributes(attrs: AttributeSet?) {
        context.theme.obtainStyledAttributes(
            attrs, StyleableAttrs.KINO_NUMBERS_STATISTICS_VIEW, 0, 0
        ).apply {
            try {
                unselectedColor =
                    getColor(StyleableAttrs.KINO_UNSELECTED_COLOR, Color.WHITE)
                selectedColor =
                    getColor(StyleableAttrs.KINO_SELECTED_COLOR, Color.WHITE)
                highlightColor =
                    getColor(StyleableAttrs.KINO_HIGHLIGHT_COLOR, Color.WHITE)
                selectedTextColor =
                    getColor(StyleableAttrs.KINO_SELECTED_TEXT_COLOR, Color.WHITE)
                accentColor =
                    getColor(StyleableAttrs.KINO_ACCENT_COLOR, Color.WHITE)
                lowCountColor =
                    getColor(StyleableAttrs.KINO_LOW_COUNT_COLOR, Color.BLACK)
                highCountColor =
                    getColor(StyleableAttrs.KINO_HIGH_COUNT_COLOR, Color.WHITE)
                val selectionModeOrdinal = getInt(
                    StyleableAttrs.KINO_SELECTION_MODE,
                    SelectionMode.NONE.ordinal
                )
                // The stored ordinal must be a valid SelectionMode index; any other value makes
                // the entries lookup throw IndexOutOfBoundsException during construction.
                selectionMode =
                    SelectionMode.entries[selectionModeOrdinal]
                maxMultipleCount = getInt(
                    StyleableAttrs.KINO_MAX_MULTIPLE_COUNT,
                    12
                )
                minCount = getInt(
                    StyleableAttrs.KINO_MIN_COUNT,
                    0
                )
                columnCount = getInt(
                    StyleableAttrs.KINO_COLUMN_COUNT,
                    10
                )
                circleRadiusRatio = getFloat(
                    StyleableAttrs.KINO_CIRCLE_RADIUS_RATIO,
                    0.5F
                )
                textScale = getFloat(
                    StyleableAttrs.KINO_TEXT_SCALE,
                    0.95F
                )
                // Falls back to R.font.DEFAULT_FONT when KINO_FONT is unset.
                typeface = context.createTypeface(
                    getResourceId(
                        StyleableAttrs.KINO_FONT,
                        R.font.DEFAULT_FONT
                    )
                )
            } finally {
                recycle()
            }
        }

        initPaints()
    }

    /**
     * Sets style, typeface and weight once; numberTextPaint gets no colour here because
     * getNumberTextPaint sets it per cell.
     */
    private fun initPaints() {
        numberTextPaint.apply {
            textAlign = Paint.Align.CENTER
            typeface = this@KinoNumbersStatisticsView.typeface
            fontVariationSettings = "'wght' 600"
        }
        labelTextPaint.apply {
            typeface = this@KinoNumbersStatisticsView.typeface
            color = Color.WHITE
            textAlign = Paint.Align.CENTER
            fontVariationSettings = "'wght' 600"
        }
        roundRectPaint.apply {
            style = Paint.Style.FILL
            color = accentColor
        }
        circleStrokePaint.apply {
            style = Paint.Style.STROKE
            color = accentColor
            // A 3 px ring, drawn by drawPrimaryLabel at the cell's circle radius.
            strokeWidth = 3F
        }
        badgeTextPaint.apply {
            textAlign = Paint.Align.CENTER
            typeface = this@KinoNumbersStatisticsView.typeface
            fontVariationSettings = "'wght' 600"
            color = Color.WHITE
        }
    }

    /**
     * Rebuilt on every read by scanning numbers in order, so it always reflects flags changed
     * since the last read.
     */
    private val selectedNumbers: MutableList<GameCell>
        get() {
            val selectedNumbers = mutableListOf<GameCell>()
            numbers.forEach {
                if (it.isSelected) {
                    selectedNumbers.add(it)
                }
            }
            return selectedNumbers
        }

    /**
     * The only path that changes statisticsType, so every change is followed by a redraw.
     */
    private fun setStatisticsType(value: StatisticsType) {
        statisticsType = value
        invalidate()
    }

    /**
     * Hiding keeps pendingStatisticsType, so showing again restores the last chosen type, which is
     * FREQUENCY before any choice.
     */
    fun setStatisticsShown(shouldShow: Boolean) {
        if (shouldShow) {
            textScale = 0.8F
            setStatisticsType(pendingStatisticsType)
        } else {
            textScale = 0.95F
            setStatisticsType(StatisticsType.NONE)
        }
    }

    /**
     * Choosing a type also shows statistics at once, whatever setStatisticsShown set before.
     */
    fun selectStatisticsType(type: StatisticsType) {
        textScale = 0.8F
        pendingStatisticsType = type
        setStatisticsType(type)
    }

    /**
     * Cells are drawn in a first pass and labels in a second, so a label overlapping a
     * neighbouring cell is never painted over by that cell.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        numbers.forEach {
            // The paint helpers run right before each drawBall call, because they recolour shared
            // paints.
            canvas.drawBall(
                getCellPaint(it),
                getNumberTextPaint(it),
                it, circleRadiusRatio, textBounds, textScale, context
            )
        }

        if (statisticsType != StatisticsType.NONE) {
            numbers.forEach {
                drawPrimaryLabel(it, canvas)
                drawSecondaryLabel(it, canvas)
            }
        }
    }

    /**
     * Lays out the cells after super has fixed the measured size, so the cells follow every new
     * measurement.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        numbers.layoutBalls(
            currentWidth = measuredWidth,
            currentHeight = measuredHeight,
            maxBallsPerRow = columnCount
        )
    }

    /**
     * Returns false in NONE mode so touches pass on. In the other modes it consumes every event,
     * including ACTION_DOWN, which Android needs in order to deliver the later ACTION_UP; the
     * selection only changes on ACTION_UP.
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
                val index = numbers.findBallIndexAt(event.x, event.y)
                Timber.tag("${KinoNumbersStatisticsView::class.simpleName}").d("$index")

                // The count is taken before any change, so limits are checked against the state at
                // the moment of the tap.
                val alreadySelectedSize = selectedNumbers.size
                // A tap that gives an index outside numbers is consumed with no change.
                if (index < 0 || index >= numbers.size) {
                    return true
                }

                val numberWasClicked = numbers[index]
                when (selectionMode) {
                    SelectionMode.SINGLE -> {
                        // When canDeselect reports true for the current count and minCount, the
                        // tap is dropped with no change or callback.
                        if (numberWasClicked.canDeselect(
                                alreadySelectedSize,
                                minCount
                            )
                        ) {
                            return true
                        }
                        // Tapping the current selection clears it; tapping another cell moves the
                        // single selection to it. Example: with 7 selected, tapping 12 clears 7
                        // and selects 12.
                        if (numberWasClicked == selectedNumbers.firstOrNull()) {
                            numberWasClicked.isSelected = false
                        } else {
                            selectedNumbers.firstOrNull()?.let {
                                it.isSelected = false
                            }
                            numberWasClicked.isSelected = true
                        }
                        invalidate()
                        // The callback gets the tapped cell, whether it was just selected or
                        // cleared.
                        clickCallback?.onNumberSelected(numberWasClicked)
                    }

                    SelectionMode.MULTIPLE -> {
                        // When canSelect reports true for the count and maxMultipleCount, the tap
                        // is dropped; otherwise the cell's selection toggles.
                        if (numberWasClicked.canSelect(
                                alreadySelectedSize,
                                maxMultipleCount
                            )
                        ) return true
                        numberWasClicked.isSelected = !numberWasClicked.isSelected
                        invalidate()
                        clickCallback?.onNumberSelected(numberWasClicked)
                    }

                    else -> {
                    }
                }
            }

            else -> {
            }
        }
        return true
    }

    companion object {
        const val DEFAULT_MAX_COUNT = 8
    }
}
