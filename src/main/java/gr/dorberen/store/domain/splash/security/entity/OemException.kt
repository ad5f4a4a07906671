/*
 * Exception whose message joins the path and msisdn with a dash, carrying error code M110.
 */
package gr.dorberen.store.domain.splash.security.entity

class OemException(
    path: String,
    msisdn: String
): Exception("$path - $msisdn") {
    val errorCode = "M110"
}
