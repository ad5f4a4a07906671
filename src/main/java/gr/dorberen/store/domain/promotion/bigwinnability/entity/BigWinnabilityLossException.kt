/*
 * Exception type for a loss outcome in this promotion; it carries no message or fields.
 */
package gr.dorberen.store.domain.promotion.bigwinnability.entity

class BigWinnabilityLossException : Exception()
