/*
 * Exception carrying a loyalty error code string; it sets no message or cause.
 */
package gr.dorberen.store.domain.loyalty.core.entity

class LoyaltyErrorCodeException(val code: String) : Exception()
