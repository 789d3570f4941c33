/*
 * Settings screen with a back button and two switches, each given a SkinSwitchListener built with
 * this activity and a different int (0 and 1). Each switch starts checked when its stored flag,
 * "key_wechat_skin_enabled" or "key_qq_skin_enabled", is false, which is the default.
 */
package com.calnevia.wallpaper.my.setting;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import app.activityclick.SwitchClickListener;
import app.livedata.SkinSwitchListener;

import com.calnevia.wallpaper.R;
import com.calnevia.wallpaper.base.BaseActivity;
import com.calnevia.wallpaper.utils.SPUtil;

public final class SkinSettingActivity extends BaseActivity {
    public static final int SKIN_FLAG;

    static {
        SKIN_FLAG = 0;
    }

    public ImageView backButton;
    public SwitchCompat wechatSkinSwitch;
    public SwitchCompat qqSkinSwitch;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin_setting);

        backButton = findViewById(R.id.skinBackIV);
        wechatSkinSwitch = findViewById(R.id.wechatSkinSwitch);
        qqSkinSwitch = findViewById(R.id.qqSkinSwitch);

        if (backButton != null) backButton.setOnClickListener(new SwitchClickListener(10, this));

        // Listeners are attached before the setChecked calls below. Restoring the stored state
        // therefore fires a listener whenever it differs from the layout's initial state.
        if (wechatSkinSwitch != null) wechatSkinSwitch.setOnCheckedChangeListener(new SkinSwitchListener(this, 0));

        if (qqSkinSwitch != null) {qqSkinSwitch.setOnCheckedChangeListener(new SkinSwitchListener(this, 1));}

        if (wechatSkinSwitch != null) {wechatSkinSwitch.setChecked(!SPUtil.INSTANCE.getBoolean("key_wechat_skin_enabled", false));}

        if (qqSkinSwitch != null) {qqSkinSwitch.setChecked(!SPUtil.INSTANCE.getBoolean("key_qq_skin_enabled", false));}
    }
}
