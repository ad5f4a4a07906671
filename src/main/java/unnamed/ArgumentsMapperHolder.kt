/*
 * Holds an ArgumentsMapper in a private field that nothing here reads.
 */
package unnamed

class ArgumentsMapperHolder(
    private val argumentsMapper: ArgumentsMapper
)
