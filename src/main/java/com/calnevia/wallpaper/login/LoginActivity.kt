/*
 * Runs the login screen: taps on the wechat, QQ and phone rows go through startLogin, which either
 * calls LoginHelper.login directly or first asks for privacy consent in a dialog. onMessageEvent
 * fills a UserRequestModel for each platform; wechat and phone go straight to requestLogin, while
 * qq first starts a user-info request whose result goes to LoginAuthListener. onActivityResult
 * hands results for one request code to an AuthListener, falling back to qqListener. onCreate
 * registers this activity with EventBus and registers the shared LoginBroadcast receiver, and
 * onDestroy undoes both, so the two must stay paired.
 */
package com.calnevia.wallpaper.login

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.calnevia.wallpaper.R
import app.livedata.ObserverBridge
import com.calnevia.wallpaper.base.BaseActivity
import com.calnevia.wallpaper.call.ActionCallback
import com.calnevia.wallpaper.databinding.LoginActivityBinding
import com.calnevia.wallpaper.dialog.CommonDialog
import com.calnevia.wallpaper.event.LoginReqInfoEvent
import com.calnevia.wallpaper.main.MainApplication
import com.calnevia.wallpaper.model.UserRequestModel
import com.calnevia.wallpaper.my.MyViewModel
import com.calnevia.wallpaper.utils.WallpaperLog
import qq.QQUiListener
import social.LoginBroadcast
import social.QQHolder
import thirdparty.LoginHelper
import userinfo.LoginAuthListener
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import java.util.concurrent.RejectedExecutionException
import app.auth.AuthError
import app.auth.AuthListener

/**
 * Login screen. Social login starts only after the privacy box is ticked. Platform results come
 * back as LoginReqInfoEvent and are sent on as a server login, and a successful login closes
 * the screen.
 */
class LoginActivity : BaseActivity(), View.OnClickListener {

    companion object {
        /**
         * Used only as the tag for the debug log in onMessageEvent.
         */
        private const val TAG = "LoginActivity"
        // 默认的登录来源
        const val defaultState = 0
    }

    /**
     * Set in onCreate before any listener is attached, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: LoginActivityBinding
    /**
     * Holds the "login_action" extra of the starting intent, or null when the caller did not pass
     * it.
     */
    var loginAction: String? = null
    /**
     * Scoped to this activity by viewModels(), so the same MyViewModel survives a configuration
     * change.
     */
    private val viewModel: MyViewModel by viewModels()
    /**
     * Fallback listener for onActivityResult when the lookup by request code gives nothing back.
     */
    private val qqListener = QQUiListener()

    /**
     * Calling super first and then overriding the transition replaces the default exit animation
     * with the same alpha pair used on entry in onCreate.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out)
    }

    /**
     * Observed without an owner: the phone screen in front stops this activity, and the result
     * still has to arrive. Errors are toasted by the request callback and post nothing.
     */
    private fun requestLogin(userRequestModel: UserRequestModel) {
        // The result goes to ActionCallback 26, which posts the login event and closes the screen.
        viewModel.login2(userRequestModel).observeForever(ObserverBridge(10, ActionCallback(26, this)))
    }

    /**
     * The privacy icon's selected state is the consent flag, so a user who already ticked it never
     * sees the dialog.
     */
    private fun startLogin(socialType: SocialType) {
        if (binding.loginPrivacyIV.isSelected) {
            LoginHelper.login(socialType, this)
        } else {
            // Cancel only dismisses, so no login starts; OK also ticks the box, so later taps skip
            // the dialog.
            CommonDialog(this).apply {
                show()
                setTitle(getString(R.string.login_privacy_title))
                setContentHtml(getString(R.string.login_privacy_content))
                setOnCancelClickListener { dismiss() }
                setOnOkClickListener {
                    dismiss()
                    binding.loginPrivacyIV.isSelected = true
                    // Written as this@LoginActivity because inside apply a bare this is the
                    // dialog, not the activity.
                    LoginHelper.login(socialType, this@LoginActivity)
                }
            }
        }
    }

    // 将 QQ 登录页返回的结果分发给对应的监听器
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results for any other request code get nothing beyond the super call.
        if (requestCode == 11101) {
            val defaultListener: AuthListener? = qqListener
            v9.a_2.J(
                "openSDK_LOG.Tencent",
                "onActivityResultData() reqcode = $requestCode, resultcode = $resultCode, data = null ? ${data == null}, listener = null ? ${defaultListener == null}"
            )
            z9.d_2.j(
                "onActivityResultData",
                "requestCode",
                requestCode,
                "resultCode",
                resultCode
            )
            // The listener registered for this request code takes priority; qqListener is used
            // only when that lookup returns null.
            val listenerManager = v9.a_2.F()
            v9.a_2.J("openSDK_LOG.UIListenerManager", "onActivityResult req=$requestCode res=$resultCode")
            var listener: AuthListener? = listenerManager.H(requestCode)
            if (listener == null) {
                if (defaultListener == null) {
                    v9.a_2.B(
                        "openSDK_LOG.UIListenerManager",
                        "onActivityResult can't find the listener"
                    )
                    return
                }
                if (requestCode == 11101) v9.a_2.B("openSDK_LOG.UIListenerManager", "登录的接口回调不能重新构建，暂时无法提供，先记录下来这种情况是否存在")
                else if (requestCode == 11105) v9.a_2.B("openSDK_LOG.UIListenerManager", "Social Api 的接口回调需要使用param来重新构建，暂时无法提供，先记录下来这种情况是否存在")
                else if (requestCode == 11106) v9.a_2.B("openSDK_LOG.UIListenerManager", "Social Api 的H5接口回调需要使用param来重新构建，暂时无法提供，先记录下来这种情况是否存在")
                listener = defaultListener
            }
            // -1 is Activity.RESULT_OK; any other result code, including a user backing out, ends
            // in onCancel on the chosen listener.
            if (resultCode == -1) {
                // A success result with no intent is reported as error -6, because every branch
                // below reads its extras.
                if (data == null) listener.onError(
                    AuthError(
                        -6,
                        "onActivityResult intent data is null.",
                        "onActivityResult intent data is null."
                    )
                )
                else {
                    // The "key_action" extra picks the branch; a missing or unknown action falls
                    // through to the last else.
                    val action = data.getStringExtra("key_action")
                    if ("action_login" == action) {
                        // When this flag is set the method returns without calling the listener at
                        // all.
                        if (data.getBooleanExtra(
                                "key_auth_ignore_on_activity_result",
                                false
                            )
                        ) {
                            v9.a_2.J(
                                "openSDK_LOG.UIListenerManager",
                                "OpenUi, onActivityResult, ignoreOnActivityResult"
                            )
                            return
                        }
                        // 0 is both the default and the success value, so an intent without
                        // "key_error_code" counts as success.
                        val errorCode = data.getIntExtra("key_error_code", 0)
                        if (errorCode != 0) {
                            v9.a_2.B(
                                "openSDK_LOG.UIListenerManager",
                                "OpenUi, onActivityResult, onError = $errorCode"
                            )
                            val errorMsg = data.getStringExtra("key_error_msg")
                            listener.onError(
                                AuthError(
                                    errorCode,
                                    errorMsg,
                                    data.getStringExtra("key_error_detail")
                                )
                            )
                        } else {
                            // Unlike the common-channel and fallback branches, a login without
                            // "key_response" is an error (-4), not an empty success.
                            val response = data.getStringExtra("key_response")
                            if (null == response) {
                                v9.a_2.y(
                                    "openSDK_LOG.UIListenerManager",
                                    "OpenUi, onActivityResult, onComplete"
                                )
                                listener.onError(
                                    AuthError(
                                        -4,
                                        "服务器返回数据格式有误!",
                                        "response is null"
                                    )
                                )
                            } else {
                                // A JSONException becomes error -4, with the raw response text as
                                // the detail so the bad payload can be inspected.
                                try {
                                    listener.onComplete(w9.j_2.r(response))
                                } catch (e: JSONException) {
                                    listener.onError(
                                        AuthError(
                                            -4,
                                            "服务器返回数据格式有误!",
                                            response
                                        )
                                    )
                                    v9.a_2.C(
                                        "openSDK_LOG.UIListenerManager",
                                        "OpenUi, onActivityResult, json error",
                                        e
                                    )
                                }
                            }
                        }
                    } else if ("action_share" == action || "action_request_avatar" == action || "action_request_dynamic_avatar" == action || "action_request_set_emotion" == action || "guildOpen" == action) {
                        // These actions report through "result" and "response" instead of
                        // "key_error_code"; a result other than cancel, error or complete calls no
                        // listener method.
                        val result = data.getStringExtra("result")
                        val response = data.getStringExtra("response")
                        if ("cancel" == result) {
                            listener.onCancel()
                        } else if ("error" == result) listener.onError(
                            AuthError(
                                -6,
                                "unknown error",
                                java.lang.String.valueOf(response) + ""
                            )
                        ) else if ("complete" == result) {
                            try {
                                // A missing response is replaced by the JSON text {"ret": 0}, so a
                                // complete result always delivers an object.
                                listener.onComplete(JSONObject(response ?: "{\"ret\": 0}"))
                            } catch (e: JSONException) {
                                v9.a_2.C(
                                    "openSDK_LOG.UIListenerManager",
                                    "JSONException",
                                    e
                                )
                                listener.onError(
                                    AuthError(
                                        -4,
                                        "json error",
                                        java.lang.String.valueOf(response) + ""
                                    )
                                )
                            }
                        }
                    } else if ("action_common_channel" == action) {
                        // Errors are handled as in the login branch; on success the "message"
                        // extra is added to the parsed response, and with org.json a null message
                        // removes that key instead of storing null.
                        val errorCode = data.getIntExtra("key_error_code", 0)
                        if (errorCode != 0) {
                            val errorMsg = data.getStringExtra("key_error_msg")
                            listener.onError(
                                AuthError(
                                    errorCode,
                                    errorMsg,
                                    data.getStringExtra("key_error_detail")
                                )
                            )
                        } else {
                            val response = data.getStringExtra("response")
                            if (response != null) {
                                try {
                                    val message = data.getStringExtra("message")
                                    val json = w9.j_2.r(response)
                                    json.put("message", message)
                                    listener.onComplete(json)
                                } catch (e: JSONException) {
                                    listener.onError(
                                        AuthError(
                                            -4,
                                            "服务器返回数据格式有误!",
                                            response
                                        )
                                    )
                                }
                            } else {
                                // No response on success still calls onComplete, with an empty
                                // JSONObject.
                                listener.onComplete(JSONObject())
                            }
                        }
                    } else {
                        // Any other action follows the login rules except that a missing
                        // "key_response" yields an empty object instead of an error.
                        val errorCode = data.getIntExtra("key_error_code", 0)
                        if (errorCode != 0) {
                            val errorMsg = data.getStringExtra("key_error_msg")
                            listener.onError(
                                AuthError(
                                    errorCode,
                                    errorMsg,
                                    data.getStringExtra("key_error_detail")
                                )
                            )
                        } else {
                            val response = data.getStringExtra("key_response")
                            if (response != null) {
                                try {
                                    listener.onComplete(w9.j_2.r(response))
                                } catch (e: JSONException) {
                                    listener.onError(
                                        AuthError(
                                            -4,
                                            "服务器返回数据格式有误!",
                                            response
                                        )
                                    )
                                }
                            } else {
                                listener.onComplete(JSONObject())
                            }
                        }
                    }
                }
            } else listener.onCancel()
        }
    }

    /**
     * A null view or an unlisted id matches no branch, so the click does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.loginWechatLL -> startLogin(SocialType.WECHAT)
            R.id.loginQQLL -> startLogin(SocialType.QQ)
            R.id.loginPhoneLL -> startLogin(SocialType.PHONE)
            // Only flips the consent state; it never starts a login by itself.
            R.id.loginPrivacyIV -> binding.loginPrivacyIV.isSelected = !binding.loginPrivacyIV.isSelected
            R.id.loginBackIV -> finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called right after super.onCreate so the entry uses the same fade as finish.
        overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out)

        binding = LoginActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        loginAction = intent.getStringExtra("login_action")

        // The tip is HTML; LinkMovementMethod makes its links clickable, and the transparent
        // highlight stops the tapped link from being tinted.
        val spanned: Spanned = Html.fromHtml(getString(R.string.login_privacy_tip))
        binding.loginPrivacyTV.text = spanned
        binding.loginPrivacyTV.movementMethod = LinkMovementMethod.getInstance()
        binding.loginPrivacyTV.setHighlightColor(Color.TRANSPARENT)
        binding.loginPrivacyIV.setOnClickListener(this)
        binding.loginWechatLL.setOnClickListener(this)
        binding.loginQQLL.setOnClickListener(this)
        binding.loginPhoneLL.setOnClickListener(this)
        binding.loginBackIV.setOnClickListener(this)

        // 按需创建 LocalBroadcastManager 并注册登录广播接收器
        if (LoginBroadcast.manager == null) {
            LoginBroadcast.manager = LocalBroadcastManager.getInstance(applicationContext)
        }
        LoginBroadcast.manager!!.registerReceiver(LoginBroadcast.receiver, LoginBroadcast.filter)
        // Without this registration onMessageEvent would never receive LoginReqInfoEvent.
        EventBus.getDefault().register(this)
    }

    /**
     * The manager is created here too if missing, so the !! below cannot throw even if the holder
     * was cleared meanwhile.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (LoginBroadcast.manager == null) {
            LoginBroadcast.manager = LocalBroadcastManager.getInstance(applicationContext)
        }
        LoginBroadcast.manager!!.unregisterReceiver(LoginBroadcast.receiver)
        EventBus.getDefault().unregister(this)
    }

    /**
     * MAIN delivery matters because requestLogin calls observeForever, which LiveData allows only
     * on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: LoginReqInfoEvent) {
        // A platform other than wechat, qq or phone is logged here and then sends no request.
        val model = UserRequestModel(event.platform)
        WallpaperLog.debug(TAG, "userRequestModel:$model")
        when (event.platform) {
            "wechat" -> {
                model.code = event.wechatCode
                requestLogin(model)
            }
            "qq" -> {
                // Both fields stay null when the event carries no qqAuthDataModel.
                model.openId = event.qqAuthDataModel?.openid
                model.accessToken = event.qqAuthDataModel?.access_token
                // 通过 QQ OpenAPI 异步获取用户信息，结果交给 LoginAuthListener 处理
                val tencent = QQHolder.tencent ?: z9.d_2.o(MainApplication.instance)
                val token = tencent.t()
                val userInfo = n9.a_2(token)
                val listener = LoginAuthListener(this, model)
                val params: Bundle = userInfo.a()
                val requestListener = z.a_2(listener)
                val context = w9.c.b
                v9.a_2.J("openSDK_LOG.HttpUtils", "OpenApi requestAsync")
                val request = w9.a_2(token, context, "user/get_simple_userinfo", params, "GET", requestListener)
                // If the executor rejects the request, the listener is never invoked, so this
                // event has no further effect.
                try {
                    w9.i_2.a.execute(request)
                } catch (e: RejectedExecutionException) {
                    // 线程池拒绝任务时忽略本次请求
                }
            }
            "phone" -> {
                // All three fields come from loginPhoneEvent and stay null when it is absent;
                // requestLogin still runs.
                model.phoneNum = event.loginPhoneEvent?.phoneNum
                model.password = event.loginPhoneEvent?.password
                model.validCode = event.loginPhoneEvent?.validCode
                requestLogin(model)
            }
        }
    }
}
