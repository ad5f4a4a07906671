/*
 * Holds a fixed list of six SERVER_UNREACHABLE_* UnreachableReason constants, in the order DNS
 * resolution, connect failed, SSL error, timeout, busy, other.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import java.util.List;

public abstract class UnreachableReasons {
    public static final List unreachableReasons = CollectionsKt.listOf(UnreachableReason.SERVER_UNREACHABLE_DNS_RESOLUTION, UnreachableReason.SERVER_UNREACHABLE_CONNECT_FAILED, UnreachableReason.SERVER_UNREACHABLE_SSL_ERROR, UnreachableReason.SERVER_UNREACHABLE_TIMEOUT, UnreachableReason.SERVER_UNREACHABLE_BUSY, UnreachableReason.SERVER_UNREACHABLE_OTHER);
}
