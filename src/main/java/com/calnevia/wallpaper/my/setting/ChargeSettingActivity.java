/*
 * Settings screen with a back button and one switch. The switch shows as checked when the stored
 * "charging_permanent_close" flag is false, which is also the default.
 */
package com.calnevia.wallpaper.my.setting;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;

import app.activityclick.SwitchClickListener;
import toggle.ChargeSwitchListener;

import com.calnevia.wallpaper.R;
import com.calnevia.wallpaper.base.BaseActivity;
import com.calnevia.wallpaper.utils.SPUtil;

public final class ChargeSettingActivity extends BaseActivity {
    public static final int CHARGE_FLAG;

    static {
        CHARGE_FLAG = 0;
    }

    public ImageView backButton;
    public SwitchCompat wallpaperSwitch;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charge_setting);

        backButton = findViewById(R.id.chargeBackIV);
        wallpaperSwitch = findViewById(R.id.chargeWallpaperSwitch);

        if (backButton != null) backButton.setOnClickListener(new SwitchClickListener(8, this));
        // The listener is attached before setChecked below. Restoring the stored state therefore
        // fires ChargeSwitchListener whenever it differs from the layout's initial checked state.
        if (wallpaperSwitch != null) {wallpaperSwitch.setOnCheckedChangeListener(new ChargeSwitchListener());}
        if (wallpaperSwitch != null) {wallpaperSwitch.setChecked(!SPUtil.INSTANCE.getBoolean("charging_permanent_close", false));}
    }
}
