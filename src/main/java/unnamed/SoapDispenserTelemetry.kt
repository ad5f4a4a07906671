/*
 * Immutable telemetry record for a soap dispenser that can be sent through an Android Parcel.
 * writeToParcel and createFromParcel read and write fields strictly by position, so both must keep
 * the same order. The status set is written as a Serializable EnumSet and the config as its enum
 * name, which valueOf turns back into a constant.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import java.util.EnumSet

data class SoapDispenserTelemetry(
    val serialNumber: Int,
    val charge: Int,
    val activationsInThousands: Int,
    val activationsExact: Int,
    val refillsInThirties: Int,
    val status: EnumSet<DispenserStatus>,
    val config: DispenserConfig,
    val dispenseBreakDurationS: Int,
    val distributorCode: Int
) : Parcelable {
    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(serialNumber)
        parcel.writeInt(charge)
        parcel.writeInt(activationsInThousands)
        parcel.writeInt(activationsExact)
        parcel.writeInt(refillsInThirties)
        parcel.writeSerializable(status)
        // On reading, the name must match an existing DispenserConfig constant, or valueOf throws
        // IllegalArgumentException.
        parcel.writeString(config.name)
        parcel.writeInt(dispenseBreakDurationS)
        parcel.writeInt(distributorCode)
    }

    companion object CREATOR : Parcelable.Creator<SoapDispenserTelemetry> {
        override fun createFromParcel(parcel: Parcel): SoapDispenserTelemetry {
            return SoapDispenserTelemetry(
                serialNumber = parcel.readInt(),
                charge = parcel.readInt(),
                activationsInThousands = parcel.readInt(),
                activationsExact = parcel.readInt(),
                refillsInThirties = parcel.readInt(),
                status = parcel.readSerializable() as EnumSet<DispenserStatus>,
                config = DispenserConfig.valueOf(parcel.readString()!!),
                dispenseBreakDurationS = parcel.readInt(),
                distributorCode = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SoapDispenserTelemetry?> {
            return arrayOfNulls(size)
        }
    }
}
