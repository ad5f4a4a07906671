/*
 * Wraps the avatar list under the key avatars; the list may be null.
 */
package gr.dorberen.store.data.tipster.model.profile

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class RemoteTipsterAvatarsResponse(
    val avatars: List<RemoteTipsterAvatar>?
)
