/*
 * Reads the sheet's navigation arguments from a Bundle. fromBundle takes the serialized provider
 * and falls back to ILOT_NUMERIC_PROVIDER when the key is missing.
 */
package gr.dorberen.store.ui.bottomsheet.betting

import android.os.Bundle
import androidx.navigation.NavArgs
import gr.dorberen.store.domain.findsuccess.entity.TicketProvider

/** Generated arguments of the after-placing sheet: the placed ticket's provider. */
class SuccessfulBetActionDialogFragmentArgs(val provider: TicketProvider) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SuccessfulBetActionDialogFragmentArgs {
            // The class loader is set before reading so TicketProvider can be resolved when it is
            // deserialised.
            bundle.classLoader = TicketProvider::class.java.classLoader
            return SuccessfulBetActionDialogFragmentArgs(bundle.getSerializable("provider") as TicketProvider? ?: TicketProvider.ILOT_NUMERIC_PROVIDER)
        }
    }
}
