/*
 * Holds one page of a paginated JSON result, with Gson names on each property, and makes it
 * Parcelable along with its nested DataItem list. writeToParcel writes the fields in declaration
 * order, and Creator.createFromParcel reads them back in exactly that order, so the two must
 * change together. If one of them gains or loses a field, every later read is shifted.
 */
package com.norletia.controller.retrofit.retrofitModel.photos

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with a null default, so a key missing from the JSON leaves that
 * property null.
 */
data class Data(

    @SerializedName("first_page_url")
    val firstPageUrl: String? = null,

    @SerializedName("path")
    val path: String? = null,

    @SerializedName("per_page")
    val perPage: String? = null,

    @SerializedName("total")
    val total: Int? = null,

    @SerializedName("data")
    val data: ArrayList<DataItem?>? = null,

    @SerializedName("last_page")
    val lastPage: Int? = null,

    @SerializedName("last_page_url")
    val lastPageUrl: String? = null,

    @SerializedName("next_page_url")
    val nextPageUrl: String? = null,

    @SerializedName("from")
    val from: Int? = null,

    @SerializedName("to")
    val to: Int? = null,

    @SerializedName("prev_page_url")
    val prevPageUrl: String? = null,

    @SerializedName("current_page")
    val currentPage: Int? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }
    // Nullable values are preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Strings get no presence flag because Parcel.writeString accepts null and readString
        // returns it.
        parcel.writeString(firstPageUrl)
        parcel.writeString(path)
        parcel.writeString(perPage)
        if (total == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(total)
        }
        // The list is written as a flag, then its size, then a flag and the fields for each
        // element. For example, [null, DataItem("a", 5)] becomes 1, 2, 0, 1, "a", 1, 5.
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(data.size)
            for (item in data) {
                if (item == null) {
                    parcel.writeInt(0)
                } else {
                    parcel.writeInt(1)
                    // The item's fields go inline into this parcel, so the reader calls
                    // DataItem.CREATOR at the same position.
                    item.writeToParcel(parcel, flags)
                }
            }
        }
        if (lastPage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(lastPage)
        }
        parcel.writeString(lastPageUrl)
        parcel.writeString(nextPageUrl)
        if (from == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(from)
        }
        if (to == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(to)
        }
        parcel.writeString(prevPageUrl)
        if (currentPage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(currentPage)
        }

    }

    class Creator : Parcelable.Creator<Data> {
        override fun createFromParcel(parcel: Parcel): Data {
            val firstPageUrl = parcel.readString()
            val path  = parcel.readString()
            val perPage  = parcel.readString()
            // The second readInt runs only when the flag is nonzero, so a null total consumes one
            // slot and a present total consumes two.
            val total  = if (parcel.readInt() == 0) null else parcel.readInt()
            val data: ArrayList<DataItem?>?
            if (parcel.readInt() == 0) {
                data = null
            } else {
                val size = parcel.readInt()
                // An empty list gives size 0 and stays distinct from null, because its flag was 1.
                data = ArrayList(size)
                for (i in 0 until size) {
                    data.add(if (parcel.readInt() == 0) null else DataItem.CREATOR.createFromParcel(parcel))
                }
            }
            val lastPage  = if (parcel.readInt() == 0) null else parcel.readInt()
            val lastPageUrl = parcel.readString()
            val nextPageUrl = parcel.readString()
            val from  = if (parcel.readInt() == 0) null else parcel.readInt()
            val to = if (parcel.readInt() == 0) null else parcel.readInt()
            val prevPageUrl = parcel.readString()
            val currentPage = if (parcel.readInt() == 0) null else parcel.readInt()

            return Data(
                firstPageUrl,
                path,
                perPage,
                total,
                data,
                lastPage,
                lastPageUrl,
                nextPageUrl,
                from,
                to,
                prevPageUrl,
                currentPage)
        }
        override fun newArray(size: Int): Array<Data?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Data> = Creator()
    }
}
