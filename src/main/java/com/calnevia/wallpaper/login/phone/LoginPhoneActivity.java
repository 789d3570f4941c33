package com.calnevia.wallpaper.login.phone;

import com.calnevia.wallpaper.base.BaseActivity;

public final class LoginPhoneActivity extends BaseActivity {
    /**
     * Always 0, assigned once in the static block below and never changed.
     */
    public static final int INITIAL_STEP;

    static {
        INITIAL_STEP = 0;
    }
}
