/*
 * Holds one directory entry and flattens it into a Parcel so it can travel between screens.
 * writeToParcel and Creator.createFromParcel must handle the same fields in the same order,
 * because a Parcel is read back strictly in sequence. Adding, removing or reordering a field on
 * one side without the other shifts every later value.
 */
package com.norletia.model.homeModel.directoryModel

import android.os.Parcel
import android.os.Parcelable

/**
 * A directory entry; carried as the "model" extra to DirectoryDetailActivity. is_exist holds the
 * linked app user's id as text, "0" when there is none.
 */
class DirectoryModel() : Parcelable {
    var id: Int? = null
    var name: String? = null
    var description: String? = null
    var dob: String? = null
    var email: String? = null
    var image: String? = null
    var location: String? = null
    var phone: String? = null
    var website: String? = null
    var website_pre: String? = null
    var city: String? = null
    var state: String? = null
    var is_exist: String? = null
    var createdAt: String? = null
    var updatedAt: String? = null

    /**
     * Returns 0 because the entry carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    // id is preceded by a presence flag (0 = null, 1 = present); the strings follow in order
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Example: id = 7 writes 1 then 7, while id = null writes only 0, so the reader must not
        // read a second int.
        if (id == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id!!)
        }
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(dob)
        parcel.writeString(email)
        parcel.writeString(image)
        parcel.writeString(location)
        parcel.writeString(phone)
        parcel.writeString(website)
        parcel.writeString(website_pre)
        parcel.writeString(city)
        parcel.writeString(state)
        parcel.writeString(is_exist)
        parcel.writeString(createdAt)
        parcel.writeString(updatedAt)
    }

    class Creator : Parcelable.Creator<DirectoryModel> {
        override fun createFromParcel(parcel: Parcel): DirectoryModel {
            val model = DirectoryModel()
            // Reads the presence flag first. A flag of 0 leaves the value unread and id null; any
            // other flag reads the next int, so 1, 7 gives 7.
            model.id = if (parcel.readInt() == 0) null else parcel.readInt()
            model.name = parcel.readString()
            model.description = parcel.readString()
            model.dob = parcel.readString()
            model.email = parcel.readString()
            model.image = parcel.readString()
            model.location = parcel.readString()
            model.phone = parcel.readString()
            model.website = parcel.readString()
            model.website_pre = parcel.readString()
            model.city = parcel.readString()
            model.state = parcel.readString()
            model.is_exist = parcel.readString()
            model.createdAt = parcel.readString()
            model.updatedAt = parcel.readString()
            return model
        }

        override fun newArray(size: Int): Array<DirectoryModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DirectoryModel> = Creator()
    }
}
