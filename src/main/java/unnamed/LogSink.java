/*
 * Contract that takes single log lines through four level-named methods.
 */
package unnamed;

public interface LogSink {
    void debug(String logLine);

    void warn(String logLine);

    void error(String logLine);

    void info(String logLine);
}
