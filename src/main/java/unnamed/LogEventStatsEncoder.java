/*
 * Singleton encoder for log event statistics. Its static initializer builds three field
 * descriptors, logEventKey, eventCount and inferenceDurationStats, tagged 1 to 3 in that order.
 */
package unnamed;

final class LogEventStatsEncoder implements ObjectEncoder {
    static final LogEventStatsEncoder INSTANCE;
    private static final FieldBuilder logEventKeyDescriptor;
    private static final FieldBuilder eventCountDescriptor;
    private static final FieldBuilder inferenceDurationStatsDescriptor;

    /**
     * Private, so INSTANCE is the only instance.
     */
    private LogEventStatsEncoder() {
    }

    @Override
    public final void encode(Object e, Object obj) {
        // These casts throw ClassCastException if the arguments are not a LogEventStats and an
        // EncoderContext.
        LogEventStats logEventStatsWrapper = (LogEventStats) e;
        EncoderContext encoderContext = (EncoderContext) obj;
        throw null;
    }

    static {
        // Runs once at class load. Each descriptor pairs a field name with a property holding its
        // tag, numbered 1 to 3 in declaration order.
        INSTANCE = new LogEventStatsEncoder();
        FieldBuilder.Builder logEventKeyBuilder = FieldBuilder.builder("logEventKey");
        FieldValueBuilder logEventKeyValue = new FieldValueBuilder();
        logEventKeyValue.tag(1);
        logEventKeyDescriptor = logEventKeyBuilder.withProperty(logEventKeyValue.build()).build();
        FieldBuilder.Builder eventCountBuilder = FieldBuilder.builder("eventCount");
        FieldValueBuilder eventCountValue = new FieldValueBuilder();
        eventCountValue.tag(2);
        eventCountDescriptor = eventCountBuilder.withProperty(eventCountValue.build()).build();
        FieldBuilder.Builder inferenceDurationStatsBuilder = FieldBuilder.builder("inferenceDurationStats");
        FieldValueBuilder inferenceDurationStatsValue = new FieldValueBuilder();
        inferenceDurationStatsValue.tag(3);
        inferenceDurationStatsDescriptor = inferenceDurationStatsBuilder.withProperty(inferenceDurationStatsValue.build()).build();
    }
}
