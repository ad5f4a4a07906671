/*
 * Binds RetailMyBetsViewModel.findSportId to a receiver as an Int-to-Int function, passing the
 * argument and result through unchanged.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl
import gr.dorberen.sportsbook.ui.mybets.RetailMyBetsViewModel

internal class SportIdFinderRef(receiver: Any) :
    FunctionReferenceImpl(1, receiver, RetailMyBetsViewModel::class.java, "findSportId", "findSportId(I)I", 0),
    (Int) -> Int {
    /**
     * Throws ClassCastException if the receiver is another type.
     */
    fun findSportId(sportId: Int): Int =
        (receiver as RetailMyBetsViewModel).findSportId(sportId)

    override fun invoke(sportId: Int): Int = findSportId(sportId)
}
