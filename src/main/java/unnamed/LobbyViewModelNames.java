/*
 * Holds a non-final static string with a fully qualified view model class name; it can be
 * reassigned at runtime.
 */
package unnamed;

public final class LobbyViewModelNames {

    public static String lobbyViewModelClassName = "gr.dorberen.store.ui.lobby.LobbyViewModel";

}
