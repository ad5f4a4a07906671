/*
 * Supplies the fragment's argument Bundle to NavArgsLazy, throwing IllegalStateException when no
 * arguments are attached.
 */
package gr.dorberen.store.ui.bottomsheet.dashboard

import android.os.Bundle
import androidx.fragment.app.Fragment

internal class SaveBetArgumentsProvider(private val fragment: Fragment) : () -> Bundle {

    override fun invoke(): Bundle {
        return fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
