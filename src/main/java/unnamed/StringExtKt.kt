/*
 * String helpers: blank checks, Coil image requests built with the current composition's Context,
 * ON/OFF labels and accent stripping.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import coil.request.ImageRequest
import java.text.Normalizer

/**
 * Null, empty and whitespace-only text all count as blank.
 */
fun CharSequence?.isNullOrBlank(): Boolean =
    this == null || length == 0 || this.isBlank()

/**
 * With resId, it is both the placeholder and the error image; without it, only data and crossfade are set.
 */
@Composable
public fun String.loadImageWithCrossfade(resId: Int? = null): ImageRequest =
    if (resId != null) {
        ImageRequest.Builder(LocalContext.current)
            .placeholder(resId)
            .error(resId)
            .data(this)
            .crossfade(true)
            .build()
    } else {
        ImageRequest.Builder(LocalContext.current)
            .data(this)
            .crossfade(true)
            .build()
    }

/**
 * The receiver may be null here, and resId is required as both placeholder and error image.
 */
@Composable
public fun String?.loadNullableImageWithCrossfade(resId: Int): ImageRequest =
    with(LocalContext.current) {
        ImageRequest.Builder(this)
            .placeholder(resId)
            .error(resId)
            .data(this@loadNullableImageWithCrossfade)
            .crossfade(true)
            .build()
    }

/**
 * Only true gives ON; false and null both give OFF.
 */
fun Boolean?.toOnOffString(): String {
    return if (this == true) "ON" else "OFF"
}

/**
 * NFD splits accented letters into a base letter plus combining marks, which the regex then
 * deletes, so é becomes e.
 */
public fun CharSequence.removeDiacritics(): String {
    val normalizedString = Normalizer.normalize(this, Normalizer.Form.NFD)
    val regex = "\\p{InCombiningDiacriticalMarks}+".toRegex()
    return regex.replace(normalizedString, "")
}
