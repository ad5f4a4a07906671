/*
 * Exception whose message joins the package id and msisdn with a dash, carrying error code C110.
 */
package gr.dorberen.store.domain.splash.security.entity

class CloneAppException(
    packageId: String,
    msisdn: String
): Exception("$packageId - $msisdn") {
    val errorCode = "C110"
}
