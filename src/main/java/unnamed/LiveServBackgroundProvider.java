/*
 * Provider whose static method asks the AppModule for a LiveServHandler built from the given
 * dependencies and rejects a null result through Preconditions.checkNotNull.
 */
package unnamed;

public final class LiveServBackgroundProvider implements Provider<LiveServHandler> {
    public static LiveServHandler provideLiveServBackground(AppModule module, CoroutineScope scope, ConnectionManager connectionManager, CoroutineDispatchers dispatchers, BetMessageHandler betMessageHandler) {
        return Preconditions.checkNotNull(module.provideLiveServBackground(scope, connectionManager, dispatchers, betMessageHandler));
    }
}
