package unnamed

/**
 * Lets callers reach the registry without knowing the concrete owner type.
 */
public interface ViewModelStoreHolder {
    /**
     * The [ViewModelRegistry] of the given object.
     */
    public val viewModelStore: ViewModelRegistry
}
