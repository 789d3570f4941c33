package com.calnevia.wallpaper.upgrade

import android.content.Context
import android.content.Intent
import androidx.core.net.toUri
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.dialog.CommonDialog
import com.calnevia.wallpaper.model.UpgradeBean
import com.calnevia.wallpaper.utils.SharedPreferencesUtil
import com.calnevia.wallpaper.utils.ThreadUtils
import com.calnevia.wallpaper.utils.ToastUtil
import kc.g
import retrofit2.Call
import retrofit2.Response

class UpgradeCallback(private val showErrorToast: Boolean, private val context: Context, private val viewModel : UpgradeViewModel) : g<UpgradeBean> {
    /**
     * A missing body or missing data ends here, and only a manual check shows the error toast.
     */
    override fun f(call: Call<UpgradeBean>, response: Response<UpgradeBean>) {
        val upgradeBean = response.body()

        if (upgradeBean?.data == null) {
            if(showErrorToast){
                ToastUtil.showShort(context.getString(R.string.profile_upgrade_error))
            }
            return
        }

        // The dialog and toasts touch views, so the rest runs on the main thread.
        ThreadUtils.runOnMainThread {
            when {
                // Non-empty content shows the dialog; otherwise a non-empty msg is shown as a
                // toast, and only for manual checks.
                upgradeBean?.data != null && upgradeBean.data!!.content.isNotEmpty() -> {
                    val hadShowCount =
                        SharedPreferencesUtil().getInt(viewModel.cancelKey, 0)
                    // Every showing counts, whichever button is pressed; after two showings,
                    // automatic checks stop.
                    SharedPreferencesUtil().putInt(
                        viewModel.cancelKey,
                        hadShowCount + 1
                    )

                    val dialog = CommonDialog(context)
                    // Type 1 cannot be dismissed by touching outside the dialog.
                    if (upgradeBean.data!!.type == 1) {
                        dialog.setCanceledOnTouchOutside(false)
                    }

                    dialog.show()
                    dialog.setTitle(upgradeBean.data!!.title)
                    dialog.setContent(upgradeBean.data!!.content)
                    dialog.setOkButton(upgradeBean.data!!.okButton)
                    dialog.setCancelButton(upgradeBean.data!!.cancelButton)
                    dialog.setOnOkClickListener {
                        val url = upgradeBean.data!!.url
                        val intent = Intent()
                        // Opens the link in whatever app handles ACTION_VIEW for that URI.
                        intent.action = "android.intent.action.VIEW"
                        intent.data = url.toUri()
                        context.startActivity(intent)
                    }

                    dialog.setOnCancelClickListener {
                    }

                    // Only type 0 keeps the cancel button.
                    dialog.showOrHideCancelButtonView(upgradeBean.data!!.type == 0)
                }

                upgradeBean?.data != null && upgradeBean.msg.isNotEmpty() && showErrorToast -> {
                    ToastUtil.showShort(upgradeBean.msg)
                }
            }
        }
    }

    /**
     * Network or parse failure is silent for automatic checks and shows a toast for manual ones.
     */
    override fun u(call: Call<UpgradeBean>, e: Throwable) {
        if(showErrorToast){
            ToastUtil.showShort(context.getString(R.string.profile_upgrade_error))
        }
    }
}
