/*
 * Lists the three settlement states a value can take.
 */
package unnamed

public enum class SettlementStatus {
    UNSETTLED, COMPLETED, FAILED
}
