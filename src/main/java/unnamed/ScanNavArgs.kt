package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/** Safe Args of scan_ticket_graph's find-success start (FindSuccessFragment). */
data class FindSuccessFragmentArgs(val ticketId: String?, val isFullScreen: Boolean) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = FindSuccessFragmentArgs(bundle.getString("ticketId"), bundle.getBoolean("isFullScreen", false))
    }
}

/** Safe Args of the graph's scanTicketDialogFragment (LobbyDirections.toScan): handed on whole to its nested graph's start. */
data class ScanTicketDialogFragmentArgs(val action: String) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putString("action", action) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ScanTicketDialogFragmentArgs(
            requireNotNull(bundle.getString("action")) { "Argument \"action\" is missing" },
        )
    }
}
