/*
 * User service center screen that binds a back button, a phone row, two ReportEditView fields and
 * a commit button in onCreate. Every click goes to a separate listener object, so the activity
 * itself holds no submit or navigation logic. Both fields get a gray background and are given
 * titles, hints and limits of 200 and 50.
 */
package com.calnevia.wallpaper.feedback.userservice

import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import app.feedback.FeedbackClickListener
import feedback.PhoneClickListener
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseActivity
import com.calnevia.wallpaper.feedback.report.ReportViewModel
import com.calnevia.wallpaper.view.ReportEditView

class UserServiceCenterActivity : BaseActivity() {

    var backView: ImageView? = null
    var phoneLayout: LinearLayout? = null
    var contentView: ReportEditView? = null
    var contactView: ReportEditView? = null
    var commitView: TextView? = null

    val viewModel: ReportViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.user_service_center_activity)
        // Any lookup may return null, so each later call uses a safe call and is skipped for a
        // missing view.
        backView = findViewById(R.id.userServiceCenterBackIV)
        phoneLayout = findViewById(R.id.phoneLL)
        contentView = findViewById(R.id.reportContentView)
        contactView = findViewById(R.id.reportContactView)
        commitView = findViewById(R.id.commitBtnTV)

        // Listener mode 0 handles the back button, mode 1 the commit button
        backView?.setOnClickListener(FeedbackClickListener(this, 0))
        phoneLayout?.setOnClickListener(PhoneClickListener(0))
        contentView?.setViewBackgroundDrawable(R.drawable.feedback_edit_bg_gray)
        contentView?.updateData(getString(R.string.user_service_problem_title), getString(R.string.user_service_problem_hint), true, 200)
        contactView?.setViewBackgroundDrawable(R.drawable.feedback_edit_bg_gray)
        contactView?.updateData(getString(R.string.user_service_contact_title), getString(R.string.user_service_contact_hint), true, 50)

        commitView?.setOnClickListener(FeedbackClickListener(this, 1))
    }
}
