package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class CommandHandler {

    /**
     * Starts empty, so until it is filled every command is reported as not supported.
     */
    final List supportedCommands = new ArrayList();

    protected CommandHandler() {
    }

    public abstract bp6 execute(String str, FA6 scope, List list);

    /**
     * Always throws: commands in the known list are reported as not implemented, all others as not supported.
     *
     * @param str the command name
     */
    final bp6 unsupportedCommand(String str) {
        // The lookup uses pC6.e(str), not the raw name, so list entries must be in that converted
        // form.
        if (supportedCommands.contains(pC6.e(str))) {
            throw new UnsupportedOperationException(String.valueOf("Command not implemented: ").concat(String.valueOf(str)));
        }
        throw new IllegalArgumentException("Command not supported");
    }
}
