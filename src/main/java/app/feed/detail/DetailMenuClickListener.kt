package app.feed.detail

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import app.itemclick.ItemClickListener
import app.menu.MenuItemModel
import app.wallpaper.popup.PopupMenuAction
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.ext.RoundProvider
import com.calnevia.wallpaper.feed.DetailFeedFragment
import com.calnevia.wallpaper.feed.menu.view.MenuItemView
import com.calnevia.wallpaper.main.MainApplication
import com.calnevia.wallpaper.model.WallpaperItemModel
import kotlin.jvm.internal.Ref

/**
 * 详情页菜单/返回按钮点击监听器
 */
class DetailMenuClickListener(
    private val fragment: DetailFeedFragment,
    private val mode: Int  // 0=返回按钮, 其他=更多菜单按钮
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                if (fragment.pageFrom != "daily") {
                    fragment.activity?.finish()
                }
            }
            else -> {
                // Without a LinearLayoutManager the position defaults to 0. When nothing is
                // visible the call gives -1, getOrNull returns null and the click is ignored.
                val lastVisiblePosition = (fragment.feedRecyclerView?.layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: 0
                val item = fragment.items.getOrNull(lastVisiblePosition) as? WallpaperItemModel ?: return
                val anchorView = fragment.menuButton ?: return
                val context = fragment.requireContext()
                // The holder lets each action be created now and still reach the popup window
                // assigned further down.
                val popupWindowRef = Ref.ObjectRef<PopupWindow>()
                val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val contentView = inflater.inflate(R.layout.menu_popupwindow, null)
                val contentLayout: LinearLayout = contentView.findViewById(R.id.popContentLL)

                val menuItems = ArrayList<MenuItemModel>()
                val copyrightTitle = MainApplication.getContext().getString(R.string.menu_copyright_title)
                menuItems.add(MenuItemModel(R.drawable.copyright, "copyright", copyrightTitle))
                val feedbackTitle = MainApplication.getContext().getString(R.string.menu_feedback_report_title)
                menuItems.add(MenuItemModel(R.drawable.feedback, "feedback", feedbackTitle))

                for (menuItem in menuItems) {
                    val menuItemView = MenuItemView(context)
                    val menuAction = PopupMenuAction(context, item, anchorView, popupWindowRef)
                    menuItemView.nameView.text = menuItem.name
                    menuItemView.iconView.setBackgroundResource(menuItem.iconResId)
                    menuItemView.itemClickListener = menuItem
                    menuItemView.setOnClickListener(ItemClickListener(13, menuAction, menuItemView))
                    contentLayout.addView(menuItemView)
                }

                // Elevation together with a rounded outline and clipToOutline gives the list a
                // shadow and rounded corners, with the radius taken from dimen_8.
                contentLayout.elevation = 30.0f
                val radius = context.resources.getDimension(R.dimen.dimen_8)
                contentLayout.outlineProvider = RoundProvider(radius)
                contentLayout.clipToOutline = true

                // Both sizes are WRAP_CONTENT, so the window takes the size of its content.
                val popupWindow = PopupWindow(contentView, -2, -2)
                popupWindow.isClippingEnabled = false
                popupWindow.isOutsideTouchable = true
                popupWindow.isTouchable = true
                popupWindow.isFocusable = true
                popupWindow.animationStyle = R.style.PopupMenuAnimation
                popupWindowRef.element = popupWindow
                popupWindowRef.element.setBackgroundDrawable(ColorDrawable(0))
                // Measuring with unspecified specs yields the content's natural width, which the
                // horizontal offset needs before the window is shown.
                popupWindowRef.element.contentView.measure(0, 0)
                val measuredWidth = popupWindowRef.element.contentView.measuredWidth

                // 菜单右边缘与锚点右边缘对齐，并向下偏移
                val location = IntArray(2)
                anchorView.getLocationOnScreen(location)
                val x = location[0]
                val y = location[1]
                // Example: an anchor at x 900 with width 100 and a menu 400 wide give offsetX
                // -300. The menu then spans 600 to 1000, ending at the anchor's right edge.
                val offsetX = anchorView.width - measuredWidth
                val offsetY = context.resources.getDimension(R.dimen.dimen_25).toInt()
                // With gravity 0 the coordinates are absolute screen positions, and the dimen_25
                // offset is added to the anchor's top edge.
                popupWindowRef.element.showAtLocation(anchorView, 0, x + offsetX, y + offsetY)
            }
        }
    }
}
