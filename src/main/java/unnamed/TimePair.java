/*
 * Immutable pair of longs built through a Builder whose fields start at 0. getFirst and getSecond
 * carry ProtoTag tags 1 and 2.
 */
package unnamed;

public final class TimePair {

    private final long first;
    private final long second;

    /**
     * Both values are 0, because build runs on a fresh builder whose defaults were never changed.
     */
    private static final TimePair DEFAULT = builder().build();

    /**
     * Package-private, so code outside the package can create instances only through the Builder.
     */
    TimePair(long first,long second) {
        this.first = first;
        this.second = second;
    }

    @ProtoTag(tag = 2)
    public long getSecond() {
        return second;
    }

    @ProtoTag(tag = 1)
    public long getFirst() {
        return first;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Builder for {@link TimePair}. */
    public static final class Builder {
        private long first = 0L;
        private long second = 0L;

        Builder() {}


        public Builder setFirst(long value) {
            this.first = value;
            return this;
        }

        public Builder setSecond(long value) {
            this.second = value;
            return this;
        }

        /**
         * Each build returns a new TimePair from the current values, so changing or reusing the
         * builder later leaves earlier results untouched.
         */
        public TimePair build() {
            return new TimePair(
                            first,
                            second);
        }
    }
}
