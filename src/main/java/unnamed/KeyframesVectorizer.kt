/*
 * Turns a keyframes config into an AnimationTrack by walking the config's keyframe map slot by
 * slot. Each occupied slot adds its time to a time list and stores its vector-converted value,
 * easing and arc mode in a map keyed by that time. The time list then gains 0 and the total
 * duration where missing and is sorted, so the track spans the whole animation.
 */
package unnamed

/**
 * Animation spec built from the keyframes of a [KeyframesConfig], where each
 * keyframe is stored under its time.
 */
internal class KeyframesVectorizer<T>(private val config: KeyframesConfig<T>) :
    VectorizedAnimationSpec<T> {
    @Suppress("UNCHECKED_CAST")
    override fun <V : SpanLayout> vectorize(converter: ColorAnimationValue<T, V>): AnimationTrack<V> {
        // Capacity is two above the keyframe count, leaving room for the 0 and end times added
        // below.
        val duration = MutableIntState(
            initialCapacity = config.keyframes.size + 2
        )
        val info = IntObjectMap<VectorizedKeyframeElementInfo<V>>(
            initialCapacity = config.keyframes.size
        )
        val keyframes = config.keyframes
        val keys = keyframes.keys
        val values = keyframes.values
        val metadata = keyframes.metadata
        // A metadata array shorter than two gives a negative index and skips the walk entirely.
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var group = 0
            while (true) {
                var slots = metadata[group]
                // Skips groups of eight slots that hold no entry.
                if ((slots.inv() shl 7) and slots and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                    // Eight slots for each group before the last and seven for the last: with
                    // lastIndex 3, group 1 gives -2, whose inverse 1 shifts to 0, while group 3
                    // gives inverse -1, which shifts to 1.
                    val count = 8 - ((group - lastIndex).inv() ushr 31)
                    for (slot in 0 until count) {
                        // A slot is occupied when its control byte is below 0x80.
                        if ((slots and 0xffL) < 128L) {
                            // Each group covers eight slots, so group 2, slot 3 maps to entry 19.
                            val index = (group shl 3) + slot
                            val time = keys[index]
                            val keyframe = values[index] as KeyframeEntry<T>
                            val entity = VectorizedKeyframeElementInfo(
                                value = converter.convertToVector()(keyframe.value),
                                easing = keyframe.easing,
                                arcMode = keyframe.arcMode,
                            )

                            duration.add(
                                value = time
                            )
                            info.set(
                                key = time,
                                value = entity
                            )
                        }
                        // Moves the next slot's control byte into the low eight bits for the check
                        // above.
                        slots = slots shr 8
                    }
                    // A count below eight marks the last group, so the walk ends here.
                    if (count != 8) {
                        break
                    }
                }
                // Needed when the last group was skipped as empty, since the break above is then
                // never reached.
                if (group == lastIndex) {
                    break
                }
                group++
            }
        }

        // The added 0 and end times get no info entry; keyframes at 100 and 200 with duration 300
        // give times 0, 100, 200, 300.
        if (config.keyframes.contains(timestampMillis = 0).not()) {
            duration.insert(
                index = 0,
                value = 0,
            )
        }

        if (config.keyframes.contains(timestampMillis = config.duration).not()) {
            duration.add(
                value = config.duration,
            )
        }

        // Slots come out in table order, which need not match time order, so sorting puts the
        // times in sequence.
        duration.sort()

        // Track-level easing is linear; each keyframe's own easing travels in info.
        return AnimationTrack(
            duration = duration,
            info = info,
            totalDuration = config.duration,
            delay = config.delay,
            easing = LinearEasing,
            arcMode = ArcMode.default(),
        )
    }

    /**
     * Simple [EasedValue]-related class that just adds support for [ArcMode].
     */
    class KeyframeEntry<T>(
        value: T,
        easing: Easing = LinearEasing,
        val arcMode: ArcMode = ArcMode.default(),
    ) : EasedValue<T>(
        value = value,
        easing = easing,
    ) {
        override fun equals(other: Any?): Boolean {
            if (other === this) return true
            if (other !is KeyframeEntry<*>) return false

            return other.value == value &&
                other.easing == easing &&
                other.arcMode == arcMode
        }

        /**
         * Hashes the same three fields that equals compares, so equal entries hash alike.
         */
        override fun hashCode(): Int {
            var result = value?.hashCode() ?: 0
            result = 31 * result + arcMode.hashCode()
            result = 31 * result + easing.hashCode()
            return result
        }
    }

    /**
     * [TweenBuilder] whose keyframes are [KeyframeEntry] instances.
     */
    class KeyframesConfig<T> : TweenBuilder<T, KeyframeEntry<T>>() {
        /**
         * Adds a [KeyframeEntry] holding this value, with the default easing and arc mode,
         * at [timeStamp] and returns it.
         */
        fun T.addKeyframe(timeStamp: Int): KeyframeEntry<T> {
            return KeyframeEntry(this).also { keyframes.set(timeStamp, it) }
        }
    }
}
