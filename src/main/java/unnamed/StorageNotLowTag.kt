/*
 * Builds one prefixed log tag at class load and returns it through getTag.
 */
@file:JvmName("StorageNotLowTag")

package unnamed

private val TAG: String = Logger.tagWithPrefix("StorageNotLowTracker")

fun getTag(): String = TAG
