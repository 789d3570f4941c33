/*
 * Maps layout resource ids to data-binding objects for three layouts. A static table turns each
 * resource id into a small local constant. getDataBinder switches on that constant, checks the
 * root view's tag, collects the tagged child views through ViewDataBinding.mapBindings and builds
 * the matching binding. Tag-to-layout and BR-id-to-name lookups go to static key maps on two
 * callback classes. collectDependencies adds the base-adapters mapper so its layouts resolve too.
 */
package com.calnevia.wallpaper;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.calnevia.wallpaper.databinding.ActivityDailySentenceBindingImpl;
import com.calnevia.wallpaper.databinding.ActivityDailySentenceSettingsBindingImpl;
import com.calnevia.wallpaper.databinding.DialogDailySentenceSettingsBindingImpl;

import callback.CallActivityCallback;
import callback.ChargeDownloadCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Both getDataBinder overloads return null for a layout id absent from the table.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_ACTIVITYDAILYSENTENCE = 1;

    private static final int LAYOUT_ACTIVITYDAILYSENTENCESETTINGS = 2;

    private static final int LAYOUT_DIALOGDAILYSENTENCESETTINGS = 3;

    /**
     * Keys are R.layout ids and values the local constants 1 to 3. SparseIntArray.get returns 0
     * for a missing key, which is why callers test for a value above zero.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_daily_sentence, LAYOUT_ACTIVITYDAILYSENTENCE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_daily_sentence_settings, LAYOUT_ACTIVITYDAILYSENTENCESETTINGS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_daily_sentence_settings, LAYOUT_DIALOGDAILYSENTENCESETTINGS);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For example, R.layout.dialog_daily_sentence_settings yields 3, while a layout not in the
        // table yields 0 and skips to the null return.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag names which layout variant was inflated, and the checks below compare
            // against it, so a view without one fails at once.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYDAILYSENTENCE: {
                    if ("layout/activity_daily_sentence_0".equals(tag)) {
                        // Collects 6 views into an array indexed by binding slot, where slot 0 is
                        // the root LinearLayout and the others are found through the ids in
                        // sViewsWithIds.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 6, null,
                                ActivityDailySentenceBindingImpl.sViewsWithIds);
                        ImageView backView = (ImageView) bindings[1];
                        TextView firstText = (TextView) bindings[4];
                        TextView secondText = (TextView) bindings[5];
                        ImageView settingsView = (ImageView) bindings[3];
                        TextView titleView = (TextView) bindings[2];
                        ActivityDailySentenceBindingImpl binding = new ActivityDailySentenceBindingImpl(component, view, 0);
                        // All-ones dirty flags mark every bound expression as changed, so the
                        // first rebind evaluates all of them.
                        binding.mDirtyFlags = -1L;
                        ((LinearLayout) bindings[0]).setTag(null);
                        // setRootTag stores the binding on the root view, so it can later be
                        // fetched from that view.
                        binding.setRootTag(view);
                        // Requests a rebind, which runs with the all-dirty flags set above.
                        binding.invalidateAll();
                        return binding;
                    }
                    // A known layout id paired with a different tag is rejected with an exception
                    // rather than returning null.
                    throw new IllegalArgumentException("The tag for activity_daily_sentence is invalid. Received: " + tag);
                }
                case  LAYOUT_ACTIVITYDAILYSENTENCESETTINGS: {
                    if ("layout/activity_daily_sentence_settings_0".equals(tag)) {
                        // 8 slots: the root at 0, then the seven child views cast below.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 8, null,
                                ActivityDailySentenceSettingsBindingImpl.sViewsWithIds);
                        TextView firstText = (TextView) bindings[6];
                        ImageView backView = (ImageView) bindings[1];
                        TextView secondText = (TextView) bindings[5];
                        ImageView settingsView = (ImageView) bindings[3];
                        TabLayout tabLayout = (TabLayout) bindings[4];
                        TextView titleView = (TextView) bindings[2];
                        ViewPager2 viewPager = (ViewPager2) bindings[7];
                        ActivityDailySentenceSettingsBindingImpl binding = new ActivityDailySentenceSettingsBindingImpl(
                                component, view, firstText, backView, secondText, settingsView, tabLayout, viewPager);
                        binding.mDirtyFlags = -1L;
                        ((LinearLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for activity_daily_sentence_settings is invalid. Received: " + tag);
                }
                case  LAYOUT_DIALOGDAILYSENTENCESETTINGS: {
                    if ("layout/dialog_daily_sentence_settings_0".equals(tag)) {
                        // 10 slots: the root at 0, then nine child views. Slot order differs from
                        // the constructor's argument order, so each cast must keep its own index.
                        Object[] bindings = ViewDataBinding.mapBindings(component, view, 10, null,
                                DialogDailySentenceSettingsBindingImpl.sViewsWithIds);
                        TextView firstText = (TextView) bindings[8];
                        TextView secondText = (TextView) bindings[9];
                        RadioButton firstButton = (RadioButton) bindings[5];
                        RadioGroup radioGroup = (RadioGroup) bindings[4];
                        RadioButton thirdButton = (RadioButton) bindings[7];
                        RadioButton secondButton = (RadioButton) bindings[6];
                        View topView = (View) bindings[1];
                        SeekBar seekBar = (SeekBar) bindings[3];
                        TextView titleView = (TextView) bindings[2];
                        DialogDailySentenceSettingsBindingImpl binding = new DialogDailySentenceSettingsBindingImpl(
                                component, view, firstText, secondText, firstButton, radioGroup, thirdButton,
                                secondButton, topView, seekBar, titleView);
                        binding.mDirtyFlags = -1L;
                        ((LinearLayout) bindings[0]).setTag(null);
                        binding.setRootTag(view);
                        binding.invalidateAll();
                        return binding;
                    }
                    throw new IllegalArgumentException("The tag for dialog_daily_sentence_settings is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Null or empty input returns null before the lookup, since views[0] is read below.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // For a known layout this overload only requires a tag on the first view. With a tag
        // present it still falls through to null, so it never returns a binding.
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Looks up the tag in the key map on ChargeDownloadCallback. A tag with no entry gives 0,
        // the same result as a null tag.
        Integer tmpVal = (Integer) ChargeDownloadCallback.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public final String convertBrIdToString(int localId) {
        // Returns whatever the CallActivityCallback key map holds for the id, cast to String, with
        // no default supplied here.
        String tmpVal = (String) CallActivityCallback.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Each mapper in the returned list is consulted as well, so layouts from the base-adapters
        // library resolve through their own mapper.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
