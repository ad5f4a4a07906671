/*
 * Map descriptor named kotlin.collections.LinkedHashMap, built from its key and value descriptors.
 */
package unnamed

public class LinkedHashMapDescriptor(keyDesc: SerialDescriptor, valueDesc: SerialDescriptor) :
	MapLikeDescriptor("kotlin.collections.LinkedHashMap", keyDesc, valueDesc)
