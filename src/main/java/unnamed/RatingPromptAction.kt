/*
 * Lists the six actions a user can take on a rating prompt.
 */
package unnamed

enum class RatingPromptAction {
    RATE,
    CLOSE,
    OK,
    CANCEL,
    RATE_AGAIN,
    FOLLOW_TO_RATE
}
