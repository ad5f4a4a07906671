/*
 * Statuses a frequency mission day can hold, carried by FrequencyItem.
 */
package unnamed

enum class FrequencyStatus { COMPLETED, FAILED, UNSETTLED }
