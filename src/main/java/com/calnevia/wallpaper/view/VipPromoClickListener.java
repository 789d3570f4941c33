/*
 * Sends a tap to the captured VipPromoButtonView. Kind 0 calls onVipClick; any other value calls
 * onCloseClick, with the clicked view passed through. Both buttons use this one class, so the kind
 * given at construction decides which action each button performs.
 */
package com.calnevia.wallpaper.view;

import android.view.View;

public final class VipPromoClickListener implements View.OnClickListener {
    public final VipPromoButtonView buttonView;
    public final int kind;

    public VipPromoClickListener(VipPromoButtonView vipPromoButtonView, int n) {
        this.kind = n;
        this.buttonView = vipPromoButtonView;
    }

    @Override
    public final void onClick(View view) {
        if (this.kind != 0) {
            VipPromoButtonView vipPromoButtonView = this.buttonView;
            vipPromoButtonView.onCloseClick(view);
            return;
        }
        VipPromoButtonView vipPromoButtonView = this.buttonView;
        vipPromoButtonView.onVipClick(view);
    }
}
