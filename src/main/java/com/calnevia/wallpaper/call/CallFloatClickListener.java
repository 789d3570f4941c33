/*
 * Sends a click to CallFloatActivity, passing the view on: action 0 runs onAnswerClick and any
 * other code runs onHangupClick.
 */
package com.calnevia.wallpaper.call;

import android.view.View;

public final class CallFloatClickListener implements View.OnClickListener {
    // Selects which CallFloatActivity handler a click runs
    public final int action;
    public final CallFloatActivity activity;

    public CallFloatClickListener(CallFloatActivity callFloatActivity, int action) {
        this.action = action;
        this.activity = callFloatActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.activity.onAnswerClick(view);
                return;
            // Default takes every non-zero code, so an unexpected value ends in onHangupClick.
            default:
                this.activity.onHangupClick(view);
                return;
        }
    }
}
