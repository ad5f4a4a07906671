/*
 * Represents an SCTE 35 splice_insert command. parse reads it from raw section bytes, reading
 * times through TimeReader and adjusting them through a TimestampMapper. The Parcelable support
 * writes and reads the same fields in one fixed order, so writeToParcel and the Parcel constructor
 * must change together. Every field is final and the component list is read-only.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SpliceInsertCommand extends SpliceCommand {
    public static final Parcelable.Creator<SpliceInsertCommand> CREATOR = new Parcelable.Creator<SpliceInsertCommand>() {
        @Override
        public SpliceInsertCommand createFromParcel(Parcel parcel) {
            return new SpliceInsertCommand(parcel);
        }

        @Override
        public SpliceInsertCommand[] newArray(int size) {
            return new SpliceInsertCommand[size];
        }
    };
    public final boolean autoReturn;
    /**
     * Break length in microseconds, or Long.MIN_VALUE + 1 when no duration was signalled.
     */
    public final long breakDurationUs;
    /**
     * Per-component splice times; empty for a cancelled event or a program splice.
     */
    public final List<SpliceComponent> components;
    public final long eventId;
    /**
     * When true, every later field keeps its default, because parse reads nothing past the cancel
     * byte.
     */
    public final boolean eventCancelled;
    /**
     * TimestampMapper's adjustment of programPtsUs, computed even when that value is unset.
     */
    public final long programAdjustedPtsUs;
    /**
     * Long.MIN_VALUE + 1 unless this is a non-immediate program splice.
     */
    public final long programPtsUs;
    public final boolean outOfNetwork;
    public final boolean spliceImmediate;
    public final int uniqueProgramId;
    public final boolean programSplice;
    public final int availNum;
    public final int availsExpected;

    private SpliceInsertCommand(long eventId, boolean eventCancelled, boolean outOfNetwork, boolean programSplice, boolean spliceImmediate, long programPtsUs, long programAdjustedPtsUs, List<SpliceComponent> components, boolean autoReturn, long breakDurationUs, int uniqueProgramId, int availNum, int availsExpected) {
        this.eventId = eventId;
        this.eventCancelled = eventCancelled;
        this.outOfNetwork = outOfNetwork;
        this.programSplice = programSplice;
        this.spliceImmediate = spliceImmediate;
        this.programPtsUs = programPtsUs;
        this.programAdjustedPtsUs = programAdjustedPtsUs;
        // Callers get a read-only view; parse hands over a fresh list that nothing else keeps.
        this.components = Collections.unmodifiableList(components);
        this.autoReturn = autoReturn;
        this.breakDurationUs = breakDurationUs;
        this.uniqueProgramId = uniqueProgramId;
        this.availNum = availNum;
        this.availsExpected = availsExpected;
    }

    private SpliceInsertCommand(Parcel parcel) {
        this.eventId = parcel.readLong();
        this.eventCancelled = parcel.readByte() == 1;
        this.outOfNetwork = parcel.readByte() == 1;
        this.programSplice = parcel.readByte() == 1;
        this.spliceImmediate = parcel.readByte() == 1;
        this.programPtsUs = parcel.readLong();
        this.programAdjustedPtsUs = parcel.readLong();
        // Component count, then that many components, matching the order writeToParcel uses.
        int readInt = parcel.readInt();
        ArrayList arrayList = new ArrayList(readInt);
        for (int i = 0; i < readInt; i++) {
            arrayList.add(SpliceComponent.fromParcel(parcel));
        }
        this.components = Collections.unmodifiableList(arrayList);
        this.autoReturn = parcel.readByte() == 1;
        this.breakDurationUs = parcel.readLong();
        this.uniqueProgramId = parcel.readInt();
        this.availNum = parcel.readInt();
        this.availsExpected = parcel.readInt();
    }

    static SpliceInsertCommand parse(ByteReader byteReader, long timeOffset, TimestampMapper timestampMapper) {
        long eventId = byteReader.readUnsignedInt();
        // The top bit of this byte marks the event as cancelled; nothing else follows then.
        boolean eventCancelled = (byteReader.readUnsignedByte() & 128) != 0;
        List<SpliceComponent> components = Collections.emptyList();
        // Long.MIN_VALUE + 1 marks a time that the data does not carry.
        long programPtsUs = -9223372036854775807L;
        long breakDurationUs = -9223372036854775807L;
        boolean outOfNetwork = false;
        boolean programSplice = false;
        boolean spliceImmediate = false;
        boolean autoReturn = false;
        int uniqueProgramId = 0;
        int availNum = 0;
        int availsExpected = 0;
        if (!eventCancelled) {
            // Flag bits, from high to low: out-of-network 128, program splice 64, duration present
            // 32, splice immediate 16; the lower bits are ignored.
            int flags = byteReader.readUnsignedByte();
            outOfNetwork = (flags & 128) != 0;
            programSplice = (flags & 64) != 0;
            boolean durationFlag = (flags & 32) != 0;
            spliceImmediate = (flags & 16) != 0;
            // A program splice carries one time unless it is immediate, in which case programPtsUs
            // stays unset.
            if (programSplice && !spliceImmediate) {
                programPtsUs = TimeReader.readTime(byteReader, timeOffset);
            }
            // Component splices list up to 255 components, each a tag byte followed by its own
            // time unless the splice is immediate.
            if (!programSplice) {
                int componentCount = byteReader.readUnsignedByte();
                components = new ArrayList<>(componentCount);
                for (int i = 0; i < componentCount; i++) {
                    int componentTag = byteReader.readUnsignedByte();
                    long componentPtsUs;
                    if (!spliceImmediate) {
                        componentPtsUs = TimeReader.readTime(byteReader, timeOffset);
                    } else {
                        componentPtsUs = -9223372036854775807L;
                    }
                    components.add(new SpliceComponent(componentTag, componentPtsUs, timestampMapper.adjust(componentPtsUs)));
                }
            }
            if (durationFlag) {
                // Bit 7 is auto-return and bit 0 is the top bit of the 33-bit duration; the other
                // bits are ignored. For example, 2,700,000 ticks * 1000 / 90 = 30,000,000 µs.
                // Multiplying before dividing keeps precision, and even the largest 33-bit value
                // times 1000 fits in a long.
                long durationByte = byteReader.readUnsignedByte();
                autoReturn = (128L & durationByte) != 0L;
                // 33-bit duration in 90 kHz ticks, converted to microseconds.
                breakDurationUs = (((durationByte & 1L) << 32) | byteReader.readUnsignedInt()) * 1000L / 90L;
            }
            // These three fields are read whether the event used program or component mode.
            uniqueProgramId = byteReader.readUnsignedShort();
            availNum = byteReader.readUnsignedByte();
            availsExpected = byteReader.readUnsignedByte();
        }
        // Cancelled events still pass through timestampMapper.adjust, with the unset program time.
        return new SpliceInsertCommand(eventId, eventCancelled, outOfNetwork, programSplice, spliceImmediate, programPtsUs, timestampMapper.adjust(programPtsUs), components, autoReturn, breakDurationUs, uniqueProgramId, availNum, availsExpected);
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Booleans travel as one byte each, 1 for true, and the Parcel constructor reads any other
        // byte as false.
        parcel.writeLong(this.eventId);
        parcel.writeByte(this.eventCancelled ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.outOfNetwork ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.programSplice ? (byte) 1 : (byte) 0);
        parcel.writeByte(this.spliceImmediate ? (byte) 1 : (byte) 0);
        parcel.writeLong(this.programPtsUs);
        parcel.writeLong(this.programAdjustedPtsUs);
        int size = this.components.size();
        parcel.writeInt(size);
        for (int i = 0; i < size; i++) {
            this.components.get(i).writeToParcel(parcel);
        }
        parcel.writeByte(this.autoReturn ? (byte) 1 : (byte) 0);
        parcel.writeLong(this.breakDurationUs);
        parcel.writeInt(this.uniqueProgramId);
        parcel.writeInt(this.availNum);
        parcel.writeInt(this.availsExpected);
    }

    /**
     * A component tag with its raw and adjusted splice times, the raw time left unset when the
     * splice is immediate.
     */
    public static final class SpliceComponent {
        public final long adjustedPtsUs;
        public final int componentTag;
        public final long ptsUs;

        private SpliceComponent(int componentTag, long ptsUs, long adjustedPtsUs) {
            this.componentTag = componentTag;
            this.ptsUs = ptsUs;
            this.adjustedPtsUs = adjustedPtsUs;
        }

        /**
         * Reads the tag, the raw time and then the adjusted time, in the order writeToParcel
         * writes them.
         */
        public static SpliceComponent fromParcel(Parcel parcel) {
            return new SpliceComponent(parcel.readInt(), parcel.readLong(), parcel.readLong());
        }

        public void writeToParcel(Parcel parcel) {
            parcel.writeInt(this.componentTag);
            parcel.writeLong(this.ptsUs);
            parcel.writeLong(this.adjustedPtsUs);
        }
    }
}
