/*
 * Keeps the bet slip's default stake and changes value in a private SharedPreferences file,
 * storing the stake as its raw double bits inside a long.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

class BetSlipPreferences(context: Context) : StakeSource {

    private var preferences: SharedPreferences = context.getSharedPreferences("betslipStorage", Context.MODE_PRIVATE)

    override fun getDefaultStake(): Double {
        // When no stake was saved, the fallback bits decode back to 0.0.
        return java.lang.Double.longBitsToDouble(
            preferences.getLong(
                "defaultStake",
                java.lang.Double.doubleToRawLongBits(0.0)
            )
        )
    }

    override fun applyChanges(changesValue: Int, defaultStakeValue: Double) {
        // Both values go through one editor, so they are saved together, and apply() writes them
        // asynchronously.
        preferences.edit()
            .putInt("changesPreference", changesValue)
            .putLong("defaultStake", java.lang.Double.doubleToRawLongBits(defaultStakeValue))
            .apply()
    }

    override fun getChangesValue(): Int {
        // Returns 0 when nothing was saved.
        return preferences.getInt("changesPreference", 0)
    }

    companion object Companion
}
