/*
 * Draws press ripples for a Compose node by handing them to view-based ripple hosts. The hosts
 * come from a container attached to the nearest view group of the current context. A press gets a
 * host for this node, starts a ripple on it and stores it. Each draw pass then pushes the current
 * size, radius, colour and alpha to the stored host and paints it onto the native canvas. A reset
 * clears the host, and detaching disposes this node through the container.
 */
package unnamed

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.node.invalidateDraw
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import kotlin.math.roundToInt

internal class ViewRippleNode(
    interactionSource: InteractionSource,
    bounded: Boolean,
    radius: Dp,
    color: ColorProducer,
    rippleAlpha: () -> RippleAlpha
) : RippleNode(interactionSource, bounded, radius, color, rippleAlpha),
    CompositionLocalConsumerModifierNode {
    /**
     * Stays null until the first press reads rippleImpl. Because onDetach only disposes when this
     * is set, a node that was never pressed leaves the container untouched.
     */
    private var cachedRippleImpl: RecyclingViewGroup? = null

    // Created lazily from the nearest view group and cached for later ripples
    private val rippleImpl: RecyclingViewGroup
        get() {
            return cachedRippleImpl ?: attachRippleContainer(findNearestViewGroup(currentValueOf(LocalContext))).also {
                cachedRippleImpl = it
            }
        }

    /**
     * Holds the host drawn for this node. drawRipples paints nothing while it is null.
     */
    private var ripple2: RippleHost? = null
    /**
     * Every change invalidates draw, so the next frame starts or stops painting the host.
     */
    private fun setRipple(value: RippleHost?) {
        ripple2 = value
        invalidateDraw()
    }

    override fun onReset2() {
        setRipple(null)
    }

    override fun onDetach() {
        cachedRippleImpl?.disposeRipple(this)
    }

    override fun addPressRipple(
        interaction: PressInteraction.Press,
        size: Long,
        targetRadius: Float
    ) {
        // The target radius is rounded to whole pixels, so 23.6f becomes 24. The trailing callback
        // redraws this node each time the host invokes it.
        val host = rippleImpl.getRippleHost(this)
        host.addRipple(interaction, bounded, size, targetRadius.roundToInt(), rippleColor, rippleAlpha().pressedAlpha
        ) { invalidateDraw() }
        setRipple(host)
    }

    override fun DrawScope.drawRipples() {
        val canvas = drawContext.canvas
        val host = ripple2
        if (host != null) {
            // Values are re-sent on every draw, so a size, radius, colour or alpha that changed
            // after the press reaches the host before it paints.
            host.updateRippleProperties(rippleSize, rippleRadius.roundToInt(), rippleColor,
                rippleAlpha().pressedAlpha
            )
            host.draw(
                canvas.nativeCanvas
            )
        }
    }

    override fun handlePress(interaction: PressInteraction.Press) {
        ripple2?.removeRipple()
    }
}
