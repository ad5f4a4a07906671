/*
 * Always returns a new DefaultItemProvider and ignores the board type.
 */
package unnamed

class ModelFactory {

    fun create(type: SystemBoardType): ItemProvider2 {
        return DefaultItemProvider()
    }
}
