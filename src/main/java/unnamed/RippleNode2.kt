/*
 * Ripple indication node that collects interactions from an InteractionSource once attached.
 * Presses go to abstract subclass hooks, and other interactions go to a lazily created state
 * layer. Presses arriving before the first size change are queued, then replayed once size and
 * radius are known. Rendering draws the state layer, then the subclass ripples.
 */
package unnamed

import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

abstract class RippleNode2(
    private val interactionSource: InteractionSource,
    protected val bounded: Boolean,
    private val radiusDp: Float,
    private val color: ColorProducer,
    protected val rippleAlpha: () -> RippleAlpha
) : Modifier.Node(),
    IndicationNode,
    Renderable,
    LayoutAwareNode {
    /**
     * Asks the producer again on every read, so colour changes show on the next render.
     */
    val colorValue: Long get() = color.produceColor()

    protected var radius: Float = 0f
        private set

    protected var size = Size2.Unspecified
        private set
    /**
     * Stays false until the first onSizeChanged and never resets.
     */
    private var hasSize = false

    final override val shouldAutoInvalidate: Boolean = false

    /**
     * Holds presses received while hasSize is false.
     */
    private val pressInteractions = MutableItemList<PressInteraction>()

    private var ripple: RippleStateLayer? = null

    // Starts or ends a press ripple using the current size and radius.
    private fun applyPressInteraction(interaction: PressInteraction) {
        when (interaction) {
            is PressInteraction.Press -> addPressRipple(
                interaction = interaction,
                size = size,
                targetRadius = radius
            )
            is PressInteraction.Release -> handlePress(interaction.press)
            is PressInteraction.Cancel -> handlePress(interaction.press)
        }
    }

    private fun handleInteraction(interaction: Interaction, scope: CoroutineScope) {
        // Created on the first non-press interaction, and a redraw is requested so the new layer
        // is drawn.
        val r = ripple ?: RippleStateLayer(
            bounded = bounded,
            rippleAlpha = rippleAlpha
        ).also {
            invalidateDraw(this)
            ripple = it
        }
        r.handleInteraction(interaction = interaction, scope = scope)
    }

    abstract fun drawRipples(drawScope: DrawScope)

    abstract fun addPressRipple(
        interaction: PressInteraction.Press,
        size: Long,
        targetRadius: Float
    )

    abstract fun handlePress(interaction: PressInteraction.Press)

    override fun render(detachable: Detachable) {
        detachable.onDetach()
        // The state layer is drawn before the subclass ripples.
        ripple?.drawStateLayer(detachable, radius, colorValue)
        this@RippleNode2.drawRipples(detachable)
    }

    override fun onAttach() {
        coroutineScope.launch {
            interactionSource.interactions.collect { interaction ->
                when (interaction) {
                    is PressInteraction -> {
                        if (hasSize) {
                            applyPressInteraction(interaction)
                        } else {
                            pressInteractions.add(interaction)
                        }
                    }
                    else -> handleInteraction(interaction, this)
                }
            }
        }
    }

    override fun onSizeChanged(size: Long) {
        hasSize = true
        val density = requireDensity(this)
        this.size = size.toRawSize()
        // A NaN radiusDp means radius is derived from the bounded flag and the current size.
        radius = if (radiusDp.isNaN()) {
            calculateRadius(density, bounded, this.size)
        } else {
            density.toPx(radiusDp)
        }
        // Apply the press interactions that arrived before the size was known.
        val content = pressInteractions.content
        for (i in 0 until pressInteractions.itemCount) {
            applyPressInteraction(content[i] as PressInteraction)
        }
        // Cleared so queued presses are not replayed on later size changes.
        pressInteractions.clear()
    }
}
