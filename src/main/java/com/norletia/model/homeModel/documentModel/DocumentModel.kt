/*
 * Holds a document category or a document and writes it to a Parcel. The private writeInt helper
 * and Creator.createFromParcel agree on the flag-then-value form for both nullable Ints. The
 * strings sit between them in a fixed order that both sides must keep.
 */
package com.norletia.model.homeModel.documentModel

import android.os.Parcel
import android.os.Parcelable

/**
 * A document category or a document; carried as the "model" extra.
 */
class DocumentModel() : Parcelable {
    var id: Int? = null
    var name: String? = null
    var file: String? = null
    var documentCategoryId: Int? = null
    var createdAt: String? = null

    override fun describeContents(): Int {
        return 0
    }

    // Nullable Ints are preceded by a presence flag (0 = null, 1 = present)
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order here is id, name, file, documentCategoryId, createdAt, and createFromParcel
        // reads exactly this sequence.
        writeInt(parcel, id)
        parcel.writeString(name)
        parcel.writeString(file)
        writeInt(parcel, documentCategoryId)
        parcel.writeString(createdAt)
    }

    private fun writeInt(parcel: Parcel, value: Int?) {
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(value)
        }
    }

    class Creator : Parcelable.Creator<DocumentModel> {
        override fun createFromParcel(parcel: Parcel): DocumentModel {
            val model = DocumentModel()
            model.id = if (parcel.readInt() == 0) null else parcel.readInt()
            model.name = parcel.readString()
            model.file = parcel.readString()
            // A null category id was written as a lone 0 flag, so nothing more is read for it
            // before createdAt.
            model.documentCategoryId = if (parcel.readInt() == 0) null else parcel.readInt()
            model.createdAt = parcel.readString()
            return model
        }

        override fun newArray(size: Int): Array<DocumentModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DocumentModel> = Creator()
    }
}
