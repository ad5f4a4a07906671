/*
 * Gives each game a title resource, a primary color resource and a logo resource. Several games
 * share a color, and some share a logo as well. So only the enum entry, not its color or logo,
 * tells two games apart.
 */
package gr.dorberen.store.ui.findsuccess.model

import androidx.annotation.Keep
import unnamed.AmountColors
import unnamed.ColorTokens2
import unnamed.ResourceIds

/**
 * User interface wrapper holding extra information about a game.
 */
@Keep
enum class TicketUiGame(val gameTitleRes: Int, val primaryColorRes: Int, val logoResId: Int?) {
    KINO(ResourceIds.gameTitleKino, AmountColors.colorKino, ColorTokens2.logoKino),
    TZOKER(ResourceIds.gameTitleTzoker, AmountColors.colorTzoker, ColorTokens2.logoTzoker),
    LOTTO(ResourceIds.gameTitleLotto, AmountColors.colorLotto, ColorTokens2.logoLotto),
    PROTO(ResourceIds.gameTitleProto, AmountColors.colorProto, ColorTokens2.logoProto),
    EUROJACKPOT(ResourceIds.gameTitleEurojackpot, AmountColors.colorEurojackpot, ColorTokens2.logoEurojackpot),
    POWERSPIN(ResourceIds.gameTitlePowerspin, AmountColors.colorPowerspin, ColorTokens2.logoPowerspin),
    FIREBLAZE(ResourceIds.gameTitleFireblaze, AmountColors.colorFireblaze, ColorTokens2.logoFireblaze),
    SUPER3(ResourceIds.gameTitleSuper3, AmountColors.colorSuper3, ColorTokens2.logoSuper3),
    EXTRA5(ResourceIds.gameTitleExtra5, AmountColors.colorExtra5, ColorTokens2.logoExtra5),
    STOIXIMA(ResourceIds.gameTitleStoixima, AmountColors.colorStoixima, ColorTokens2.logoStoixima),
    /**
     * VIRTUAL_STOIXIMA and HORSERACES reuse colorStoixima from STOIXIMA but each has its own logo.
     */
    VIRTUAL_STOIXIMA(ResourceIds.gameTitleVirtualStoixima, AmountColors.colorStoixima, ColorTokens2.logoVirtualStoixima),
    SCRATCH(ResourceIds.gameTitleScratch, AmountColors.colorScratch, ColorTokens2.logoScratch),
    PASSIVE(ResourceIds.gameTitlePassive, AmountColors.colorPassive, ColorTokens2.logoPassive),
    /**
     * PASSIVE_LAIKO shares colorPassive with PASSIVE, while PASSIVE_ETHNIKO and PASSIVE_KRATIKO
     * each have their own color.
     */
    PASSIVE_LAIKO(ResourceIds.gameTitlePassiveLaiko, AmountColors.colorPassive, ColorTokens2.logoPassiveLaiko),
    PASSIVE_ETHNIKO(ResourceIds.gameTitlePassiveEthniko, AmountColors.colorPassiveEthniko, ColorTokens2.logoPassiveEthniko),
    PASSIVE_KRATIKO(ResourceIds.gameTitlePassiveKratiko, AmountColors.colorPassiveKratiko, ColorTokens2.logoPassiveKratiko),
    /**
     * PROPO, PROPO_WEDNESDAY, PROPO_SATURDAY and PROPO_SUNDAY share both color and logo and differ
     * only in title. PROPO_GOAL has its own color and logo.
     */
    PROPO(ResourceIds.gameTitlePropo, AmountColors.colorPropo, ColorTokens2.logoPropo),
    PROPO_WEDNESDAY(ResourceIds.gameTitlePropoWednesday, AmountColors.colorPropo, ColorTokens2.logoPropo),
    PROPO_SATURDAY(ResourceIds.gameTitlePropoSaturday, AmountColors.colorPropo, ColorTokens2.logoPropo),
    PROPO_SUNDAY(ResourceIds.gameTitlePropoSunday, AmountColors.colorPropo, ColorTokens2.logoPropo),
    PROPO_GOAL(ResourceIds.gameTitlePropoGoal, AmountColors.colorPropoGoal, ColorTokens2.logoPropoGoal),
    HORSERACES(ResourceIds.gameTitleHorseraces, AmountColors.colorStoixima, ColorTokens2.logoHorseraces),
    /**
     * The only entry with a null logoResId, which is why the property is nullable. Code that shows
     * a logo has to handle this case.
     */
    ERROR(ResourceIds.gameTitleError, AmountColors.colorError, null)
}
