package unnamed

import android.content.Context
import androidx.security.crypto.MasterKey

/** The key in the Android key store that encrypts the app's encrypted preferences. */
object MasterKeyProvider {
    fun getMasterKey(context: Context): MasterKey =
        MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
}
