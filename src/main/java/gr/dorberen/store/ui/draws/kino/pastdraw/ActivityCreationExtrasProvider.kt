package gr.dorberen.store.ui.draws.kino.pastdraw

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/*
    Supplies the given creation extras, falling back to the hosting activity's defaults.
 */
internal class ActivityCreationExtrasProvider(private val creationExtras: (() -> CreationExtras)?, private val fragment: Fragment) : () -> CreationExtras {
    /**
     * A non-null creationExtras lambda wins; with null, as the fragment passes, the activity's
     * defaults are used, which also requires attachment.
     */
    override fun invoke(): CreationExtras = creationExtras?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
