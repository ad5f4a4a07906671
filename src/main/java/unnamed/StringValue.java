/*
 * Abstract item holding one final string, which toString returns as is; describeContents always
 * reports 0.
 */
package unnamed;

public abstract class StringValue implements Parcelable2.Item {

    public final String value;

    public StringValue(String value) {
        this.value = value;
    }

    // Parcelable implementation

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return value;
    }
}
