/*
 * Immutable value holder for a beacon filter: a required type plus optional major, minor, uuid,
 * namespace and instanceId. equals, hashCode and toString all cover the same six fields, so
 * filters that compare equal also hash alike and print the same.
 */
package unnamed;

public final class BeaconFilter2 {
    public final com.valnevik.sdk.BeaconType type;
    public final Integer major;
    public final Integer minor;
    public final String uuid;
    public final String namespace;
    public final String instanceId;

    public BeaconFilter2(com.valnevik.sdk.BeaconType type, Integer major, Integer minor, String uuid, String namespace, String instanceId) {
        // Only type is checked. Any of the other five fields may be null, and equals and hashCode
        // treat null as a value of its own.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
        this.major = major;
        this.minor = minor;
        this.uuid = uuid;
        this.namespace = namespace;
        this.instanceId = instanceId;
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof BeaconFilter2)) {
            return false;
        }
        // The type is compared by identity rather than with equals().
        if(this.type != ((BeaconFilter2)other).type) {
            return false;
        }
        // areEqual is null-safe: two nulls match, and a null never matches a non-null value.
        if(!kotlin.jvm.internal.Intrinsics.areEqual(this.major, ((BeaconFilter2)other).major)) {
            return false;
        }
        if(!kotlin.jvm.internal.Intrinsics.areEqual(this.minor, ((BeaconFilter2)other).minor)) {
            return false;
        }
        if(!kotlin.jvm.internal.Intrinsics.areEqual(this.uuid, ((BeaconFilter2)other).uuid)) {
            return false;
        }
        if(!kotlin.jvm.internal.Intrinsics.areEqual(this.namespace, ((BeaconFilter2)other).namespace)) {
            return false;
        }
        return kotlin.jvm.internal.Intrinsics.areEqual(this.instanceId, ((BeaconFilter2)other).instanceId) ? true : false;
    }

    @Override
    public int hashCode() {
        int typeHash = this.type.hashCode();
        int instanceIdHash = 0;
        // 0x1F is 31. With all five nullable fields null, the result is type.hashCode() multiplied
        // by 31 five times, wrapping on int overflow.
        int afterType = typeHash * 0x1F;
        Integer major = this.major;
        int withMajor = afterType + (major == null ? 0 : major.hashCode());
        int afterMajor = withMajor * 0x1F;
        Integer minor = this.minor;
        int afterMinor = (afterMajor + (minor == null ? 0 : minor.hashCode())) * 0x1F;
        String uuid = this.uuid;
        int afterUuid = (afterMinor + (uuid == null ? 0 : uuid.hashCode())) * 0x1F;
        String namespace = this.namespace;
        int afterNamespace = (afterUuid + (namespace == null ? 0 : namespace.hashCode())) * 0x1F;
        String instanceId = this.instanceId;
        if(instanceId != null) {
            instanceIdHash = instanceId.hashCode();
        }
        return afterNamespace + instanceIdHash;
    }

    @Override
    public String toString() {
        // The printed prefix is BeaconFilter rather than the class name, and null fields print as
        // null, e.g. BeaconFilter(type=T, major=1, minor=null, ...).
        return "BeaconFilter(type=" + this.type + ", major=" + this.major + ", minor=" + this.minor + ", uuid=" + this.uuid + ", namespace=" + this.namespace + ", instanceId=" + this.instanceId + ')';
    }
}
