package unnamed

import android.content.res.Resources
import android.util.Base64
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

/** The system status bar's height in pixels, 0 where the system names none. */
fun Resources.getStatusBarHeight(): Int {
    val id = getIdentifier("status_bar_height", "dimen", "android")
    return if (id > 0) getDimensionPixelSize(id) else 0
}

/** Encrypts [data] (UTF-8) with the base64 X.509 [publicKey] under [transformation]; the result in base64. */
fun encrypt(data: String, transformation: String, publicKey: String): String {
    val key = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)))
    val cipher = Cipher.getInstance(transformation).apply { init(Cipher.ENCRYPT_MODE, key) }
    return Base64.encodeToString(cipher.doFinal(data.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
}
