/*
 * Moshi adapter that turns the API's camelCase result strings into OpapPlayApiErrorResultType
 * values, and turns them back when writing JSON.
 */
package gr.dorberen.store.data.opapplay.typeadapter

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import gr.dorberen.store.domain.opapplay.entity.OpapPlayApiErrorResultType

class OpapPlayErrorResultTypeAdapter {

    /**
     * Matching is exact and case-sensitive, so a string such as "Success" or any unknown value
     * yields null instead of throwing.
     */
    @FromJson
    fun fromJson(value: String): OpapPlayApiErrorResultType? = when(value) {
        "success" -> OpapPlayApiErrorResultType.SUCCESS
        "additionalValidationProblems" -> OpapPlayApiErrorResultType.ADDITIONAL_VALIDATION_PROBLEMS
        "invalidData" -> OpapPlayApiErrorResultType.INVALID_DATA
        "invalidSecurityToken" -> OpapPlayApiErrorResultType.INVALID_SECURITY_TOKEN
        "internalServerError" -> OpapPlayApiErrorResultType.INTERNAL_SERVER_ERROR
        else -> null
    }

    /**
     * A null type writes null. Each of the five constants shown maps back to the string fromJson
     * accepts, so a round trip keeps the value.
     */
    @ToJson
    fun toJson(type: OpapPlayApiErrorResultType?): String? = when(type) {
        OpapPlayApiErrorResultType.SUCCESS -> "success"
        OpapPlayApiErrorResultType.INTERNAL_SERVER_ERROR -> "internalServerError"
        OpapPlayApiErrorResultType.INVALID_DATA -> "invalidData"
        OpapPlayApiErrorResultType.ADDITIONAL_VALIDATION_PROBLEMS -> "additionalValidationProblems"
        OpapPlayApiErrorResultType.INVALID_SECURITY_TOKEN -> "invalidSecurityToken"
        else -> null
    }
}
