/*
 * Sums x() times M(), widened to Long, and PM2.f of y() times M().
 */
package unnamed

fun Av3.computeSpan(): Long {
   val currentSpan: Int = this.x();
   val spanSize: Float = this.y();
   val spanFloatSize: Long = currentSpan.toLong() * this.M();
   val nextSpanSize = PM2.f(spanSize * this.M());
   return spanFloatSize + nextSpanSize;
}
