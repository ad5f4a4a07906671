package unnamed

import kotlinx.coroutines.CoroutineScope

object DataStoreFactory {
    /**
     * Creates a new data store instance.
     * @param storage the storage that holds the data
     * @param corruptionHandler the handler for corrupted data, or null to use the default one
     * @param migrations the migrations to run
     * @param scope the scope the data store runs in
     * @return the new data store instance
     */
    fun <T> create(storage: StateProvider<T>, corruptionHandler: Fc4<T>?, migrations: List<DataSource<T>>, scope: CoroutineScope): StatefulFlowSource<T> {
        // A null handler falls back to CorruptionRethrower.
        val nonNullCorruptionHandler: CorruptionHandler<T> = corruptionHandler ?: CorruptionRethrower()
        // All migrations are wrapped into one init task, so an empty list still yields exactly one
        // task.
        val nonNullMigrations = listOf(MigrationInitializer.create(migrations))

        val dataStore = DataStoreImpl(
            storage = storage,
            scope = scope,
            corruptionHandler = nonNullCorruptionHandler,
            initTasksList = nonNullMigrations
        )

        return dataStore
    }
}
