/*
 * Subclass of DefaultSportsHolder that adds no members, so it behaves exactly as its parent.
 */
package unnamed

internal class EmptyStub : DefaultSportsHolder()
