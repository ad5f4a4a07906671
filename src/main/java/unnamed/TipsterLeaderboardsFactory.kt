package unnamed

import android.content.Context
import unnamed.Ac
import unnamed.Aq1
import unnamed.Eq1
import unnamed.xc

/**
 * Creates a font family resolver backed by the Android font loader of the given context.
 */
object TipsterLeaderboardsFactory {

    /**
     * Each call builds a new resolver from the given context.
     */
    fun create(context: Context): Aq1.b =
        Eq1(xc(context), Ac.a(context))
}
