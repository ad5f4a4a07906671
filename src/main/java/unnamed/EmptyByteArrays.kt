package unnamed

// Each accessor returns its own distinct empty array.
object EmptyByteArrays {
    val emptyBytes
        get() = _emptyBytes
    val EmptyByteArray
        get() = _EmptyByteArray
    val EmptyByteArray_
        get() = _EmptyByteArray_
    val EmptyByteArr
        get() = _EmptyByteArr
    // Named apart on the JVM: their getters would clash with EmptyByteArray's and EmptyByteArr's.
    @get:JvmName("getEmptyByteArrayLower")
    val emptyByteArray
        get() = _emptyByteArray
    @get:JvmName("getEmptyByteArrLower")
    val emptyByteArr
        get() = _emptyByteArr

    private val _emptyBytes = byteArrayOf()
    private val _EmptyByteArray = byteArrayOf()
    private val _EmptyByteArray_ = byteArrayOf()
    private val _EmptyByteArr = byteArrayOf()
    private val _emptyByteArray = byteArrayOf()
    private val _emptyByteArr = byteArrayOf()
}
