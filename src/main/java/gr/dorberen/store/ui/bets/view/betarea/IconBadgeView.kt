/*
 * Custom View that draws an icon band at the top, with either a count badge or a placeholder badge
 * at its upper right, then a text label band and a rounded background band stacked below it. XML
 * attributes are read once from the constructor through readAttributes, which sets colours, flags,
 * ratios, typefaces, texts and the icon, then hands the typefaces to the two text paints. onDraw
 * splits the padded height into the three bands, depending on whether a label exists and on
 * compact, and draws them top to bottom. All bounds reuse preallocated Rect fields, so drawing
 * creates no new Rects.
 */
package gr.dorberen.store.ui.bets.view.betarea

import androidx.core.content.res.ResourcesCompat
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import gr.dorberen.store.R
import kotlin.math.min
import unnamed.drawDrawable
import unnamed.drawNumber
import unnamed.drawText
import unnamed.floatBottom
import unnamed.floatLeft
import unnamed.floatRight
import unnamed.floatTop

/**
 * When attrs is null, every styled attribute falls back to the defaults given in readAttributes.
 */
class IconBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs) {

    private val greenPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.GREEN }
    private val cyanPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.CYAN }
    private val magentaPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.MAGENTA }
    private val badgePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val iconBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val countTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val labelBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val labelTextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)

    /**
     * The setter calls invalidate, so a new count shows on the next frame without the caller
     * asking for a redraw.
     */
    var badgeCount: Long = 0
        set(value) {
            field = value
            invalidate()
        }

    private var compact: Boolean = false
    private var showZeroCount: Boolean = false
    /**
     * Unlike badgeCount, this has no setter that calls invalidate, so a change shows only at the
     * next redraw. It is consulted only when the count badge is not drawn.
     */
    var showBadgePlaceholder: Boolean = false
    private var showLabel: Boolean = false
    //<editor-fold desc="TEXTS">
    private var countText: String = ""
    private var label: String? = null
    //</editor-fold>
    //<editor-fold desc="ICONS">
    private var icon: VectorDrawableCompat? = null
    //</editor-fold>
    //<editor-fold desc="TYPOGRAPHY">
    private var primaryTypeface: Typeface? = null
    private var secondaryTypeface: Typeface? = null

    /**
     * Badge side as a fraction of the icon size. For example, iconSize 80 and 0.3 give a 24 px
     * badge.
     */
    private var countWidthRatio: Float = 0.3f
    /**
     * Field ratio used by drawIconAndBadge. onDraw declares a local iconRatio that shadows this
     * field for the band split.
     */
    private var iconRatio: Float = 0.8f
    //</editor-fold>

    private val tempClipRect = Rect()
    private val iconBounds = Rect()
    private val labelBounds = Rect()
    private val labelBackgroundBounds = Rect()
    private val textClipBounds = Rect()
    private val badgeBounds = Rect()

    init {
        readAttributes(attrs)
    }

    //In this case it is used for the top right
    private fun drawCountBadge(
        canvas: Canvas,
        right: Int,
        top: Int,
        h: Int,
    ) {
        // min caps the badge at h when a ratio above 1 is set. For example, h 80 and ratio 0.3
        // give 24, so the bounds span right-24..right and top..top+24.
        val badgeSize = min((h * countWidthRatio).toInt(), h)
        badgeBounds.set(right - badgeSize, top, right, top + badgeSize)
        canvas.drawNumber(
            badgeBounds,
            tempClipRect,
            countTextPaint,
            badgePaint,
            badgeSize / 2,
            number = badgeCount.toString()
        )
    }

    private fun drawPlaceholderBadge(
        canvas: Canvas,
        left: Int,
        top: Int,
        w: Int,
    ) {
        val borderWidth = 8f
        val badgeSize = w
        // The placeholder is a strip one third as tall as it is wide. For example, w 60 gives a
        // height of 20, drawn with 8 px corner radii.
        val badgeHeight = badgeSize / 3
        badgeBounds.set(left, top, left + badgeSize, top + badgeHeight)

        canvas.drawRoundRect(
            badgeBounds.floatLeft(),
            badgeBounds.floatTop(),
            badgeBounds.floatRight(),
            badgeBounds.floatBottom(),
            borderWidth,
            borderWidth,
            badgePaint
        )

        canvas.drawText(
            context,
            text = countText,
            textPaint = countTextPaint,
            bounds = badgeBounds,
            textSizeRes = R.dimen.badge_text_size,
            textScale = 0.8f,
            align = Paint.Align.CENTER,
            textClipBounds = tempClipRect
        )
    }

    private fun drawIconAndBadge(
        canvas: Canvas,
        left: Int,
        top: Int,
        w: Int,
        h: Int,
    ) {
        // The icon is a square limited by both band height and width. For example, h 100 with
        // ratio 0.8 gives 80, and w 60 then caps it to 60.
        val iconSize = min((h * iconRatio).toInt(), w)
        drawIconBackground(canvas, iconBackgroundPaint, iconBounds, iconSize.toFloat())
        canvas.drawDrawable(icon, iconBounds, iconSize, iconSize)

        // dx is the band centre plus half the icon size. For example, left 10, w 200 and iconSize
        // 80 give 150, leaving a placeholder width of 210-150=60.
        val dx = (left + w / 2 + iconSize / 2).toInt()
        // The count badge wins over the placeholder. With showZeroCount set, it is drawn even for
        // 0 or negative counts. With neither flag set and a count of 0 or less, no badge is drawn.
        when {
            badgeCount > 0 || showZeroCount -> drawCountBadge(canvas, left + w, top, iconSize)
            showBadgePlaceholder -> drawPlaceholderBadge(canvas, dx, top, left + w - dx)
        }
    }

    private fun drawLabelBackground(
        canvas: Canvas,
        w: Int,
        h: Int,
        left: Int,
        top: Int,
    ) {
        // Background occupies its own band below the label, because onDraw advances dy past the
        // label before calling this.
        labelBackgroundBounds.set(left, top, left + w, top + h)
        canvas.drawRoundRect(
            labelBackgroundBounds.floatLeft(),
            labelBackgroundBounds.floatTop(),
            labelBackgroundBounds.floatRight(),
            labelBackgroundBounds.floatBottom(),
            8f,
            8f,
            labelBackgroundPaint
        )
    }

    private fun drawLabel(
        canvas: Canvas,
        w: Int,
        h: Int,
        left: Int,
        top: Int,
    ) {
        labelBounds.set(left, top, left + w, top + h)
        canvas.drawText(
            context,
            text = label,
            textPaint = labelTextPaint,
            bounds = labelBounds,
            textSizeRes = R.dimen.badge_text_size,
            textScale = 0.9f,
            align = Paint.Align.CENTER,
            textClipBounds = tempClipRect
        )
    }

    private fun drawIconSection(
        canvas: Canvas,
        w: Int,
        h: Int,
        left: Int,
        top: Int,
    ) {
        // iconBounds must hold the whole band before drawIconAndBadge passes it on to the icon
        // drawing.
        iconBounds.set(left, top, left + w, top + h)
        return drawIconAndBadge(canvas, left, top, w, h)
    }

    private fun drawIconBackground(
        canvas: Canvas,
        paint: Paint,
        bounds: Rect,
        size: Float,
    ) {
    }

    private fun readAttributes(attrs: AttributeSet?) {
        context.theme.obtainStyledAttributes(attrs, R.styleable.IconBadgeView, 0, 0).apply {
            // finally recycles the TypedArray even if a getter throws.
            try {
                //Colors
                badgePaint.color = getColor(R.styleable.IconBadgeView_badgeColor, Color.RED)
                countTextPaint.color = getColor(R.styleable.IconBadgeView_badgeTextColor, Color.WHITE)
                labelBackgroundPaint.color = getColor(R.styleable.IconBadgeView_labelBackgroundColor, Color.BLACK)
                labelTextPaint.color = getColor(R.styleable.IconBadgeView_labelTextColor, Color.WHITE)
                //Flags
                compact = getBoolean(R.styleable.IconBadgeView_compact, this@IconBadgeView.compact)
                showZeroCount = getBoolean(R.styleable.IconBadgeView_showZeroCount, this@IconBadgeView.showZeroCount)
                showLabel = getBoolean(R.styleable.IconBadgeView_showLabel, showLabel)
                iconBackgroundPaint.color = getColor(R.styleable.IconBadgeView_iconBackgroundColor, Color.RED)
                showBadgePlaceholder = getBoolean(R.styleable.IconBadgeView_showBadgePlaceholder, showBadgePlaceholder)
                //Texts
                countText = getString(R.styleable.IconBadgeView_badgeText).orEmpty()
                primaryTypeface = ResourcesCompat.getFont(context, getResourceId(R.styleable.IconBadgeView_badgeFont, R.font.default_font))
                secondaryTypeface = ResourcesCompat.getFont(context, getResourceId(R.styleable.IconBadgeView_labelFont, R.font.default_font))

                countWidthRatio = getFloat(R.styleable.IconBadgeView_badgeRatio, countWidthRatio)
                iconRatio = getFloat(R.styleable.IconBadgeView_iconRatio, iconRatio)
                label = getString(R.styleable.IconBadgeView_label)

                //Icon
                val iconId = getResourceId(R.styleable.IconBadgeView_icon, 0)
                // A resource id of 0 means no icon attribute was given, and icon stays null.
                if (iconId != 0) {
                    icon = VectorDrawableCompat.create(this@IconBadgeView.resources, iconId, null)
                }
            } finally {
                recycle()
            }
        }

        // Runs after the typefaces are read, so the paints get the resolved fonts.
        applyTextStyles()
    }

    private fun applyTextStyles() {
        countTextPaint.apply {
            textAlign = Paint.Align.CENTER
            typeface = primaryTypeface
        }

        labelTextPaint.apply {
            textAlign = Paint.Align.CENTER
            typeface = secondaryTypeface
        }

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Band fractions per case: no label gives icon 1 and label 0. A label gives icon 0.75 and
        // label 0.25. A label with compact gives 0.7, 0.25 and a 0.05 background.
        var iconRatio = 1f
        var backgroundSize = 0f
        var labelRatio = 0f
        if (label != null) {
            if (compact) {
                iconRatio = 0.7f
                labelRatio = 0.25f
                backgroundSize = 0.05f
            } else {
                iconRatio = 0.75f
                labelRatio = 0.25f
            }
        }

        // Extract Dimensions
        if (measuredHeight == 0 || measuredWidth == 0) return
        // Example: measuredHeight 200 and padding 10+10 give 180. With a non-compact label this
        // yields 135 icon, 45 label and 0 background. In compact mode it yields 126, 45 and 9.
        val rValue = measuredHeight - (paddingTop + paddingBottom)
        val rValueWidth = measuredWidth - (paddingStart + paddingEnd)
        val adjustedHeight = (rValue * iconRatio).toInt()
        // Extract Labels Space
        val labelHeight = (rValue * labelRatio).toInt()
        // Extract Background Size
        val backgroundHeight = (rValue * backgroundSize).toInt()

        var dy = paddingTop
        val dx = paddingStart

        // Draw Icon and Background
        drawIconSection(canvas, rValueWidth, adjustedHeight, dx, dy)

        // dy moves down by each band height, so the bands stack without overlap.
        dy += adjustedHeight

        // Draw Labels
        drawLabel(canvas, rValueWidth, labelHeight, dx, dy)

        // Draw Labels Background
        dy += labelHeight
        // Drawn last. With no label its height is 0, as is the label band's.
        drawLabelBackground(canvas, rValueWidth, backgroundHeight, dx, dy)
    }

    companion object

}
