package gr.dorberen.store

import android.app.Application

/**
 * The application named in the manifest.
 */
class StoreApplication : Application()
