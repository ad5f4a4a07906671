/*
 * A header type whose title is always one fixed resource id.
 */
package unnamed

class DefaultSelectionType : TitledHeader(
    ResourceIds.defaultSelectionTitle
)
