/*
 * Collects a phone number and password, checks them locally, and posts them on the default
 * EventBus as a LoginReqInfoEvent so another subscriber can perform the login. The activity is
 * subscribed to the same bus from onCreate to onDestroy, and it closes itself when a LoginEvent2
 * of type "login" arrives.
 */
package com.calnevia.wallpaper.login.phone;

import android.os.Bundle;
import android.widget.EditText;

import com.calnevia.wallpaper.R;
import com.calnevia.wallpaper.base.BaseActivity;
import com.calnevia.wallpaper.event.LoginPhoneEvent;
import com.calnevia.wallpaper.event.LoginReqInfoEvent;
import com.calnevia.wallpaper.utils.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.login.LoginEvent2;

public final class LoginPhoneActivity extends BaseActivity {
    public static final int INITIAL_STEP;

    static {
        INITIAL_STEP = 0;
    }

    private EditText phoneET;
    private EditText passwordET;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_phone_activity);
        phoneET = findViewById(R.id.accountET);
        passwordET = findViewById(R.id.passwordET);
        findViewById(R.id.loginBackIV).setOnClickListener(v -> finish());
        findViewById(R.id.loginPhoneLL).setOnClickListener(v -> submit());
        // Registering here is what lets onLoginEvent receive LoginEvent2. It is paired with
        // unregister in onDestroy, so the bus drops its reference to the finished activity.
        EventBus.getDefault().register(this);
    }

    // 手机号和密码交给登录页，由登录页请求服务器
    private void submit() {
        String phone = phoneET.getText().toString().trim();
        String password = passwordET.getText().toString().trim();
        Long phoneNum = null;
        try {
            // Long.valueOf throws on empty input, letters, inner spaces or values beyond Long's
            // range, which leaves phoneNum null. For example, "13a" and "" both end at the error
            // toast below.
            phoneNum = Long.valueOf(phone);
        } catch (NumberFormatException ignored) {
        }
        // A parsed "-5" is rejected here, while a leading "+" is accepted by Long.valueOf.
        if (phoneNum == null || phoneNum < 0) {
            ToastUtil.INSTANCE.showShort(getString(R.string.login_phone_error));
            return;
        }
        if (password.isEmpty()) {
            ToastUtil.INSTANCE.showShort(getString(R.string.login_password_empty));
            return;
        }
        EventBus.getDefault().post(new LoginReqInfoEvent("phone", "", null, new LoginPhoneEvent(phoneNum, password, null)));
    }

    // 登录成功后关闭
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent2 event) {
        if ("login".equals(event.getType())) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
