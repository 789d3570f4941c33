/*
 * Lists the permissions from a PermissionsData in a dialog. onCreate binds the views, optionally
 * hides the set button, registers PermissionListDelegate with a MultiTypeAdapter, wires the
 * buttons to PermissionDialogClickListener, and fills the titles and list. showBottom configures
 * the window as a full-width bottom sheet before show(), and that first show() triggers onCreate.
 * The click listener reads ctx, permissionsData and callback from this dialog, so those fields are
 * shared state.
 */
package app.media

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter
import app.adapter.register
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.call.ActionDispatcher
import com.calnevia.wallpaper.extension.hide
import com.calnevia.wallpaper.extension.show
import com.calnevia.wallpaper.permission.LinearDividerDecoration
import com.calnevia.wallpaper.permission.PermissionInfo
import com.calnevia.wallpaper.permission.PermissionsData

/**
 * callback runs only when the set button is tapped and no required permission is still ungranted.
 * hideSetButton removes that button.
 */
class PermissionsDialog(
    val ctx: Context,
    val permissionsData: PermissionsData,
    val callback: (() -> Unit)? = null,
    val listener: ((View, PermissionInfo) -> Unit)? = null,
    val hideSetButton: Boolean = false
) : Dialog(ctx) {
    val adapter = MultiTypeAdapter()
    /**
     * The lateinit views are assigned only in onCreate, so reading them before the first show()
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mainTitleView: TextView
    lateinit var subTitleView: TextView
    lateinit var permissionsRecycler: RecyclerView
    lateinit var closeIcon: ImageView
    lateinit var setButton: TextView
    lateinit var coreLayout: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.permissions_dialog)

        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        coreLayout = findViewById(R.id.permissionCoreLL)
        mainTitleView = findViewById(R.id.mainTitleTV)
        subTitleView = findViewById(R.id.subTitleTV)
        permissionsRecycler = findViewById(R.id.permissionsRV)
        closeIcon = findViewById(R.id.closeIV)
        setButton = findViewById(R.id.permissionSetTV)
        // With the set button hidden, the core layout gets a bottom margin of dimen_20. The margin
        // is applied only when its layout params are MarginLayoutParams.
        if (hideSetButton) {
            setButton.hide()
            val params = coreLayout.layoutParams as? ViewGroup.MarginLayoutParams
            params?.bottomMargin = context.resources.getDimension(R.dimen.dimen_20).toInt()
            coreLayout.layoutParams = params
        } else {
            setButton.show()
        }
        permissionsRecycler.adapter = adapter
        // This adds a dimen_10 gap in the translate color between rows, and 4 is passed through to
        // LinearDividerDecoration.
        permissionsRecycler.addItemDecoration(
            LinearDividerDecoration(
                permissionsRecycler.resources.getDimension(R.dimen.dimen_10).toInt(),
                permissionsRecycler.resources.getColor(R.color.translate), 4
            )
        )
        permissionsRecycler.layoutManager = LinearLayoutManager(ctx)
        // The delegate receives an ActionDispatcher built with 4 and this dialog. Registration
        // happens before items are set, so the adapter knows the type when it binds.
        adapter.register(PermissionInfo::class.java, PermissionListDelegate(ctx, ActionDispatcher(4, this)))
        // Index 0 confirms after the required-permission check, and index 1 only dismisses.
        setButton.setOnClickListener(PermissionDialogClickListener(this, 0))
        closeIcon.setOnClickListener(PermissionDialogClickListener(this, 1))

        mainTitleView.text = permissionsData.mainTitle
        // When setBtn is null, the button keeps the text from the layout.
        permissionsData.setBtn?.let {
            setButton.text = it
        }
        // A null or blank subtitle hides its view rather than showing an empty line.
        if (permissionsData.subTitle.isNullOrBlank()) {
            subTitleView.visibility = View.GONE
        } else {
            subTitleView.text = permissionsData.subTitle
        }
        // The adapter receives the same permissionList that the confirm check walks, so rows and
        // the check cover the same items.
        adapter.items = permissionsData.permissionList
        adapter.notifyDataSetChanged()
    }

    /**
     * Gravity, size and the BottomDialogAnimation are set on the window before show().
     * setCancelable(true) lets the back button dismiss the dialog.
     */
    fun showBottom(context: Context) {
        window?.let { win ->
            win.setGravity(Gravity.BOTTOM)
            val params = win.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            win.attributes = params
            win.setWindowAnimations(R.style.BottomDialogAnimation)
        }
        this.setCancelable(true)
        show()
    }
}
