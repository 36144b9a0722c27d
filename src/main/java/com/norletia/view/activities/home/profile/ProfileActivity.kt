/*
 * Shows the stored user profile in an editable form and sends edits back as multipart form parts,
 * with or without a new square-cropped photo. The user record is read from PrefData into
 * userModel, and setData copies it into the views. getProfileListener rereads the record and calls
 * setData again when the service calls back. A new photo comes from the camera (request 1) or the
 * gallery (request 2). Both go through onActivityResult into beginCrop, and the Crop result
 * reaches handleCrop, which decodes it into mBitmapImage. The update button sends the photo
 * variant only while mBitmapImage is set, and the crop target path in file is kept across
 * recreation by onSaveInstanceState.
 */
package com.norletia.view.activities.home.profile

import android.Manifest
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.norletia.R
import com.norletia.controller.interfaces.profileListener.GetProfileListener
import com.norletia.controller.retrofit.apiServicesClass.userDetailService.UserDetailServices
import com.norletia.controller.retrofit.retrofitModel.login.User
import com.norletia.controller.sharedPreferences.PrefData
import com.norletia.controller.utils.Utils
import com.norletia.controller.utils.imageUtil.ExifUtil
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import com.soundcloud.android.crop.Crop
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.util.Calendar
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Implements GetProfileListener itself and passes this activity to UserDetailServices at creation
 * and in each update call.
 */
class ProfileActivity : AppCompatActivity(), GetProfileListener {
    private var mQRCode: ImageView? = null
    private var mBack: ImageView? = null
    private var mUserProfile: ImageView? = null
    private var mEditProfile: RelativeLayout? = null
    private var mProgressLay: LinearLayout? = null
    private var mIdNoLay : RelativeLayout? = null
    private var mLifeTimeLay : RelativeLayout? = null
    private var mUpdate: TextView? = null
    private var mIdNoText : TextView? = null
    private var mLifeTimeText : TextView? = null
    private var mName: EditText? = null
    private var mLastName: EditText? = null
    private var mEmail: EditText? = null
    private var mDob: TextView? = null
    private var mPhone: EditText? = null
    private var mCity: EditText? = null
    private var mState: EditText? = null
    private var mAddress: EditText? = null
    private var mWebsite: EditText? = null
    private var mDescription: EditText? = null
    private var mAlphaIDEdit: EditText? = null

    /**
     * Cached user record that drives every value setData shows; nothing on this screen fetches it
     * from the network.
     */
    private var userModel: User? = null
    private var userDetailService: UserDetailServices? = null

    private var imgDisplayOptions: DisplayImageOptions? = null
    private var imageLoader: ImageLoader? = null
    private var mBottomSheetDialog: BottomSheetDialog? = null
    /**
     * Current target of the camera capture and later of the crop output. makeDirectory and
     * beginCrop each replace it with a fresh timestamped path, and handleCrop deletes it after
     * decoding.
     */
    var file: File? = null
    var uri: Uri? = null
    /**
     * Cropped, orientation-corrected photo waiting for upload. Nothing on this screen clears it,
     * so once a crop succeeds every later update also sends the photo.
     */
    private var mBitmapImage: Bitmap? = null

    /**
     * Request code shared by requestPermissions and onRequestPermissionsResult.
     */
    private val PERMISSION_ALL = 1
    private val PERMISSIONS = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
    )
    /**
     * File name for the photo part. It stays empty until a crop succeeds, and then it is set to a
     * millisecond timestamp plus .jpg.
     */
    private var imageName = ""
    private var destinationRoot: File? = null

    /**
     * Any exception during setup is only printed, which leaves the screen with whatever views were
     * already bound.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)
        try {
            imageLoader = Utils.getImageLoader(this)
            imgDisplayOptions = Utils.getDisplayImageOptions()
            userDetailService = UserDetailServices(this)
            // The crop target survives a recreation while the camera or crop screen is open.
            file = savedInstanceState?.getString("file")?.let { File(it) }
            initView()
            onClickListener()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun initView() {
        mQRCode = findViewById(R.id.mQRCode)
        mBack = findViewById(R.id.mBackImg)
        mUserProfile = findViewById(R.id.mUserProfile)
        mEditProfile = findViewById(R.id.mEditProfile)
        mProgressLay = findViewById(R.id.mProgressLay)
        mIdNoLay = findViewById(R.id.mIdNoLay)
        mLifeTimeLay = findViewById(R.id.mLifeTimeLay)
        mUpdate = findViewById(R.id.mUpdate)
        mIdNoText = findViewById(R.id.mIdNoText)
        mLifeTimeText = findViewById(R.id.mLifeTimeText)
        mName = findViewById(R.id.mName)
        mLastName = findViewById(R.id.mLastName)
        mEmail = findViewById(R.id.mEmail)
        mDob = findViewById(R.id.mDob)
        mPhone = findViewById(R.id.mPhone)
        mCity = findViewById(R.id.mCity)
        mState = findViewById(R.id.mState)
        mWebsite = findViewById(R.id.mWebsite)
        mDescription = findViewById(R.id.mDescription)
        mAlphaIDEdit = findViewById(R.id.mAlphaIDEdit)
        mAddress = findViewById(R.id.mAddress)

        // Loaded here once, then loaded again in getProfileListener after an update call.
        userModel = PrefData.getUserDetailModel(this, "key_user_detail_model")


        setData()

    }

    /**
     * Copies userModel into the views. Most text fields are set only for non-null values, so on a
     * refresh a null leaves the previous text in place. Last name is the exception and is cleared
     * to empty.
     */
    private fun setData() {

        //set profile
        val userImage: String = "https://app.example/public/uploads/user/profile_image/" + userModel?.profileImage
        // Only the literal text "null" selects the bundled placeholder without a load. Any other
        // value is appended to the upload path and handed to the image loader.
        if (userModel?.profileImage == "null") {
            mUserProfile?.setImageResource(R.drawable.dummy_user)
            mUserProfile?.visibility = View.VISIBLE
            mProgressLay?.visibility = View.GONE
        } else {
            // onLoadingStarted swaps the image for the progress layout. The other three callbacks
            // restore the image view and hide the progress, and failure and cancel fall back to
            // the placeholder.
            imageLoader?.displayImage(userImage,
                mUserProfile,
                imgDisplayOptions,
                object : ImageLoadingListener {
                    override fun onLoadingStarted(imageUri: String, view: View) {
                        mProgressLay?.visibility = View.VISIBLE
                        mUserProfile?.visibility = View.GONE
                        mUserProfile?.setImageResource(R.drawable.dummy_user)
                    }

                    override fun onLoadingFailed(
                        imageUri: String,
                        view: View,
                        failReason: FailReason,
                    ) {
                        mProgressLay?.visibility = View.GONE
                        mUserProfile?.visibility = View.VISIBLE
                        mUserProfile?.setImageResource(R.drawable.dummy_user)
                    }

                    override fun onLoadingComplete(
                        imageUri: String,
                        view: View,
                        loadedImage: Bitmap,
                    ) {
                        mProgressLay?.visibility = View.GONE
                        mUserProfile?.visibility = View.VISIBLE
                        mUserProfile?.setImageBitmap(loadedImage)
                    }

                    override fun onLoadingCancelled(imageUri: String, view: View) {
                        mUserProfile?.setImageResource(R.drawable.dummy_user)
                        mUserProfile?.visibility = View.VISIBLE
                        mProgressLay?.visibility = View.GONE
                    }
                })
        }

        if (userModel?.alphaId != null) {
            mAlphaIDEdit?.setText(userModel?.alphaId)
        }

        if (userModel?.firstName != null) {
            mName?.setText(userModel?.firstName)
        }

        if (userModel?.lastName != null) {
            mLastName?.setText(userModel?.lastName)
        } else {
            mLastName?.setText("")
        }
        // Puts the cursor at the end of the prefilled names so typing appends instead of inserting
        // at the start.
        mName?.text?.toString()?.let { text -> mName?.setSelection(text.length) }

        mLastName?.text?.toString()?.let { text -> mLastName?.setSelection(text.length) }

        if (userModel?.address != null) {
            mAddress?.setText(userModel?.address)
        }


        if (userModel?.email != null) {
            mEmail?.setText(userModel?.email)
        }
        // The email is shown read-only, and neither update call sends it.
        mEmail?.setEnabled(false)

        val getDOB = userModel?.dob
        // A null or empty date leaves the date text as laid out. Otherwise Utils.convertDob turns
        // it into the display form, which the update calls turn back with
        // Utils.convertDobToServer.
        if (getDOB != null && getDOB != "") {
            mDob?.setText(Utils.convertDob(getDOB))
        }

        if (userModel?.mobile != null) {
            mPhone?.setText(userModel?.mobile)
        }

        if (userModel?.city != null) {
            mCity?.setText(userModel?.city)
        }

        if (userModel?.state != null) {
            mState?.setText(userModel?.state)
        }

        if (userModel?.website != null) {
            mWebsite?.setText(userModel?.website)
        }

        if (userModel?.description != null) {
            mDescription?.setText(userModel?.description.toString())
        }

        // The lifetime row appears only when the record carries a lifetime number.
        if (userModel?.lifetimeNumber != null) {
            mLifeTimeLay?.visibility = View.VISIBLE
            mLifeTimeText?.setText(userModel?.lifetimeNumber)
        } else {
            mLifeTimeLay?.visibility = View.GONE
        }

        if (userModel?.id != null) {
            mIdNoLay?.visibility = View.GONE
            mIdNoText?.text = userModel?.id.toString()
        } else {
            mIdNoLay?.visibility = View.GONE
        }
    }

    private fun onClickListener() {
        mUpdate?.setOnClickListener {
            // A cropped picture selects the upload with a photo; a cancelled or unreadable crop
            // leaves mBitmapImage null.
            if (mBitmapImage != null) {
                updateProfile()
            } else {
                updateProfileWithoutImage()
            }
        }

        mBack?.setOnClickListener {
            finish()
        }

        // If any of the three permissions is missing, all of them are requested together, and the
        // sheet then opens from onRequestPermissionsResult instead of here.
        mEditProfile?.setOnClickListener {
            try {
                if (!hasPermissions(this, *PERMISSIONS)) {
                    ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL)
                } else {
                    bottomSheetDialog()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        mQRCode?.setOnClickListener{
            val qrCodeIntent = Intent(this, QrCodeGeneratorActivity::class.java)
            // The text "null" is passed when there is no user or id, because toString runs on the
            // nullable result.
            qrCodeIntent.putExtra("userId", userModel?.id.toString())
            startActivity(qrCodeIntent)
        }

        mDob?.setOnClickListener {
            val newCalendar = Calendar.getInstance()
            val year = newCalendar[Calendar.YEAR]
            val monthOfYear = newCalendar[Calendar.MONTH]
            val dayOfMonth = newCalendar[Calendar.DAY_OF_MONTH]
            // The picker opens on today's date, not on the stored date of birth. The callback
            // month runs from 0 to 11, so month index 2, day 5 of year Y builds "Y-3-5" with no
            // zero padding before Utils.convertDob formats it.
            val datePickerDialog = DatePickerDialog(this, { _, year, monthOfYear, dayOfMonth ->
                val mDate = "$year-${monthOfYear + 1}-$dayOfMonth"
                mDob?.setText(Utils.convertDob(mDate))
            }, year, monthOfYear, dayOfMonth)
            datePickerDialog.show()
        }
    }

    /**
     * Sends each editable field except email as its own trimmed text part. The parts are built in
     * a different order from the service's parameter list, so a new field must be placed by that
     * list, not by its position here.
     */
    private fun updateProfileWithoutImage() {
        val RequestfirstName: RequestBody =
            mName?.text.toString().trim().toRequestBody("multipart/form-data".toMediaTypeOrNull())
        val dob = mDob?.text.toString().trim()
        // Turns the displayed date back into the form sent to the server, which is the reverse of
        // the convertDob call in setData.
        val getDob = Utils.convertDobToServer(dob)
        val RequestDOB: RequestBody =
            getDob.toRequestBody("multipart/form-data".toMediaTypeOrNull())
        val RequestPhone: RequestBody =
            mPhone?.text.toString().trim().toRequestBody("multipart/form-data".toMediaTypeOrNull())
        val RequestCity: RequestBody =
            mCity?.text.toString().trim().toRequestBody("multipart/form-data".toMediaTypeOrNull())
        val RequestState: RequestBody =
            mState?.text.toString().trim().toRequestBody("multipart/form-data".toMediaTypeOrNull())

        val RequestWebsUrl: RequestBody =
            mWebsite?.text.toString().trim().toRequestBody("multipart/form-data".toMediaTypeOrNull())

        val RequestDescription: RequestBody =
            mDescription?.text.toString().trim().toRequestBody("multipart/form-data".toMediaTypeOrNull())

        val RequestAlphaID: RequestBody =
            mAlphaIDEdit?.text.toString().trim().toRequestBody("multipart/form-data".toMediaTypeOrNull())

        val RequestlastName: RequestBody =
            mLastName?.text.toString().trim().toRequestBody("multipart/form-data".toMediaTypeOrNull())
        val RequestAddress: RequestBody =
            mAddress?.text.toString().trim().toRequestBody("multipart/form-data".toMediaTypeOrNull())

        // Shown before the service call, which runs with this activity passed between the state
        // and website parts.
        Utils.showProgressDialog(this)

        userDetailService?.getUpdateProfileWithoutImageApi(
            RequestfirstName,
            RequestlastName,
            RequestAddress,
            RequestDOB,
            RequestAlphaID,
            RequestPhone,
            RequestCity,
            RequestState,
            this,
            RequestWebsUrl,
            RequestDescription
        )
    }

    /**
     * Sends the same text parts as updateProfileWithoutImage plus a profile_image file part.
     */
    private fun updateProfile() {
        val bos = ByteArrayOutputStream()
        // Reached only when mBitmapImage is set. The bitmap is re-encoded in memory as JPEG at
        // quality 100, so the upload size depends on the cropped bitmap and not on any file,
        // because handleCrop has already deleted the crop output.
        mBitmapImage?.compress(Bitmap.CompressFormat.JPEG, 100, bos)
        val bArray = bos.toByteArray()
        val requestFile: RequestBody =
            bArray.toRequestBody("image/jpg".toMediaTypeOrNull(), 0, bArray.size)
        // imageName here is the timestamp name that handleCrop chose for this crop.
        val requestProfileImage = MultipartBody.Part.createFormData(
            "profile_image",
            imageName,
            requestFile
        )
        val RequestfirstName: RequestBody =
            mName?.text.toString().trim().toRequestBody("multipart/form-data".toMediaTypeOrNull())
        val dob = mDob?.text.toString().trim()
        val getDob = Utils.convertDobToServer(dob)
        val RequestDOB: RequestBody =
            getDob.toRequestBody("multipart/form-data".toMediaTypeOrNull())
        val RequestPhone: RequestBody =
            mPhone?.text.toString().trim().toRequestBody("multipart/form-data".toMediaTypeOrNull())
        val RequestCity: RequestBody =
            mCity?.text.toString().trim().toRequestBody("multipart/form-data".toMediaTypeOrNull())
        val RequestState: RequestBody =
            mState?.text.toString().trim().toRequestBody("multipart/form-data".toMediaTypeOrNull())

        val RequestWebsUrl: RequestBody =
            mWebsite?.text.toString().trim().toRequestBody("multipart/form-data".toMediaTypeOrNull())

        val RequestDescription: RequestBody =
            mDescription?.text.toString().trim().toRequestBody("multipart/form-data".toMediaTypeOrNull())

        val RequestAlphaID: RequestBody =
            mAlphaIDEdit?.text.toString().trim().toRequestBody("multipart/form-data".toMediaTypeOrNull())
        val RequestlastName: RequestBody =
            mLastName?.text.toString().trim().toRequestBody("multipart/form-data".toMediaTypeOrNull())
        val RequestAddress: RequestBody =
            mAddress?.text.toString().trim().toRequestBody("multipart/form-data".toMediaTypeOrNull())

        Utils.showProgressDialog(this)

        userDetailService?.getUpdateProfileApi(
            requestProfileImage,
            RequestfirstName,
            RequestlastName,
            RequestAddress,
            RequestDOB,
            RequestAlphaID,
            RequestPhone,
            RequestCity,
            RequestState,
            this,
            RequestWebsUrl,
            RequestDescription
        )
    }

    /**
     * Rereads the record from PrefData and redraws the form from it. The success toast is shown on
     * every call, and message is not examined.
     */
    override fun getProfileListener(message: String) {
        userModel = PrefData.getUserDetailModel(this, "key_user_detail_model")
        setData()
        Utils.showToast(this, "Your profile has been successfully updated")
    }

    //-------bottomsheet dialog-------
    private fun bottomSheetDialog() {
        mBottomSheetDialog = BottomSheetDialog(this)
        val sheetView: View =
            layoutInflater.inflate(R.layout.bottom_sheet_dialog_file_chooser, null)
        mBottomSheetDialog!!.setContentView(sheetView)

        val mCancel = mBottomSheetDialog!!.findViewById<TextView>(R.id.mCancelClick)
        val mCameraLay = mBottomSheetDialog!!.findViewById<LinearLayout>(R.id.mCameraLay)
        val mGalleryLay = mBottomSheetDialog!!.findViewById<LinearLayout>(R.id.mGalleryLay)

        // The sheet is dismissed only if openCamera returns without throwing, so on an exception
        // it stays open.
        mCameraLay?.setOnClickListener {
            try {
                openCamera()
                mBottomSheetDialog!!.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        mGalleryLay?.setOnClickListener {
            openGallery()
            mBottomSheetDialog!!.dismiss()
        }

        mCancel?.setOnClickListener {
            mBottomSheetDialog!!.dismiss()
        }
        mBottomSheetDialog!!.show()
    }

    /**
     * Request code 2 marks a gallery pick in onActivityResult.
     */
    private fun openGallery() {
        startActivityForResult(
            Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            ), 2
        )
    }

    /**
     * makeDirectory must run first, because the capture is written to file. FileProvider gives the
     * camera a content URI for that file under the package's provider authority. If no camera app
     * resolves, nothing starts and the sheet still closes.
     */
    private fun openCamera() {
        makeDirectory()
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(packageManager) != null) {
            takePictureIntent.putExtra(
                MediaStore.EXTRA_OUTPUT,
                FileProvider.getUriForFile(
                    this,
                    "${applicationContext.packageName}.provider",
                    file!!
                )
            )
            // Request code 1 marks a camera capture in onActivityResult.
            startActivityForResult(takePictureIntent, 1)
        }
    }

    /**
     * Chooses a new timestamped .jpg path under a PS folder in shared external storage and creates
     * the folder if it is missing. Both branches build the same name, and only the first one calls
     * mkdirs.
     */
    private fun makeDirectory() {
        val pathName = "/PS"
        destinationRoot = File(Environment.getExternalStorageDirectory().toString() + pathName)
        file = if (!destinationRoot!!.exists()) {

            destinationRoot!!.mkdirs()
            val timeStamp = System.currentTimeMillis().toString()
            File("$destinationRoot/$timeStamp.jpg")
        } else {
            val timeStamp = System.currentTimeMillis().toString()
            File("$destinationRoot/$timeStamp.jpg")
        }
        // Unless a file already exists at that exact name, this branch runs. It moves the target
        // into the PS folder under the app's own external files directory.
        if (!file!!.isFile) {
            // With no app external directory, the shared-storage path stays in file.
            val dir = getExternalFilesDir(null) ?: return
            val dirPathName = dir.absolutePath.toString() + pathName
            val mFileName = System.currentTimeMillis().toString() + ".jpg"
            val dirFile = File(dirPathName)
            // mkdirs also returns false when the folder already exists, and that is the case
            // logged.
            if (!dirFile.mkdirs()) {
                Log.i("Test", "This path is already exist: " + dirFile.absolutePath)
            }
            val file = File(dirPathName, mFileName)
            try {
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    // An empty file is created only when write permission is granted. The path is
                    // still stored below when it is not.
                    if (!file.createNewFile()) {
                        Log.i("Test", "This file is already exist: " + file.absolutePath)
                    }
                }
                // The local val shadows the field, so this.file is needed to set the field.
                this.file = file
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Camera results are used only on RESULT_OK. Gallery results are used whenever data is
     * present, whatever the resultCode. Crop results go to handleCrop for both success and error.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1 && resultCode == RESULT_OK) {
            try {
                // The camera wrote to file through EXTRA_OUTPUT, and onCreate restores that path
                // if the activity was recreated in the meantime.
                uri = Uri.fromFile(file)
                beginCrop(uri)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else if (requestCode == 2) {
            if (data != null) {
                uri = data.data
                beginCrop(uri)
            }
        } else if (requestCode == Crop.REQUEST_CROP) {
            handleCrop(resultCode, data)
        }
    }

    /**
     * Chooses the crop output path with the same two-step search as makeDirectory and starts Crop
     * with a square aspect. After this, file tracks only the crop output, so the photo the camera
     * wrote stays where it is.
     */
    private fun beginCrop(source: Uri?) {
        destinationRoot = File(Environment.getExternalStorageDirectory().absolutePath + "/PS")
        file = if (!destinationRoot!!.exists()) {
            destinationRoot!!.mkdirs()
            val timeStamp = System.currentTimeMillis().toString() + ".jpg"
            File("$destinationRoot/$timeStamp")
        } else {
            val timeStamp = System.currentTimeMillis().toString() + ".jpg"
            File("$destinationRoot/$timeStamp")
        }
        // Crop starts here only if the new shared path already exists as a file, otherwise the
        // app-directory branch starts it. When getExternalFilesDir returns null, no crop starts
        // and the picked image is dropped.
        if (file!!.isFile) {
            Crop.of(source, Uri.fromFile(this.file)).asSquare().start(this)
        } else {
            val dir = getExternalFilesDir(null)
            if (dir != null) {
                val dirPathName = dir.absolutePath.toString() + "/PS"
                val mFileName = System.currentTimeMillis().toString() + ".jpg"
                val dirFile = File(dirPathName)
                if (!dirFile.mkdirs()) {
                    Log.i("Test", "This path is already exist: " + dirFile.absolutePath)
                }
                val file = File(dirPathName, mFileName)
                try {
                    if (ContextCompat.checkSelfPermission(
                            this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        if (!file.createNewFile()) {
                            Log.i("Test", "This file is already exist: " + file.absolutePath)
                        }
                    }
                    // Set before Crop starts so that handleCrop decodes and deletes this same
                    // path.
                    this.file = file
                    Crop.of(source, Uri.fromFile(file)).asSquare().start(this)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Loads the crop output through the content resolver, then rotates it by its EXIF orientation
     * using ExifUtil. An IOException is only printed and leaves mBitmapImage as whatever was
     * assigned before the failing step.
     */
    private fun decodeCroppedImage(imageUri: String) {
        try {
            mBitmapImage =
                MediaStore.Images.Media.getBitmap(contentResolver, Uri.parse(imageUri))
            val orientation = ExifUtil.getExifOrientation(this, Uri.parse(imageUri))
            mBitmapImage = ExifUtil.rotateBitmap(mBitmapImage!!, orientation)
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * On success the bitmap is decoded before the crop file is deleted, so the photo exists only
     * in memory until it is uploaded. A cancelled crop matches neither branch and changes nothing.
     */
    private fun handleCrop(resultCode: Int, result: Intent?) {
        if (resultCode == RESULT_OK) {
            mBottomSheetDialog?.dismiss()
            decodeCroppedImage(Uri.fromFile(file).toString())
            if (file!!.exists()) {
                file!!.delete()
            }
            // A new name is drawn on each successful crop, so repeated crops get distinct upload
            // names.
            imageName = System.currentTimeMillis().toString() + ".jpg"
            mUserProfile!!.setImageBitmap(mBitmapImage)
        } else if (resultCode == Crop.RESULT_ERROR) {
            // Crop.getError reads the failure from the result intent.
            Toast.makeText(this, Crop.getError(result!!).message, Toast.LENGTH_SHORT)
                .show()
        }
    }

    /**
     * Only the path is saved. The cropped bitmap and imageName are not kept, so a recreated
     * activity uses the update without a photo until another crop succeeds.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("file", file?.path)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The sheet opens whatever the grant results are.
        if (requestCode == PERMISSION_ALL) {
            try {
                bottomSheetDialog()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns false as soon as one permission is not granted. A null context or an empty list
     * returns true.
     */
    private fun hasPermissions(
        context: Context?,
        vararg permissions: String
    ): Boolean {
        if (context != null) {
            for (permission in permissions) {
                if (ActivityCompat.checkSelfPermission(
                        context,
                        permission
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    return false
                }
            }
        }
        return true
    }

}
