package unnamed

sealed class TweenBuilder<T, E : EasedValue<T>> {
    private val steps: StepCollection<E> = newStepCollection()

    /**
     * Used for determining initial delay of tween
     */
    private var delay: Int = 0

    /**
     * Used for determining full duration of tween
     */
    private var duration: Int = 300

    fun setDuration(duration: Int) {
        this.duration = duration
    }

    fun getDelay(): Int {
        return this.delay
    }

    fun getDuration(): Int {
        return this.duration
    }

    fun getSteps(): StepCollection<E> {
        return this.steps
    }

    /**
     * Mutates the given value in place and returns that same instance, so every holder of it sees
     * the new easing.
     */
    fun applyEasing(currentValue: E, easing: EasingFunction): E {
        return currentValue.apply {
            this.easing = easing
        }
    }
}
