package unnamed

import gr.dorberen.store.data.loyalty.playandget.model.RemotePlayAndGetResponse

/** The offers of a play-and-get answer with the member's play for each (user_pngs by offer id, else the offer's own user_amount). */
class PlayAndGetUiMapper {
    operator fun invoke(response: RemotePlayAndGetResponse): List<PlayAndGetItem> =
        response.playAndGets.orEmpty().mapNotNull { offer ->
            val id = offer.id ?: return@mapNotNull null
            val played = response.userProgress?.get(id)?.amount ?: offer.userAmount ?: 0.0
            val next = offer.tiers.orEmpty().filter { (it.value ?: 0.0) > played }.minByOrNull { it.value ?: 0.0 }
            PlayAndGetItem(
                id = id,
                title = offer.title?.localized.orEmpty(),
                description = offer.description?.localized.orEmpty(),
                played = played,
                nextTarget = next?.value,
                nextReward = next?.reward,
            )
        }
}
