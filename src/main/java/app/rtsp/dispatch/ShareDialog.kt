/*
 * Shows a share sheet anchored to the bottom of the screen. onCreate styles the window, builds a
 * fixed list of four share targets, and shows them in a four-column grid through ShareAdapter;
 * cancel just dismisses. The share data and controller are kept as properties.
 */
package app.rtsp.dispatch

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.call.ActionCallback
import com.calnevia.wallpaper.share.ShareAdapter

class ShareDialog(val ctx: Context, val data: ShareData?, val shareManager: ShareController) : Dialog(ctx) {
    val hostContext: Context get() = ctx

    lateinit var shareItems: List<ShareItem>
    lateinit var recyclerView: RecyclerView
    lateinit var cancelButton: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The no-title feature must be requested before setContentView, or the dialog throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_share)

        val window = window
        window?.let {
            // A transparent background lets the layout's own shape show, and full width with
            // bottom gravity makes the sheet span the lower edge.
            it.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            it.setGravity(Gravity.BOTTOM)
            it.attributes.windowAnimations = R.style.ShareDialogAnimation
        }

        // This must run before the adapter is built, since reading the lateinit shareItems earlier
        // would throw.
        initData()

        recyclerView = findViewById(R.id.shareDialogRecyclerView)
        cancelButton = findViewById(R.id.shareDialogCancelTV)
        // Four columns place all four targets in one row.
        recyclerView.layoutManager = GridLayoutManager(context, 4)
        // The callback shares through the chosen platform and closes the dialog.
        val shareAdapter = ShareAdapter(shareItems, ActionCallback(24, this))
        recyclerView.adapter = shareAdapter

        cancelButton.setOnClickListener {
            dismiss()
        }
    }

    private fun initData() {
        // The list order, not the first number of each item, sets the order shown in the grid.
        shareItems = listOf(
            ShareItem(2, context.getString(R.string.share_wechat), R.drawable.ic_share_wechat),
            ShareItem(3, context.getString(R.string.share_wechat_moments), R.drawable.ic_share_wechat_moments),
            ShareItem(0, context.getString(R.string.share_qq), R.drawable.ic_share_qq),
            ShareItem(1, context.getString(R.string.share_qq_zone), R.drawable.ic_share_qq_zone)
        )
    }
}
