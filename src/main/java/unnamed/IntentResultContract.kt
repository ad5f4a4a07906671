/*
 * Passes the given Intent through unchanged for launching, and wraps the returned result code and
 * Intent in an IntentResult.
 */
package unnamed

import android.content.Context
import android.content.Intent

class IntentResultContract : ResultContract<Intent, IntentResult>() {
    override fun parseResult(resultCode: Int, intent: Intent?): IntentResult = IntentResult(resultCode, intent)

    override fun createIntent(context: Context, input: Intent): Intent = input

    companion object
}
