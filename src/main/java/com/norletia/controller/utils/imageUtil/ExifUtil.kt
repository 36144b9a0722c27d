/*
 * Two steps used together: getExifOrientation reads the EXIF orientation tag from a content URI,
 * and rotateBitmap builds a matrix from that value and returns a new upright bitmap, or the input
 * bitmap itself when no change is needed.
 */
package com.norletia.controller.utils.imageUtil

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri

/**
 * Reads a picture's EXIF orientation and turns the decoded bitmap upright to match it.
 */
class ExifUtil {

    companion object {

        // ORIENTATION_NORMAL when the picture has no EXIF data or cannot be read.
        fun getExifOrientation(context: Context, uri: Uri): Int {
            return try {
                // use closes the stream even when ExifInterface throws; a null stream from the
                // resolver also falls back to normal.
                context.contentResolver.openInputStream(uri)?.use { stream ->
                    ExifInterface(stream).getAttributeInt(
                        ExifInterface.TAG_ORIENTATION,
                        ExifInterface.ORIENTATION_NORMAL
                    )
                } ?: ExifInterface.ORIENTATION_NORMAL
            } catch (e: Exception) {
                e.printStackTrace()
                ExifInterface.ORIENTATION_NORMAL
            }
        }

        fun rotateBitmap(bitmap: Bitmap, orientation: Int): Bitmap {
            val matrix = Matrix()
            when (orientation) {
                ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> matrix.setScale(-1f, 1f)
                ExifInterface.ORIENTATION_ROTATE_180 -> matrix.setRotate(180f)
                ExifInterface.ORIENTATION_FLIP_VERTICAL -> {
                    matrix.setRotate(180f)
                    // postScale applies after the rotation, so 180 degrees followed by a
                    // horizontal mirror gives a vertical flip.
                    matrix.postScale(-1f, 1f)
                }
                ExifInterface.ORIENTATION_TRANSPOSE -> {
                    matrix.setRotate(90f)
                    matrix.postScale(-1f, 1f)
                }
                ExifInterface.ORIENTATION_ROTATE_90 -> matrix.setRotate(90f)
                ExifInterface.ORIENTATION_TRANSVERSE -> {
                    matrix.setRotate(-90f)
                    matrix.postScale(-1f, 1f)
                }
                ExifInterface.ORIENTATION_ROTATE_270 -> matrix.setRotate(-90f)
                else -> return bitmap
            }
            // The whole bitmap is redrawn through the matrix with filtering on; a 90 or 270 degree
            // turn swaps width and height, so 400x300 becomes 300x400.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        }
    }
}
