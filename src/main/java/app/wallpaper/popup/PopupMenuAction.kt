package app.wallpaper.popup

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import app.menu.MenuItemModel
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.ext.RoundProvider
import com.calnevia.wallpaper.feedback.report.ReportActivity
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.webview.WebViewActivity
import kotlin.jvm.internal.Ref

class PopupMenuAction(
    private val context: Context,
    private val item: WallpaperItemModel,
    private val anchorView: View,
    private val popupRef: Ref.ObjectRef<*>
) : (View, MenuItemModel?) -> Unit {
    override fun invoke(view: View, menuItem: MenuItemModel?) {
        val menuType = menuItem?.type
        if (menuItem != null && menuType != null) {
            when (menuType) {
                "wallpaper_source" -> {
                    val _inflater =
                        this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val _popupView: View =
                        _inflater.inflate(
                            R.layout.menu_popupwindow_wallpaper_source,
                            null
                        )
                    val contentView = _popupView.findViewById<TextView>(R.id.contentTV)
                    _popupView.elevation = 30F
                    // clipToOutline clips the view to the outline RoundProvider builds from
                    // dimen_8, and the elevation of 30 draws a shadow along that outline.
                    _popupView.outlineProvider = RoundProvider(
                        context.resources.getDimension(R.dimen.dimen_8)
                    )
                    _popupView.clipToOutline = true

                    // A blank source falls back to the default string, the same as a null one.
                    // Otherwise the text is "©" plus the source, so "Foo" shows as "©Foo".
                    contentView.text = item.source?.let {
                        if (it.isBlank()) null else
                            "©" + item.source
                    } ?: context.resources.getString(
                        R.string.menu_wallpaper_source_default
                    )
                    val _popupWindow = PopupWindow(
                        _popupView,
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    _popupWindow.isClippingEnabled = false
                    _popupWindow.isOutsideTouchable = true
                    _popupWindow.isTouchable = true
                    //设置 如果希望popupwindow 显示期间 点击返回键进行其它操作，需要设置focusable为true
                    _popupWindow.isFocusable = true
                    //动画
                    _popupWindow.animationStyle = R.style.PopupMenuAnimation
                    // A background drawable lets PopupWindow dismiss on outside touches and back
                    // presses, and ColorDrawable() with no color is transparent.
                    _popupWindow.setBackgroundDrawable(ColorDrawable())

                    //获取popupwindow中view高宽
                    _popupWindow.contentView.measure(
                        View.MeasureSpec.UNSPECIFIED,
                        View.MeasureSpec.UNSPECIFIED
                    )
                    // The context must be an Activity, or this cast throws ClassCastException.
                    val wm = (context as Activity).windowManager
                    val display = wm?.defaultDisplay
                    val point = Point()
                    display?.getSize(point)
                    val screenWidth: Int = point.x
                    val screenHeight: Int = point.y
                    // The view is measured without bounds so its natural size can be used to
                    // center it. On a 1080 by 2340 screen, a 600 by 200 popup is placed at x 240,
                    // y 1070.
                    _popupView.measure(
                        View.MeasureSpec.UNSPECIFIED,
                        View.MeasureSpec.UNSPECIFIED
                    )
                    val _ph: Int = _popupView.measuredHeight
                    val _pw: Int = _popupView.measuredWidth

                    _popupWindow.showAtLocation(
                        anchorView,
                        Gravity.NO_GRAVITY,
                        (screenWidth - _pw) / 2,
                        (screenHeight - _ph) / 2
                    )

                }
                "feedback" -> {
                    val id = item.id
                    val intent = Intent(context, ReportActivity::class.java)
                    intent.putExtra("feedback_base_info", id ?: "")
                    context.startActivity(intent)
                }
                "copyright" -> {
                    WebViewActivity.startActivity(
                        context = context,
                        link = "https://site.example/copyright.html",
                        title = menuItem.name
                    )
                }
            }
        }
        // The element is cast to PopupWindow, so popupRef must hold one or be null, and a null
        // element skips the dismiss.
        popupRef.element?.let {
            (it as PopupWindow).dismiss()
        }
    }
}
