/*
 * Records one HTTP request by domain, path, method and string-valued body map; createdAt defaults
 * to construction time in epoch milliseconds.
 */
package gr.dorberen.store.framework.db.entity.pendingrequest

import androidx.annotation.Keep
import unnamed.HttpMethod

@Keep
data class PendingRequestEntity(
    val id: Long = 0,
    val domain: String,
    val path: String,
    val body: Map<String, String>,
    val method: HttpMethod,
    val createdAt: Long = System.currentTimeMillis(),
    val retryCount: Int = 0
)
