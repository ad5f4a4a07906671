/*
 * Turns a log event into the line number of its first caller frame.
 */
package unnamed;

public class LineNumberFormatter extends LogEventConverter {
    @Override
    public String convert(LogEvent event) {
        StackTraceElement[] cda = event.getCallerData();
        // Missing or empty caller data gives "?" instead of a number.
        if(cda == null || cda.length <= 0) {
            return "?";
        } else {
            return Integer.toString(cda[0].getLineNumber());
        }
    }
}
