package unnamed

internal class PathDataParser {

    /**
     * This buffer is reused across calls and only grows. Each command overwrites it from index
     * zero.
     */
    private var points = FloatArray(64)

    /**
     * Parses the given path data string into path nodes.
     *
     * @param pathData The path data string to be parsed.
     * @param nodes Optional parameter to be filled with nodes built from parsing the [pathData]
     * @return Returns a list of [PathNode].
     */
    fun parsePathData(pathData: String, nodes: ArrayList<PathNode> = ArrayList()): ArrayList<PathNode> {

        // Zero means no command letter has been found.
        var curType = 0.toChar()

        var pointCount = 0
        var nextStart = 0
        var index = 0
        var end = pathData.length

        // Skip white space before and after the string
        while (nextStart < end && pathData[nextStart] <= ' ') nextStart++
        while (end > nextStart && pathData[end - 1] <= ' ') end--

        while (nextStart < end) {

            // Find the next command letter; 'e' is not a command as it may belong to a number (i.e. 1e4)
            do {
                index = nextStart + 1
                curType = pathData[nextStart]
                // OR-ing 0x20 lowercases ASCII letters. The product is <= 0 only from 'a' to 'z',
                // so one check covers both cases.
                val lowerType = curType.code or 0x20
                if ((lowerType - 'a'.code) * (lowerType - 'z'.code) <= 0 && lowerType != 'e'.code) break
                if (index >= end) {
                    // Trailing text with no command letter adds no node, and parsing then ends.
                    curType = 0.toChar()
                    break
                }
                nextStart = index
            } while (true)

            if (curType != 0.toChar()) {
                // The close command takes no parameters
                if ((curType.code or 0x20) != 'z'.code) {
                    // Reset the count to write the next parameters from the beginning
                    pointCount = 0
                    // Read parameters
                    do {
                        // Skip white space before any parameters
                        while (index < end && pathData[index] <= ' ') index++

                        // Read the next number, if any: next position in the high 32 bits, float bits in the low ones
                        val newPos = PathNumberParser.parseNumber(pathData, index, end)

                        index = (newPos.toLong() ushr 32).toInt()
                        val parsedValue = Float.fromBits((newPos.toLong() and 0xffffffff).toInt())

                        // Put the found value (if any) in the array, doubling its size when it is full
                        if (!parsedValue.isNaN()) {
                            // NaN means no number was read here, and it also ends the parameter
                            // loop.
                            val current = points
                            val nextCount = pointCount + 1
                            current[pointCount] = parsedValue
                            // The array grows as soon as its last slot is filled, so the next
                            // write always fits. For example, 64 values grow it to 128.
                            if (nextCount >= current.size) {
                                points = FloatArray(nextCount * 2)
                                current.copyInto(points, 0, 0, current.size)
                            }
                            pointCount = nextCount
                        }

                        // Skip the comma if any
                        while (index < end && pathData[index] == ',') index++
                    } while (index < end && !parsedValue.isNaN())
                }

                // Add the command that has just finished
                PathNodeBuilder.addNodes(curType, nodes, points, pointCount)
            }

            // The search for the next command resumes where parameter reading stopped.
            nextStart = index
        }

        return nodes
    }
}
