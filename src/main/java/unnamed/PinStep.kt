/*
 * The three PIN entry steps, declared as current, new and confirm.
 */
package unnamed

enum class PinStep {
    CURRENT_PIN,
    NEW_PIN,
    CONFIRM_PIN
}
