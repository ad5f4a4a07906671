package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import timber.log.Timber

/** Opens the dialer with [phone] filled in; with no number or no dialer, nothing opens. */
fun Activity.dialPhone(phone: String?) {
    if (phone.isNullOrBlank()) return
    try {
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
    } catch (e: ActivityNotFoundException) {
        Timber.tag("dialPhone").e(e)
    }
}
