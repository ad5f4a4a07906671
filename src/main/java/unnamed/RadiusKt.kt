/*
 * Returns half of a value computed from the packed size, plus 10 dp in pixels when bounded is
 * true.
 */
package unnamed

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

private val DefaultRadius = 10.dp

fun Density.calculateRadius(
    bounded: Boolean,
    size: Long
) : Float{
    val computeSize = Pk3.k(Uk3.a(zI4.k(size), zI4.i(size))) / 2f

    return if(bounded){
        computeSize + DefaultRadius.toPx()
    }else{
        computeSize
    }
}
