/*
 * Moshi adapter that turns token JSON into AuthToken and back. fromJson reads each key into a
 * nullable local, and mask0 records whether the defaulted beaconApiKey appeared. Both access and
 * refresh are required. When beaconApiKey is present, the primary constructor is called directly.
 * Otherwise the synthetic default-arguments constructor is found by reflection and kept in
 * constructorRef. toJson writes all three keys.
 */
package com.valnevik.sdk.core.data.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AuthTokenJsonAdapter(moshi: Moshi) : JsonAdapter<AuthToken>() {
    @Volatile private var constructorRef: Constructor<AuthToken>? = null

    private val options: JsonReader.Options = JsonReader.Options.of(
        "access", "refresh", "beacon_vendor_api_key_sdk"
    )

    /**
     * One String adapter serves all three fields; the "access" argument only labels the field in
     * Moshi's error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "access"
    )

    override fun fromJson(reader: JsonReader): AuthToken {
        var access: String? = null
        var refresh: String? = null
        var beaconApiKey: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the position of the key in options, or -1 for an unknown key, and
            // -1 skips both the name and its value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A literal JSON null throws at once, while an absent key leaves the local null
                // and is reported after the loop.
                0 -> access = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "access", "access", reader
                )
                1 -> refresh = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "refresh", "refresh", reader
                )
                2 -> {
                    beaconApiKey = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "beaconApiKey", "beacon_vendor_api_key_sdk", reader
                    )
                    // -1 has every bit set, and clearing bit 2 (0x4), the position of beaconApiKey
                    // among the constructor parameters, gives 0xfffffffb.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // If mask0 is still -1 the key was absent, and bit 2 tells the synthetic constructor to
        // use the default for beaconApiKey.
        if (mask0 == 0xfffffffb.toInt()) {
            // Every parameter with a default was read, so the primary constructor is called directly.
            @Suppress("UNCHECKED_CAST")
            return AuthToken(
                access = access ?: throw Util.missingProperty("access", "access", reader),
                refresh = refresh ?: throw Util.missingProperty("refresh", "refresh", reader),
                beaconApiKey = beaconApiKey as String
            )
        } else {
            // A defaulted parameter is missing: the synthetic default-arguments constructor fills it in.
            val localConstructorRef = this.constructorRef ?:
                    AuthToken::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            return localConstructorRef.newInstance(
                access ?: throw Util.missingProperty("access", "access", reader),
                refresh ?: throw Util.missingProperty("refresh", "refresh", reader),
                beaconApiKey,
                mask0,
                null
            )
        }
    }

    /**
     * Writes the keys in a fixed order and includes beaconApiKey even when it holds its default.
     */
    override fun toJson(writer: JsonWriter, value_: AuthToken?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("access")
        stringAdapter.toJson(writer, value_.access)
        writer.name("refresh")
        stringAdapter.toJson(writer, value_.refresh)
        writer.name("beacon_vendor_api_key_sdk")
        stringAdapter.toJson(writer, value_.beaconApiKey)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("AuthToken").append(')')
    }
}
