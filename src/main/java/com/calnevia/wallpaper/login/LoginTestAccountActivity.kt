/*
 * Test-account login screen: onCreate finds its views in activity_login_test_account and sets
 * three click handlers. Back closes the screen, the eye icon switches the password field between
 * hidden and plain text with the passwordVisible flag, and the login button hands control to
 * LoginTestClickListener.
 */
package com.calnevia.wallpaper.login

import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import com.calnevia.wallpaper.R
import com.calnevia.wallpaper.base.BaseActivity
import com.calnevia.wallpaper.my.MyViewModel
import logintest.LoginTestClickListener

/**
 * 测试账号登录页面
 * 功能包括：
 * 1. 用户测试账号登录
 * 2. 输入密码可见切换功能
 * 3. 返回上一个页面
 */
class LoginTestAccountActivity : BaseActivity() {

    /**
     * Assigned without by, so this holds the Lazy itself and callers need .value to get the
     * MyViewModel.
     */
    val viewModel = viewModels<MyViewModel>()
    private lateinit var loginTestBackIV: ImageView
    /**
     * These fields are public and assigned in onCreate; reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var passwordVisibilityIV: ImageView
    lateinit var accountET: EditText
    lateinit var passwordET: EditText
    private lateinit var loginTestAccountBtn: LinearLayout

    var passwordVisible = false // 标记密码是否可见

    /**
     * 页面创建时调用，初始化界面和监听器
     * @param savedInstanceState 保存的实例状态
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login_test_account)

        // 初始化 UI 组件
        loginTestBackIV = findViewById(R.id.loginTestBackIV)
        accountET = findViewById(R.id.accountET)
        passwordET = findViewById(R.id.passwordET)
        passwordVisibilityIV = findViewById(R.id.passwordVisibilityIV)
        loginTestAccountBtn = findViewById(R.id.loginTestAccountBtn)
        findViewById<LinearLayout>(R.id.loginWechatLL)
        findViewById<LinearLayout>(R.id.loginQQLL)
        findViewById<ImageView>(R.id.loginPrivacyIV)
        findViewById<TextView>(R.id.loginPrivacyTV)

        // 设置监听器，返回、切换密码可见、登录操作
        loginTestBackIV.setOnClickListener { finish() }
        passwordVisibilityIV.setOnClickListener { togglePasswordVisibility() }
        loginTestAccountBtn.setOnClickListener { handleLogin() }
    }

    /**
     * 切换密码可见状态，切换图标和输入框的显示模式
     */
    private fun togglePasswordVisibility() {
        // The flag holds the state before the tap, so true means hide now; flipping it last keeps
        // it in step with the field.
        if (passwordVisible) {
            // 隐藏密码
            passwordET.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            passwordVisibilityIV.setImageResource(R.drawable.icon_shut) // 切换到不可见图标
        } else {
            // 显示密码
            passwordET.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_NORMAL
            passwordVisibilityIV.setImageResource(R.drawable.icon_see) // 切换到可见图标
        }
        passwordVisible = !passwordVisible // 更新状态
    }

    /**
     * 处理登录点击事件
     */
    private fun handleLogin() {
        // A new listener is built on every tap and invoked at once with the button as its view.
        LoginTestClickListener(this, 2).onClick(loginTestAccountBtn)
    }
}
