package unnamed

/** A text of the domain with a count in it (the accumulator's number of folds). */
fun DomainResources.getStringWithCount(id: Int, count: Int): String = getString(id).format(count)
