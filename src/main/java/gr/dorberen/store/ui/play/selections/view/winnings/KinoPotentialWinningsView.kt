/*
 * Draws a tappable table of potential winnings from a list of header and row items, switching
 * between a collapsed two-row summary and an expanded list of every item. onMeasure derives the
 * row height from the width (width/15 collapsed, width/11 expanded) and stores it in fields, and
 * onDraw then picks drawCollapsed or drawItems. Each pass first runs layoutRowOne and/or
 * layoutRowTwo, which fill shared Rect fields and contentWidth, and the draw methods read those
 * rects, so a layout call must come before the draw that uses it. Collapsed mode shows the first
 * header and the first selected item, while expanded mode stacks every item downward. A tap
 * released inside the measured bounds flips the mode and asks for a new layout.
 */
package gr.dorberen.store.ui.play.selections.view.winnings

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat

import unnamed.PotentialWinningsHeader
import unnamed.PotentialWinningsItem
import unnamed.PotentialWinningsRow
import unnamed.R
import unnamed.drawDrawableInRect
import unnamed.drawTextInRect
import unnamed.floatBottom
import unnamed.floatLeft
import unnamed.floatRight
import unnamed.floatTop
import unnamed.getFontCompat

/**
 * Only the (Context, AttributeSet) constructor is declared, which is the one the layout inflater
 * calls when the view is declared in XML.
 */
class KinoPotentialWinningsView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val greenPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GREEN }
    private val cyanPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.CYAN }
    private val magentaPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.MAGENTA }

    /**
     * Both typefaces are loaded once here and shared by the text paints below.
     */
    private val primaryTypeface = context.getFontCompat(R.font.gilroy_bold)
    private val secondaryTypeface = context.getFontCompat(R.font.gilroy_medium)
    /**
     * The four text paints are all centred and differ only in weight and colour. The white
     * variants are used for text drawn over a filled oval, bar or accent background.
     */
    private val primaryTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        color = ContextCompat.getColor(context, R.color.text_normal)
        typeface = primaryTypeface
    }

    private val whitePrimaryTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        color = Color.WHITE
        typeface = primaryTypeface
    }

    private val secondaryTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        color = ContextCompat.getColor(context, R.color.text_normal)
        typeface = secondaryTypeface
    }

    private val whiteSecondaryTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        color = Color.WHITE
        typeface = secondaryTypeface
    }

    /**
     * Besides the circle behind the icon, this paint also fills the first-value oval and the
     * full-width bar of a selected row.
     */
    private val ovalPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.text_normal) }
    private val highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.secondary_highlight) }
    private val accentPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.accent) }
    private val cornerRadius = resources.getDimensionPixelSize(R.dimen.kino_item_corner_radius).toFloat()

    /**
     * One scratch Rect is passed to every drawTextInRect call instead of creating one per call.
     */
    private val textBounds = Rect()

    /**
     * Column rects for a header row, filled by layoutRowOne and read by drawRowOne and
     * drawNumberItem.
     */
    private val firstColumnRect = Rect()
    private val secondColumnRect = Rect()
    private val thirdColumnRect = Rect()

    private val circleRect = Rect()
    /**
     * Raw width from the measure spec. onDraw subtracts the horizontal padding before any layout
     * math uses it.
     */
    private var viewWidth = 0
    private var itemSpacing = 0
    private var itemSize = 0
    private var contentWidth = 0
    /**
     * Vertical centre that layoutRowOne uses to place the icon circle.
     */
    private var centerY = 0
    /**
     * Bounds from the last onMeasure, used as the hit area for the expand/collapse tap.
     */
    private val viewBounds = Rect()

    /**
     * Rects for a value row, filled by layoutRowTwo. The inner rects are the outer ones shrunk to
     * 90% around their centre, so value text keeps a margin inside a highlight.
     */
    private val rowTwoFirstRect = Rect()
    private val rowTwoSecondRect = Rect()
    private val rowTwoSecondInnerRect = Rect()
    private val rowTwoThirdRect = Rect()
    private val rowTwoThirdInnerRect = Rect()
    private val rowTwoCircleRect = Rect()

    private val defaultIcon = VectorDrawableCompat.create(resources, R.drawable.ic_kino_default, null)
    /**
     * mutate() gives this drawable its own state, so the white tint does not spread to other
     * drawables loaded from the same resource.
     */
    private val tintedIcon =
        VectorDrawableCompat.create(resources, R.drawable.ic_player_ball, null)?.apply {
            mutate()
            val icColorList = ColorStateList.valueOf(Color.WHITE)
            setTintList(icColorList)
        }

    /**
     * Mixed header and row items. In expanded mode they are drawn in list order, and each header
     * re-lays the columns for the rows after it.
     */
    var potentialWinningsItems: List<PotentialWinningsItem>? = null
        set(value) {
            field = value
            // A list of exactly one item always drops back to the collapsed state. The layout
            // request follows because the measured height depends on both the state and the item
            // count. The redraw is asked for too, as a layout of an unchanged size draws nothing.
            if (value?.size == 1) expanded = false
            requestLayout()
            invalidate()
        }

    /**
     * Toggled only by a tap and by the size-1 rule in the setter. Both onMeasure and onDraw branch
     * on it, so a change needs a new layout.
     */
    private var expanded: Boolean = false

    /**
     * Centres a square of side min(maxSize, width*scale) on rect. With a 184-wide column and
     * maxSize 59: min(59, 165) = 59, 59/2 = 29, so the result spans centre-29..centre+29. Halving
     * twice drops odd sizes by one pixel.
     */
    private fun setCircleBounds(rect: Rect, targetRect: Rect, maxSize: Int, scale: Float) {
        val size = minOf(maxSize, (rect.width() * scale).toInt())
        val left = rect.centerX() - size / 2
        val top = rect.centerY() - size / 2
        val right = rect.centerX() + size / 2
        val bottom = rect.centerY() + size / 2
        targetRect.set(left, top, right, bottom)
    }

    /**
     * With contentWidth 1000 and itemSize 66: maxCircleSize = min(66, 70) = 66 and margin = 10, so
     * columns share 924 px as 184, 369 and 369. The circle then sits at startX+932..startX+998.
     */
    private fun layoutRowOne(contentWidth: Int, itemSize: Int, startX: Int, startY: Int) {
        val maxCircleSize = minOf(itemSize, (0.07 * contentWidth).toInt())
        val margin = (contentWidth * 0.01).toInt()
        // Stored in the field because layoutRowTwo reads this.contentWidth rather than its own
        // parameter, so its columns line up only after layoutRowOne has run.
        this.contentWidth = contentWidth - (maxCircleSize + margin)

        firstColumnRect.set(
            startX,
            startY,
            startX + (this.contentWidth * 0.2).toInt(),
            startY + itemSize
        )
        secondColumnRect.set(
            firstColumnRect.right,
            startY,
            firstColumnRect.right + (this.contentWidth * 0.4).toInt(),
            startY + itemSize
        )
        thirdColumnRect.set(
            secondColumnRect.right,
            startY,
            secondColumnRect.right + (this.contentWidth * 0.4).toInt(),
            startY + itemSize
        )

        // The circle is centred on centerY: the view's middle when collapsed (onDraw), the
        // header's own row when expanded (drawItems).
        val circleX = thirdColumnRect.right + margin
        circleRect.set(
            circleX,
            centerY - maxCircleSize / 2,
            circleX + maxCircleSize,
            centerY + maxCircleSize / 2
        )
    }

    /**
     * Splits a value row into the same 20/40/40 columns as the header, using the content width
     * stored by the last layoutRowOne call.
     */
    private fun layoutRowTwo(contentWidth: Int, itemSize: Int, startX: Int, startY: Int) {
        rowTwoFirstRect.set(
            startX,
            startY,
            startX + (this.contentWidth * 0.2).toInt(),
            startY + itemSize
        )
        // The first value is drawn in a circle at most 90% of the row height. With a 66 px row
        // that gives min(59, 0.9 × column width).
        setCircleBounds(rowTwoFirstRect, rowTwoCircleRect, (itemSize * 0.90).toInt(), 0.90f)
        rowTwoSecondRect.set(
                rowTwoFirstRect.right,
                startY,
                rowTwoFirstRect.right + (this.contentWidth * 0.4).toInt(),
                startY + itemSize
        )    
        scaleRectInto(rowTwoSecondRect, rowTwoSecondInnerRect, 0.90f)
        rowTwoThirdRect.set(
                rowTwoSecondRect.right,
                startY,
                rowTwoSecondRect.right + (this.contentWidth * 0.4).toInt(),
                startY + itemSize
        )
        scaleRectInto(rowTwoThirdRect, rowTwoThirdInnerRect, 0.90f)
    }

    /**
     * Shrinks from about its centre by scale. For a 369 × 66 rect at 0.9, the half-sizes 184 and
     * 33 become 165.6 and 29.7, and toInt() truncates each edge toward zero.
     */
    private fun scaleRectInto(from: Rect, to: Rect, scale: Float) {
        val centerX = from.centerX()
        val centerY = from.centerY()
        val halfWidth = from.width() / 2
        val halfHeight = from.height() / 2
        to.set(
            (centerX - halfWidth * scale).toInt(),
            (centerY - halfHeight * scale).toInt(),
            (centerX + halfWidth * scale).toInt(),
            (centerY + halfHeight * scale).toInt()
        )
    }
    
    /**
     * Draws the collapsed summary: the header labels, the column highlight, the icon circle, and
     * then the selected row's values through drawRowTwoText. It expects both layoutRowOne and
     * layoutRowTwo to have run, because it reads rects from both rows.
     */
    private fun drawRowOne(
        canvas: Canvas,
        date: PotentialWinningsHeader?,
        result: PotentialWinningsRow?,
    ) {
        // Labels and highlights are drawn only when a header exists. The icon circle below is
        // drawn either way.
        date?.let {
            canvas.drawTextInRect(
                context,
                textRes = it.firstLabelRes,
                paint = primaryTextPaint,
                rect = firstColumnRect,
                scale = 0.9f,
                align = Paint.Align.CENTER,
                bounds = textBounds,
            )
        // The fill runs from the top of the header column to the bottom of the matching row-two
        // column, so one rounded shape covers the column in both rows. Highlighted wins over
        // selected.
        if (result?.isSelected == true && !result.isHighlighted) {
            canvas.drawRoundRect(
                    secondColumnRect.floatLeft(),
                    secondColumnRect.floatTop(),
                    secondColumnRect.floatRight(),
                    rowTwoSecondRect.floatBottom(),
                    cornerRadius, // x-corner roundness
                    cornerRadius, // y-corner roundness
                    highlightPaint,
                )
        } else if (result?.isHighlighted == true) {
                canvas.drawRoundRect(
                    thirdColumnRect.floatLeft(),
                    thirdColumnRect.floatTop(),
                    thirdColumnRect.floatRight(),
                    rowTwoThirdRect.floatBottom(),
                    cornerRadius, // x-corner roundness
                    cornerRadius, // y-corner roundness
                    accentPaint,
                )
        }

            canvas.drawTextInRect(
                    context,
                    textRes = it.secondLabelRes,
                    paint = primaryTextPaint,
                    rect = secondColumnRect,
                    scale = 0.9f,
                    align = Paint.Align.CENTER,
                    bounds = textBounds,
            )

            // White text is used on the accent fill, which covers only the third column.
            val paint = if (result?.isHighlighted == true) whitePrimaryTextPaint else primaryTextPaint
            canvas.drawTextInRect(
                    context,
                    textRes = it.thirdLabelRes,
                    paint = paint,
                    rect = thirdColumnRect,
                    scale = 0.9f,
                    align = Paint.Align.CENTER,
                    bounds = textBounds,
            )
        }

        // The icon is drawn at half the circle's width, centred in circleRect.
        val circleIconSize = (circleRect.width() * 0.5).toInt()
        canvas.drawOval(
            circleRect.floatLeft(),
            circleRect.floatTop(),
            circleRect.floatRight(),
            circleRect.floatBottom(),
            ovalPaint,
        )

        canvas.drawDrawableInRect(
            tintedIcon,
            circleRect,
            circleIconSize,
            circleIconSize,
        )

        drawRowTwoText(canvas, result)
    }

    /**
     * Draws the row-two values of the collapsed view. A null row shows "-" in all three cells.
     */
    private fun drawRowTwoText(canvas: Canvas, result: PotentialWinningsRow?) {
        // When the row is selected, a dark oval goes behind the first value and that value turns
        // white.
        if (result?.isSelected == true) {
            canvas.drawOval(
                rowTwoCircleRect.floatLeft(),
                rowTwoCircleRect.floatTop(),
                rowTwoCircleRect.floatRight(),
                rowTwoCircleRect.floatBottom(),
                ovalPaint,
            )        
        }

        val basePaint = if (result?.isSelected == true) whitePrimaryTextPaint else primaryTextPaint
        canvas.drawTextInRect(
            context,
            text = result?.firstValue ?: "-",
            paint = basePaint,
            rect = rowTwoCircleRect,
            scale = 0.8f,
            align = Paint.Align.CENTER,
            bounds = textBounds,
        )

        // This choice is applied to the third value, the one that can sit on the accent fill.
        val textPaint = if (result?.isHighlighted == true) whiteSecondaryTextPaint else secondaryTextPaint
        canvas.drawTextInRect(
            context,
            text = result?.secondValue ?: "-",
            paint = secondaryTextPaint,
            rect = rowTwoSecondInnerRect,
            scale = 0.9f,
            align = Paint.Align.CENTER,
            bounds = textBounds,
        )
        canvas.drawTextInRect(
            context,
            text = result?.thirdValue ?: "-",
            paint = textPaint,
            rect = rowTwoThirdInnerRect,
            scale = 0.9f,
            align = Paint.Align.CENTER,
            bounds = textBounds,
        )
    }

    /**
     * Picks the first header and the first selected item, lays out both rows from the same start
     * point, and draws them.
     */
    private fun drawCollapsed(
        canvas: Canvas,
        viewWidth: Int,
        itemSize: Int,
        itemSpacing: Int,
        startX: Int,
        startY: Int,
    ) {
        val dateItem = potentialWinningsItems?.firstOrNull { it is PotentialWinningsHeader } as? PotentialWinningsHeader
        // If the first selected item is a header rather than a row, the cast yields null and the
        // values show as "-".
        val result = potentialWinningsItems?.firstOrNull { it.isSelected } as? PotentialWinningsRow

        layoutRowOne(viewWidth, itemSize, startX, startY)
        // The value row is placed directly under the header, and itemSpacing is used as its
        // height.
        layoutRowTwo(viewWidth, itemSpacing, startX, startY + itemSize)
        drawRowOne(
            canvas,
            dateItem,
            result,
        )
    }    

    /**
     * Draws a header in expanded mode using the rects from the last layoutRowOne call. The second
     * and third labels are right-aligned, unlike the centred labels in drawRowOne.
     */
    private fun drawNumberItem(
        canvas: Canvas,
        item: PotentialWinningsHeader,
    ) {
        canvas.drawTextInRect(
            context,
            textRes = item.firstLabelRes,
            paint = primaryTextPaint,
            rect = firstColumnRect,
            scale = 0.9f,
            align = Paint.Align.CENTER,
            bounds = textBounds,
        )

        canvas.drawTextInRect(
            context,
            textRes = item.secondLabelRes,
            paint = primaryTextPaint,
            rect = secondColumnRect,
            scale = 0.9f,
            align = Paint.Align.RIGHT,
            bounds = textBounds,
        )

        val paint = if (expanded || !item.isHighlighted) primaryTextPaint else whitePrimaryTextPaint
        canvas.drawTextInRect(
            context,
            textRes = item.thirdLabelRes,
            paint = paint,
            rect = thirdColumnRect,
            scale = 0.9f,
            align = Paint.Align.RIGHT,
            bounds = textBounds,
        )

        // Same circle as in drawRowOne, but with the untinted default icon.
        val circleIconSize = (circleRect.width() * 0.5).toInt()
        canvas.drawOval(
            circleRect.floatLeft(),
            circleRect.floatTop(),
            circleRect.floatRight(),
            circleRect.floatBottom(),
            ovalPaint,
        )

        canvas.drawDrawableInRect(
            defaultIcon,
            circleRect,
            circleIconSize,
            circleIconSize,
        )
    }

    /**
     * Draws one value row of the expanded list into the rects from the last layoutRowTwo call.
     */
    private fun drawResultItem(
        canvas: Canvas,
        item: PotentialWinningsRow,
    ) {
        if (item.isSelected) {
            // A selected row gets a bar spanning from the first column's left edge to the third
            // column's right edge, with the column highlight layered on top.
            canvas.drawRoundRect(
                rowTwoFirstRect.floatLeft(),
                rowTwoFirstRect.floatTop(),
                rowTwoThirdRect.floatRight(),
                rowTwoFirstRect.floatBottom(),
                cornerRadius, // x-corner roundness
                cornerRadius, // y-corner roundness
                ovalPaint,
            )
            if (item.isSelected && !item.isHighlighted) {
                canvas.drawRoundRect(
                    rowTwoSecondRect.floatLeft(),
                    rowTwoSecondRect.floatTop(),
                    rowTwoSecondRect.floatRight(),
                    rowTwoSecondRect.floatBottom(),
                    cornerRadius, // x-corner roundness
                    cornerRadius, // y-corner roundness
                    highlightPaint,
                )
            } else if (item.isHighlighted) {
                canvas.drawRoundRect(
                    rowTwoThirdRect.floatLeft(),
                    rowTwoThirdRect.floatTop(),
                    rowTwoThirdRect.floatRight(),
                    rowTwoThirdRect.floatBottom(),
                    cornerRadius, // x-corner roundness
                    cornerRadius, // y-corner roundness
                    accentPaint,
                )
            }
        }


        // All three values turn white on a selected row, since they sit on the dark bar.
        val paint = if (item.isSelected) whitePrimaryTextPaint else primaryTextPaint
        canvas.drawTextInRect(
            context,
            text = item.firstValue,
            paint = paint,
            rect = rowTwoFirstRect,
            scale = 0.9f,
            align = Paint.Align.CENTER,
            bounds = textBounds,
        )

        val textPaint = if (item.isSelected) whiteSecondaryTextPaint else secondaryTextPaint
        canvas.drawTextInRect(
            context,
            text = item.secondValue,
            paint = textPaint,
            rect = rowTwoSecondInnerRect,
            scale = 0.9f,
            align = Paint.Align.RIGHT,
            bounds = textBounds,
        )
        canvas.drawTextInRect(
            context,
            text = item.thirdValue,
            paint = textPaint,
            rect = rowTwoThirdInnerRect,
            scale = 0.9f,
            align = Paint.Align.RIGHT,
            bounds = textBounds,
        )
    }

    /**
     * Walks the items top to bottom, advancing y by itemSize after a header and by itemSpacing
     * after a row. Rows are placed with the column widths of the nearest header above them.
     */
    private fun drawItems(
        canvas: Canvas,
        viewWidth: Int,
        itemSize: Int,
        itemSpacing: Int,
        startX: Int,
        startY: Int,
    ) {
        var y = startY

        potentialWinningsItems?.forEach { item ->
            when (item) {
                is PotentialWinningsHeader -> {
                    // centerY is set before layoutRowOne so that this header's icon circle centres
                    // on its own row.
                    centerY = y + itemSize / 2
                    layoutRowOne(viewWidth, itemSize, startX, y)
                    drawNumberItem(canvas, item)
                    y += itemSize
                }

                is PotentialWinningsRow -> {
                    // A row takes its widths from the contentWidth stored by the previous header
                    // layout.
                    layoutRowTwo(viewWidth, itemSpacing, startX, y)
                    drawResultItem(canvas, item)
                    y += itemSpacing
                }
            }
        }
    }
    
    /**
     * Both paths get the width minus the horizontal padding and start at the top-left padding
     * corner.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // centerY is refreshed here only while collapsed. When expanded, drawItems sets it to
        // each header's row.
        centerY = if (!expanded) measuredHeight / 2 else centerY

        val horizontalPadding = paddingLeft + paddingRight
        if (!expanded) drawCollapsed(canvas, viewWidth - horizontalPadding, itemSize, itemSpacing, paddingLeft, paddingTop)
        else drawItems(canvas, viewWidth - horizontalPadding, itemSize, itemSpacing, paddingLeft, paddingTop)
    }

    /**
     * Sizes the view from the available width: row height is width/11 when expanded and width/15
     * when collapsed. The item count sets the height.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        val expandedItemSize = viewWidth / 11
        val collapsedItemSize = viewWidth / 15

        val expandedItemSpacing = viewWidth / 11
        val collapsedItemSpacing = viewWidth / 15

        // Each item counts as one slot of the same height, whether it is a header or a row.
        var potentialItems = potentialWinningsItems?.size ?: 0

        if (expanded) {
            itemSize = expandedItemSize
            itemSpacing = expandedItemSpacing
        } else {
            itemSize = collapsedItemSize
            itemSpacing = collapsedItemSpacing
            // The collapsed view always reserves two slots, one header and one value row, whatever
            // the list holds.
            potentialItems = 2
        }

        // At width 1080 collapsed: 72 + 72 × 1 = 144. Expanded with five items: 98 + 98 × 4 = 490.
        // An expanded empty or null list gives 98 − 98 = 0.
        val measuredHeight = itemSize + itemSpacing * (potentialItems - 1)

        val desiredWidth = paddingLeft + paddingRight + viewWidth.coerceAtLeast(suggestedMinimumWidth)

        val desiredHeight = paddingTop + paddingBottom + measuredHeight.coerceAtLeast(suggestedMinimumHeight)

        // Standard spec handling: UNSPECIFIED takes the desired size, AT_MOST caps it at the spec
        // size, and EXACTLY uses the spec size as given.
        val viewWidth =
            when (MeasureSpec.getMode(widthMeasureSpec)) {
                MeasureSpec.UNSPECIFIED -> desiredWidth
                MeasureSpec.AT_MOST -> desiredWidth.coerceAtMost(MeasureSpec.getSize(widthMeasureSpec))
                MeasureSpec.EXACTLY -> MeasureSpec.getSize(widthMeasureSpec)
                else -> 0
            }

        val viewHeight =
            when (MeasureSpec.getMode(heightMeasureSpec)) {
                MeasureSpec.UNSPECIFIED -> desiredHeight
                MeasureSpec.AT_MOST -> desiredHeight.coerceAtMost(MeasureSpec.getSize(heightMeasureSpec))
                MeasureSpec.EXACTLY -> MeasureSpec.getSize(heightMeasureSpec)
                else -> 0
            }

        // Kept for the tap hit test in onTouchEvent.
        viewBounds.set(0, 0, viewWidth, viewHeight)

        setMeasuredDimension(viewWidth, viewHeight)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when (event?.action) {
            // Returning true for DOWN claims the gesture, so this view goes on to receive the
            // matching UP.
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE,
            -> return true

            MotionEvent.ACTION_UP -> {
                // event is non-null here because its action matched ACTION_UP. A release outside
                // the bounds or on a disabled view changes nothing.
                if (viewBounds.contains(event!!.x.toInt(), event.y.toInt()) && isEnabled) {
                    expanded = !expanded

                    // Toggling changes the measured height, so a fresh measure and layout are
                    // requested.
                    requestLayout()
                }
            }
        }

        return true
    }

    companion object
}
