/*
 * StreamPrinter whose output goes to standard output.
 */
package unnamed;

import java.io.PrintStream;

public class StdoutPrinter extends StreamPrinter {
    @Override
    protected PrintStream getPrintStream() {
        return System.out;
    }
}
