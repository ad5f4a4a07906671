package unnamed

import com.squareup.moshi.Moshi
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class LoyaltyApiClient(
	val api: ApiService,
	val moshi: Moshi
) {
	// Serializes the map as a JSON body; a missing map is sent as an empty object
	fun toRequestBody(data: Map<String, String>?): RequestBody {
		// A null map and an empty map both produce the body "{}".
		val value = data?.let {
			moshi.adapter(Map::class.java)
				.toJson(it)
		} ?: "{}"

		return value.toRequestBody("application/json".toMediaTypeOrNull())
	}
}
