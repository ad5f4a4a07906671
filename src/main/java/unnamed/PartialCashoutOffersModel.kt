/*
 * Holds partial cashout offers as a string-to-string map, plus one full cashout offer.
 */
package unnamed

data class PartialCashoutOffersModel(val partialCashoutOffers: Map<String, String>, val fullCashoutOffer: String)
