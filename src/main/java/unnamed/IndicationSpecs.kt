/*
 * Chooses fade-in and fade-out tween specifications for each kind of interaction, and builds a
 * ripple node provider by passing its arguments to RippleNodeFactory.create. The public extensions
 * delegate to private when-selectors, which fall back to a shared 15 ms spec for any unmatched
 * interaction type.
 */
package unnamed

fun Interaction.fadeInSpec(): AnimationSpecification<Float> {
    return fadeInSpecFor(this)
}

fun Interaction.fadeOutSpec(): AnimationSpecification<Float> {
    return fadeOutSpecFor(this)
}

fun rememberRippleNodeFactory(
    interactionSource: InteractionSource,
    bounded: Boolean,
    radius: Float,
    color: ColorProducer,
    rippleAlpha: () -> RippleAlpha
): NodeProvider {
    return RippleNodeFactory.create(
        interactionSource = interactionSource,
        bounded = bounded,
        radius = radius,
        color = color,
        rippleAlpha = rippleAlpha
    )
}

/**
 * Shared 15 ms standard-easing tween, reused instead of being rebuilt on each call.
 */
private val defaultSpec = TweenSpec<Float>(easing = Easings.standard(), durationMillis = 15)

private fun fadeInSpecFor(interaction: Interaction): AnimationSpecification<Float> {
    // Press and focus fade in over 45 ms, while hover and all other interactions use the shared
    // spec.
    return when (interaction) {
        is HoverInteraction -> defaultSpec
        is PressInteraction -> TweenSpec(
            easing = Easings.standard(),
            durationMillis = 45
        )
        is FocusInteraction -> TweenSpec(
            easing = Easings.standard(),
            durationMillis = 45
        )
        else -> defaultSpec
    }
}

/**
 * Only focus fades out more slowly, over 150 ms.
 */
private fun fadeOutSpecFor(interaction: Interaction): AnimationSpecification<Float> {
    return when (interaction) {
        is HoverInteraction -> defaultSpec
        is PressInteraction -> defaultSpec
        is FocusInteraction -> TweenSpec(
            easing = Easings.standard(),
            durationMillis = 150
        )
        else -> defaultSpec
    }
}
