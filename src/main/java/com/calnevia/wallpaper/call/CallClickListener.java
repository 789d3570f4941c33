/*
 * Routes a click to one of three CallActivity handlers, chosen by the action code fixed at
 * construction, so one class serves several views.
 */
package com.calnevia.wallpaper.call;

import android.view.View;

public final class CallClickListener implements View.OnClickListener {
    // Selects which CallActivity handler a click runs
    public final int action;
    public final CallActivity activity;

    public CallClickListener(CallActivity callActivity, int action) {
        this.action = action;
        this.activity = callActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.activity.closeActivity(view);
                return;
            case 1:
                this.activity.onWallpaperButtonClick(view);
                return;
            // Every code other than 0 and 1, negatives included, runs toggleClearMode.
            default:
                this.activity.toggleClearMode(view);
                return;
        }
    }
}
