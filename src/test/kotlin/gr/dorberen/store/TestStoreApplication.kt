package gr.dorberen.store

/**
 * What Robolectric runs instead of [StoreApplication] (its Test-prefixed name): the same
 * application on a device with an Android key store ([AndroidKeyStoreStandIn]).
 */
class TestStoreApplication : StoreApplication() {
    init {
        AndroidKeyStoreStandIn.install()
    }
}
