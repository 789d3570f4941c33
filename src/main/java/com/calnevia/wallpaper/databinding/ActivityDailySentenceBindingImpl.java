/*
 * Concrete daily sentence binding whose only state is one dirty flag: invalidateAll sets it and
 * asks for a rebind, executeBindings clears it, and hasPendingBindings reports it; no variables
 * are bound.
 */
package com.calnevia.wallpaper.databinding;

import android.util.SparseIntArray;
import android.view.View;

import com.calnevia.wallpaper.R;

public class ActivityDailySentenceBindingImpl extends ActivityDailySentenceBinding  {

    /**
     * Maps five view IDs to indices 1 through 5, filled once when the class loads.
     */
    public static final SparseIntArray viewIdMap;
    public long dirtyFlags;

    static {
        SparseIntArray sViewIdMap = new SparseIntArray();
        viewIdMap = sViewIdMap;
        sViewIdMap.put(R.id.backButton, 1);
        sViewIdMap.put(R.id.titleText, 2);
        sViewIdMap.put(R.id.settingsButton, 3);
        sViewIdMap.put(R.id.previewButton, 4);
        sViewIdMap.put(R.id.setWallpaperButton, 5);
    }

    public ActivityDailySentenceBindingImpl(Object bindingComponent, View view, int localFieldCount) {
        super(bindingComponent, view, localFieldCount);
    }

    @Override
    public final void executeBindings() {
        // Each flag access holds this object's monitor so reads and writes made on different
        // threads stay consistent.
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Returns true for every ID without storing the value.
        return true;
    }
}
