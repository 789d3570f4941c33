/*
 * Handles clicks on the feedback screen. Flag 0 closes the activity. Any other flag checks the
 * content and contact fields, and only if both pass does it build a ReportModel from their current
 * text and submit it. The submission result is observed with the activity as the lifecycle owner.
 */
package app.feedback

import android.view.View
import app.livedata.ObserverBridge
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.call.ActionCallback
import com.calnevia.wallpaper.feedback.report.ReportViewModel
import com.calnevia.wallpaper.feedback.userservice.UserServiceCenterActivity
import com.calnevia.wallpaper.model.ReportModel
import com.calnevia.wallpaper.utils.ToastUtil

class FeedbackClickListener(
    private val activity: UserServiceCenterActivity ,
    private val flag : Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(flag){
            0-> activity.finish()
            else->{
                // If a check fails, nothing is submitted; the failed check has already shown its
                // own toast.
                if (confirmBtnCanFocus()) {
                    val reportModel = ReportModel(
                        activity.contentView?.getCurTextContent(),
                        feedbackContact = activity.contactView?.getCurTextContent()
                    )
                    ReportViewModel.submitReport(reportModel).observe(activity , ObserverBridge(7 , ActionCallback(21 , activity)))
                }
            }
        }
    }

    /**
     * Checks run in order and stop at the first failure, so at most one toast shows: empty
     * content, then content over 200, then empty contact, then contact over 200. A null view
     * passes both of its checks, because null == 0 is false and the elvis turns null into 0. For
     * example, 201 characters of content with an empty contact shows only the content length tip.
     */
    private fun confirmBtnCanFocus(): Boolean {
        when {
            activity.contentView?.getCurTextCount() == 0 -> {
                ToastUtil.showShort(activity.getString(R.string.feedback_content_tip))
            }
            (activity.contentView?.getCurTextCount() ?: 0) > 200 -> {
                ToastUtil.showShort(activity.getString(R.string.feedback_title_des_limit_tip))
            }
            activity.contactView?.getCurTextCount() == 0 -> {
                ToastUtil.showShort(activity.getString(R.string.feedback_contact_tip))
            }
            (activity.contactView?.getCurTextCount() ?: 0) > 200 -> {
                ToastUtil.showShort(activity.getString(R.string.feedback_contact_limit_tip))
            }
            else -> return true
        }
        return false
    }
}
