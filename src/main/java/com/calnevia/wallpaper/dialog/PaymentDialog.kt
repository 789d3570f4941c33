/*
 * Shows a dialog for buying one wallpaper, with its preview, its price, a choice between WeChat
 * and Alipay, and a pay button. onCreate sizes the window, then binds the views, fills them from
 * the model and wires the listeners. Tapping pay leads to handlePayment, which builds a PayBody
 * from the model. It hands that body to the WeChat prepay request or the Alipay request, depending
 * on which radio button is checked, then dismisses and calls onPaymentSuccess. Every dismiss() and
 * the back key run onPaymentCancel.
 */
package com.calnevia.wallpaper.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.http.RetrofitClient
import com.calnevia.wallpaper.http.service.WallpaperPureService
import com.calnevia.wallpaper.model.PayBody
import com.calnevia.wallpaper.model.WallpaperItemModel
import com.calnevia.wallpaper.utils.ToastUtil
import com.calnevia.wallpaper.utils.WallpaperLog
import com.calnevia.wallpaper.utils.formatUri
import alipay.AlipayPrepayRequest
import wxpay.PrepayCallback
import wxpay.WeChatPrepayRequest

/**
 * Holds the wallpaper being bought and two optional callbacks; the callbacks return Any?, and
 * their results are ignored.
 */
class PaymentDialog(
    context: Context,
    private val wallpaperItemModel: WallpaperItemModel,
    private val onPaymentSuccess: (() -> Any?)? = null,
    private val onPaymentCancel: (() -> Any?)? = null
) : Dialog(context, R.style.DialogTheme) {
    
    companion object {
        private const val TAG = "PaymentDialog"

        /** The radio group's check change (RadioCheckedListener type 0): keeps one method checked. */
        fun onPaymentMethodChanged(dialog: PaymentDialog, group: RadioGroup?, checkedId: Int) {
            // Sets both buttons explicitly so exactly one stays checked; an id other than the two
            // buttons changes nothing, and group is not read.
            when (checkedId) {
                R.id.wechatRadioBtn -> {
                    dialog.wechatRadioBtn.isChecked = true
                    dialog.alipayRadioBtn.isChecked = false
                }
                R.id.alipayRadioBtn -> {
                    dialog.alipayRadioBtn.isChecked = true
                    dialog.wechatRadioBtn.isChecked = false
                }
            }
        }
    }
    
    /**
     * All seven views are assigned in initView; reading any of them before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var wallpaperPreviewIV: SimpleDraweeView
    private lateinit var videoPlayIconIV: ImageView
    private lateinit var priceTV: TextView
    private lateinit var paymentMethodRadioGroup: RadioGroup
    private lateinit var wechatRadioBtn: RadioButton
    private lateinit var alipayRadioBtn: RadioButton
    private lateinit var payButtonTV: TextView
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.payment_dialog)
        
        window?.apply {
            // The dialog is 80% of the screen width, so a 1080 px wide screen gives 864 px; the
            // height follows the content.
            setLayout(
                (context.resources.displayMetrics.widthPixels * 0.8).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        
        // Order matters: initData and setListeners use the lateinit views that initView assigns.
        initView()
        initData()
        setListeners()
    }
    
    private fun initView() {
        wallpaperPreviewIV = findViewById(R.id.wallpaperPreviewIV)
        videoPlayIconIV = findViewById(R.id.videoPlayIconIV)
        priceTV = findViewById(R.id.priceTV)
        paymentMethodRadioGroup = findViewById(R.id.paymentMethodRadioGroup)
        wechatRadioBtn = findViewById(R.id.wechatRadioBtn)
        alipayRadioBtn = findViewById(R.id.alipayRadioBtn)
        payButtonTV = findViewById(R.id.payButtonTV)
    }
    
    private fun initData() {
        val wallpaperModel = wallpaperItemModel
        
        // 显示壁纸预览图
        if (wallpaperModel.videoUrl.isNullOrBlank() == false) {
            wallpaperPreviewIV.setImageURI(formatUri(wallpaperModel.imageBigUrl))
            videoPlayIconIV.visibility = View.VISIBLE
        } else {
            wallpaperPreviewIV.setImageURI(formatUri(wallpaperModel.imageBigUrl))
            videoPlayIconIV.visibility = View.GONE
        }
        
        // 显示价格
        priceTV.text = wallpaperModel.price.toString()
        
        // 默认选择微信支付
        wechatRadioBtn.isChecked = true
        alipayRadioBtn.isChecked = false
    }
    
    private fun setListeners() {
        payButtonTV.setOnClickListener {
            handlePayment()
        }
        
        // The listener is built with type 0 and this dialog; per the companion's comment, it
        // routes check changes to onPaymentMethodChanged.
        paymentMethodRadioGroup.setOnCheckedChangeListener(RadioCheckedListener(0, this))
    }
    
    private fun handlePayment() {
        val price = wallpaperItemModel.price
        // A zero or negative price only shows a toast; no request is built.
        if (price <= 0) {
            ToastUtil.showShort(context.getString(R.string.price_invalid))
            return
        }
        
        // toIntOrNull gives a null wallpaperId when the id is null or not numeric, e.g. "abc".
        val payBody = PayBody(
            desc = "购买壁纸",
            amount = wallpaperItemModel.price,
            type = PayBody.PAY_TYPE_WALLPAPER,
            wallpaperId = wallpaperItemModel.id?.toIntOrNull()
        )
        
        // Branches are tested in order, so WeChat wins if both buttons were somehow checked.
        when {
            wechatRadioBtn.isChecked -> {
                WallpaperLog.debug(TAG, "使用微信支付")
                val listener = WeChatPrepayRequest()
                // enqueue is asynchronous, so dismiss and onPaymentSuccess run right away, without
                // waiting for the prepay response.
                RetrofitClient.retrofit
                    .create(WallpaperPureService::class.java)
                    .fetchWechatPrepayId(payBody)
                    .enqueue(PrepayCallback(listener))
                
                // 关闭弹窗
                dismiss()
                
                // 通知支付成功回调
                onPaymentSuccess?.invoke()
            }
            // dismiss() itself invokes onPaymentCancel, so on both payment paths the cancel
            // callback runs before onPaymentSuccess.
            alipayRadioBtn.isChecked -> {
                WallpaperLog.debug(TAG, "使用支付宝支付")
                // Looks only one level into the wrapper: context must be a ContextWrapper whose
                // baseContext is an Activity. Otherwise the pay_fail toast shows and the dialog
                // stays open.
                val activity = (context as? ContextWrapper)?.baseContext as? Activity
                if (activity != null) {
                    AlipayPrepayRequest(4).pay(activity, payBody)
                    
                    // 关闭弹窗
                    dismiss()
                    
                    // 通知支付成功回调
                    onPaymentSuccess?.invoke()
                } else {
                    ToastUtil.showShort(context.getString(R.string.pay_fail))
                }
            }
            else -> {
                ToastUtil.showShort(context.getString(R.string.pay_select_tip))
            }
        }
    }
    
    /**
     * Every dismissal goes through here, whether from a payment path or from elsewhere, so
     * onPaymentCancel fires each time.
     */
    override fun dismiss() {
        super.dismiss()
        // 通知支付取消回调
        onPaymentCancel?.invoke()
    }
    
    /**
     * Runs the cancel callback after the default back handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        // 返回键取消支付
        onPaymentCancel?.invoke()
    }

    /** Pay button tap, as SwitchClickListener delivers it. */
    fun onPayButtonClick(view: android.view.View?) = handlePayment()
}
