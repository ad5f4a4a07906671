package unnamed

/** A decimal price written with a comma ("1,50") as the point form the slip keeps ("1.50"). */
fun String.asCommaPoint(): String = replace(',', '.')
