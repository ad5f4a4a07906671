package unnamed

/**
 * The Density receiver lets implementations convert dp values while producing parent data.
 */
interface ParentDataModifier : NodeProvider {
    /**
     * Returns the parent data to pass on, given [parentData] from the ancestor.
     */
    fun Density.modifyParentData(parentData: Any?): Any?
}
