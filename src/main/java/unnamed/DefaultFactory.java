package unnamed;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

/** The app graph's own actions (nav_app), as Safe Args would give them. */
public class DefaultFactory {
    /**
     * Builds a fresh direction on each call, always for the default action.
     */
    public static NavDirections createDefault() {
        return new ActionOnlyNavDirections(R.id.defaultAction);
    }

    /** To the lobby, clearing the app graph's back stack (action_app_to_lobby). */
    public static NavDirections actionAppToLobby() {
        return new ActionOnlyNavDirections(R.id.action_app_to_lobby);
    }
}
