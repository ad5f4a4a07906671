package unnamed

/** A page of the scanned tickets kept on the device: [limit] of them from [offset], newest first. */
class ScannedTicketsUseCase(private val repository: ScannedTicketRepository) {
    suspend operator fun invoke(limit: Int, offset: Int): List<ScannedTicket> = repository.getScannedTickets(offset, limit)
}
