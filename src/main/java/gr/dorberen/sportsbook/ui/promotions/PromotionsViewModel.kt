/*
 * Adds no members of its own; all behaviour comes from RewardsBase.
 */
package gr.dorberen.sportsbook.ui.promotions

import unnamed.RewardsBase

class PromotionsViewModel : RewardsBase() {

}
