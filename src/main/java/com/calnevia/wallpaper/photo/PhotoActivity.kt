/*
 * Hosts the media picker tabs and routes the chosen file to the screen that asked for it. onCreate
 * reads the photo_page_source and support_type extras, builds the pager with supportType and links
 * the tabs to it. When ImageFragment reports a selection, openPageSource matches the stored page
 * source. It then stores a model built from the path in MessengerUtil under a key for that
 * destination and starts the destination activity. Finally it finishes, so the picker does not
 * stay in the back stack.
 */
package com.calnevia.wallpaper.photo

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageView
import androidx.camera.core.impl.d_2
import androidx.viewpager2.widget.ViewPager2
import app.activityclick.SwitchClickListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.animation.AnimationActivity
import com.calnevia.wallpaper.base.BaseActivity
import com.calnevia.wallpaper.basedetail.BaseDetailActivity
import com.calnevia.wallpaper.calendar.CountdownActivity
import com.calnevia.wallpaper.clockin.SentenceActivity
import com.calnevia.wallpaper.compass.CompassDetailActivity
import com.calnevia.wallpaper.durationwallpaper.DeviceUseDurationActivity
import com.calnevia.wallpaper.exam.StudyPlanActivity
import com.calnevia.wallpaper.fingertip.FingertipActivity
import com.calnevia.wallpaper.model.AppInfo
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.todolist.TodoListActivity
import com.calnevia.wallpaper.utils.MessengerUtil
import com.calnevia.wallpaper.utils.ToastUtil

class PhotoActivity : BaseActivity() {

    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager2
    private lateinit var closeButton: ImageView
    /**
     * Set once in onCreate from the intent. It is null when the extra is absent, and then
     * openPageSource matches no branch.
     */
    private var pageSource: String?=null
    /**
     * Falls back to support_type_all both here and when the intent omits the extra;
     * PhotoPagerAdapter receives it.
     */
    private var supportType: String = "support_type_all"

     /**
      * Most branches follow one pattern. The path goes into imageBigUrl for an image or videoUrl
      * for a video, and the other field is left empty. The model is stored before startActivity so
      * the target can read it when it starts. For example, a video at /a/b.mp4 gives an empty
      * imageBigUrl and a videoUrl of /a/b.mp4. The branches differ only in their messenger key,
      * type, subType and target activity.
      */
     fun openPageSource(mediaPath: String, isVideo: Boolean) {
        when (pageSource) {
            "photo_page_source_wallpaper_animation" -> {
                MessengerUtil.put(
                    "messenger_anim_data",
                    WallpaperItemModel(
                        null,
                        type = "interact",
                        subType = "donghua",
                        imageBigUrl = if (!isVideo) mediaPath else "",
                        videoUrl = if (isVideo) mediaPath else ""
                    )
                )
                startActivity(Intent(this, AnimationActivity::class.java))
            }

            "photo_page_source_wallpaper_create" -> {
                MessengerUtil.put(
                    "wallpaper_base_detail_activity_data",
                    WallpaperItemModel(
                        null,
                        imageBigUrl = if (!isVideo) mediaPath else "",
                        videoUrl = if (isVideo) mediaPath else ""
                    )
                )
                startActivity(Intent(this, BaseDetailActivity::class.java))
            }

            "photo_page_source_wallpaper_daily_sentence" -> {
                MessengerUtil.put(
                    "messenger_daily_sentence_data",
                    WallpaperItemModel(
                        null,
                        type = "static",
                        imageBigUrl = if (!isVideo) mediaPath else "",
                        videoUrl = if (isVideo) mediaPath else ""
                    )
                )
                    startActivity(Intent(this, SentenceActivity::class.java))

            }

            "photo_page_source_calendar" -> {
                // A blank path skips the hand-off and shows a load error toast instead; the
                // activity still finishes afterwards.
                if(mediaPath.isNotBlank()) {
                    // Always handed on as an image, whatever the media type
                    val messengerData = WallpaperItemModel(
                        null,
                        type = "interact",
                        subType = "countdown",
                        imageBigUrl = mediaPath,
                        videoUrl = ""
                    )
                    MessengerUtil.put("messenger_countdown_data", messengerData)
                    startActivity(Intent(this, CountdownActivity::class.java))
                }else{
                    ToastUtil.showShort( getString(R.string.photo_load_error))
                }
            }

            "photo_page_source_wallpaper_exam" -> {
                MessengerUtil.put(
                    "study_plan_messenger",
                    WallpaperItemModel(
                        null,
                        type = "interact",
                        subType = "donghua",
                        imageBigUrl = if (!isVideo) mediaPath else "",
                        videoUrl = if (isVideo) mediaPath else ""
                    )
                )
                startActivity(Intent(this, StudyPlanActivity::class.java))
            }

            "photo_page_source_wallpaper_todo_list" -> {
                MessengerUtil.put(
                    "messenger_todo_list_data",
                    WallpaperItemModel(
                        null,
                        type = "interact",
                        subType = "daibanqingdan",
                        imageBigUrl = if (!isVideo) mediaPath else "",
                        videoUrl = if (isVideo) mediaPath else ""
                    )
                )
                startActivity(Intent(this, TodoListActivity::class.java))

            }

            "photo_page_source_wallpaper_use_duration" -> {
                MessengerUtil.put(
                    "messenger_use_duration_data",
                    WallpaperItemModel(
                        null,
                        type = "interact",
                        subType = "wenxintishi",
                        imageBigUrl = if (!isVideo) mediaPath else "",
                        videoUrl = if (isVideo) mediaPath else ""
                    )
                )
                startActivity(Intent(this, DeviceUseDurationActivity::class.java))
            }

            "photo_page_source_fingertip" -> {
                if(mediaPath.isNotBlank()) {
                    // This is the same image or video split as the other branches, written out as
                    // two full models. Only the two path fields differ.
                    val messengerData = if (isVideo) {
                        WallpaperItemModel(
                            null,
                            type = "interact",
                            subType = "zhijian",
                            imageBigUrl = "",
                            videoUrl = mediaPath
                        )
                    } else {
                        WallpaperItemModel(
                            null,
                            type = "interact",
                            subType = "zhijian",
                            imageBigUrl = mediaPath,
                            videoUrl = ""
                        )
                    }
                    MessengerUtil.put("fingertip_wallpaper_data", messengerData)
                    startActivity(Intent(this, FingertipActivity::class.java))
                }else{
                    ToastUtil.showShort( getString(R.string.photo_load_error))
                }
            }
            "photo_page_source_app_icon" -> {
                if(mediaPath.isNotBlank()) {
                    // The image is decoded into a drawable here and passed on as an AppInfo icon.
                    // No activity is started, so finishing returns to whoever opened the picker.
                    val bitmapDrawable =  BitmapDrawable(resources, BitmapFactory.decodeFile(mediaPath))
                       MessengerUtil.put("app_logo_photo_data", AppInfo(
                                        icon = bitmapDrawable ))

                }else{
                    ToastUtil.showShort( getString(R.string.photo_load_error))
                }
            }
            "photo_page_source_wallpaper_compass" -> {
                MessengerUtil.put(
                    "wallpaper_compass_detail_activity_data",
                    WallpaperItemModel(
                        null,
                        type = "interact",
                        subType = "zhinanzhen",
                        imageBigUrl = if (!isVideo) mediaPath else "",
                        videoUrl = if (isVideo) mediaPath else ""
                    )
                )
                startActivity(Intent(this, CompassDetailActivity::class.java))
            }
        }
        // Runs for every outcome, including a blank path and a page source that matches no branch,
        // so any tap closes the picker.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo)


        // Set up the action bar with a back button
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            title = getString(R.string.select_media)
        }

        // Get page source and supportType from intent
        pageSource = intent.getStringExtra("photo_page_source")
        // The Elvis fallback keeps supportType non-null when the extra is missing.
        supportType = intent.getStringExtra("support_type")?:"support_type_all"

        tabLayout = findViewById(R.id.tabLayout)
        viewPager = findViewById(R.id.viewPager)
        closeButton = findViewById(R.id.photoCloseIV)

        // The pager is built from supportType, so it must be read from the intent before this
        // point.
        val adapter = PhotoPagerAdapter(this, supportType)
        viewPager.adapter = adapter

        // attach links the tab strip to the pager so tab selection and swiping stay in step.
        TabLayoutMediator(tabLayout, viewPager, d_2(20,this)).attach()

        closeButton.setOnClickListener(SwitchClickListener(14,this))

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The action bar Up arrow enabled in onCreate acts the same as the back button.
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
