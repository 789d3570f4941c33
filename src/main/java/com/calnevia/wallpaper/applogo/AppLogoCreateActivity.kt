/*
 * Builds a custom launcher icon from a background (an image or a palette color) and label text
 * with a chosen color and size, then captures the composed appLogoProductFL view as a bitmap and
 * hands it to ShortcutUtil. onCreate binds views and wires listeners, initData fills the three
 * horizontal lists and applies defaults, and onResume reads the selected app and any photo from
 * MessengerUtil by string key. bgColorIndex and textColorIndex are shared with updateBackground
 * and updateTipText, where -1 means no palette entry is selected. onDestroy removes the
 * MessengerUtil entries unless the activity is only being recreated.
 */
package com.calnevia.wallpaper.applogo

import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.impl.d_2
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.material.datepicker.c
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseActivity
import com.calnevia.wallpaper.extension.viewToBitmap
import com.calnevia.wallpaper.model.AppInfo
import com.calnevia.wallpaper.model.ShortcutIconModel
import com.calnevia.wallpaper.permission.PermissionInfo
import com.calnevia.wallpaper.utils.MessengerUtil
import com.calnevia.wallpaper.utils.PermissionUtil
import com.calnevia.wallpaper.utils.ShortcutUtil
import com.calnevia.wallpaper.utils.ToastUtil
import app.logo.listeners.AppLogoCreateCallback
import app.logo.listeners.AppLogoCreateClickListener
import app.logo.listeners.AppLogoNameWatcher
import app.logo.listeners.AppSeekBarListener
import app.logo.listeners.ColorPalettes
import app.logo.listeners.RoundCornerOutlineProvider
import app.media.PermissionDescDialog
import app.ui.list.ActionRunnable

class AppLogoCreateActivity : BaseActivity() {

    lateinit var logoCloseIV: ImageView
    lateinit var appSelectTV: TextView
    lateinit var appLogoCreateNameTV: TextView
    lateinit var appLogoCreateBgIV: SimpleDraweeView
    lateinit var appLogoCreateTipTV: TextView
    lateinit var appLogoTextInputET: EditText
    lateinit var appLogoCreateBgColorsRV: RecyclerView
    lateinit var appLogoCreateImagesRV: RecyclerView
    lateinit var appLogoCreateTextColorsRV: RecyclerView
    lateinit var textSizePB: SeekBar
    lateinit var textSizePercentTV: TextView
    lateinit var galleryIV: ImageView
    lateinit var appLogoProductFL: FrameLayout
    lateinit var selectedAppLL: LinearLayout
    lateinit var selectedAppIconIV: SimpleDraweeView
    lateinit var selectedAppNameET: EditText
    lateinit var appReselectTV: TextView
    lateinit var appLogoCreateTV: TextView
    lateinit var bgColorSelectedIV: SimpleDraweeView
    lateinit var textColorSelectedIV: SimpleDraweeView

    lateinit var appIconAdapter: AppIconAdapter

    var activityHelper: PermissionDescDialog? = null
    var selectedAppInfo: AppInfo? = null
    /**
     * -1 means no background palette entry is chosen; updateBackground reads it only when neither
     * an image nor a pure color is passed, and resets it to -1 whenever one is.
     */
    var bgColorIndex = -1
    /**
     * Same convention for the label color; updateTipText reads it and resets it.
     */
    var textColorIndex = -1
    lateinit var bgColorAdapter: ColorAdapter
    lateinit var textColorAdapter: ColorAdapter
    var isActivityReady = true
    /**
     * A single lazy instance, because onResume removes and re-adds this same object around
     * setText, and removeTextChangedListener only detaches the exact instance that was added.
     */
    private val appNameWatcher by lazy { AppLogoNameWatcher(this, 0) }
    /**
     * The last photo AppInfo applied, so onResume reapplies the background only when MessengerUtil
     * holds a different object, compared by identity.
     */
    private var appliedPhotoData: AppInfo? = null
    /**
     * Registered as a property initializer, since the Activity Result API requires registration
     * before the activity is started.
     */
    val permissionLauncher: ActivityResultLauncher<Array<String>> = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(), d_2(23, this)
    )

    companion object {
        const val DEFAULT_ICON_INDEX = 0

        // Clears the preview, then applies one source in priority order: an AppInfo icon as the
        // image, else a nonzero pureColor tinted onto the rounded background drawable, else the
        // palette entry at bgColorIndex. Because 0 means "no color given", fully transparent black
        // cannot be passed as pureColor. With no arguments and bgColorIndex -1, the preview is
        // left cleared.
        fun updateBackground(
            activity: AppLogoCreateActivity,
            appInfo: AppInfo? = null,
            pureColor: Int = 0
        ) {
            // Both background and image are cleared first, so an earlier image does not stay under
            // a new color, or the other way round.
            try {
                activity.appLogoCreateBgIV.background = null
                activity.appLogoCreateBgIV.setImageDrawable(null)
                activity.appLogoCreateBgIV.invalidate()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                if (appInfo != null) {
                    activity.appLogoCreateBgIV.setImageDrawable(appInfo.icon)
                    // Choosing an image deselects any palette color, so the palette does not keep
                    // showing an old selection.
                    activity.bgColorIndex = -1
                    activity.bgColorAdapter.clearSelection()
                } else if (pureColor != 0) {
                    activity.bgColorIndex = -1
                    activity.bgColorAdapter.clearSelection()
                    // mutate() gives this drawable its own state, so the tint does not spread to
                    // other drawables loaded from the same resource.
                    activity.appLogoCreateBgIV.background =
                        ContextCompat.getDrawable(activity, R.drawable.bg_rounded_color_background)
                            ?.mutate()?.apply { setTint(pureColor) }
                    activity.bgColorAdapter.notifyDataSetChanged()
                } else if (activity.bgColorIndex >= 0) {
                    // Palette entries are color strings parsed by Color.parseColor; a string it
                    // cannot parse or an index outside the list throws, and the catch below logs
                    // it.
                    val selectedBgColor = ColorPalettes.bgColors[activity.bgColorIndex]
                    activity.appLogoCreateBgIV.background =
                        ContextCompat.getDrawable(activity, R.drawable.bg_rounded_color_background)
                            ?.mutate()?.apply { setTint(Color.parseColor(selectedBgColor)) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * initView must run before initData and the listener wiring, because both read lateinit view
     * fields that throw if still unset. Each AppLogoCreateClickListener gets this activity and a
     * different integer from 0 to 7 for its view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_logo_create)

        initView()
        initData()

        logoCloseIV.setOnClickListener(AppLogoCreateClickListener(this, 0))
        appSelectTV.setOnClickListener(AppLogoCreateClickListener(this, 1))
        appReselectTV.setOnClickListener(AppLogoCreateClickListener(this, 2))
        appLogoProductFL.setOnClickListener(AppLogoCreateClickListener(this, 3))
        appLogoTextInputET.onFocusChangeListener = c(2, this)
        appLogoTextInputET.addTextChangedListener(AppLogoNameWatcher(this, 1))
        galleryIV.setOnClickListener(AppLogoCreateClickListener(this, 4))
        appLogoCreateTV.setOnClickListener(AppLogoCreateClickListener(this, 5))
        bgColorSelectedIV.setOnClickListener(AppLogoCreateClickListener(this, 6))
        textColorSelectedIV.setOnClickListener(AppLogoCreateClickListener(this, 7))
    }

    /**
     * Binds every lateinit view by id; the background preview also gets clipToOutline with
     * RoundCornerOutlineProvider, so its content is clipped to that provider's outline.
     */
    private fun initView() {
        logoCloseIV = findViewById(R.id.logoCloseIV)
        appSelectTV = findViewById(R.id.appSelectTV)
        appLogoCreateNameTV = findViewById(R.id.appLogoCreateNameTV)
        appLogoCreateTipTV = findViewById(R.id.appLogoCreateTipTV)
        appLogoTextInputET = findViewById(R.id.appLogoTextInputET)
        appLogoCreateBgColorsRV = findViewById(R.id.appLogoCreateBgColorsRV)
        appLogoCreateImagesRV = findViewById(R.id.appLogoCreateImagesRV)
        appLogoCreateTextColorsRV = findViewById(R.id.appLogoCreateTextColorsRV)
        textSizePB = findViewById(R.id.textSizePB)
        textSizePercentTV = findViewById(R.id.textSizePercentTV)
        galleryIV = findViewById(R.id.galleryIV)
        appLogoProductFL = findViewById(R.id.appLogoProductFL)
        selectedAppLL = findViewById(R.id.selectedAppLL)
        selectedAppIconIV = findViewById(R.id.selectedAppIconIV)
        appReselectTV = findViewById(R.id.appReselectTV)
        selectedAppNameET = findViewById(R.id.selectedAppNameET)
        appLogoCreateBgIV = findViewById(R.id.appLogoCreateBgIV)
        appLogoCreateBgIV.clipToOutline = true
        appLogoCreateBgIV.outlineProvider = RoundCornerOutlineProvider(this)
        appLogoCreateTV = findViewById(R.id.appLogoCreateTV)
        bgColorSelectedIV = findViewById(R.id.bgColorSelectedIV)
        textColorSelectedIV = findViewById(R.id.textColorSelectedIV)
    }

    /**
     * Sets up three horizontal lists, each with an AppLogoCreateCallback tagged 0, 1 or 2, and
     * passes the current bgColorIndex and textColorIndex (both -1 here) as the color adapters'
     * starting selection.
     */
    private fun initData() {
        appLogoCreateBgColorsRV.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        bgColorAdapter = ColorAdapter(ColorPalettes.bgColors, bgColorIndex, AppLogoCreateCallback(this, 0))
        appLogoCreateBgColorsRV.adapter = bgColorAdapter

        appLogoCreateImagesRV.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        appIconAdapter = AppIconAdapter(this, AppLogoCreateCallback(this, 1))
        appLogoCreateImagesRV.adapter = appIconAdapter

        appLogoCreateTextColorsRV.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        textColorAdapter = ColorAdapter(ColorPalettes.textColors, textColorIndex, AppLogoCreateCallback(this, 2))
        appLogoCreateTextColorsRV.adapter = textColorAdapter

        // Progress 0 to 100 is shown as a percentage; the start value 15 goes into both the bar
        // and the label text.
        textSizePB.max = 100
        textSizePB.progress = 15
        updateTextSizePercent(15)
        // post queues the runnable on the view's message queue, so it runs after this setup and
        // after the bar has been attached and laid out.
        textSizePB.post(ActionRunnable(3, this))
        textSizePB.setOnSeekBarChangeListener(AppSeekBarListener(0, this))

        appLogoCreateTipTV.textSize = 15f

        // No arguments are passed and bgColorIndex is still -1, so this call only clears the
        // preview.
        updateBackground(this)
        updateTipText()

        // Resource ids whose drawable resolves to null are skipped, so icons can be shorter than
        // iconResIds.
        val icons = mutableListOf<AppInfo>()
        ColorPalettes.iconResIds.forEachIndexed { index, resId ->
            val drawable = ContextCompat.getDrawable(this, resId)
            if (drawable != null) {
                icons += AppInfo(icon = drawable)
            }
        }
        appIconAdapter.items.clear()
        appIconAdapter.items.addAll(icons)
        appIconAdapter.notifyDataSetChanged()
        // Uses the first icon as the starting background, which matches the adapter's default
        // selectedPosition of 0.
        updateBackground(this, icons[0])
    }

    /**
     * Copies the input text into the preview label and sets its color. A nonzero preSetColor wins
     * and clears the palette selection; otherwise the palette entry at textColorIndex is used.
     * With neither, the current color is kept.
     */
    fun updateTipText(preSetColor: Int = 0) {
        try {
            val tipText = appLogoTextInputET.text.toString()
            if (tipText.isNotEmpty()) {
                appLogoCreateTipTV.visibility = View.VISIBLE
                appLogoCreateTipTV.text = tipText
            } else {
                // When the text is empty the label is hidden.
                appLogoCreateTipTV.visibility = View.GONE
            }

            if (preSetColor != 0) {
                textColorIndex = -1
                textColorAdapter.clearSelection()
                appLogoCreateTipTV.setTextColor(preSetColor)
                textColorAdapter.notifyDataSetChanged()
            } else if (textColorIndex >= 0) {
                val selectedTextColor = ColorPalettes.textColors[textColorIndex]
                appLogoCreateTipTV.setTextColor(Color.parseColor(selectedTextColor))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * For example, progress 15 shows as "15%".
     */
    fun updateTextSizePercent(progress: Int) {
        textSizePercentTV.text = "$progress%"
    }

    /**
     * Centres the percent label over the thumb. Example: bar width 600, padding 20 on each side,
     * max 100 and progress 15 give thumbPos 560*15/100+20 = 104; with a label width of 60,
     * labelPos is 74. If the label's layoutParams are not RelativeLayout.LayoutParams, the cast
     * throws and the catch logs it.
     */
    fun updatePercentLabelPosition(progress: Int) {
        try {
            // 计算滑块位置
            val thumbPos = (textSizePB.width - textSizePB.paddingLeft -
                    textSizePB.paddingRight) *
                    progress / textSizePB.max + textSizePB.paddingLeft

            // 设置标签位置
            val labelWidth = textSizePercentTV.width
            val labelPos = thumbPos - labelWidth / 2

            // 确保标签不会超出滑块范围
            val finalPos = when {
                // Example: progress 0 with padding 20 and a label width of 60 gives 20-30 = -10,
                // which is clamped to 0.
                labelPos < 0 -> 0
                // Keeps the label's right edge within the bar, so finalPos never exceeds width
                // minus labelWidth.
                labelPos + labelWidth > textSizePB.width -> textSizePB.width - labelWidth
                else -> labelPos
            }

            // 更新布局参数
            val params = textSizePercentTV.layoutParams as RelativeLayout.LayoutParams
            params.leftMargin = finalPos
            textSizePercentTV.layoutParams = params
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * isChangingConfigurations is true when the activity is only being recreated; the
     * MessengerUtil entries are kept then, so the new instance can read them in onResume, and
     * removed when the activity really goes away.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!isChangingConfigurations) {
            MessengerUtil.remove("selected_app_info")
            MessengerUtil.remove("app_logo_photo_data")
        }
    }

    /**
     * Runs on every return to the screen, so an AppInfo stored under "selected_app_info" is picked
     * up here and shown in the name, icon and edit fields.
     */
    override fun onResume() {
        super.onResume()

        selectedAppInfo = MessengerUtil.get("selected_app_info") as? AppInfo
        selectedAppInfo?.let { appInfo ->
            appLogoCreateNameTV.text = appInfo.appName
            selectedAppLL.visibility = View.VISIBLE
            appReselectTV.visibility = View.VISIBLE
            appSelectTV.visibility = View.GONE
            selectedAppIconIV.setImageDrawable(appInfo.icon)
            // The watcher is detached while setText runs, so filling in the stored name does not
            // reach it as an edit, and is reattached afterwards.
            selectedAppNameET.removeTextChangedListener(appNameWatcher)
            selectedAppNameET.setText(appInfo.appName)
            selectedAppNameET.addTextChangedListener(appNameWatcher)
        }
        (MessengerUtil.get("app_logo_photo_data") as? AppInfo)?.takeIf { it !== appliedPhotoData }?.let {
            appliedPhotoData = it
            updateBackground(this@AppLogoCreateActivity, it)
        }
        // Runs on every resume, with one PermissionInfo for the launcher INSTALL_SHORTCUT
        // permission.
        PermissionUtil.checkPermissions(
            this, listOf(
                PermissionInfo(
                    getString(R.string.permission_app_icon_shortcut),
                    getString(R.string.permission_app_logo_icon_desc),
                    "com.android.launcher.permission.INSTALL_SHORTCUT",
                    0
                )
            )
        )
    }

    /**
     * Captures the composed icon view as a bitmap and packs it with the selected app's name and
     * package into a ShortcutIconModel; with no app selected, both strings are empty. Any
     * exception, including one from the shortcut call, is logged and shown as the shortcut
     * permission-denied toast.
     */
    fun createShortcut() {
        try {
            appLogoProductFL.invalidate()
            val bitmap = appLogoProductFL.viewToBitmap()
            val canvas = Canvas(bitmap)
            // draw renders the view and its children into the bitmap behind this canvas.
            appLogoProductFL.draw(canvas)

            val shortcutName = selectedAppInfo?.appName ?: ""
            val packageName = selectedAppInfo?.packageName ?: ""
            val model = ShortcutIconModel(
                bitmap, shortcutName, packageName
            )
            ShortcutUtil.createShortcutForOreo(this, model)
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtil.showLong(getString(R.string.permission_denied_shortcut_tip))
        }
    }
}
