/*
 * Re-runs AppSelectActivity.filterApps with the whole current text on every change of the watched
 * field; the before and after callbacks are left empty.
 */
package com.calnevia.wallpaper.applogo;

import android.text.Editable;
import android.text.TextWatcher;

public final class AppSearchWatcher implements TextWatcher {
    public final AppSelectActivity activity;

    public AppSearchWatcher(AppSelectActivity appSelectActivity) {
        this.activity = appSelectActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // String.valueOf turns a null sequence into the string "null" rather than throwing.
        String query = String.valueOf(charSequence);
        AppSelectActivity appSelectActivity = this.activity;
        // Re-filter the app list with the current search text
        appSelectActivity.filterApps(query);
    }
}
