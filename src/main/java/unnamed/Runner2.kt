package unnamed

/** A race's runner on a sportsbook event (DomainEventModel.runners): its name and race number. */
data class Runner2(
    val name: String?,
    val number: Int?,
)
