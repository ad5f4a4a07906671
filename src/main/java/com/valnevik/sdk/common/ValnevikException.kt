/*
 * Exception that wraps a Failure and uses the failure's text as its message.
 */
package com.valnevik.sdk.common

class ValnevikException(val failure: Failure) : Exception(failure.toString())
