/*
 * Holds one item with a link and an id, parsed by Gson and made Parcelable so that Data can write
 * it inline inside its own parcel.
 */
package com.norletia.controller.retrofit.retrofitModel.photos

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DataItem(

    @SerializedName("link")
    val link: String? = null,

    @SerializedName("id")
    val id: Int? = null):Parcelable{
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(link)
        // The id uses the same 0/1 presence flag as Data, so DataItem("a", null) writes "a", 0 and
        // DataItem("a", 5) writes "a", 1, 5.
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
    }

    class Creator : Parcelable.Creator<DataItem> {
        override fun createFromParcel(parcel: Parcel): DataItem {
            val link = parcel.readString()
            // Reads the flag, then reads the id only when the flag is nonzero, mirroring
            // writeToParcel.
            val idValue  = if (parcel.readInt() == 0) null else parcel.readInt()
            return DataItem(link
            , idValue)
        }

        override fun newArray(size: Int): Array<DataItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DataItem> = Creator()
    }
}
