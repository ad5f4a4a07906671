/*
 * Maps a text range to where it sits after another range is deleted. For example, target 5..10
 * with 2..4 deleted gives 3..8.
 */
package unnamed

fun excludeRange(target: TextRange, deleted: TextRange): TextRange {
	var dst = target.start
	var lst = target.end

	when {
		deleted.intersects(target) -> {
			when {
				deleted.contains(target) -> {
					dst = deleted.start
					lst = dst
				}

				target.contains(deleted) -> {
					lst -= deleted.length
				}

				// The target starts before the deletion and ends inside it, so it is cut at
				// deleted.start.
				!deleted.contains(dst) -> {
					lst = deleted.start
				}

				else -> {
					dst = deleted.start
					lst -= deleted.length
				}
			}
		}

		lst > deleted.start -> {
			dst -= deleted.length
			lst -= deleted.length
		}
	}

	return TextRange(dst, lst)
}
