/*
 * Holds a fully qualified view-model class name in a mutable static string field.
 */
package unnamed;

public final class LobbyViewModelClasses {
    public static String lobbyViewModelClassName = "gr.dorberen.store.ui.fireblaze.play.lobby.viewmodel.FireblazePlayLobbyViewModel";
}
