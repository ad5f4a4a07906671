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
    val emptyByteArray
        get() = _emptyByteArray
    val emptyByteArr
        get() = _emptyByteArr

    private val _emptyBytes = byteArrayOf()
    private val _EmptyByteArray = byteArrayOf()
    private val _EmptyByteArray_ = byteArrayOf()
    private val _EmptyByteArr = byteArrayOf()
    private val _emptyByteArray = byteArrayOf()
    private val _emptyByteArr = byteArrayOf()
}
