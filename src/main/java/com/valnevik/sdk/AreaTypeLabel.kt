/*
 * Lists four area labels, kept by name so code shrinking leaves them intact.
 */
package com.valnevik.sdk

import androidx.annotation.Keep

@Keep
enum class AreaTypeLabel {
    IN,

    OUT,

    BUFFER,

    GATE
}
