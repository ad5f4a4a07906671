/*
 * Top-level functions, published under the JVM class name ConversionFacade, each pass their
 * arguments straight through to one method of O35 or P35.
 */
@file:JvmName("ConversionFacade")

package unnamed

fun getDefaultInt() = O35.a()

/**
 * Key, fallback and bounds are handed on unchanged, so any range handling happens in the called
 * method.
 */
fun parseInt(key: String, fallback: Int, min: Int, max: Int) =
    P35.a(key, fallback, min, max)

fun parseLong(key: String, fallback: Long, min: Long, max: Long) =
    P35.b(key, fallback, min, max)

fun getDefaultString(key: String) =
    O35.b(key)

fun selectString(key: String, value: String) =
    P35.c(key, value)

fun selectBoolean(key: String, value: Boolean) =
    P35.d(key, value)

/**
 * defMask and marker are passed through with the rest, unchanged.
 */
fun parseIntWithDefaults(key: String, fallback: Int, min: Int, max: Int, defMask: Int, marker: Any?) =
    P35.e(key, fallback, min, max, defMask, marker)

fun parseLongWithDefaults(key: String, fallback: Long, min: Long, max: Long, defMask: Int, marker: Any?) =
    P35.f(key, fallback, min, max, defMask, marker)
