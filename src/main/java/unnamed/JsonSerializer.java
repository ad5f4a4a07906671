/*
 * Converts an EventRecord into a JSONObject, given a boolean option.
 */
package unnamed;

import org.json.JSONObject;

interface JsonSerializer {
    JSONObject toJson(EventRecord record, boolean flag);
}
