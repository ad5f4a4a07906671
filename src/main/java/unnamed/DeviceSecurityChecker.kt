package unnamed

import android.content.Context
import android.os.Build
import gr.dorberen.store.domain.splash.security.entity.CloneAppException
import gr.dorberen.store.domain.splash.security.entity.OemException

class DeviceSecurityChecker(private val context: Context) {

    companion object

    /**
     * Verifies that the app is not running as a clone and that its files live under the primary user.
     * @throws CloneAppException
     * @throws OemException
     * */
    @Throws(CloneAppException::class, OemException::class)
    fun checkEnvironment(msisdn: String) {
        // A mismatch between packageName and opPackageName is treated as a cloned app; this is
        // checked only on API 30 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val enablePackage = context.opPackageName
            if (context.packageName != enablePackage) {
                throw CloneAppException(enablePackage, msisdn)
            }
        }
        // Files outside user 0 are rejected; for example, a path under /data/user/10/ throws.
        val absolutePath = context.filesDir.absolutePath
        if (!absolutePath.contains("/user/0/")) {
            throw OemException(absolutePath, msisdn)
        }
    }

}
