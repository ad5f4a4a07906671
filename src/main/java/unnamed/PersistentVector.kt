package unnamed

// Five-bit slot of the index at the given trie level
public fun indexSegment(index: Int, shift: Int) = index shr shift and 0x1F

public fun <E> emptyPersistentVector(): PersistentVector<E> = yJ4.f.a()

// Index where the tail buffer of a vector of this size begins
public fun tailStart(vectorSize: Int) = vectorSize - 1 and 0x1F.inv()
