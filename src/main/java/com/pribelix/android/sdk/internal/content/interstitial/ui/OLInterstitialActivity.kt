package com.pribelix.android.sdk.internal.content.interstitial.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import unnamed.InterstitialWebFragment
import unnamed.PushManager

/**
 * Shows an interstitial that the SDK preloaded: its HTML in an [InterstitialWebFragment] over
 * the app, with a close button.
 */
class OLInterstitialActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(resourceId(this, packageName, "layout", "ol_interstitial_activity"))
        findViewById<View>(resourceId(this, packageName, "id", "dismissInterstitialImage")).setOnClickListener { finish() }
        val fragment = InterstitialWebFragment()
        fragment.setCloseable(intent.getBooleanExtra("showClose", true))
        fragment.loadContent(
            this, layoutInflater, findViewById<ViewGroup>(resourceId(this, packageName, "id", "fragment_container")),
            intent.getStringExtra("htmlContent") ?: "", intent.getStringExtra("pHash") ?: "", supportFragmentManager,
            PushManager.instance.apiKey, packageName, intent.getBooleanExtra("isCloseable", true),
        )
    }

    companion object {
        /** The id of the app's resource of this type and name (the SDK's layouts and views). */
        @JvmStatic
        fun resourceId(context: Context, packageName: String?, type: String, name: String): Int =
            context.resources.getIdentifier(name, type, packageName ?: context.packageName)
    }
}
