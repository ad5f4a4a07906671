package unnamed

/**
 * Counts UTF-8 bytes of chars in [beginIndex, endIndex) without encoding. For example, "a", "é"
 * and a surrogate pair give 1 + 2 + 4 = 7.
 */
fun String.utf8Length(beginIndex: Int = 0, endIndex: Int = length): Long
{
	require(beginIndex >= 0) { "beginIndex < 0: $beginIndex" }
	require(endIndex >= beginIndex) { "endIndex < beginIndex: $endIndex < $beginIndex" }
	require(endIndex <= length) {
		"endIndex > string.length: $endIndex > $length"
	}

	var result = 0L
	var i = beginIndex
	while (i < endIndex)
	{
		when (val c = this[i].code)
		{
			in 0x0000..0x007f ->
			{
				// A 7-bit character takes 1 byte.
				result++
				i++
			}

			in 0x0080..0x07ff ->
			{
				// An 11-bit character takes 2 bytes.
				result += 2L
				i++
			}

			in 0xd800..0xdfff ->
			{
				// c is a surrogate. Only a high surrogate followed by a low surrogate forms a
				// valid pair; anything else is counted as a single byte.
				val low = when (i + 1 < endIndex)
				{
					true -> this[i + 1].code
					false -> 0
				}
				if (c > 0xdbff || low !in 0xdc00..0xdfff)
				{
					result++
					i++
				}
				else
				{
					// A surrogate pair takes 4 bytes.
					result += 4
					i += 2
				}
			}

			else ->
			{
				// A 16-bit character takes 3 bytes.
				result += 3L
				i++
			}
		}
	}

	return result
}
