/*
 * Draws parity items as a row of equal-width cells, each one third of the view, and lays out each
 * item's ballRect during onDraw. Colors come from styled attributes read once at construction, and
 * a shared label font at weight 700 is applied to both text paints. Each cell gets a filled
 * rectangle and a centered label, plus an outline when the item is played. Assigning paritiesList
 * triggers a redraw.
 */
package gr.dorberen.store.ui.livedraw.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import kotlin.math.min
import unnamed.KinoBallItem
import unnamed.R
import unnamed.centerXF
import unnamed.centerYF
import unnamed.createTypeface

class ParityLiveDrawView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val selectedBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val selectedTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val textBounds = Rect()

    private var typeface: Typeface? = null

    /**
     * Only reassignment calls invalidate; changing items inside the current list does not redraw
     * by itself.
     */
    var paritiesList: List<KinoBallItem> = ArrayList()
        set(value) {
            field = value
            invalidate()
        }

    init {
        this.readStyleAttributes(attrs)
    }

    private fun drawParity(parity: KinoBallItem, canvas: Canvas?) {
        val backgroundPaint = if (parity.isSelected) {
            // The selected paint is recoloured per item from its colorRes, so the styled
            // selectedBackgroundColor is replaced once any selected item is drawn.
            selectedBackgroundPaint.color = ContextCompat.getColor(context, parity.colorRes)
            selectedBackgroundPaint
        } else {
            this.backgroundPaint
        }

        val fg = if (parity.isSelected) selectedTextPaint else textPaint
        // Text size is 30% of the cell's shorter side, e.g. a 100x160 cell gives 30 px.
        val labelTextSize = min(parity.ballRect.width(), parity.ballRect.height()) * 0.3f
        fg.textSize = labelTextSize

        canvas?.drawRect(parity.ballRect, backgroundPaint)

        val label = context.getString(parity.labelRes)

        canvas?.drawText(
            label,
            parity.ballRect.centerXF,
            parity.ballRect.centerYF + measureTextHeight(fg, label, 2),
            fg
        )

        if (parity.isPlayed) canvas?.drawRect(parity.ballRect, strokePaint)
    }

    /**
     * Writes into the shared textBounds; integer division truncates, e.g. height 21 with factor 2
     * gives 10.
     */
    private fun measureTextHeight(textPaint: Paint, text: String, factor: Int): Int {
        textPaint.getTextBounds(text, 0, text.length, textBounds)
        return textBounds.height() / factor
    }

    private fun readStyleAttributes(attrs: AttributeSet?) {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.ParityLiveDrawView, 0, 0)
        try {
            this.strokePaint.color = a.getColor(R.styleable.ParityLiveDrawView_strokeColor, Color.WHITE)
            this.backgroundPaint.color = a.getColor(R.styleable.ParityLiveDrawView_backgroundColor, Color.BLACK)
            this.textPaint.color = a.getColor(R.styleable.ParityLiveDrawView_textColor, Color.WHITE)
            this.selectedBackgroundPaint.color = a.getColor(R.styleable.ParityLiveDrawView_selectedBackgroundColor, Color.BLACK)
            this.selectedTextPaint.color = a.getColor(R.styleable.ParityLiveDrawView_selectedTextColor, Color.WHITE)
        } finally {
            a.recycle()
        }
        this.setupPaints()
    }

    private fun setupPaints() {
        this.typeface = context.createTypeface(R.font.labelFont)
        this.strokePaint.apply {
            style = Paint.Style.STROKE
            strokeWidth = 4f
        }
        this.textPaint.apply {
            textAlign = Paint.Align.CENTER
            this.typeface = this@ParityLiveDrawView.typeface
            this.fontVariationSettings = "'wght' 700"
        }
        this.selectedTextPaint.apply {
            textAlign = Paint.Align.CENTER
            this.typeface = this@ParityLiveDrawView.typeface
            this.fontVariationSettings = "'wght' 700"
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Integer thirds: a 300 px wide view gives cells starting at 0, 100 and 200, each inset 16
        // px per side and so 68 px wide; a fourth item would start at the right edge.
        val ballWidth = measuredWidth / 3
        val height = measuredHeight

        paritiesList.forEachIndexed { index, x ->
            val startX = index * ballWidth
            // The computed rect is stored on the item itself, and drawParity reads it back.
            x.ballRect.set(startX + 16, 0, startX + ballWidth - 16, height)
            drawParity(x, canvas)
        }
    }
}
