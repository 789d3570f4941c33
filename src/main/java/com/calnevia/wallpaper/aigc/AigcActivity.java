/*
 * Shows the aigc_activity layout, places an AIWallpaperFragment in its container and gives the
 * back image a SwitchClickListener.
 */
package com.calnevia.wallpaper.aigc;

import app.activityclick.SwitchClickListener;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.calnevia.wallpaper.R;
import com.calnevia.wallpaper.ai.tab.AIWallpaperFragment;
import com.calnevia.wallpaper.base.BaseActivity;

public final class AigcActivity extends BaseActivity {
    public static final int DEFAULT_MODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aigc_activity);
        // Only on first creation; after recreation the fragment manager restores the existing
        // fragment, and commitNow applies the replace before onCreate continues.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, new AIWallpaperFragment()).commitNow();
        }
        View viewById = findViewById(R.id.backIV);
        // The listener is set only if backIV exists and is an ImageView.
        ImageView imageView = viewById instanceof ImageView ? (ImageView) viewById : null;
        if (imageView != null) {
            imageView.setOnClickListener(new SwitchClickListener(13, this));
        }
    }
}
