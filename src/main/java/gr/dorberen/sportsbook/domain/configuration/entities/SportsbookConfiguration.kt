/*
 * Holds an optional language and a balance that defaults to zero.
 */
package gr.dorberen.sportsbook.domain.configuration.entities

import com.squareup.moshi.JsonClass

/**
 * Moshi codegen applies these defaults when JSON keys are absent.
 */
@JsonClass(generateAdapter = true)
data class SportsbookConfiguration(
    val language: String? = null,
    val balance: Double=0.00
)
