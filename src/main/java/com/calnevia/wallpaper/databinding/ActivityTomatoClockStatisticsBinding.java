package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnevia.wallpaper.R;

/**
 * Binding for activity_tomato_clock_statistics.
 */
public final class ActivityTomatoClockStatisticsBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final ImageView backIV;

    public final TextView todayPomodorosTV;

    public final TextView todayFocusTimeTV;

    public final TextView totalPomodorosTV;

    public final TextView totalFocusTimeTV;

    private ActivityTomatoClockStatisticsBinding(LinearLayout rootView, ImageView backIV, TextView todayPomodorosTV, TextView todayFocusTimeTV, TextView totalPomodorosTV, TextView totalFocusTimeTV) {
        this.rootView = rootView;
        this.backIV = backIV;
        this.todayPomodorosTV = todayPomodorosTV;
        this.todayFocusTimeTV = todayFocusTimeTV;
        this.totalPomodorosTV = totalPomodorosTV;
        this.totalFocusTimeTV = totalFocusTimeTV;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityTomatoClockStatisticsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityTomatoClockStatisticsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_tomato_clock_statistics, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityTomatoClockStatisticsBinding bind(View rootView) {
        int id = R.id.backIV;
        missingId:
        {
            ImageView backIV = ViewBindings.findChildViewById(rootView, id);
            if (backIV == null) {
                break missingId;
            }
            id = R.id.todayPomodorosTV;
            TextView todayPomodorosTV = ViewBindings.findChildViewById(rootView, id);
            if (todayPomodorosTV == null) {
                break missingId;
            }
            id = R.id.todayFocusTimeTV;
            TextView todayFocusTimeTV = ViewBindings.findChildViewById(rootView, id);
            if (todayFocusTimeTV == null) {
                break missingId;
            }
            id = R.id.totalPomodorosTV;
            TextView totalPomodorosTV = ViewBindings.findChildViewById(rootView, id);
            if (totalPomodorosTV == null) {
                break missingId;
            }
            id = R.id.totalFocusTimeTV;
            TextView totalFocusTimeTV = ViewBindings.findChildViewById(rootView, id);
            if (totalFocusTimeTV == null) {
                break missingId;
            }
            return new ActivityTomatoClockStatisticsBinding((LinearLayout) rootView, backIV, todayPomodorosTV, todayFocusTimeTV, totalPomodorosTV, totalFocusTimeTV);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
