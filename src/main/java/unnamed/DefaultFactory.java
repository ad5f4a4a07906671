package unnamed;

import androidx.navigation.NavDirections;

public class DefaultFactory {
    /**
     * Builds a fresh direction on each call, always for the default action.
     */
    public static NavDirections createDefault() {
        return new ActionDirection(ActionIds.defaultAction);
    }

}
