/*
 * Lays out game cells in a grid, sizes text to fit a box, draws balls, vectors, icons and info
 * text on a Canvas, and finds which cell a touch point falls in. layoutBalls writes each cell's
 * rect, and drawBall and findBallIndexAt read it afterwards, so layout has to run first.
 * fitTextSize and textBaselineOffset both overwrite a caller-supplied Rect with measured text
 * bounds, and drawInfoText reads those bounds back to place its text.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Paint.Align.CENTER
import android.graphics.Paint.Align.LEFT
import android.graphics.Paint.Align.RIGHT
import android.graphics.Path
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextPaint
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.core.graphics.withRotation
import androidx.core.graphics.withTranslation
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import kotlin.math.min

fun List<GameCell>.layoutBalls(
    offsetX: Int = 0,
    offsetY: Int = 0,
    currentWidth: Int,
    currentHeight: Int,
    maxBallsPerRow: Int,
    desiredRows: Int? = null,
    onCalculateFinish: (GameCell) -> Unit = {},
) {
    // Zero columns would make the divisions below fail, so nothing is laid out.
    if (maxBallsPerRow == 0) return
    val rows = desiredRows ?: (size / maxBallsPerRow)
    // A partially filled last row only counts when the row count isn't fixed.
    val extraRow = if (size % maxBallsPerRow > 0 && desiredRows == null) 1 else 0
    // Example: 7 cells, 3 per row, no desiredRows gives rows 2 and extraRow 1, so 3 rows; with
    // desiredRows 2 the seventh cell still goes to row 2, which starts at the bottom edge of the
    // area.
    val totalRows = rows + extraRow

    // An empty list with no desiredRows, or desiredRows of 0, gives zero rows, and dividing by it
    // would fail.
    if (totalRows == 0) return

    // Integer division leaves leftover pixels unused at the right and bottom, e.g. width 100 over
    // 3 columns gives 33-pixel columns.
    val columnWidth = currentWidth / maxBallsPerRow
    val rowHeight = currentHeight / totalRows

    var row = 0
    forEachIndexed { index, ball ->
        val column = index % maxBallsPerRow
        // The row advances each time the column wraps back to 0, except for the very first cell.
        if (column == 0 && index != 0) row++

        ball.rect.set(
            offsetX + column * columnWidth,
            offsetY + row * rowHeight,
            offsetX + (column + 1) * columnWidth,
            offsetY + (row + 1) * rowHeight
        )
        onCalculateFinish(ball)
    }
}

fun Path.addRoundRectPath(
    rect: Rect,
    leftTopRadius: Float,
    rightTopRadius: Float,
    leftBottomRadius: Float,
    rightBottomRadius: Float
) {
    // Path.addRoundRect takes x and y radius pairs clockwise from the top-left corner, so
    // bottom-right comes before bottom-left.
    val radii = floatArrayOf(
        leftTopRadius, leftTopRadius,
        rightTopRadius, rightTopRadius,
        rightBottomRadius, rightBottomRadius,
        leftBottomRadius, leftBottomRadius
    )
    // Clearing first leaves this path holding only the new rounded rectangle.
    reset()
    addRoundRect(
        rect.leftF,
        rect.topF,
        rect.rightF,
        rect.bottomF,
        radii,
        Path.Direction.CW
    )
}

fun TextPaint.fitTextSize(
    maxTextSize: Float?,
    desiredRect: Rect,
    boundsRect: Rect,
    text: String,
) {
    // Start size is the given maximum, or 80% of the smaller side of desiredRect, e.g. 50x30 gives
    // 24.
    textSize = maxTextSize ?: (min(
        desiredRect.width(),
        desiredRect.height()
    ) * 0.8).toFloat()
    getTextBounds(text, 0, text.length, boundsRect)
    // Each pass cuts the size by 20% and measures again until the text fits both width and height;
    // an empty string measures zero and skips the loop.
    while (boundsRect.width() > desiredRect.width()
        || boundsRect.height() > desiredRect.height()
    ) {
        textSize *= 0.8f
        getTextBounds(text, 0, text.length, boundsRect)
    }
}

fun GameCell.canDeselect(currentSelectionsSize: Int, minSelectionsSize: Int): Boolean =
    isSelected && currentSelectionsSize <= minSelectionsSize

fun GameCell.canSelect(currentSelectionsSize: Int, maxSelectionsSize: Int): Boolean =
    isSelected.not() && currentSelectionsSize >= maxSelectionsSize

/**
 * Overwrites this rect with the text bounds and returns half their height, e.g. 20 high gives 10;
 * callers add it to a center y to push the baseline down so glyphs sit roughly centered.
 */
fun Rect.textBaselineOffset(textPaint: Paint, text: String): Int {
    textPaint.getTextBounds(text, 0, text.length, this)
    return height() / 2
}

fun Canvas.drawBall(
    paint: Paint,
    textPaint: TextPaint,
    number: GameCell,
    ballRadiusFactor: Float,
    baselineRect: Rect,
    textRadiusFactor: Float = 0.95f,
    context: Context,
) {
    // Example: an 80x60 rect with factor 0.4 gives radius 24, and text size 0.95 * 24 = 22.8.
    val circleRadius = min(number.rect.width(), number.rect.height()) * ballRadiusFactor
    textPaint.textSize = textRadiusFactor * circleRadius
    drawCircle(
        number.rect.centerXF,
        number.rect.centerYF,
        circleRadius,
        paint
    )

    // When a string resource is set, its text is appended after the cell's own value.
    val displayValue = number.displayValueRes?.let {
        val resValue = context.getString(it)
        number.displayValue + resValue
    } ?: number.displayValue

    drawText(
        displayValue,
        number.rect.centerXF,
        number.rect.centerYF +
            baselineRect.textBaselineOffset(
                textPaint,
                displayValue
            ),
        textPaint
    )
}

fun Canvas.drawVector(
    vector: VectorDrawableCompat?,
    rect: Rect,
    vectorWidth: Int,
    vectorHeight: Int,
    rotateDegrees: Float = 0f,
) {
    if (vector == null) return
    vector.setBounds(0, 0, vectorWidth, vectorHeight)
    // The translation centers the vector's box in rect; the rotation then turns it about the
    // vector's own center in the translated coordinates.
    val dx = rect.centerX() - vectorWidth / 2
    val dy = rect.centerY() - vectorHeight / 2
    withTranslation(dx.toFloat(), dy.toFloat()) {
        withRotation(
            rotateDegrees,
            vectorWidth / 2f,
            vectorHeight / 2f,
        ) {
            vector.draw(this)
        }
    }
}

fun Canvas.drawIcon(
    drawable: Drawable?,
    rect: Rect,
    vectorWidth: Int,
    vectorHeight: Int,
    alignHorizontal: Paint.Align = Paint.Align.CENTER,
) {
    if (drawable == null) return
    drawable.setBounds(0, 0, vectorWidth, vectorHeight)
    // Example with rect left 10, right 110 and icon width 20: RIGHT gives 90, LEFT 10, CENTER 50.
    val dx = when (alignHorizontal) {
        Paint.Align.RIGHT -> rect.right - vectorWidth
        Paint.Align.LEFT -> rect.left
        Paint.Align.CENTER -> rect.centerX() - vectorWidth / 2
    }.toFloat()
    val dy = (rect.centerY() - vectorHeight / 2).toFloat()
    withTranslation(dx, dy) {
        drawable.draw(this@drawIcon)
    }
}

fun Canvas.drawInfoText(
    context: Context,
    @StringRes infoRes: Int? = null,
    info: String? = null,
    textPaint: TextPaint,
    infoRect: Rect,
    @DimenRes maxTextSizeRes: Int = R.dimen.infoTextMaxSize,
    infoTextSizeFactor: Float? = null,
    alignHorizontal: Paint.Align = LEFT,
    baselineRect: Rect,
): Int {
    // infoRes wins over info, and when both are null the text is empty.
    val text = infoRes?.let { context.getString(infoRes) } ?: info.orEmpty()
    textPaint.fitTextSize(
        context.resources.getDimension(maxTextSizeRes),
        infoRect,
        baselineRect,
        text,
    )
    // The factor is applied after fitting, so a factor above 1 can make the text wider than
    // infoRect.
    infoTextSizeFactor?.let {
        textPaint.textSize *= it
    }
    // Horizontal coordinate right after the drawn text, returned to the caller.
    val alignCoord = when (alignHorizontal) {
        RIGHT -> infoRect.right
        // These use the width left in baselineRect by fitTextSize, measured before any
        // infoTextSizeFactor.
        LEFT -> infoRect.left + baselineRect.width()
        CENTER -> infoRect.centerX() + baselineRect.width() / 2
    }
    // Each x is the midpoint of the text's span, which matches a textPaint aligned to CENTER.
    val textCoordX = when (alignHorizontal) {
        RIGHT -> (infoRect.right - baselineRect.width() / 2).toFloat()
        LEFT -> (infoRect.left + baselineRect.width() / 2).toFloat()
        CENTER -> infoRect.centerXF
    }
    drawText(
        text,
        textCoordX,
        infoRect.centerYF + baselineRect.textBaselineOffset(textPaint, text),
        textPaint
    )
    return alignCoord
}

/**
 * Coordinates are truncated to Int before testing, the first matching cell wins, and -1 means no
 * cell contains the point.
 */
fun List<GameCell>.findBallIndexAt(x: Float, y: Float): Int {
    forEachIndexed { index, gameCell ->
        if (gameCell.rect.contains(x.toInt(), y.toInt())) {
            return index
        }
    }
    return -1
}
