/*
 * Supplies the StatisticsHub built by StatisticsHubModule, passed through Result2.checkNotNull
 * before it is returned.
 */
package unnamed;

public final class ClientProvider implements Provider<StatisticsHub> {

    @Override
    public StatisticsHub get() {
        return provideClient();
    }

    public static StatisticsHub provideClient() {
        return Result2.checkNotNull(StatisticsHubModule.INSTANCE.provideStatisticsHub());
    }

}
