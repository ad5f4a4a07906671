/*
 * Marker interface: an indication node is a NodeProvider, adding no members.
 */
package unnamed

interface IndicationNode : NodeProvider
