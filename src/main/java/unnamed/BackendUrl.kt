package unnamed

import okhttp3.ConnectionSpec

/**
 * The system property `store.backend` (e.g. http://127.0.0.1:8080) points every backend host at
 * one server: https://host/path becomes <store.backend>/host/path. Unset, the URL stays as given.
 */
fun backendUrl(url: String): String =
    System.getProperty("store.backend")?.let { url.replaceFirst("https://", "$it/") } ?: url

/** With `store.backend` set, plain HTTP is allowed next to the given specs. */
fun backendConnectionSpecs(specs: List<ConnectionSpec>): List<ConnectionSpec> =
    if (System.getProperty("store.backend") == null) specs else specs + ConnectionSpec.CLEARTEXT
