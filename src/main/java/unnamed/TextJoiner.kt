package unnamed

import gr.dorberen.network_service.model.betslip.BetSlipPrice

/** An outcome's text on a bet: its name and the line of its price ("Over 2.5"; a split line low first, "Team -1.5, +1.5"). */
object TextJoiner {
    fun join(name: String?, prices: List<BetSlipPrice>?): String {
        val price = prices?.firstOrNull()
        val line = listOfNotNull(price?.handicapLow, price?.handicapHigh).filter { it.isNotEmpty() }.distinct().joinToString(", ")
        return listOfNotNull(name, line.ifEmpty { null }).joinToString(" ")
    }
}
