/*
 * Turns a log packet's binary payload into a LogEntry and passes it to emit. decode takes the id
 * and login id from the packet, reads the category from byte 3, a version from bytes 4 and 5, a
 * packet number from byte 6 and a required flag from byte 7, and treats the rest as text. The
 * result is built as not yet handled.
 */
package unnamed;

import java.util.Arrays;
import java.util.Locale;

public class BinaryRecordDecoder extends RecordDecoder {

    BinaryRecordDecoder() {
        super((byte) 2);
    }

    // Bytes 4 and 5 of the payload hold the major and minor version.
    private String parseVersion(byte[] data) {
        int majorVersion = data[4];
        int minorVersion = data[5];
        // Java bytes are signed, so a byte above 127 reads as negative and gives an empty version,
        // while bytes 1 and 2 give "1.2".
        if (majorVersion < 0  || minorVersion <0) {
            return "";
        } else {
            return String.format(Locale.getDefault(), "%d.%d", majorVersion, minorVersion);
        }
    }

    // Everything after the 8-byte header is text.
    private String parsePayloadText(byte[] data) {
        // Uses the platform default charset, and an 8-byte payload gives an empty string.
        return new String(Arrays.copyOfRange(data, 8, data.length));
    }

    @Override
    public void decode(LogPacket logRecord) {
        // A null packet is ignored and nothing is emitted.
        if (logRecord == null) return;

        String id = logRecord.getId();
        String personLoginId = getPersonLoginId(logRecord);
        byte[] payload = getPayload(logRecord);
        // Bytes 3 to 7 are read by fixed index, so a payload shorter than 8 bytes throws
        // ArrayIndexOutOfBoundsException.
        LogCategory logCategory = LogCategory.fromValue(ByteUtils.toInt(payload[3]));

        String logVersion = parseVersion(payload);
        int packetNumber = ByteUtils.toInt(payload[6]);
        byte required = payload[7];
        String logPayloadText = parsePayloadText(payload);

        LogEntry record = new LogEntry.Builder()
                .setId(id)
                .setPersonLoginId(personLoginId)
                .setCategory(logCategory)
                .setVersion(logVersion)
                .setPacketNumber(packetNumber)
                .setRequired(required)
                .setPayloadText(logPayloadText)
                .setHandled(false)
                .build();

        emit(record);
    }
}
