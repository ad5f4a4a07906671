/*
 * Converts a JSONObject into an Android Bundle recursively. Nested objects become nested bundles
 * and JSON nulls are dropped. Every other value is handed, by its exact runtime class, to a setter
 * from a lookup map. Arrays are accepted only when every element is a String. A value with no
 * setter throws IllegalArgumentException, which abandons the whole conversion rather than
 * returning a partial bundle.
 */
package unnamed

import android.os.Bundle
import org.json.JSONArray
import org.json.JSONObject
import java.util.HashMap

object JsonBundles {
    /**
     * Converts a JSON object into a bundle.
     * @param jsonObject The json object to convert.
     * @return A bundle generated from this jsonObject.
     */
    @JvmStatic
    fun jsonToBundle(jsonObject: JSONObject): Bundle {
        val bundle = Bundle()
        for (key in jsonObject.keys()) {
            val `object` = jsonObject[key]
            // JSONObject.NULL is a sentinel object, so a null value leaves its key out of the
            // bundle entirely instead of storing a null.
            if (`object` === JSONObject.NULL) {
                continue
            }
            if (`object` is JSONObject) {
                bundle.putBundle(key, jsonToBundle(`object`))
            } else {
                // The lookup matches the exact runtime class rather than supertypes, so any value
                // whose class is not a key in the map throws here.
                val h = bundleSetters[`object`.javaClass]
                    ?: throw IllegalArgumentException("Unsupported type: " + `object`.javaClass)
                h.putValue(bundle, key, `object`)
            }
        }
        return bundle
    }

    /**
     * Keys are the boxed wrapper classes because values read back from a JSONObject are boxed
     * objects; a primitive class such as Boolean::class.java would never match a value's
     * javaClass.
     */
    private val bundleSetters: MutableMap<Class<*>?, BundleSetter?> =
        object : HashMap<Class<*>?, BundleSetter?>() {
            init {
                put(Boolean::class.javaObjectType, object : BundleSetter {
                    override fun putValue(bundle: Bundle, key: String?, value: Any) {
                        bundle.putBoolean(key, value as Boolean)
                    }
                })

                put(Int::class.javaObjectType, object : BundleSetter {
                    override fun putValue(bundle: Bundle, key: String?, value: Any) {
                        bundle.putInt(key, value as Int)
                    }
                })

                put(Long::class.javaObjectType, object : BundleSetter {
                    override fun putValue(bundle: Bundle, key: String?, value: Any) {
                        bundle.putLong(key, value as Long)
                    }
                })

                put(Double::class.javaObjectType, object : BundleSetter {
                    override fun putValue(bundle: Bundle, key: String?, value: Any) {
                        bundle.putDouble(key, value as Double)
                    }
                })

                put(String::class.java, object : BundleSetter {
                    override fun putValue(bundle: Bundle, key: String?, value: Any) {
                        bundle.putString(key, value as String)
                    }
                })

                //JSON parsing never yields String arrays.
                put(Array<String>::class.java, object : BundleSetter {
                    override fun putValue(bundle: Bundle, key: String?, value: Any) {
                        throw IllegalArgumentException("Unexpected type from JSON")
                    }
                })

                put(JSONArray::class.java, object : BundleSetter {
                    override fun putValue(bundle: Bundle, key: String?, value: Any) {
                        val array = value as JSONArray
                        val stringArray = ArrayList<String>()
                        if (array.length() == 0) {
                            //Empty array is stored as an empty string list.
                            bundle.putStringArrayList(key, stringArray)
                            return
                        }

                        // Elements must all be Strings. In ["a", 1] the 1 throws before anything
                        // is put, and a JSON null element also throws because its class is not
                        // String.
                        for (j in 0..<array.length()) {
                            val `object` = array[j]
                            if (`object` is String) {
                                stringArray.add(`object`)
                            } else {
                                throw IllegalArgumentException(
                                    "Unexpected type in an array: "
                                            + `object`.javaClass
                                )
                            }
                        }
                        bundle.putStringArrayList(key, stringArray)
                    }
                })
            }
        }

    /**
     * Writes one already-typed value into the bundle under a key; each implementation casts the
     * value to the one class it is registered for.
     */
    interface BundleSetter {
        fun putValue(bundle: Bundle, key: String?, value: Any)
    }
}
