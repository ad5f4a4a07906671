/*
 * Draws a grid of square cells, one for each SystemsBoardItem, and lets the user toggle items by
 * tapping them. Each cell is filled with a colour and shows the item's label. Colours, grid shape
 * and font are read from XML attributes when the view is built. onMeasure then writes each item's
 * bounds, and both onDraw and onTouchEvent read those same bounds, so items only draw and respond
 * to taps correctly after a layout pass. Setting systems requests that pass. A tap on an enabled
 * item flips its isSelected flag in place, redraws the view and passes the item to
 * onSystemSelectedCallback.
 */
package gr.dorberen.store.ui.play.selections.view.system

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
import unnamed.OnSystemSelectedCallback
import unnamed.R
import unnamed.SystemsBoardItem
import unnamed.centerXF
import unnamed.centerYF
import unnamed.createTypeface
import unnamed.textBaselineOffset

class SystemAreaView : View {

    /**
     * Loaded from the font attribute in loadAttributes and copied into both text paints by
     * applyTextStyle, which must therefore run after it is set.
     */
    private var typeface: Typeface? = null
    /**
     * Shared by every unselected item; selectPaint changes its alpha for each item, so one item's
     * value carries over to the next unless it is reset.
     */
    private val fillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    private val selectedFillPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val selectedTextPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    /**
     * One scratch Rect reused for every label's baseline calculation during a draw.
     */
    private val textBounds: Rect = Rect()

    /**
     * Item bounds are assigned in onMeasure, not here; this setter only resizes the Rect lists to
     * match and requests a new layout, so onMeasure places the new items.
     */
    var systems: List<SystemsBoardItem> = mutableListOf<SystemsBoardItem>()
        set(currentNumbers) {
            field = currentNumbers

            cellBounds.clear()
            hitBounds.clear()

            for (i in currentNumbers.indices) {
                cellBounds.add(Rect())
                hitBounds.add(Rect())
            }

            requestLayout()
            invalidate()
        }
    private var rows: Int = 1
    /**
     * A columns value of 0 makes onMeasure skip layout entirely, which also avoids dividing by
     * zero.
     */
    private var columns: Int = 10
    private var cellBounds: MutableList<Rect> = mutableListOf()
    private var hitBounds: MutableList<Rect> = mutableListOf()

    var onSystemSelectedCallback: OnSystemSelectedCallback? = null

    /**
     * Only the XML inflation constructor exists, so attributes are always read when the view is
     * built.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        loadAttributes(attrs)
    }

    private fun drawSystem(system: SystemsBoardItem, canvas: Canvas?) {
        val paint = selectPaint(system)
        val textPaint = selectTextPaint(system)

        // The text is half the shorter side of the cell: a 90x100 cell gives 45px text.
        val shapeTextSize = minOf(system.bounds.width(), system.bounds.height()) * 0.5f

        textPaint.textSize = shapeTextSize

        canvas?.let {
            it.drawRect(system.bounds, paint)
        }

        val text = system.label

        // The label is centred horizontally by the CENTER alignment set in applyTextStyle;
        // vertically it sits at the cell's centre, shifted by textBaselineOffset.
        canvas?.drawText(
            text,
            system.bounds.centerXF,
            system.bounds.centerYF + textBounds.textBaselineOffset(textPaint, text),
            textPaint
        )
    }

    /**
     * Selected takes priority over disabled, so a selected disabled item is still drawn fully
     * opaque with the selected colour. The else branch resets alpha to 255 because the previous
     * item may have left it at 128.
     */
    private fun selectPaint(numberSelection: SystemsBoardItem): Paint {
        return when {
            numberSelection.isSelected -> selectedFillPaint
            !numberSelection.isEnabled -> {
                fillPaint.alpha = 128
                fillPaint
            }
            else -> {
                fillPaint.alpha = 255
                fillPaint
            }
        }
    }

    /**
     * Follows the same priority and alpha reset as selectPaint, but for the label paint.
     */
    private fun selectTextPaint(numberSelection: SystemsBoardItem): TextPaint {
        return when {
            numberSelection.isSelected -> selectedTextPaint
            !numberSelection.isEnabled -> {
                textPaint.alpha = 128
                textPaint
            }
            else -> {
                textPaint.alpha = 255
                textPaint
            }
        }
    }

    private fun loadAttributes(attrs: AttributeSet?) {
        val attributes =
            context.theme.obtainStyledAttributes(attrs, R.styleable.SystemAreaView, 0, 0)

        // recycle sits in finally so the TypedArray is released even if reading an attribute
        // throws.
        try {
            fillPaint.color = attributes.getColor(R.styleable.SystemAreaView_fillColor, Color.BLACK)
            textPaint.color = attributes.getColor(R.styleable.SystemAreaView_textColor, Color.WHITE)

            selectedFillPaint.color = attributes.getColor(R.styleable.SystemAreaView_selectedFillColor, Color.BLACK)
            selectedTextPaint.color = attributes.getColor(R.styleable.SystemAreaView_selectedTextColor, Color.WHITE)

            rows = attributes.getInt(R.styleable.SystemAreaView_rows, 1)
            columns = attributes.getInt(R.styleable.SystemAreaView_columns, 10)

            typeface = context.createTypeface(
                attributes.getResourceId(
                    R.styleable.SystemAreaView_font,
                    R.font.ucity_semibold
                )
            )
        } finally {
            attributes.recycle()
        }

        applyTextStyle()
    }

    private fun applyTextStyle() {
        textPaint.apply {
            textAlign = Paint.Align.CENTER
            typeface = this@SystemAreaView.typeface
            // Asks for weight 600 on the font's variable weight axis.
            setFontVariationSettings("'wght' 600")
        }

        selectedTextPaint.apply {
            textAlign = Paint.Align.CENTER
            typeface = this@SystemAreaView.typeface
            setFontVariationSettings("'wght' 600")
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        systems.forEach {
            drawSystem(it, canvas)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        if (columns == 0) {
            return
        }

        // This count is used only for the zero check below, which can trigger only when the rows
        // attribute is 0 and the item count is an exact multiple of columns.
        val rowWithEmptyBulbCount = if (systems.size % columns > 0) {
            rows + 1
        } else {
            rows
        }

        if (rowWithEmptyBulbCount == 0) {
            return
        }

        // Integer division: width 1000 and 10 columns gives a 100px cell with a 10px left inset;
        // the top offset is half of the height left over after the rows of cells.
        val ballDiameter = measuredWidth / columns
        // (systems.size + columns - 1) / columns is the row count rounded up: 25 items in 10
        // columns gives 3 rows of 100px, so a 400px view leaves 100px and each row starts 50px
        // lower. If the view is too short, this value is negative and the cells start above the
        // top.
        val areaHeightDiff = measuredHeight - ballDiameter * ((systems.size + columns - 1) / columns)
        val xMargin = ballDiameter / columns
        var col: Int

        var row = 0

        // Square cells laid out row by row, centred vertically in the view
        systems.forEachIndexed { index, numberSelection ->
            col = index % columns
            // Only the very first item gets no inset. Every other cell, including those that begin
            // later rows, starts xMargin in while sharing the same right edge, so with 100px cells
            // index 10 spans x 10 to 100.
            val xMargin = if (index == 0) 0 else xMargin

            // A new row starts each time the column wraps back to 0, except for the first item.
            if (col == 0 && index != 0) {
                row += 1
            }

            numberSelection.bounds.set(
                col * ballDiameter + xMargin,
                ballDiameter * row + areaHeightDiff / 2,
                col * ballDiameter + ballDiameter,
                ballDiameter * row + ballDiameter + areaHeightDiff / 2
            )
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(motionEvent: MotionEvent?): Boolean {
        // Every action returns true, including a null event; consuming ACTION_DOWN is what makes
        // the view receive the ACTION_UP that is handled here.
        return when (motionEvent?.action) {
            MotionEvent.ACTION_UP -> {
                // Returns -1 when the tap lands outside every cell, and the range check below then
                // ignores it. If bounds overlap, the item with the lower index wins.
                val touchedIndex = systems.indexOfFirst {
                    it.bounds.contains(motionEvent.x.toInt(), motionEvent.y.toInt())
                }

                if (touchedIndex in 0 until systems.size) {
                    systems[touchedIndex].let {
                        // Taps on disabled items change nothing and do not call the callback.
                        if (it.isEnabled) {
                            it.isSelected = !it.isSelected
                            invalidate()

                            onSystemSelectedCallback?.onSystemSelected(it)
                        }
                    }
                }

                true
            }
            else -> true
        }
    }
}
