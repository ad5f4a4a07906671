/*
 * Draws one bet as a custom view split into three bands: a top band with the coupon type, the
 * system pill and the draw count, a middle band with the numbers or the side-bet selection, and a
 * bottom band with the stake, the bonus icons and the result badge. Setting betAreaItem copies its
 * numbers and columns into the view and calls invalidate; onDraw then lays out every band again
 * from the measured size. Each draw method writes into preallocated Rect fields and the shared
 * textBounds, so it keeps no state between frames except those reused objects. The constructor
 * reads the styled attributes before applyFonts, because applyFonts uses the typeface that
 * readAttributes loads.
 */
package gr.dorberen.store.ui.bets.view.betarea

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import gr.dorberen.store.domain.bets.entity.KinoCouponType
import kotlin.math.min
import unnamed.BetAreaItem
import unnamed.TicketStatus2
import unnamed.R
import unnamed.GameCell
import unnamed.createTypeface
import unnamed.ResultDisplayMode
import unnamed.StyleableAttrs
import unnamed.addRoundRectPath
import unnamed.bottomF
import unnamed.centerXF
import unnamed.centerYF
import unnamed.dpToPx
import unnamed.drawBall
import unnamed.drawIcon
import unnamed.drawInfoText
import unnamed.drawVector
import unnamed.formatEuroPrefixDouble
import unnamed.layoutBalls
import unnamed.leftF
import unnamed.rightF
import unnamed.topF

/**
 * Renders a single bet area in three horizontal bands: the top band shows the
 * coupon type, the system pill and the draw count, the middle band the grid of
 * numbers (or the parity / columns selection) and the bottom band the stake,
 * the bonus icons and the result badge.
 */
class BetAreaView constructor(
    context: Context,
    attrs: AttributeSet
) : View(context, attrs) {

    /**
     * The single source of what is drawn. Every draw method reads it again on each onDraw, so
     * changing a field of the same item shows only after an invalidate.
     */
    var betAreaItem: BetAreaItem? = null
        set(value) {
            // The setter stores the item first and then pushes its number and column lists, and
            // each push calls invalidate. A null item clears both lists, so the grid draws
            // nothing.
            field = value
            setNumbers(value?.numbers ?: arrayListOf())
            setColumns(value?.columns ?: arrayListOf())
        }

    // Debug colours, not used for drawing
    private val greenPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GREEN }
    private val cyanPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.CYAN }
    private val magentaPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.MAGENTA }

    // Black
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    // White
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    // Black by default
    private val accentPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    // White; used for special numbers
    private val highlightTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    // White; bold text for the parity label
    private val boldTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Used only for the text of WINNING and AMOUNT badges (see statusTextPaint). Its colour comes
     * from the highlight text colour attribute.
     */
    private val winTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    // Black; plain label text drawn on the background
    private val labelTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    /**
     * A scratch rect that every drawInfoText and drawBall call receives as baselineRect. Because
     * of this, no Rect is allocated per draw, and the result of one call must not be relied on
     * after the next.
     */
    private val textBounds = Rect()

    /**
     * Maximum balls per row, passed to layoutBalls for both the numbers and the columns grid.
     * Defaults to 10 unless the gridSize attribute overrides it.
     */
    private var gridSize: Int = 10
    private var selectedIndex: Int = -1
    /**
     * Ball radius factor passed to every drawBall call. splitRatio is the fraction of the width
     * given to the middle band, so 0.65 on a 400 px view gives 260 px.
     */
    private var ratio: Float = 0.5f
    private var splitRatio: Float = 0.65f
    /**
     * Horizontal gap, taken from a dimension resource. It separates the pill, the count badge and
     * the result badge from their neighbours.
     */
    private var padding: Int = resources.getDimensionPixelSize(R.dimen.betAreaPadding).toInt()
    /**
     * Selects whether and how the result badge is drawn. NONE hides the badge entirely, and
     * AMOUNT_TEXT turns a WINNING status into AMOUNT.
     */
    private var displayMode: ResultDisplayMode = ResultDisplayMode.NONE

    private val rTop = Rect()
    private val rMiddle = Rect()
    private val rHeader = Rect()

    private val rLogo = Rect()
    private val rLogo2 = Rect()

    private val rSide = Rect()
    private val rBall = Rect()
    private val rMultiplier = Rect()

    private val rPill = Rect()
    private val rAmount = Rect()
    private val rAmountText = Rect()
    private val rAmountIcon = Rect()

    private val rCount = Rect()
    private val rBadge = Rect()
    private val rTopLeftIcon = Rect()
    private val rTopRightIcon = Rect()
    private val rIcon = Rect()

    /**
     * Holds the rounded shape around the stake value. Its corner radii differ on the left and
     * right, which is why a Path is used instead of drawRoundRect.
     */
    private val ballPath = Path()
    private val countIcon =
            VectorDrawableCompat.create(resources, R.drawable.icCount, null)

    private val leftIcon = ContextCompat.getDrawable(context, R.drawable.icKinoBonus)
    private val rightIcon = ContextCompat.getDrawable(context, R.drawable.icKinoC2W)
    private val parityIcon = ContextCompat.getDrawable(context, R.drawable.icParity)
    private val columnsIcon = ContextCompat.getDrawable(context, R.drawable.icColumns)

    private var numbers: List<GameCell> = emptyList()
    private var columns: List<GameCell> = emptyList()

    private var typeface: Typeface? = null

    init {
        readAttributes(attrs)
    }

    /**
     * Splits the height 25/50/25. For a 400x200 view the top band is 400x50 at y=0, the middle is
     * 260x100 at y=50 with splitRatio 0.65, and the bottom is 400x50 at y=150. The bottom band is
     * drawn by drawHeader despite its name.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val topH = (measuredHeight * 0.25).toInt()
        val middleH = (measuredHeight * 0.5).toInt()
        val bottomH = (measuredHeight * 0.25).toInt()

        val topW = measuredWidth
        val middleW = (measuredWidth * splitRatio).toInt()
        val headerW = measuredWidth

        drawTopSection(canvas, topW, topH, 0, 0)
        drawMainArea(canvas, middleW, middleH, 0, topH)
        drawHeader(canvas, headerW, bottomH, 0, topH + middleH)
    }

    private fun drawHeader(
        canvas: Canvas,
        targetWidth: Int,
        targetHeight: Int,
        offsetX: Int,
        offsetY: Int
    ) {
        // Records the band bounds first, because the badge position below is measured from
        // rHeader.right.
        rHeader.set(offsetX, offsetY, offsetX + targetWidth, offsetY + targetHeight)

        // Divides the band as 30% stake, 17.5% per bonus icon and 35% badge. At 400 px that gives
        // 120, 70, 70 and 140, which leaves the three left slots contiguous from x=0 to x=260.
        val logosArea = (targetWidth * 0.3).toInt()
        val topLeftIconArea = (targetWidth * 0.175).toInt()
        val topRightIconArea = (targetWidth * 0.175).toInt()
        val badgeArea = (targetWidth * 0.35).toInt()

        drawBallIndicator(
            canvas,
            offsetX, offsetY,
            logosArea, targetHeight
        )

        val leftIconStart = offsetX + logosArea
        drawLeftIcon(
            canvas,
            leftIconStart, offsetY,
            topLeftIconArea, targetHeight
        )

        val rightIconStart = leftIconStart + topLeftIconArea
        drawRightIcon(
            canvas,
            rightIconStart, offsetY,
            topRightIconArea, targetHeight
        )

        if (displayMode != ResultDisplayMode.NONE) {
            // The badge is right-aligned and loses padding on its left. At 400 px wide it starts
            // at 260 + padding with width 140 - padding.
            val badgeStart = rHeader.right - badgeArea
            drawAmountBadge(canvas, badgeStart + padding, offsetY, badgeArea - padding, targetHeight)
        }
    }

    private fun drawNumbers(
        canvas: Canvas,
        offsetX: Int,
        offsetY: Int,
        targetWidth: Int,
        targetHeight: Int
    ) {
        // Flows the cells into rows of at most gridSize inside the middle band. Each placed cell
        // is drawn with a paint chosen by isSpecial.
        numbers.layoutBalls(
            offsetX = offsetX, offsetY = offsetY,
            currentWidth = targetWidth, currentHeight = targetHeight,
            maxBallsPerRow = gridSize
        ) { item ->
            canvas.drawBall(
                paint = selectPaint(item), textPaint = selectTextPaint(item),
                number = item, ballRadiusFactor = ratio, baselineRect = textBounds, context = context
            )
        }
    }

    private fun drawColumns(
        canvas: Canvas,
        offsetX: Int,
        offsetY: Int,
        targetWidth: Int,
        targetHeight: Int
    ) {
        // Uses the same layout and paint rules as drawNumbers, but draws the columns list used by
        // column side bets.
        columns.layoutBalls(
            offsetX = offsetX, offsetY = offsetY,
            currentWidth = targetWidth, currentHeight = targetHeight,
            maxBallsPerRow = gridSize
        ) { item ->
            canvas.drawBall(
                paint = selectPaint(item), textPaint = selectTextPaint(item),
                number = item, ballRadiusFactor = ratio, baselineRect = textBounds, context = context
            )
        }
    }

    private fun drawMainArea(
        canvas: Canvas,
        targetWidth: Int,
        targetHeight: Int,
        offsetX: Int,
        offsetY: Int
    ) {
        // rMiddle is set before the branch because the parity case draws its text into it.
        rMiddle.set(offsetX, offsetY, offsetX + targetWidth, offsetY + targetHeight)

        // A null item or an unlisted coupon type leaves the middle band empty.
        when (betAreaItem?.type) {
            // draw numbers
            KinoCouponType.NORMAL -> drawNumbers(
                canvas,
                offsetX, offsetY,
                targetWidth, targetHeight
            )

            // draw parity
            KinoCouponType.SIDEBETS_PARITY -> {
                // Parity bets draw only the bold label of the chosen parity, sized within the
                // limit given by parityTextPadding.
                canvas.drawInfoText(
                    context, betAreaItem?.parity?.labelRes, textPaint = boldTextPaint, infoRect = rMiddle,
                    maxTextSizeRes = R.dimen.parityTextPadding, baselineRect = textBounds
                )
            }

            KinoCouponType.SIDEBETS_COLUMNS -> {
                // draw columns
                drawColumns(
                    canvas,
                    offsetX, offsetY,
                    targetWidth, targetHeight
                )
            }

            else -> {
                // nothing to draw!
            }
        }
    }

    private fun drawTopSection(
        canvas: Canvas,
        targetWidth: Int,
        targetHeight: Int,
        offsetX: Int,
        offsetY: Int
    ) {
        rTop.set(offsetX, offsetY, offsetX + targetWidth, offsetY + targetHeight)

        // hasCount and hasPill decide how much width the count badge reserves before the pill gets
        // the remainder.
        val hasCount = (betAreaItem?.consecutiveDraws ?: 0) >= 1
        val hasPill = betAreaItem?.system?.isNotEmpty() ?: false

        // Define proportional widths for the sub-sections
        val leftWidth = (targetWidth * 0.3).toInt()
        // At 400 px with both present, the count badge gets 80 px (20%) and the pill 400 - 120 -
        // 80 = 200 px. With no pill the count badge gets 160 px (40%), and with no count it gets
        // 0.
        val countWidth = (if (hasCount) (if (hasPill) targetWidth * 0.2 else targetWidth * 0.4) else 0.0).toInt()

        // 1. Draw Left Section (Game Logo)
        drawTypeLogo(
            canvas, offsetX, offsetY,
            leftWidth, targetHeight
        )

        // 2. Draw Center Section (System Pill)
        val pillStart = offsetX + leftWidth
        // drawSelectionPill returns 0 when the bet has no system. In that case the count badge
        // starts right after the logo, where the pill would have been.
        val nextStart = drawSelectionPill(
            canvas, pillStart, offsetY,
            targetWidth - (leftWidth + countWidth), targetHeight, padding
        )

        // 3. Draw Right Section (Count Badge)
        val countStart = if (nextStart == 0) pillStart else nextStart
        drawCountBadge(
            canvas, countStart, offsetY, countWidth, targetHeight,
            padding
        )
    }

    private fun drawSelectionPill(
        canvas: Canvas,
        offsetX: Int,
        offsetY: Int,
        targetWidth: Int,
        targetHeight: Int,
        gap: Int
    ): Int {
        // Works on a mutable copy of the system list, so appending the game number below does not
        // change the item.
        val game = betAreaItem?.gameType
        val stake = betAreaItem?.system?.toMutableList()

        if (stake.isNullOrEmpty()) return 0

        // A system of [2, 3] with game number 5 yields the text "2-3-5". Without a gameType, only
        // the system values are joined.
        if (game != null) stake.add(game.number)

        // For a 50 px band the square label is 35 px. The multiplier text gets what is left of the
        // width after the square and two gaps.
        val ballSize = (targetHeight * 0.7).toInt()
        val multWidth = targetWidth - ballSize - (gap * 2)

        val text = "${stake.joinToString("-")}"

        val pillX = offsetX + gap

        rPill.set(pillX, offsetY, pillX + ballSize, offsetY + targetHeight)
        // The first set gives a full-height cell ballSize wide. The second set recentres it as a
        // ballSize square, which mainly centres it vertically in the band.
        rPill.set(
            (rPill.centerXF - ballSize / 2).toInt(),
            (rPill.centerYF - ballSize / 2).toInt(),
            (rPill.centerXF + ballSize / 2).toInt(),
            (rPill.centerYF + ballSize / 2).toInt()
        )

        val multX = pillX + ballSize + gap
        rMultiplier.set(multX, offsetY, multX + multWidth, offsetY + targetHeight)

        canvas.drawRoundRect(
            rPill.leftF, rPill.topF, rPill.rightF, rPill.bottomF,
            BetAreaView.CORNER_RADIUS.toFloat(), BetAreaView.CORNER_RADIUS.toFloat(), borderPaint
        )

        canvas.drawInfoText(
            context,
            R.string.systemLabel,
            textPaint = textPaint,
            infoRect = rPill,
            infoTextSizeFactor = 0.9f,
            alignHorizontal = Paint.Align.CENTER,
            baselineRect = textBounds
        )
        // The function's result is whatever drawInfoText returns for the multiplier text.
        // drawTopSection uses a non-zero value as the x where the count badge starts.
        return canvas.drawInfoText(
            context,
            info = text,
            textPaint = highlightTextPaint,
            infoRect = rMultiplier,
            baselineRect = textBounds
        )
    }

    /**
     * Public entry for replacing the numbers grid without changing betAreaItem. The betAreaItem
     * setter also goes through it.
     */
    fun setNumbers(currentNumbers: List<GameCell>) {
        this.numbers = currentNumbers
        invalidate()
    }

    private fun setColumns(currentColumns: List<GameCell>) {
        this.columns = currentColumns
        invalidate()
    }

    /**
     * Special cells use the accent fill and highlight text, and all other cells use the border
     * fill and normal text. These two helpers are shared by the grids, the logo ball and the
     * stake.
     */
    private fun selectPaint(number: GameCell): Paint {
        return if (number.isSpecial) accentPaint else borderPaint
    }

    private fun selectTextPaint(number: GameCell): TextPaint {
        return if (number.isSpecial) highlightTextPaint else textPaint
    }

    /**
     * Only WINNING and AMOUNT use the win paint. Because the when is exhaustive, adding a
     * TicketStatus2 entry requires a branch here and in statusPaint.
     */
    private fun statusTextPaint(status: TicketStatus2): TextPaint = when (status) {
        TicketStatus2.WINNING -> winTextPaint
        TicketStatus2.CLAIMED -> textPaint
        TicketStatus2.AMOUNT -> winTextPaint
        TicketStatus2.PAID -> textPaint
        TicketStatus2.OPEN -> textPaint
        TicketStatus2.EXPIRED -> textPaint
        TicketStatus2.CANCELED -> textPaint
        TicketStatus2.LOST -> textPaint
    }

    /**
     * Only WINNING and AMOUNT get the accent background. All other statuses use the border colour,
     * and this exhaustive when must stay in step with statusTextPaint.
     */
    private fun statusPaint(status: TicketStatus2): Paint = when (status) {
        TicketStatus2.WINNING -> accentPaint
        TicketStatus2.CLAIMED -> borderPaint
        TicketStatus2.AMOUNT -> accentPaint
        TicketStatus2.PAID -> borderPaint
        TicketStatus2.OPEN -> borderPaint
        TicketStatus2.EXPIRED -> borderPaint
        TicketStatus2.CANCELED -> borderPaint
        TicketStatus2.LOST -> borderPaint
    }

    private fun drawAmountBadge(
        canvas: Canvas,
        offsetX: Int,
        offsetY: Int,
        targetWidth: Int,
        targetHeight: Int
    ) {
        // Without a winning status there is no badge. This is checked only after drawHeader has
        // already required a displayMode other than NONE.
        val statusUi = betAreaItem?.winningStatus ?: return

        // In AMOUNT_TEXT mode a winning bet is shown with the amount status
        val actualStatusUi = if (statusUi == TicketStatus2.WINNING && displayMode == ResultDisplayMode.AMOUNT_TEXT) {
                TicketStatus2.AMOUNT
            } else {
                statusUi
            }

        // Vector icon (optional) and its tint
        val icon: VectorDrawableCompat? = actualStatusUi.icon?.let { res ->
            VectorDrawableCompat.create(resources, res, null)?.apply {
                // The tint is applied to a mutated copy of the drawable, so the tint does not leak
                // to other users of the same vector resource.
                actualStatusUi.iconTintRes?.let { tintRes ->
                    mutate().setTintList(ColorStateList.valueOf(ContextCompat.getColor(context, tintRes)))
                }
            }
        }

        // Layout
        val padding = (targetHeight * 0.6).toInt()
        // The local padding is the badge height, not the field. For targetHeight 50 and
        // targetWidth 120, the pill is 96x30 centred in the slot, and an icon is 21 px.
        val badgeWidth = (targetWidth * 0.8).toInt()
        val badgeHeight = targetHeight
        val iconSize = if (actualStatusUi.icon != null) (padding * 0.7).toInt() else 0

        val cy = offsetY + badgeHeight / 2
        val cx = offsetX + targetWidth / 2
        rAmount.set(cx - badgeWidth / 2, cy - padding / 2, cx + badgeWidth / 2, cy + padding / 2)

        // Text area
        val innerPadding = (rAmount.width() * 0.1).toInt()
        // contentLeft centres the icon plus text inside the pill and then insets by 10% of its
        // width. For the example above it is cx - 37 + 9 = cx - 28.
        val contentLeft = cx - (rAmount.width() - iconSize) / 2 + innerPadding

        // If no icon, give the text the entire content width
        val textLeft =
            when (icon) {
                null -> contentLeft
                else -> {
                    rAmountIcon.set(
                        contentLeft,
                        rAmount.centerY() - iconSize / 2,
                        contentLeft + iconSize,
                        rAmount.centerY() + iconSize / 2
                    )
                    rAmountIcon.right
                }
            }

        // The text always ends 10% before the pill's right edge. It starts after the icon when
        // there is one, and otherwise at contentLeft.
        rAmountText.set(textLeft, rAmount.top, rAmount.right - innerPadding, rAmount.bottom)

        // Rounded background
        canvas.drawRoundRect(
            rAmount.leftF, rAmount.topF, rAmount.rightF, rAmount.bottomF,
            8.dpToPx().toFloat(), 8.dpToPx().toFloat(), statusPaint(actualStatusUi)
        )

        // Icon (if any)
        canvas.drawIcon(icon, rAmountIcon, iconSize, iconSize)

        // Amount text
        val label = betAreaItem?.winningAmount?.formatEuroPrefixDouble()
        // Passes both the status text resource and the formatted amount. How they are combined is
        // up to drawInfoText, and the label is null when the item has no winning amount.
        canvas.drawInfoText(
            context, actualStatusUi.textRes, label, statusTextPaint(actualStatusUi),
            rAmountText, infoTextSizeFactor = 0.8f, alignHorizontal = Paint.Align.CENTER,
            baselineRect = textBounds
        )
    }

    private fun drawCountBadge(canvas: Canvas, offsetX: Int, offsetY: Int, targetWidth: Int, targetHeight: Int, gap: Int) {
        val count = betAreaItem?.consecutiveDraws ?: 0

        // One draw or none shows nothing, so the badge appears only for two or more consecutive
        // draws.
        if (count <= 1) return

        // Badge icon size as a fraction of the height
        val badgeWidth = (targetHeight * 0.6).toInt()
        // Remaining width for the count text
        val countWidth = targetWidth - gap * 2 - badgeWidth

        val start = offsetX + gap
        rBadge.set(start, offsetY, start + badgeWidth, offsetY + targetHeight)

        val textStart = start + (gap + badgeWidth)
        rCount.set(textStart, offsetY, textStart + countWidth, offsetY + targetHeight)

        canvas.drawVector(countIcon, rBadge, badgeWidth, badgeWidth)
        canvas.drawInfoText(
            context, info = count.toString(), textPaint = highlightTextPaint, infoRect = rCount,
            alignHorizontal = Paint.Align.LEFT, baselineRect = textBounds
        )
    }

    private fun drawLeftIcon(
        canvas: Canvas,
        offsetX: Int,
        offsetY: Int,
        targetWidth: Int,
        targetHeight: Int
    ) {
        // A missing or false kinoBonus flag leaves this slot empty.
        val jolly = betAreaItem?.kinoBonus ?: return

        if (!jolly) return

        // Layout
        val padding = (targetWidth * 0.1).toInt()
        // For a 70x50 slot, padding is 7 and the icon is 40 px tall. Its width is min(160, 63) =
        // 63, so the drawable may be up to four times wider than it is tall but never wider than
        // the slot.
        val iconSize = (targetHeight * 0.8).toInt()

        val iconWidth = (min(iconSize * 4, (targetWidth - padding)))

        val start = offsetX + padding

        rTopLeftIcon.set(start, offsetY, start + targetWidth, offsetY + targetHeight)

        canvas.drawIcon(leftIcon, rTopLeftIcon, iconWidth, iconSize)
    }

    private fun drawRightIcon(
        canvas: Canvas,
        offsetX: Int,
        offsetY: Int,
        targetWidth: Int,
        targetHeight: Int
    ) {
        // Same layout as drawLeftIcon, but driven by the kinoC2W flag and drawn in the next slot.
        val vikingWin = betAreaItem?.kinoC2W ?: return

        if (!vikingWin) return

        // Layout
        val padding = (targetWidth * 0.1).toInt()
        val iconSize = (targetHeight * 0.8).toInt()

        val iconWidth = (min(iconSize * 4, (targetWidth - padding)))

        val start = offsetX + padding

        rTopRightIcon.set(start, offsetY, start + targetWidth, offsetY + targetHeight)

        canvas.drawIcon(rightIcon, rTopRightIcon, iconWidth, iconSize)
    }

    private fun drawTypeLogo(
        canvas: Canvas,
        offsetX: Int,
        offsetY: Int,
        targetWidth: Int,
        targetHeight: Int
    ) {
        // Normal coupons show the label text and the game ball, while side bets show only their
        // type icon. Any other or null type leaves the slot blank.
        val type = betAreaItem?.type
        when (type) {
            KinoCouponType.NORMAL -> {
                drawSideLogo(canvas, offsetX, offsetY, targetWidth, targetHeight)
            }
            KinoCouponType.SIDEBETS_PARITY -> {
                drawTypeIcon(canvas, offsetX, offsetY, targetWidth, targetHeight, parityIcon)
            }
            KinoCouponType.SIDEBETS_COLUMNS -> {
                drawTypeIcon(canvas, offsetX, offsetY, targetWidth, targetHeight, columnsIcon)
            }

            else -> { /* do nothing */
            }
        }
    }

    private fun drawSideLogo(
        canvas: Canvas,
        offsetX: Int,
        offsetY: Int,
        targetWidth: Int,
        targetHeight: Int
    ) {
        // Layout
        val padding = (targetHeight * 0.9).toInt()
        // The ball gets a square of 90% of the band height and the label gets the rest. For a
        // 120x50 slot that is 45 px for the ball and 75 px for the label.
        val gameSize = targetWidth - padding

        val left = offsetX + gameSize
        val right = left + padding

        rLogo.set(offsetX, offsetY, left, offsetY + targetHeight)
        rLogo2.set(left, offsetY, right, offsetY + targetHeight)

        canvas.drawInfoText(
            context, R.string.typeLabel, textPaint = labelTextPaint, infoRect = rLogo,
            baselineRect = textBounds
        )

        betAreaItem?.gameType?.let {
            // Wraps the single game cell in a list so the shared ball layout draws one ball in the
            // right-hand cell. offsetY is left to the layout default.
            listOf(it).layoutBalls(
                offsetX = rLogo2.left,
                currentWidth = padding, currentHeight = targetHeight,
                maxBallsPerRow = 1,
                onCalculateFinish = { item ->
                    canvas.drawBall(
                        paint = selectPaint(item), textPaint = selectTextPaint(item),
                        number = item, ballRadiusFactor = ratio, baselineRect = textBounds, context = context
                    )
                }
            )
        }
    }

    private fun drawBallIndicator(
        canvas: Canvas,
        offsetX: Int,
        offsetY: Int,
        targetWidth: Int,
        targetHeight: Int
    ) {
        // Layout
        val headerBallSize = (targetHeight * 0.8).toInt()
        // The stake box is 1.8 times as wide as it is tall. For a 50 px band it is 72x40,
        // right-aligned in its slot, and the label takes the remaining 48 px of a 120 px slot.
        val maxTextSize = (headerBallSize * 1.8).toInt()

        val left = offsetX + targetWidth - maxTextSize
        val right = left + maxTextSize

        rSide.set(offsetX, offsetY, left, offsetY + targetHeight)
        rBall.set(left, offsetY, right, offsetY + targetHeight)
        // Recentres the box vertically so it is headerBallSize tall, with a small margin above and
        // below.
        rBall.set(
            (rBall.centerXF - maxTextSize / 2).toInt(),
            (rBall.centerYF - headerBallSize / 2).toInt(),
            (rBall.centerXF + maxTextSize / 2).toInt(),
            (rBall.centerYF + headerBallSize / 2).toInt()
        )

        canvas.drawInfoText(
            context, R.string.stakeLabel, textPaint = labelTextPaint, infoRect = rSide,
            baselineRect = textBounds
        )

        // We use a path here as we need
        // individual radii at each corner
        ballPath.addRoundRectPath(
            rBall, leftTopRadius = 4.dpToPx().toFloat(),
            rightTopRadius = 15.dpToPx().toFloat(), rightBottomRadius = 15.dpToPx().toFloat(),
            leftBottomRadius = 4.dpToPx().toFloat()
        )

        canvas.drawPath(ballPath, borderPaint)

        // Without a stake only the label and the empty box are drawn. With one, its text colour
        // follows the same isSpecial rule as grid cells.
        betAreaItem?.stake?.let {
            canvas.drawInfoText(
                context, info = it.displayValue, textPaint = selectTextPaint(it), infoRect = rBall,
                infoTextSizeFactor = 0.7f, alignHorizontal = Paint.Align.CENTER, baselineRect = textBounds
            )
        }
    }

    private fun readAttributes(attrs: AttributeSet) {
        // Each value falls back to the same default as its field initialiser. recycle sits in
        // finally so the TypedArray is released even if a lookup throws.
        context.theme.obtainStyledAttributes(attrs, StyleableAttrs.betAreaView, 0, 0)
            .apply {
                try {
                    borderPaint.color = getColor(StyleableAttrs.borderColor, Color.BLACK)
                    textPaint.color = getColor(StyleableAttrs.textColor, Color.WHITE)
                    accentPaint.color = getColor(StyleableAttrs.accentColor, Color.BLACK)

                    highlightTextPaint.color = getColor(StyleableAttrs.highlightTextColor, Color.WHITE)
                    // Bold, win and highlight text all read the same highlight colour attribute.
                    // The label text reuses the border colour, so labels match the borders.
                    boldTextPaint.color = getColor(StyleableAttrs.highlightTextColor, Color.WHITE)
                    winTextPaint.color = getColor(StyleableAttrs.highlightTextColor, Color.WHITE)

                    labelTextPaint.color = getColor(StyleableAttrs.borderColor, Color.BLACK)

                    gridSize = getInt(StyleableAttrs.gridSize, 10)

                    selectedIndex = getInt(StyleableAttrs.selectedIndex, -1)
                    ratio = getFloat(StyleableAttrs.ratio, 0.5f)
                    splitRatio = getFloat(StyleableAttrs.splitRatio, 0.65f)

                    typeface = context.createTypeface(getResourceId(StyleableAttrs.font, R.font.defaultFont)
                    )

                    // The attribute is used directly as an index into the enum entries. It must
                    // therefore be a valid ordinal, and when it is absent the current value, NONE,
                    // is kept.
                    displayMode = ResultDisplayMode.entries[
                        getInt(
                            StyleableAttrs.displayMode,
                            displayMode.ordinal
                        )
                    ]
                } finally {
                    recycle()
                }
            }

        // Runs after the attributes are read because it needs the typeface loaded from the font
        // attribute.
        applyFonts()
    }

    /**
     * Every text paint is centred by default; callers pass a different alignment where needed.
     * Normal and highlight text use the styled typeface at weight 600, while bold, win and label
     * text always use the default font, bold and win at weight 700.
     */
    private fun applyFonts() {
        textPaint.textAlign = Paint.Align.CENTER
        textPaint.typeface = typeface
        textPaint.fontVariationSettings = "'wght' 600"

        highlightTextPaint.textAlign = Paint.Align.CENTER
        highlightTextPaint.typeface = typeface
        highlightTextPaint.fontVariationSettings = "'wght' 600"

        boldTextPaint.textAlign = Paint.Align.CENTER
        boldTextPaint.typeface = context.createTypeface(R.font.defaultFont)
        boldTextPaint.fontVariationSettings = "'wght' 700"

        winTextPaint.textAlign = Paint.Align.CENTER
        winTextPaint.typeface = context.createTypeface(R.font.defaultFont)
        winTextPaint.fontVariationSettings = "'wght' 700"

        labelTextPaint.textAlign = Paint.Align.CENTER
        labelTextPaint.typeface = context.createTypeface(R.font.defaultFont)
    }

    /**
     * Fills the whole slot as the icon area. The drawable is drawn left-aligned, twice as wide as
     * the band height and as tall as the band.
     */
    private fun drawTypeIcon(
        canvas: Canvas,
        offsetX: Int,
        offsetY: Int,
        targetWidth: Int,
        targetHeight: Int,
        vectorLogo: Drawable?
    ) {
        rIcon.set(offsetX, offsetY, offsetX + targetWidth, offsetY + targetHeight)

        canvas.drawIcon(
            vectorLogo, rIcon, targetHeight * 2, targetHeight,
            Paint.Align.LEFT
        )
    }

    companion object {
        /**
         * Corner radius of the system label square, in raw pixels. The result badge uses 8 dp
         * converted with dpToPx instead.
         */
        private const val CORNER_RADIUS: Int = 8
    }

}
