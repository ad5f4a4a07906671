/*
 * Reads a FlatBuffers-style table from a little-endian ByteBuffer: an int version at vtable slot 4
 * and a vector of table references at slot 6, with absent fields giving 0 or null.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class SchemaTable extends FlatTable {
    public static SchemaTable rootAs(ByteBuffer byteBuffer) {
        return rootAsWith(byteBuffer, new SchemaTable());
    }

    public static SchemaTable rootAsWith(ByteBuffer byteBuffer, SchemaTable schemaTable) {
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        // The int at the buffer's position is the root offset relative to that position, so
        // position 8 holding 12 puts the table at 20; the call also changes the caller's buffer
        // order.
        return schemaTable.init(byteBuffer.getInt(byteBuffer.position()) + byteBuffer.position(), byteBuffer);
    }

    public SchemaTable init(int i, ByteBuffer byteBuffer) {
        initAt(i, byteBuffer);
        return this;
    }

    public void initAt(int i, ByteBuffer byteBuffer) {
        reset(i, byteBuffer);
    }

    public SchemaItem getItem(SchemaItem schemaItem, int i) {
        int offset = offset(6);
        if (offset != 0) {
            // Each element is a 4-byte offset, so item i sits 4 * i past the vector start; i must
            // be below getCount.
            return schemaItem.init(indirect(vector(offset) + (i * 4)), this.buffer);
        }
        return null;
    }

    public int getCount() {
        int offset = offset(6);
        if (offset != 0) {
            return vectorLength(offset);
        }
        return 0;
    }

    public int getVersion() {
        int offset = offset(4);
        if (offset != 0) {
            return this.buffer.getInt(offset + this.position);
        }
        return 0;
    }
}
