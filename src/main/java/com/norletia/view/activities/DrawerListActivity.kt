/*
 * Shows the signed-in user's name, email and profile picture above a grid of menu tiles, and each
 * tile opens another screen. onCreate builds a HomeServiceClass and registers this activity as its
 * HomeListener. It then calls initViews, which creates the adapter over the shared mDrawerList,
 * adds five fixed items, and lets getHomeData fill the header from preferences and append a
 * settings tile. When getHomeListener delivers a User, it stores it and rebuilds the list with the
 * same two steps in the same order. A tap is matched by the item's id against integer ids kept in
 * string resources, then the launch is posted after a short delay.
 */
package com.norletia.view.activities

import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norletia.R
import com.norletia.controller.enumClasses.WebViewEnum
import com.norletia.controller.interfaces.homeListeners.HomeDrawerAdapterListener
import com.norletia.controller.interfaces.homeListeners.HomeListener
import com.norletia.controller.retrofit.apiServicesClass.homeServices.HomeServiceClass
import com.norletia.controller.retrofit.retrofitModel.login.PermissionItem
import com.norletia.controller.retrofit.retrofitModel.login.User
import com.norletia.controller.sharedPreferences.PrefData
import com.norletia.controller.utils.CommonUtils
import com.norletia.controller.utils.Utils
import com.norletia.view.activities.commonWebViewActivity.CommonViewActivity
import com.norletia.view.activities.drawer.AlphaLinksActivity
import com.norletia.view.activities.drawer.MuSocialMediaActivity
import com.norletia.view.activities.drawer.messageAlert.MessageAlertActivity
import com.norletia.view.activities.drawer.newsTicker.NewsTickerActivity
import com.norletia.view.activities.drawer.photos.PhotosActivity
import com.norletia.view.activities.drawer.setting.SettingActivity
import com.norletia.view.activities.guest.contactUs.ContactUsActivity
import com.norletia.view.adapter.drawerAdapters.HomeDrawerAdapter
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener

import hk.ids.gws.android.sclick.SClick

import java.util.ArrayList

/**
 * Acts as its own click listener for the back image and as the HomeListener that the service calls
 * with user data.
 */
class DrawerListActivity : AppCompatActivity(), View.OnClickListener, HomeListener {

  /**
   * Set once in onCreate and kept only so this activity stays registered as the service's
   * listener.
   */
  private lateinit var mHomeServiceClass: HomeServiceClass

  //Menu - DrawerListActivity Data BEGIN
  private var mNameText: TextView? = null
  private var mEmailText: TextView? = null
  private var mProgressLay: ProgressBar? = null
  private var mUserImage: ImageView? = null
  private var ivBackImage: AppCompatImageView? = null
  private lateinit var mDrawerRecyclerview: RecyclerView
  private var mHomeDrawerAdapter: HomeDrawerAdapter? = null
  /**
   * The adapter receives this exact list instance, so later changes are made in place and followed
   * by notifyDataSetChanged rather than by assigning a new list.
   */
  private lateinit var mDrawerList: ArrayList<PermissionItem>
  //Menu - DrawerListActivity Data END

  // onCreate() - Override BEGIN
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_drawer_list)
    // Any exception from service or view setup is only printed, so the activity stays open with
    // whatever had been bound before the failure.
    try {
      mHomeServiceClass = HomeServiceClass(this)
      mHomeServiceClass.getHomeListener(this)
      initViews()
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }
  // onCreate() - Override END

  // initViews() - BEGIN
  private fun initViews() {
    mUserImage = findViewById(R.id.mUserImage)
    mNameText = findViewById(R.id.mNameText)
    mEmailText = findViewById(R.id.mEmailText)
    mDrawerRecyclerview = findViewById(R.id.mDrawerRecyclerview)
    ivBackImage = findViewById(R.id.ivBackImage)
    ivBackImage?.setOnClickListener(this)
    mProgressLay = findViewById(R.id.mProgressLay)
    // Order matters: setDrawerAdapter creates mDrawerList, which the next two calls add to, and
    // getHomeData appends settings last so it becomes the sixth tile.
    setDrawerAdapter()   //DrawerAdapter
    setDrawerFirstItem()  // First 5 Items
    getHomeData()
  }
  // initViews() - END

  // Show stored user details and finish the drawer list BEGIN
  private fun getHomeData() {
    // The stored model may be null, so every read below uses a safe call and a missing model
    // leaves the name and email empty.
    val userDetailModel: User? = PrefData.getUserDetailModel(this@DrawerListActivity, "key_user_detail_model")
    // Set name if there is no last name or user model is null
    if (userDetailModel?.lastName == null) {
      mNameText?.text = userDetailModel?.firstName
    } else {
      mNameText?.text = userDetailModel?.firstName + " " + userDetailModel.lastName
    }
    // Set email
    mEmailText?.text =  userDetailModel?.email

    //User Profile Image Setting
    val imageURL = "https://portal.example/public/uploads/user/profile_image/${userDetailModel?.profileImage}"
    // The loader reports progress through the callbacks below, which toggle the spinner and swap
    // between the placeholder and the loaded bitmap.
    Utils.getImageLoader(this).displayImage(imageURL,
        mUserImage,
        Utils.getDisplayImageOptions(),
        object : ImageLoadingListener {
          // Shows the spinner and the placeholder until a result arrives.
          override fun onLoadingStarted(imageUri: String, view: View) {
            mProgressLay?.visibility = View.VISIBLE
            mUserImage?.setImageResource(R.drawable.dummy_user)
          }

          // A failed load hides the spinner and keeps the placeholder, so the header never stays
          // blank.
          override fun onLoadingFailed(imageUri: String, view: View, failReason: FailReason) {
            mProgressLay?.visibility = View.GONE
            mUserImage?.visibility = View.VISIBLE
            mUserImage?.setImageResource(R.drawable.dummy_user)
          }

          // Only this path shows the downloaded bitmap.
          override fun onLoadingComplete(
              imageUri: String,
              view: View,
              loadedImage: Bitmap
          ) {
            mProgressLay?.visibility = View.GONE
            mUserImage?.visibility = View.VISIBLE
            mUserImage?.setImageBitmap(loadedImage)
          }

          // Cancellation is handled the same way as failure.
          override fun onLoadingCancelled(imageUri: String, view: View) {
            mUserImage?.setImageResource(R.drawable.dummy_user)
            mUserImage?.visibility = View.VISIBLE
            mProgressLay?.visibility = View.GONE
          }
        })

    // The adapter always exists once setDrawerAdapter has run, so this branch runs on every call.
    // Five fixed items plus settings give six tiles, which fill three rows of two.
    if (mHomeDrawerAdapter != null){
      val settingsItem = PermissionItem()
      settingsItem.name = getString(R.string.settings)
      // toInt throws if the resource text is not a plain integer, and onCreate's catch would then
      // swallow the error.
      settingsItem.id = resources.getString(R.string.permission_id_setting).toInt()
      mDrawerList.add(settingsItem)

      // Replaces the linear layout manager set in setDrawerAdapter, so the list is finally shown
      // as a two-column grid.
      mDrawerRecyclerview.layoutManager = GridLayoutManager(this@DrawerListActivity, 2)
      mDrawerRecyclerview.adapter = mHomeDrawerAdapter
      mHomeDrawerAdapter?.notifyDataSetChanged()
    }
  }
  // Show stored user details and finish the drawer list END

  private fun setDrawerAdapter() {  //DrawerAdapter Setup BEGIN
    // Each call starts from a new empty list and a new adapter bound to it.
    mDrawerList = arrayListOf()
    mHomeDrawerAdapter = HomeDrawerAdapter(this@DrawerListActivity,mDrawerList)
    val mLayoutManager = LinearLayoutManager(this)
    mDrawerRecyclerview.layoutManager = mLayoutManager
    mDrawerRecyclerview.adapter = mHomeDrawerAdapter
    mHomeDrawerAdapter?.let {
      it.homeDrawerAdapterListener(object : HomeDrawerAdapterListener {
        // Click Events of DrawerAdapter Here BEGIN
        override fun homeDrawerAdapterListener(position: Int, name: String) {
         // position indexes mDrawerList directly, so it must match the adapter's order; the !!
         // throws if an item has no id, but every item added in this class sets one.
         val mDrawerID = mDrawerList[position].id!!
          // Branches compare the tapped id with resource ids in turn; an id that matches none of
          // them does nothing.
          if (mDrawerID == resources.getString(R.string.permission_id_about_us).toInt()) {
            // Every branch passes the same key to SClick.check and drops the tap when the check
            // returns false.
            if (!SClick.check("sclick:button-click")) {
              return
            }
            // Handler() is bound to the current thread's looper, so the launch runs on the UI
            // thread after a 300 ms delay; some branches below use 220 ms instead.
            val handler = Handler()
            handler.postDelayed({
              val bundle = Bundle()
              // CommonViewActivity reads "webViewType" to choose its page, here the ABOUT type.
              bundle.putString(
                "webViewType",
                WebViewEnum.ABOUT.webViewType
              )
              CommonUtils.performIntentWithBundle(
                this@DrawerListActivity,
                CommonViewActivity::class.java,
                bundle
              )
            }, 300)
          } else if (mDrawerID == resources.getString(R.string.permission_id_message_Alert).toInt()) {
            if (!SClick.check("sclick:button-click")) {
              return
            }
            val handler = Handler()
            handler.postDelayed({
              CommonUtils.performIntent(
                this@DrawerListActivity,
                MessageAlertActivity::class.java
              )
            }, 300)
          } else if (mDrawerID == resources.getString(R.string.permission_id_mu_social_media).toInt()) {
            if (!SClick.check("sclick:button-click")) {
              return
            }
            val handler = Handler()
            handler.postDelayed({
              CommonUtils.performIntent(
                this@DrawerListActivity,
                MuSocialMediaActivity::class.java
              )
            }, 300)
          } else if (mDrawerID == resources.getString(R.string.permission_id_alpha_links).toInt()) {
            if (!SClick.check("sclick:button-click")) {
              return
            }
            val handler = Handler()
            handler.postDelayed({
              CommonUtils.performIntent(
                this@DrawerListActivity,
                AlphaLinksActivity::class.java
              )
            }, 300)
          } else if (mDrawerID == resources.getString(R.string.permission_id_news_ticker).toInt()) {
            if (!SClick.check("sclick:button-click")) {
              return
            }
            val handler = Handler()
            handler.postDelayed({
              CommonUtils.performIntent(
                this@DrawerListActivity,
                NewsTickerActivity::class.java
              )
            }, 300)
          } else if (mDrawerID == resources.getString(R.string.permission_id_drawer).toInt()) {
            if (!SClick.check("sclick:button-click")) {
              return
            }
            val handler = Handler()
            handler.postDelayed({
              val bundle = Bundle()
              bundle.putString(
                "webViewType",
                WebViewEnum.TORCH.webViewType
              )
              CommonUtils.performIntentWithBundle(
                this@DrawerListActivity,
                CommonViewActivity::class.java,
                bundle
              )
            }, 300)
          } else if (mDrawerID == resources.getString(R.string.permission_id_photos).toInt()) {
            if (!SClick.check("sclick:button-click")) {
              return
            }
            val handler = Handler()
            handler.postDelayed({
              CommonUtils.performIntent(
                this@DrawerListActivity,
                PhotosActivity::class.java
              )
            }, 220)
          } else if (mDrawerID == resources.getString(R.string.permission_id_contact_us).toInt()) {
            if (!SClick.check("sclick:button-click")) {
              return
            }
            val handler = Handler()
            handler.postDelayed({
              val param = Bundle()
              // ContactUsActivity receives the type "user" under the key "type".
              param.putString("type", "user")
              CommonUtils.performIntentWithBundle(
                this@DrawerListActivity,
                ContactUsActivity::class.java,
                param
              )
            }, 220)
          }
          else if (mDrawerID == resources.getString(R.string.permission_id_setting).toInt()) {
            if (!SClick.check("sclick:button-click")) {
              return
            }
            val handler = Handler()
            handler.postDelayed({
              CommonUtils.performIntent(
                this@DrawerListActivity,
                SettingActivity::class.java
              )
            }, 220)
          }
          else if (mDrawerID == resources.getString(R.string.permission_id_helpline).toInt()) {
            // The helpline tile, labelled with the helpdesk_numbers string, opens the web view
            // with the HELPDESK type rather than HelpDeskActivity.
            if (!SClick.check("sclick:button-click")) {
              return
            }
            val handler = Handler()
            handler.postDelayed({
              val bundle = Bundle()
              bundle.putString("webViewType", WebViewEnum.HELPDESK.webViewType)
              CommonUtils.performIntentWithBundle(this@DrawerListActivity, CommonViewActivity::class.java, bundle)
            }, 220)
          }
          else if (mDrawerID == resources.getString(R.string.permission_helpdesk_numbers).toInt()) {
            if (!SClick.check("sclick:button-click")) {
              return
            }
            val handler = Handler()
            handler.postDelayed({
              CommonUtils.performIntent(
                this@DrawerListActivity,
                HelpDeskActivity::class.java
              )
            }, 300)
          }
        }
        // Click Events of DrawerAdapter Here END
      })
    }
  } //DrawerAdapter END

  // setDrawer - Data First 5 items BEGIN
  private fun setDrawerFirstItem() {
    // Adds the fixed tiles in display order: about, message alert, social media, alpha links and
    // helpline. Each item's id comes from the same resource its click branch compares against.
    val aboutItem = PermissionItem()
    aboutItem.name = getString(R.string.aboutMu)
    aboutItem.id = resources.getString(R.string.permission_id_about_us).toInt()
    mDrawerList.add(aboutItem)

    val messageAlertItem = PermissionItem()
    messageAlertItem.name = getString(R.string.messageAlert)
    messageAlertItem.id = resources.getString(R.string.permission_id_message_Alert).toInt()
    mDrawerList.add(messageAlertItem)

    val socialMediaItem = PermissionItem()
    socialMediaItem.name = getString(R.string.muSocial)
    socialMediaItem.id = resources.getString(R.string.permission_id_mu_social_media).toInt()
    mDrawerList.add(socialMediaItem)

    val alphaLinksItem = PermissionItem()
    alphaLinksItem.name = getString(R.string.alphaLinks)
    alphaLinksItem.id = resources.getString(R.string.permission_id_alpha_links).toInt()
    mDrawerList.add(alphaLinksItem)

    val helplineItem = PermissionItem()
    helplineItem.name = getString(R.string.helpdesk_numbers)
    helplineItem.id = resources.getString(R.string.permission_id_helpline).toInt()
    mDrawerList.add(helplineItem)
  }
  // setDrawer - Data First 5 items END

  // onClick() - Override BEGIN
  override fun onClick(view: View?) {
    // Only the back image is handled; any other view id falls through without action.
    when (view?.id) {
      R.id.ivBackImage -> {
        CommonUtils.backPress(this@DrawerListActivity)
      }
    }
  }
  // onClick() - Override END

  override fun getHomeListener(mModel: User) {
    // Save user details to preferences
    PrefData.setUserDetailModel(this, "key_user_detail_model", mModel)

    // The user is saved first because getHomeData reads the header back from preferences. Clearing
    // before the rebuild avoids duplicates: a list of six is cleared to zero, refilled to five,
    // and getHomeData adds settings back for six.
    if (!mDrawerList.isNullOrEmpty() && mDrawerList.size > 0) {
      mDrawerList.clear()
      mHomeDrawerAdapter?.notifyDataSetChanged()
    }

    // Add the first 5 items again
    setDrawerFirstItem()
    // Refresh the drawer header and add the settings item
    getHomeData()
  }
}
