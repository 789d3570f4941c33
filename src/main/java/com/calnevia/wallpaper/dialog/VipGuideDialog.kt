/*
 * Shows a VIP prompt built from a VipGuideDialogModel, filling the vip_guide_dialog layout with a
 * title, an optional description and an optional icon. The companion's show() creates and shows
 * the dialog, then sizes it and wires its views. The close button only dismisses. The subscribe
 * button runs the model's onButtonClick, or otherwise opens the VIP page through VipNavigator, and
 * then dismisses. onDismiss runs whenever the dialog is dismissed, including by an outside touch
 * when the model allows it.
 */
package com.calnevia.wallpaper.dialog

import android.app.AlertDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.calnevia.wallpaper.R
import navigation.VipNavigator

/**
 * VIP 引导对话框
 *
 * 使用方法：
 * ```
 * VipGuideDialog.show(
 *     context,
 *     VipGuideDialogModel(
 *         title = "此功能需要VIP",
 *         description = "解锁后即可使用此功能",
 *         buttonText = "立即解锁VIP"
 *     )
 * )
 * ```
 */
class VipGuideDialog {
    companion object {

        @JvmStatic
        fun show(context: Context, model: VipGuideDialogModel, onDismiss: (() -> Unit)? = null) {
            val dialog = AlertDialog.Builder(context, R.style.VipGuideDialogTheme)
                .setView(R.layout.vip_guide_dialog)
                .create()

            dialog.setCanceledOnTouchOutside(model.canceledOnTouchOutside)
            dialog.window?.let { window ->
                window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
            // Registered before show() so that every later dismissal, from either button or an
            // outside touch, reaches onDismiss.
            dialog.setOnDismissListener {
                onDismiss?.invoke()
            }
            dialog.show()

            // The width is set after show(); for example, the default ratio 0.7 on a 1080 px
            // screen gives 756 px.
            dialog.window?.attributes = dialog.window?.attributes?.apply {
                width = (context.resources.displayMetrics.widthPixels * model.dialogWidthRatio).toInt()
            }

            // Views are looked up only after show(), because a layout given by resource id is
            // inflated when the dialog is first shown, so earlier lookups would return null.
            val closeButton = dialog.findViewById<ImageView>(R.id.vip_dialog_close)
            val subscribeButton = dialog.findViewById<TextView>(R.id.vip_dialog_subscribe_btn)
            val titleTv = dialog.findViewById<TextView>(R.id.vip_dialog_title)
            val descTv = dialog.findViewById<TextView>(R.id.vip_dialog_desc)
            val iconIv = dialog.findViewById<ImageView>(R.id.vip_dialog_icon)
            // 设置内容
            titleTv?.text = model.title
            // A null or empty description hides the view entirely, so the layout takes no space
            // for it.
            if (model.description.isNullOrEmpty()) {
                descTv?.visibility = View.GONE
            } else {
                descTv?.visibility = View.VISIBLE
                descTv?.text = model.description
            }
            subscribeButton?.text = model.buttonText

            // 设置图标（如果提供）
            if (model.iconResId != null) {
                // The model defaults to the crown icon; passing null for iconResId hides the icon.
                iconIv?.visibility = View.VISIBLE
                iconIv?.setImageResource(model.iconResId)
            } else {
                iconIv?.visibility = View.GONE
            }

            closeButton?.setOnClickListener {
                dismissOnClick(dialog, it)
            }
            subscribeButton?.setOnClickListener {
                onSubscribeClicked(model, context, dialog, it)
            }

        }

        private fun dismissOnClick(it: AlertDialog, _v: View) {
            it.dismiss()
        }


        /**
         * A custom onButtonClick replaces the VIP-page navigation rather than adding to it. The
         * dialog is dismissed in both cases, which also triggers onDismiss.
         */
        fun onSubscribeClicked(model: VipGuideDialogModel, context: Context, it: AlertDialog, _v: View) {
            // 执行订阅点击回调（如果有自定义回调，优先执行）
            if (model.onButtonClick != null) {
                model.onButtonClick.invoke()
            } else {
                // 默认：跳转到VIP页面
                VipNavigator.openVipPage(context)
            }

            // 关闭对话框
            it.dismiss()
        }
    }
}
