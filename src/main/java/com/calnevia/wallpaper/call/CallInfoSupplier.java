/*
 * Holds a CallActivity and an action code, and on invoke() calls one of two static CallActivity
 * helpers with that activity, returning the helper's result as an Object.
 */
package com.calnevia.wallpaper.call;

public final class CallInfoSupplier implements za.a_2 {
    // Selects which CallActivity handler invoke() runs
    public final int action;
    public final CallActivity activity;

    public CallInfoSupplier(CallActivity callActivity, int action) {
        this.action = action;
        this.activity = callActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                return CallActivity.isActiveForVideo(this.activity);
            default:
                return CallActivity.onPermissionsGrantedAction(this.activity);
        }
    }
}
