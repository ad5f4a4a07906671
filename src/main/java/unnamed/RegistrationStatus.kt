/*
 * Outcomes a registration can report: success, general failure, or specific conflicts.
 */
package unnamed

enum class RegistrationStatus {
    SUCCESS,
    FAILURE,
    CONTACT_OPAP,
    MSISDN_ALREADY_EXISTS,
    EMAIL_ALREADY_EXISTS,
    UUID_ALREADY_USED
}
