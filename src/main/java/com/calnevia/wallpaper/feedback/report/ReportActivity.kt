/*
 * Feedback report screen that sets up three ReportEditView fields in onCreate and uses one click
 * handler to close the screen or to validate and submit the fields. Validation stops at the first
 * failed rule and shows a toast for it. A valid form becomes a ReportModel, with base info from
 * the launching intent, and is sent through ReportViewModel.submitReport. The observed result
 * decides whether the screen closes with a success toast or stays open with a failure toast.
 */
package com.calnevia.wallpaper.feedback.report

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.ImmersiveBaseActivity
import com.calnevia.wallpaper.model.ReportModel
import com.calnevia.wallpaper.utils.ToastUtil
import com.calnevia.wallpaper.view.ReportEditView

class ReportActivity : ImmersiveBaseActivity(), View.OnClickListener {

    private var descriptionView: ReportEditView? = null
    private var linkSourceView: ReportEditView? = null
    private var contactView: ReportEditView? = null
    private val viewModel: ReportViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.report_activity)

        findViewById<ImageView>(R.id.feedBackBackIV).setOnClickListener(this)

        // Each field gets a title, a hint, a flag and a number; the numbers are 300, 200 and 20
        // for description, link source and contact.
        descriptionView = findViewById<ReportEditView>(R.id.feedbackDesView)?.apply {
            updateData(getString(R.string.feedback_title_des), getString(R.string.feedback_title_des_lint), false, 300)
        }
        // The activity also listens on the edit views, but onClick has no branch for their ids, so
        // those clicks match nothing.
        descriptionView?.setOnClickListener(this)

        linkSourceView = findViewById<ReportEditView>(R.id.feedbackLinkSourceView)?.apply {
            updateData(getString(R.string.feedback_title_source), getString(R.string.feedback_title_source_lint), true, 200)
        }
        linkSourceView?.setOnClickListener(this)

        contactView = findViewById<ReportEditView>(R.id.feedbackContactView)?.apply {
            updateData(getString(R.string.feedback_contact_info), getString(R.string.feedback_contact_info_hint), true, 20)
        }
        contactView?.setOnClickListener(this)

        findViewById<TextView>(R.id.feedbackSubmitTV).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.feedBackBackIV -> finish()

            R.id.feedbackSubmitTV -> {
                // The else-if chain reports only the first failing rule: with an empty link source
                // and a 250-character contact, only the link-source tip appears. A missing view
                // counts as 0 through the elvis default, so it never trips a length check, and the
                // emptiness checks only fire when the view is present.
                var canSubmit = true
                if ((descriptionView?.getCurTextCount() ?: 0) > 200) {
                    ToastUtil.showShort(getString(R.string.feedback_title_des_limit_tip))
                    canSubmit = false
                } else if (linkSourceView != null && linkSourceView?.getCurTextCount() == 0) {
                    ToastUtil.showShort(getString(R.string.feedback_link_source_tip))
                    canSubmit = false
                } else if ((linkSourceView?.getCurTextCount() ?: 0) > 200) {
                    ToastUtil.showShort(getString(R.string.feedback_link_source_limit_tip))
                    canSubmit = false
                } else if (contactView != null && contactView?.getCurTextCount() == 0) {
                    ToastUtil.showShort(getString(R.string.feedback_contact_tip))
                    canSubmit = false
                } else if ((contactView?.getCurTextCount() ?: 0) > 200) {
                    ToastUtil.showShort(getString(R.string.feedback_contact_limit_tip))
                    canSubmit = false
                }
                if (canSubmit) {
                    // A true result finishes the activity and shows the success toast; false or
                    // null keeps the form open with the failure toast.
                    ReportViewModel.submitReport(
                        ReportModel(
                            descriptionView?.getCurTextContent(),
                            linkSourceView?.getCurTextContent(),
                            contactView?.getCurTextContent(),
                            intent.getStringExtra("feedback_base_info")
                        )
                    ).observe(this) { state ->
                        when (state) {
                            true -> {
                                finish()
                                ToastUtil.showShort(getString(R.string.feedback_submit_success))
                            }
                            else -> {
                                ToastUtil.showShort(getString(R.string.feedback_submit_failed))
                            }
                        }
                    }
                }
            }
        }
    }
}
