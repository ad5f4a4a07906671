/*
 * Two draw states, ACTIVE or ARCHIVED; @Keep preserves names through shrinking.
 */
package gr.dorberen.store.domain.loyalty.draw.entity

import androidx.annotation.Keep

@Keep
enum class DrawStatus { ACTIVE, ARCHIVED }
