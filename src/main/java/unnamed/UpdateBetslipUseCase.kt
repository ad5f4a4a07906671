package unnamed

/**
 * Passes a betslip selection list straight to the repository's update call.
 */
class UpdateBetslipUseCase(private val repo: BetslipRepository) {

    fun update(betslip: SelectionList<out BetslipSelection>) {
        repo.updateBetslip(betslip)
    }
}
