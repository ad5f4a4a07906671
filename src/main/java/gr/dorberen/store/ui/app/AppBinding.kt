/*
 * Binding for the app layout, whose root must itself be a ComposeView: inflate casts it, and
 * getRoot returns that same view for the caller to show.
 */
package gr.dorberen.store.ui.app

import android.view.LayoutInflater
import android.view.View
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import gr.dorberen.store.R

/**
 * View binding of res/layout/app.xml.
 */
class AppBinding private constructor(val composeView: ComposeView) : ViewBinding {
    override fun getRoot(): View = composeView

    companion object {
        fun inflate(inflater: LayoutInflater): AppBinding =
            AppBinding(inflater.inflate(R.layout.app, null, false) as ComposeView)
    }
}
