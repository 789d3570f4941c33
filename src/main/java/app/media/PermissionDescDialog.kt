/*
 * Shows a single permission description text in a dialog with a transparent background. The text
 * can be set before or after the view exists: setDescription stores it, and onCreate applies it
 * once the TextView is bound. showTop configures the window at the top and then shows the dialog.
 */
package app.media

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import com.calnevia.wallpaper.R

class PermissionDescDialog(context: Context) : Dialog(context) {
    lateinit var permissionDesc: TextView
    private var pendingDescription: String? = null

    /**
     * return 无返回值
     * describe: 设置权限描述
     */
    fun setDescription(description: String) {
        pendingDescription = description
        // Once the dialog has been created, the view is also updated directly, so later calls take
        // effect while the dialog is showing.
        if (::permissionDesc.isInitialized) permissionDesc.text = description
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.permission_desc_dialog)

        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        // permissionDesc is assigned only here, so a description set before the first show
        // is applied once the view is bound.
        permissionDesc = findViewById(R.id.permissionTopDescTV)
        pendingDescription?.let { permissionDesc.text = it }
    }

    /**
     * The first show() runs onCreate, whose setLayout then sets the width to MATCH_PARENT,
     * replacing the WRAP_CONTENT width set here.
     */
    fun showTop() {
        window?.let { win ->
            win.setGravity(Gravity.TOP)
            val params = win.attributes
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            win.attributes = params
            win.setWindowAnimations(R.style.TopDialogAnimation)
        }
        this.setCancelable(true)
        show()
    }
}
