/*
 * Adapts a two-argument callback so that a banner click and its position go to the inbox view
 * model's handlePromotionClicked.
 */
package gr.dorberen.store.ui.lobby

import gr.dorberen.store.ui.inbox.InboxViewModel
import gr.dorberen.store.ui.lobby.banners.model.LobbyBannerItem

internal class PromotionClickHandler(
    private val `receiver`: InboxViewModel,
) : Function2<Int, LobbyBannerItem, Unit> {
    public override fun invoke(p1: Int, p2: LobbyBannerItem): Unit {
        receiver.handlePromotionClicked(p1, p2)
    }
}
