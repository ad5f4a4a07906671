/*
 * Adds no members of its own to SaverConverter.
 */
package unnamed

interface SaveableStore<Original, Saveable> : SaverConverter<Original, Saveable>
