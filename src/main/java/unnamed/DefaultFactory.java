package unnamed;

public class DefaultFactory {
    /**
     * Builds a fresh direction on each call, always for the default action.
     */
    public static NavDirection createDefault() {
        return new ActionDirection(ActionIds.defaultAction);
    }

}
