/*
 * Lists four outcomes: success, failure and two special cases.
 */
package unnamed

enum class ResultCode {
  SUCCESS,
  FAILURE,
  CONTACT_OPAP,
  USED_BEFORE
}
