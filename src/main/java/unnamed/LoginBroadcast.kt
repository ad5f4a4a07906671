package unnamed

/**
 * Holds the number and password of a login that must first confirm the number by OTP, so the next
 * login screen can fill them in. One instance for the app.
 */
class LoginBroadcast {
    private var msisdn: String? = null
    private var password: String? = null

    fun save(msisdn: String, password: String) {
        this.msisdn = msisdn
        this.password = password
    }

    fun isPending(): Boolean = msisdn != null

    fun getMsisdn(): String? = msisdn

    fun getPassword(): String? = password

    fun clear() {
        msisdn = null
        password = null
    }
}
