/*
 * Shows a full-height dialog whose Compose content puts the Powerspin info content, built from the
 * view model, inside a basic titled dialog with a close action. After the view is created, it sets
 * that content, then asks the view model to publish its fixed list of info sections.
 */
package gr.dorberen.store.ui.powerspinlobby.info

import android.os.Bundle
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.viewModels
import unnamed.DialogBasicContent
import unnamed.DialogBasicUI
import unnamed.InjectableFragment
import unnamed.PowerspinInfoContent
import unnamed.ResourceIds

class PowerspinInfoFragment : InjectableFragment() {

    override fun usesDefaultBehavior() = false
    override fun getHeightRatio() = 1f

    private val viewModel: PowerspinInfoViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Called on each view creation, so a recreated view publishes the same constant list
        // again.
        viewModel.loadItems()
    }

    private fun setupViews() {
        // If the compose view is null, no content is set and the dialog stays blank.
        getComposeViewOrNull()?.setContent {
            DialogBasicUI {
                DialogBasicContent(titleRes = ResourceIds.cn, onClick = ::onCloseClick) {
                    PowerspinInfoContent(viewModel)
                }
            }
        }
    }

    private fun onCloseClick() {
        dismissDialog()
    }
}
