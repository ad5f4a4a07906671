package unnamed;

/**
 * Subclasses BaseComponent without adding or overriding any members.
 */
public class ExtendedBase extends BaseComponent {
}
