/*
 * Exception type for ineligibility in this promotion; it carries no message or fields.
 */
package gr.dorberen.store.domain.promotion.bigwinnability.entity

class BigWinnabilityIneligibilityException : Exception()
