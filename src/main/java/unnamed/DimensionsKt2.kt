/*
 * Converts a float to a Dimension by delegating to toDp.
 */
package unnamed

fun floatToDimension(f: Float)
: Dimension
{
	return toDp(f)
}
