package unnamed

fun Double.toDoubleValue(): DoubleValue =
    DoubleConverter.toDoubleValue(this)
