/*
 * Single-method source of UUIDs; each next() call returns one.
 */
package unnamed

import java.util.UUID

interface UuidGenerator {
    fun next(): UUID
}
