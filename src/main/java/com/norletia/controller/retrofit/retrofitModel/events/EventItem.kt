/*
 * Lets an event be passed between Android components as a Parcel: writeToParcel flattens the
 * fields in a fixed order, and Creator.createFromParcel rebuilds them in that same order, with
 * Android finding the Creator through the static CREATOR field.
 */
package com.norletia.controller.retrofit.retrofitModel.events

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * One event. It travels to EventDetailActivity as the "model" extra.
 */
data class EventItem(

    @field:SerializedName("id")
    val id: Int? = null,

    @field:SerializedName("name")
    val name: String? = null,

    @field:SerializedName("description")
    val description: String? = null,

    @field:SerializedName("date")
    val date: String? = null,

    @field:SerializedName("start_time")
    val startTime: String? = null,

    @field:SerializedName("end_time")
    val endTime: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    // The id is preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        // Strings follow in declaration order; createFromParcel must read them in exactly this
        // order, or fields end up swapped.
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(date)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
    }

    class Creator : Parcelable.Creator<EventItem> {
        override fun createFromParcel(parcel: Parcel): EventItem {
            // Reads the flag first: an id of 42 was written as 1 then 42 and comes back as 42; a
            // null id was written as just 0, so no second int is read.
            val idValue = if (parcel.readInt() == 0) null else parcel.readInt()
            return EventItem(
                idValue,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<EventItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a plain static field, the form Android looks up by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<EventItem> = Creator()
    }
}
