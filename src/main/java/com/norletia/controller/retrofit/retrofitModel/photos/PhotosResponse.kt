/*
 * Wraps a response with a numeric code, a status and the paged Data payload, putting the Gson
 * names on the backing fields. Its parcel places Data's whole encoding between the code and the
 * status, so all three classes share one layout.
 */
package com.norletia.controller.retrofit.retrofitModel.photos

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class PhotosResponse(

    @field:SerializedName("code")
    val code: Int? = null,

    @field:SerializedName("data")
    val data: Data? = null,

    @field:SerializedName("status")
    val status: Boolean? = null
):Parcelable {


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (code == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(code)
        }
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            data.writeToParcel(parcel, flags)
        }
        if (status == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Status is stored as an int after its flag: true writes 1, 1, false writes 1, 0, and
            // null writes 0.
            parcel.writeInt(if (status) 1 else 0)
        }
    }

    class Creator : Parcelable.Creator<PhotosResponse> {
        override fun createFromParcel(parcel: Parcel): PhotosResponse {
            val codeValue =   if (parcel.readInt() == 0) null else parcel.readInt()
            // Data's fields are read inline here, so the status flag is reached only after the
            // whole page and all its items are consumed.
            val dataObj =  if (parcel.readInt() == 0) null else Data.CREATOR.createFromParcel(parcel)
            // Any nonzero stored int maps back to true.
            val statusValue = if (parcel.readInt() != 0) parcel.readInt() != 0 else null
            return PhotosResponse(codeValue, dataObj, statusValue)
        }

        override fun newArray(size: Int): Array<PhotosResponse?> {
          return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhotosResponse> = Creator()
    }
}
