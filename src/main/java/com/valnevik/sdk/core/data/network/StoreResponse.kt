/*
 * Holds one store as read from the network, compares and hashes by all six properties, and
 * converts itself into the SDK's Store model; only address, name and uuid are non-null.
 */
package com.valnevik.sdk.core.data.network

import com.valnevik.sdk.Store
import com.valnevik.sdk.common.empty
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class StoreResponse(
    val address: String,
    val latitude: Double?,
    val longitude: Double?,
    val name: String,
    val code: String?,
    val uuid: String,
) {

    companion object {
        /**
         * Builds a placeholder whose values, the coordinates and code included, all come from the
         * shared empty() helpers rather than null.
         */
        fun empty() = StoreResponse(
            address = String.empty(),
            latitude = Double.empty(),
            longitude = Double.empty(),
            name = String.empty(),
            code = String.empty(),
            uuid = String.empty()
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoreResponse) return false

        if (address != other.address) return false
        if (latitude != other.latitude) return false
        if (longitude != other.longitude) return false
        if (name != other.name) return false
        if (code != other.code) return false
        if (uuid != other.uuid) return false

        return true
    }

    /**
     * Combines the same six properties as equals, multiplying by 31 at each step and counting a
     * null property as 0, so equal objects get equal hashes.
     */
    override fun hashCode(): Int {
        var result = address.hashCode()
        result = 31 * result + (latitude?.hashCode() ?: 0)
        result = 31 * result + (longitude?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + (code?.hashCode() ?: 0)
        result = 31 * result + uuid.hashCode()
        return result
    }

    override fun toString(): String {
        return "StoreResponse(address=$address, latitude=$latitude, longitude=$longitude, name=$name, code=$code, uuid=$uuid)"
    }

    /**
     * Copies values one to one, renaming latitude and longitude to lat and lon; null coordinates
     * and code pass through unchanged.
     */
    fun transformToStore() : Store {
        return Store(
            uuid = this.uuid,
            name = this.name,
            address = this.address,
            lat = this.latitude,
            lon = this.longitude,
            code = this.code,
        )
    }
}
