/*
 * Animation sources whose isLooping defaults to false unless overridden.
 */
package unnamed

interface ToggleState2<V: SpanLayout>: AnimationSource<V> {
    override val isLooping: Boolean
        get() = false
}
