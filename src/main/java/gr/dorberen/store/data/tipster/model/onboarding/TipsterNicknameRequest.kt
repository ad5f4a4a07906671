/*
 * Request body with a single non-null nickname string, under key nickname.
 */
package gr.dorberen.store.data.tipster.model.onboarding

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class TipsterNicknameRequest(val nickname: String)
