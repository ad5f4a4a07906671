/*
 * Sends each log call to every delegate added to a shared list, tagging every message with one
 * fixed tag; with none added, a call does nothing. The top-level d, i, w and e forward to the
 * static ones in Delegates, which Java callers can reach with or without a throwable.
 */
package com.valnevik.sdk.common

import android.util.Log
import unnamed.LogcatDelegate
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The SDK's logger: each message goes to every delegate added; with none added nothing is logged.
 */
object Logger {

    private const val TAG = "ValnevikSdk"

    abstract class Delegate {
        abstract fun log(priority: Int, tag: String, message: String, throwable: Throwable?)
    }

    /** Writes to logcat; added when the SDK's logs are enabled. */
    class ProductionDelegate : LogcatDelegate()

    object Delegates {
        /**
         * Copy-on-write, so adding or clearing while a message is being sent leaves that send
         * iterating the old list.
         */
        private val delegates = CopyOnWriteArrayList<Delegate>()

        fun add(delegate: Delegate) {
            delegates.add(delegate)
        }

        fun removeAll() {
            delegates.clear()
        }

        /**
         * A snapshot: delegates added later do not appear in the returned list.
         */
        internal fun all(): List<Delegate> = delegates.toList()

        @JvmStatic @JvmOverloads
        fun d(message: String, throwable: Throwable? = null) = log(Log.DEBUG, message, throwable)
        @JvmStatic @JvmOverloads
        fun i(message: String, throwable: Throwable? = null) = log(Log.INFO, message, throwable)
        @JvmStatic @JvmOverloads
        fun w(message: String, throwable: Throwable? = null) = log(Log.WARN, message, throwable)
        @JvmStatic @JvmOverloads
        fun e(message: String, throwable: Throwable? = null) = log(Log.ERROR, message, throwable)

        /**
         * Delegates are called in the order they were added, on the caller's thread.
         */
        private fun log(priority: Int, message: String, throwable: Throwable?) {
            delegates.forEach { it.log(priority, TAG, message, throwable) }
        }
    }

    fun delegates(): List<Delegate> = Delegates.all()

    fun d(message: String, throwable: Throwable? = null) = Delegates.d(message, throwable)
    fun i(message: String, throwable: Throwable? = null) = Delegates.i(message, throwable)
    fun w(message: String, throwable: Throwable? = null) = Delegates.w(message, throwable)
    fun e(message: String, throwable: Throwable? = null) = Delegates.e(message, throwable)
}
