/*
 * Abstract data-binding base for the daily sentence screen that declares no views and only hands
 * its constructor arguments to ViewDataBinding.
 */
package com.calnevia.wallpaper.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActivityDailySentenceBinding extends ViewDataBinding {
    public ActivityDailySentenceBinding(Object bindingComponent, View view, int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }
}
