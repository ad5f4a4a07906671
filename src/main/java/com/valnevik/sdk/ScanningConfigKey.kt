/*
 * Keys for the optional beacon-scanning config map.
 */
package com.valnevik.sdk

import androidx.annotation.Keep

@Keep
enum class ScanningConfigKey { SCANNING_INTERVAL }
