/*
 * Top-level factories that build a FileStoreImpl from a FileOpener and file name, with or without
 * reader and writer limits.
 */
package unnamed

public fun createBoundedStore(
    driver: FileOpener,
    fileName: String,
    maxNumOfReaders: Int,
    maxNumOfWriters: Int
): FileStore = FileStoreImpl(driver, fileName, maxNumOfReaders, maxNumOfWriters)

public fun createStore(
    driver: FileOpener,
    fileName: String
): FileStore = FileStoreImpl(driver, fileName)
