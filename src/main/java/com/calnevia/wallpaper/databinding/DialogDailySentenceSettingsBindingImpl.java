/*
 * Concrete subclass of DialogDailySentenceSettingsBinding that forwards nine views to its super
 * constructor and tracks a single dirty flag. invalidateAll sets the flag and requests a rebind,
 * and hasPendingBindings reports whether it is set. executeBindings clears it without writing to
 * any view.
 */
package com.calnevia.wallpaper.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.calnevia.wallpaper.R;

public class DialogDailySentenceSettingsBindingImpl extends DialogDailySentenceSettingsBinding  {

    /**
     * Maps each view ID to a slot number from 1 to 9; it is filled once, when the class loads.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textColorView, 1);
        sViewsWithIds.put(R.id.textSizeValue, 2);
        sViewsWithIds.put(R.id.textSizeSeekBar, 3);
        sViewsWithIds.put(R.id.playModeRG, 4);
        sViewsWithIds.put(R.id.fixedRB, 5);
        sViewsWithIds.put(R.id.sequenceRB, 6);
        sViewsWithIds.put(R.id.randomRB, 7);
        sViewsWithIds.put(R.id.cancelButton, 8);
        sViewsWithIds.put(R.id.confirmButton, 9);
    }

    public DialogDailySentenceSettingsBindingImpl(DataBindingComponent bindingComponent, View root,
            TextView cancelButton, TextView confirmButton, RadioButton fixedRB, RadioGroup playModeRG,
            RadioButton randomRB, RadioButton sequenceRB, View textColorView, SeekBar textSizeSeekBar,
            TextView textSizeValue) {
        super(bindingComponent, root, cancelButton, confirmButton, fixedRB, playModeRG, randomRB, sequenceRB,
                textColorView, textSizeSeekBar, textSizeValue);
    }
    /**
     * Sets the flag under the instance lock before calling requestRebind, so a later
     * hasPendingBindings call sees the pending state.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    /**
     * Accepts every variableId and value and returns true without keeping the value.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return true;
    }

    /**
     * Reports no field change for any local field ID.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * Clearing mDirtyFlags is the only effect; after it, hasPendingBindings returns false until
     * invalidateAll runs again.
     */
    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags;
}
