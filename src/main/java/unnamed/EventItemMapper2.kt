/*
 * Maps domain events to UI models in input order. An event shows its tournament name when the
 * caller forces it or when its typeId differs from the previous event's typeId.
 */
package unnamed

internal class EventItemMapper2(
    private val languageUseCase: LanguageSettings,
    private val dispatcherProvider: CoroutineDispatchers,
    private val azMenuModelManager: MenuRepository,
) : EventDrawMapper {
    override fun mapToDrawItems(
        domainEvents: List<DomainEventModel>,
        drawName: String,
        alwaysShowTournamentName: Boolean,
    ): List<EventUiModel> {
        // Starts as null, so the first event counts as new unless its own typeId is null. The also
        // block updates it after each mapping.
        var lastTournamentTypeId: String? = null
        return domainEvents.map { event ->
            val currentTournamentTypeId = event.typeId
            val hasNewTypeId = currentTournamentTypeId != lastTournamentTypeId

            event.toEventModel(
                dispatcherProvider = dispatcherProvider,
                lang = languageUseCase.languageCode,
                drawName = drawName,
                showTournamentName = alwaysShowTournamentName || hasNewTypeId,
                trackerConfiguration = azMenuModelManager.getSportStyle(event.sportId)
            ).also { lastTournamentTypeId = currentTournamentTypeId }
        }
    }
}
