/*
 * Wraps another OpenHelper.Factory so each helper it creates is a CopyingOpenHelper. That helper
 * holds the delegate's helper, the copy sources and the schema version from the configuration's
 * callback.
 */
package unnamed

import java.io.File
import java.io.InputStream
import java.util.concurrent.Callable

class SQLiteCopyOpenHelperFactory : OpenHelper.Factory {
  private val assetPath: String?
  private val file: File?
  private val inputStream: Callable<InputStream>?
  private val delegate : OpenHelper.Factory
  constructor(
    copyFromAssetPath: String?,
    copyFromFile: File?,
    copyFromInputStream: Callable<InputStream>?,
    delegate: OpenHelper.Factory
  ) {
    this.assetPath = copyFromAssetPath
    this.file = copyFromFile
    this.inputStream = copyFromInputStream
    this.delegate = delegate
  }

  /**
   * delegate.create runs on every call, so each returned helper wraps a new delegate helper.
   */
  override fun create(
    configuration: OpenHelper.Configuration
  ): OpenHelper = CopyingOpenHelper(
    configuration.context,
    assetPath,
    file,
    inputStream,
    configuration.callback.version,
    delegate.create(configuration)
  )
}
