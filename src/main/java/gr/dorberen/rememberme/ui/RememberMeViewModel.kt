package gr.dorberen.rememberme.ui

import androidx.lifecycle.ViewModel
import unnamed.MutableValueStream
import unnamed.ProfileBuilder
import unnamed.RememberMeManager
import unnamed.RememberMeSetupStep
import unnamed.UserAccountUseCase
import unnamed.ValueStream
import unnamed.asReadOnlyStream
import unnamed.mutableValueStreamOf

/**
 * Holds the state of the remember-me setup dialog.
 */
class RememberMeViewModel(
    private val rememberMeManager: RememberMeManager,
    private val userAccountUseCase: UserAccountUseCase,
    private val profileBuilder: ProfileBuilder
) : ViewModel() {

    /** Stream holding the remember me checkbox value */
    private val mutableRememberMeChecked: MutableValueStream<Boolean> = mutableValueStreamOf(false)
    /**
     * Read-only view of the checkbox stream: it starts unchecked, and only this class can change
     * it.
     */
    val rememberMeChecked: ValueStream<Boolean> = asReadOnlyStream(mutableRememberMeChecked)

    /** Stream indicating the step in the process of setting
    up remember me login feature*/
    private val mutableSetupStep: MutableValueStream<RememberMeSetupStep> =
        mutableValueStreamOf(RememberMeSetupStep.SET_UP_INITIAL)
    /**
     * Starts at SET_UP_INITIAL. Observers can read the step but cannot advance it.
     */
    val setupStep: ValueStream<RememberMeSetupStep> = asReadOnlyStream(mutableSetupStep)

    /** Stream indicating whether the dialog is currently visible*/
    private val mutableDialogVisible: MutableValueStream<Boolean> = mutableValueStreamOf(true)
    /**
     * Starts true, so the dialog is shown as soon as this view model exists.
     */
    val dialogVisible: ValueStream<Boolean> = asReadOnlyStream(mutableDialogVisible)
}
