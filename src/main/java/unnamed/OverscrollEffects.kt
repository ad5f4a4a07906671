/*
 * Holds up to eight lazily created platform EdgeEffect objects, a start and an end one for each of
 * the four edges, all tinted with glowColor. Callers pass the container size through setSize,
 * which stores it and resizes every effect that already exists; effects created later pick up the
 * stored size in createEdgeEffect. Left and right effects get width and height swapped. The
 * is...Stretched and is...Animating flags report false for effects not yet created, so reading
 * them never creates one, while the ...Effect getters do create them.
 */
package unnamed

import android.content.Context
import android.widget.EdgeEffect

private class OverscrollEffects (
  private val context: Context,
  private val glowColor: Int,
) {
  private var bottomStart: EdgeEffect? = null
  private var bottomEnd: EdgeEffect? = null
  private var leftStart: EdgeEffect? = null
  private var rightStart: EdgeEffect? = null
  private var topStart: EdgeEffect? = null
  private var topEnd: EdgeEffect? = null
  private var leftEnd: EdgeEffect? = null
  private var rightEnd: EdgeEffect? = null
  /**
   * Packed container size: width in the upper 32 bits and height in the lower 32, as decoded by
   * the companion's width and height. For example, 1080 x 1920 packs to (1080 shl 32) or 1920. It
   * starts at IntSize2.Companion.zero's packed value, which createEdgeEffect treats as no size
   * yet.
   */
  private var size: Long = IntSize2.Companion.zero.packedValue

  /**
   * Only the four start effects expose an animating flag.
   */
  val isTopStartAnimating: Boolean get() = topStart.isAnimating()
  val isBottomStartAnimating: Boolean get() = bottomStart.isAnimating()
  val isLeftStartAnimating: Boolean get() = leftStart.isAnimating()
  val isRightStartAnimating: Boolean get() = rightStart.isAnimating()

  val isTopStartStretched: Boolean get() = topStart.isStretched()
  val isTopEndStretched: Boolean get() = topEnd.isStretched()
  val isBottomStartStretched: Boolean get() = bottomStart.isStretched()
  val isBottomEndStretched: Boolean get() = bottomEnd.isStretched()
  val isLeftStartStretched: Boolean get() = leftStart.isStretched()
  val isLeftEndStretched: Boolean get() = leftEnd.isStretched()
  val isRightStartStretched: Boolean get() = rightStart.isStretched()
  val isRightEndStretched: Boolean get() = rightEnd.isStretched()

  // Each effect is created on first access and then kept.
  val topStartEffect: EdgeEffect get() = topStart ?: createEdgeEffect(Orientation.Vertical).also { topStart = it }
  val bottomStartEffect: EdgeEffect get() = bottomStart ?: createEdgeEffect(Orientation.Vertical).also { bottomStart = it }
  val leftStartEffect: EdgeEffect get() = leftStart ?: createEdgeEffect(Orientation.Horizontal).also { leftStart = it }
  val rightStartEffect: EdgeEffect get() = rightStart ?: createEdgeEffect(Orientation.Horizontal).also { rightStart = it }
  val topEndEffect: EdgeEffect get() = topEnd ?: createEdgeEffect(Orientation.Vertical).also { topEnd = it }
  val bottomEndEffect: EdgeEffect get() = bottomEnd ?: createEdgeEffect(Orientation.Vertical).also { bottomEnd = it }
  val leftEndEffect: EdgeEffect get() = leftEnd ?: createEdgeEffect(Orientation.Horizontal).also { leftEnd = it }
  val rightEndEffect: EdgeEffect get() = rightEnd ?: createEdgeEffect(Orientation.Horizontal).also { rightEnd = it }

  /**
   * Call this whenever the container size changes. Effects not created yet are skipped here and
   * get the stored size when they are created.
   */
  fun setSize(size: Long) {
    this.size = size
    topStart?.setSize(size.width, size.height)
    bottomStart?.setSize(size.width, size.height)
    // Left and right effects get the height as their width, matching the swap in createEdgeEffect.
    leftStart?.setSize(size.height, size.width)
    rightStart?.setSize(size.height, size.width)
    topEnd?.setSize(size.width, size.height)
    bottomEnd?.setSize(size.width, size.height)
    leftEnd?.setSize(size.height, size.width)
    rightEnd?.setSize(size.height, size.width)
  }

  /**
   * Calls finish on each effect that has been created; effects never accessed stay null and are
   * not created here.
   */
  fun finishAll() {
    topStart?.finish()
    bottomStart?.finish()
    leftStart?.finish()
    rightStart?.finish()
    topEnd?.finish()
    bottomEnd?.finish()
    leftEnd?.finish()
    rightEnd?.finish()
  }

  /**
   * True only for a created effect whose EdgeEffectCompat distance is nonzero, that is, one that
   * is currently stretched.
   */
  private fun EdgeEffect?.isStretched() = this != null && EdgeEffectCompat.getDistance(this) != 0f

  /**
   * A null receiver gives null, which is not equal to false, so an effect that was never created
   * counts as not animating.
   */
  private fun EdgeEffect?.isAnimating() = this?.isFinished == false

  /**
   * Builds one effect in glowColor; orientation decides whether the stored size is applied as
   * given or swapped.
   */
  private fun createEdgeEffect(orientation: Orientation): EdgeEffect {
    return EdgeEffectCompat.create(context).apply {
      color = glowColor
      // The width and height are swapped here, because EdgeEffect assumes a vertical
      // orientation.
      if (size != IntSize2.Companion.zero.packedValue) {
        when (orientation) {
          Orientation.Vertical -> setSize(size.width, size.height)
          Orientation.Horizontal -> setSize(size.height, size.width)
        }
      }
    }
  }

  companion object {
    /**
     * Upper 32 bits. shr copies the sign bit, but toInt keeps only the low 32 bits of the shifted
     * value, so the width comes out unchanged.
     */
    private val Long.width: Int get() = (this shr Int.SIZE_BITS).toInt()

    /**
     * Lower 32 bits: for 1080 x 1920, masking with 0xffffffff leaves 1920.
     */
    private val Long.height: Int get() = (this and 0xffffffff).toInt()
  }
}
