package unnamed

import okhttp3.Interceptor

/**
 * Declares no members of its own; implementers are also Interceptors (the sportsbook clients of
 * NetworkModule5/NetworkModule6 add it to their interceptor chains).
 */
interface LoyaltyMarkerInterface : Interceptor
