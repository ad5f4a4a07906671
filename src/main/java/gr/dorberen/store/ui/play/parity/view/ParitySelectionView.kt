/*
 * Lays out parity balls in a grid, draws each one as a coloured circle with a label above it, and
 * reports taps on a ball through clickCallback. Setting paritiesList invalidates the view, and
 * onDraw then splits the measured size into rows and columns, writes each item's labelRect and
 * ballRect, and paints into them. Touch handling reads those same ballRect values, so hit-testing
 * follows the layout of the last draw. Columns and view mode are read from XML attributes at
 * construction, and the mode also decides which text each label shows.
 */
package gr.dorberen.store.ui.play.parity.view

import androidx.core.content.ContextCompat
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import gr.dorberen.store.domain.bets.entity.KinoParityType
import kotlin.math.min
import timber.log.Timber
import unnamed.AmountColors
import unnamed.KinoBallItem
import unnamed.R
import unnamed.ViewMode2
import unnamed.ViewTypeListener
import unnamed.createTypeface
import unnamed.getCenterXF
import unnamed.getCenterYF

class ParitySelectionView(
    context: Context, attrs: AttributeSet?
) : View(context, attrs) {

    private var typeface: Typeface? = null

    /**
     * Assigning a new list triggers a redraw, and the items' rects are only filled in during that
     * draw.
     */
    var paritiesList: List<KinoBallItem> = mutableListOf()
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Receives the tapped item together with this view's viewType, so one listener can tell the
     * regular and statistics pickers apart.
     */
    var clickCallback: ViewTypeListener? = null

    private val oddsPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val drawPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val evensPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val selectedTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val labelPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val textBounds = Rect()

    /**
     * Read from XML with a default of 1; a value of 0 makes onDraw draw nothing.
     */
    private var columns = 1

    private var viewType = ViewMode2.REGULAR

    init {
        readAttributes(attrs)
    }

    /**
     * Sizes everything from the shorter side of ballRect. Example: an 80×100 rect gives text size
     * 24 and radius 25, and when selected an 8-pixel ring centred at radius 33 spans 29 to 37,
     * leaving a 4-pixel gap from the fill.
     */
    private fun drawParityCircle(parity: KinoBallItem, canvas: Canvas?) {
        val paint = if (parity.isSelected) selectedPaint else getPaintForParity(parity)
        val textPaint = if (parity.isSelected) selectedTextPaint else this.textPaint

        textPaint.textSize = min(parity.ballRect.width(), parity.ballRect.height()) * 0.3F

        val circleRadius = (min(parity.ballRect.width(), parity.ballRect.height()) / 3.2F)

        canvas?.drawCircle(parity.ballRect.getCenterXF(), parity.ballRect.getCenterYF(), circleRadius, paint)

        if (parity.isSelected) {
            canvas?.drawCircle(
                parity.ballRect.getCenterXF(), parity.ballRect.getCenterYF(),
                circleRadius + SELECTION_STROKE_OFFSET, strokePaint
            )
        }

        val text = context.getString(parity.acronym)
        canvas?.drawText(
            text,
            parity.ballRect.getCenterXF(),
            parity.ballRect.getCenterYF() + getTextBaselineOffset(textPaint, text, 2),
            textPaint
        )
    }

    /**
     * Label text takes 60% of the strip's shorter side; statistics mode shows the item's own label
     * string, and other modes look up labelRes.
     */
    private fun drawParityLabel(parity: KinoBallItem, canvas: Canvas?) {
        val textSize = min(
            parity.labelRect.width(),
            parity.labelRect.height()
        ) * 0.6F
        labelPaint.textSize = textSize

        val label = if (viewType == ViewMode2.STATISTICS) parity.label else
            context.getString(parity.labelRes)

        canvas?.drawText(
            label,
            parity.labelRect.getCenterXF(),
            parity.labelRect.getCenterYF() + getTextBaselineOffset(labelPaint, label, 1),
            labelPaint
        )
    }

    /**
     * Measures the text into the shared textBounds and returns its height divided by factor.
     * Adding this to the centre Y lowers the baseline, so glyphs sit centred (factor 2) or just
     * below the centre line (factor 1).
     */
    private fun getTextBaselineOffset(textPaint: Paint, text: String, factor: Int) =
        textPaint.getTextBounds(text, 0, text.length, textBounds).let {
            textBounds.height() / factor
        }

    /**
     * Checks only ballRect, so taps on the label strip return -1; when rects overlap, the first
     * one containing the point wins.
     */
    private fun findParityIndex(x: Float, y: Float): Int {
        paritiesList.forEachIndexed { index, parity ->
            if (parity.ballRect.contains(x.toInt(), y.toInt())) {
                return index
            }
        }
        return -1
    }

    /**
     * Covers all three parity types and is used only for unselected balls.
     */
    private fun getPaintForParity(parity: KinoBallItem): Paint {
        return when (parity.parityType) {
            KinoParityType.ODDS -> oddsPaint
            KinoParityType.DRAW -> drawPaint
            KinoParityType.EVENS -> evensPaint
        }
    }

    /**
     * The attribute array is recycled in finally, even if reading fails. The viewType attribute is
     * a position in ViewMode2.entries, so the XML value must fall within that range.
     */
    private fun readAttributes(attrs: AttributeSet?) {
        context.theme.obtainStyledAttributes(attrs, R.styleable.ParitySelectionView, 0, 0)
            .apply {
                try {
                    columns = getInt(R.styleable.ParitySelectionView_columns, 1)
                    val viewTypeIndex = getInt(R.styleable.ParitySelectionView_viewType, 0)
                    viewType = ViewMode2.entries.toTypedArray()[viewTypeIndex]
                } finally {
                    recycle()
                }
            }
        initPaints()
    }

    private fun initPaints() {
        typeface = context.createTypeface(R.font.parityFont)

        oddsPaint.color = ContextCompat.getColor(
            context, AmountColors.parityOdds
        )
        drawPaint.color = ContextCompat.getColor(
            context, AmountColors.parityDraw
        )
        evensPaint.color = ContextCompat.getColor(
            context, AmountColors.parityEvens
        )

        selectedPaint.color = ContextCompat.getColor(
            context, AmountColors.parityForeground
        )

        labelPaint.color = ContextCompat.getColor(
            context, AmountColors.parityForeground
        )
        labelPaint.textAlign = Paint.Align.CENTER
        labelPaint.typeface = typeface
        labelPaint.setFontVariationSettings("'wght' 700")

        strokePaint.color = ContextCompat.getColor(
            context, AmountColors.parityForeground
        )
        strokePaint.style = Paint.Style.STROKE
        // The ring's width equals its offset from the fill; see drawParityCircle for the resulting
        // gap.
        strokePaint.strokeWidth = SELECTION_STROKE_OFFSET.toFloat()

        textPaint.color = ContextCompat.getColor(
            context, AmountColors.parityForeground
        )
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.typeface = typeface

        selectedTextPaint.color = ContextCompat.getColor(
            context, AmountColors.paritySelectedText
        )
        selectedTextPaint.textAlign = Paint.Align.CENTER
        selectedTextPaint.typeface = typeface
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        if (columns == 0) return
        // Ceiling division: 3 items in 2 columns gives 2 rows, and an empty list gives 0 and
        // returns early.
        val rows = paritiesList.size / columns + if (paritiesList.size % columns > 0) 1 else 0

        if (rows == 0) return
        // Integer division drops leftover pixels on the right and bottom. Example: a 300×200 view
        // with 2 columns and 2 rows gives 150×100 cells, whose top 20 pixels form the label strip.
        val colWidth = measuredWidth / columns
        val colHeight = measuredHeight / rows
        val labelHeightOffset = (colHeight * 0.2F).toInt()

        // Each cell holds a label strip on top and the ball below it
        var row = 0
        paritiesList.forEachIndexed { index, parity ->
            val columnIndex = index % columns

            // The row advances whenever a new line of columns starts, so items fill left to right,
            // then top to bottom.
            if (columnIndex == 0 && index != 0) {
                row++
            }

            val left = columnIndex * colWidth
            val right = left + colWidth
            val top = row * colHeight
            val bottom = top + colHeight

            parity.labelRect.set(
                left, top,
                right, top + labelHeightOffset
            )
            parity.ballRect.set(left, top + labelHeightOffset, right, bottom)

            drawParityLabel(parity, canvas)
            drawParityCircle(parity, canvas)
        }
    }

    /**
     * Returning true for every event, including ACTION_DOWN, keeps the gesture coming to this view
     * so that ACTION_UP arrives. Only ACTION_UP resolves a tap, at the release point.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> true
            MotionEvent.ACTION_MOVE -> true
            MotionEvent.ACTION_UP -> {
                val index = findParityIndex(event.x, event.y)
                Timber.tag(ParitySelectionView::class.simpleName.toString()).d(index.toString())
                // Skips the -1 that findParityIndex returns when no ball was hit.
                if (index in 0 until paritiesList.size) {
                    val parity = paritiesList[index]
                    clickCallback?.onViewTypeChanged(parity, viewType)
                }
            }
        }

        return true
    }

    companion object {
        /**
         * Serves as both the ring's offset from the fill and its stroke width, in pixels.
         */
        private const val SELECTION_STROKE_OFFSET = 8
    }
}
