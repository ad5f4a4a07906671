package unnamed;

public final class ClientProvider implements Provider<StatisticsHub> {

    public static StatisticsHub provideClient() {
        // Returns the module's hub, passed through Result2.checkNotNull.
        return Result2.checkNotNull(StatisticsHubModule.INSTANCE.provideStatisticsHub());
    }

}
