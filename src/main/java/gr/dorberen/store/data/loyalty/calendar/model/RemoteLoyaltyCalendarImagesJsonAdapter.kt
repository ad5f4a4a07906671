/*
 * Converts RemoteLoyaltyCalendarImages to and from JSON for Moshi by delegating every field to one
 * RemoteLoyaltyCalendarImage adapter obtained at construction. fromJson fills five locals as
 * matching keys arrive, in any order, and constructs the data class after endObject. toJson writes
 * mission_icon through bg_img in that fixed order, whatever order the input had.
 */
package gr.dorberen.store.data.loyalty.calendar.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RemoteLoyaltyCalendarImagesJsonAdapter(moshi: Moshi) :
    JsonAdapter<RemoteLoyaltyCalendarImages>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
    "mission_icon", 
    "trigger_icon", 
    "draw_icon", 
    "date_icon", 
    "bg_img"
      )

    /**
     * Shared by all five fields, so each nested object is parsed by that type's own adapter; the
     * missionIcon name passed is only the first field's.
     */
    private val remoteLoyaltyCalendarImageAdapter:
        JsonAdapter<RemoteLoyaltyCalendarImage?> = moshi.adapter(
    RemoteLoyaltyCalendarImage::class.java,
    emptySet(),
    "missionIcon"
      )

    /**
     * 49 = 21 for GeneratedJsonAdapter( + 27 for the type name + 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(")
        append("RemoteLoyaltyCalendarImages")
        append(')')
      }

    override fun fromJson(reader: JsonReader): RemoteLoyaltyCalendarImages = with(reader) {
      beginObject()
      var missionIcon: RemoteLoyaltyCalendarImage? = null
      var triggerIcon: RemoteLoyaltyCalendarImage? = null
      var drawIcon: RemoteLoyaltyCalendarImage? = null
      var dateIcon: RemoteLoyaltyCalendarImage? = null
      var backgroundImage: RemoteLoyaltyCalendarImage? = null
      // Loops until the object has no more keys; with an empty object {} no branch runs and all
      // five icons stay null.
      while (hasNext()) {
        when (selectName(options)) {
          0 -> missionIcon = remoteLoyaltyCalendarImageAdapter.fromJson(this)
          1 -> triggerIcon = remoteLoyaltyCalendarImageAdapter.fromJson(this)
          2 -> drawIcon = remoteLoyaltyCalendarImageAdapter.fromJson(this)
          3 -> dateIcon = remoteLoyaltyCalendarImageAdapter.fromJson(this)
          4 -> backgroundImage = remoteLoyaltyCalendarImageAdapter.fromJson(this)
          -1 -> {
            // Unknown keys, such as an extra icon name, are dropped together with their nested
            // value.
            skipName()
            skipValue()
          }
        }
      }
      endObject()
      return@with RemoteLoyaltyCalendarImages(
          missionIcon = missionIcon,
          triggerIcon = triggerIcon,
          drawIcon = drawIcon,
          dateIcon = dateIcon,
          backgroundImage = backgroundImage
      )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteLoyaltyCalendarImages?) {
      // A null argument fails fast rather than emitting a JSON null.
      if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      with(writer) {
        beginObject()
        name("mission_icon")
        remoteLoyaltyCalendarImageAdapter.toJson(this, value_.missionIcon)
        name("trigger_icon")
        remoteLoyaltyCalendarImageAdapter.toJson(this, value_.triggerIcon)
        name("draw_icon")
        remoteLoyaltyCalendarImageAdapter.toJson(this, value_.drawIcon)
        name("date_icon")
        remoteLoyaltyCalendarImageAdapter.toJson(this, value_.dateIcon)
        name("bg_img")
        remoteLoyaltyCalendarImageAdapter.toJson(this, value_.backgroundImage)
        endObject()
      }
    }

}
