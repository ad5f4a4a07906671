/*
 * Maps four keys to line-left, line-right, home and end commands, using the select variants when
 * both f() and d() hold. Anything unmatched falls back to defaultKeyMapping.
 */
package unnamed

internal val keyMapping = KeyMapping { keyEvent ->
    when {
        // This combined check must come before d() alone, otherwise the selection variants would
        // never be reached.
        keyEvent.f() && keyEvent.d() -> {
            when (keyEvent.key) {
                ResourceKeys.key9 -> KeyCommand.SELECT_LINE_LEFT
                ResourceKeys.key10 -> KeyCommand.SELECT_LINE_RIGHT
                ResourceKeys.key11 -> KeyCommand.SELECT_HOME
                ResourceKeys.key12 -> KeyCommand.SELECT_END
                else -> {
                    null
                }
            }
        }
        keyEvent.d() -> {
            when (keyEvent.key) {
                ResourceKeys.key9 -> KeyCommand.LINE_LEFT
                ResourceKeys.key10 -> KeyCommand.LINE_RIGHT
                ResourceKeys.key11 -> KeyCommand.HOME
                ResourceKeys.key12 -> KeyCommand.END
                else -> {
                    null
                }
            }
        }
        else -> {
            null
        }
    } ?: defaultKeyMapping.map(keyEvent)
}
