/*
 * Builds AnimationState instances. The copy functions take each field from the receiver unless it
 * is overridden, and they always keep the receiver's typeConverter. The create functions start
 * from an initial value and velocity, with both timestamps defaulting to Long.MIN_VALUE and
 * isRunning to false.
 */
package unnamed

/**
 * The default velocity goes through VectorOpsKt.copyVector instead of handing the receiver's
 * velocityVector straight to the new state.
 */
fun <T, V : SpanLayout> AnimationState<T, V>.copyState(value: T = this.value, velocityVector: V = VectorOpsKt.copyVector(this.velocityVector), lastFrameTimeNanos: Long = this.lastFrameTimeNanos, finishedTimeNanos: Long = this.finishedTimeNanos, isRunning: Boolean = this.isRunning): AnimationState<T, V> {
    return AnimationState(this.typeConverter, value, velocityVector, lastFrameTimeNanos, finishedTimeNanos, isRunning)
}

fun <T, V : SpanLayout> createState(typeConverter: ColorAnimationValue<T, V>, initialValue: T, initialVelocity: T, lastFrameTimeNanos: Long = Long.MIN_VALUE, finishedTimeNanos: Long = Long.MIN_VALUE, isRunning: Boolean = false): AnimationState<T, V> {
    // Velocity arrives as a T, so it is converted through typeConverter.toVector before it becomes
    // the state's vector.
    return AnimationState(typeConverter, initialValue, typeConverter.toVector.invoke(initialVelocity), lastFrameTimeNanos, finishedTimeNanos, isRunning)
}

/**
 * Float-only copy: velocity is a plain Float, read from the receiver's Vector1D by default and
 * rewrapped with createVector1D.
 */
fun AnimationState<Float, Vector1D>.copyFloatState(value: Float = this.value, velocity: Float = this.velocityVector.value, lastFrameTimeNanos: Long = this.lastFrameTimeNanos, finishedTimeNanos: Long = this.finishedTimeNanos, isRunning: Boolean = this.isRunning): AnimationState<Float, Vector1D> {
    return AnimationState(this.typeConverter, value, VectorOpsKt.createVector1D(velocity), lastFrameTimeNanos, finishedTimeNanos, isRunning)
}

fun <T, V : SpanLayout> ColorAnimationValue<T, V>.createZeroVectorFrom(value: T): V {
    // Unchecked cast. reset() zeroes the converted vector, so the caller gets a zero vector of
    // value's shape.
    val vector = toVector.invoke(value) as V
    vector.reset()
    return vector
}

fun createFloatState(initialValue: Float, initialVelocity: Float = 0f, lastFrameTimeNanos: Long = Long.MIN_VALUE, finishedTimeNanos: Long = Long.MIN_VALUE, isRunning: Boolean = false): AnimationState<Float, Vector1D> {
    // Same defaults as createState, but the converter is fixed to the Float one and velocity
    // defaults to 0f.
    return AnimationState(VectorConverters.vectorConverter(Float.Companion), initialValue, VectorOpsKt.createVector1D(initialVelocity), lastFrameTimeNanos, finishedTimeNanos, isRunning)
}
