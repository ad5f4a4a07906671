/*
 * Picks the pretty-printing writer when configuration requests it, else plain ValueWriter.
 */
package unnamed

fun createJsonWriter(sb: JsonWriterImpl, json: Json): ValueWriter = if (json.configuration.prettyPrint) PrettyJsonWriter(sb, json) else ValueWriter(sb)
