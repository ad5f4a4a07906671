package unnamed

/**
 * Status of a result operation.
 */
enum class ResultStatus4 {
    /**
     * Operation completed successfully.
     */
    SUCCESS,
    
    /**
     * Operation failed.
     */
    ERROR
}
