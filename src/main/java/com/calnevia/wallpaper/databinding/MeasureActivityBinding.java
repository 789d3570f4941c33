package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnevia.wallpaper.R;
import androidx.camera.view.PreviewView;
import com.calnevia.wallpaper.measure.view.MeasureOverlayView;

/**
 * Binding for measure_activity.
 */
public final class MeasureActivityBinding implements ViewBinding {
    private final FrameLayout rootView;

    public final PreviewView previewView;

    public final MeasureOverlayView measureOverlay;

    public final ImageView backIV;

    public final TextView scaleMeasureTV;

    public final TextView tvInstruction;

    public final LinearLayout resultPanel;

    public final TextView tvResult;

    public final Button btnReset;

    private MeasureActivityBinding(FrameLayout rootView, PreviewView previewView, MeasureOverlayView measureOverlay, ImageView backIV, TextView scaleMeasureTV, TextView tvInstruction, LinearLayout resultPanel, TextView tvResult, Button btnReset) {
        this.rootView = rootView;
        this.previewView = previewView;
        this.measureOverlay = measureOverlay;
        this.backIV = backIV;
        this.scaleMeasureTV = scaleMeasureTV;
        this.tvInstruction = tvInstruction;
        this.resultPanel = resultPanel;
        this.tvResult = tvResult;
        this.btnReset = btnReset;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static MeasureActivityBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MeasureActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.measure_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MeasureActivityBinding bind(View rootView) {
        int id = R.id.previewView;
        missingId:
        {
            PreviewView previewView = ViewBindings.findChildViewById(rootView, id);
            if (previewView == null) {
                break missingId;
            }
            id = R.id.measureOverlay;
            MeasureOverlayView measureOverlay = ViewBindings.findChildViewById(rootView, id);
            if (measureOverlay == null) {
                break missingId;
            }
            id = R.id.backIV;
            ImageView backIV = ViewBindings.findChildViewById(rootView, id);
            if (backIV == null) {
                break missingId;
            }
            id = R.id.scaleMeasureTV;
            TextView scaleMeasureTV = ViewBindings.findChildViewById(rootView, id);
            if (scaleMeasureTV == null) {
                break missingId;
            }
            id = R.id.tvInstruction;
            TextView tvInstruction = ViewBindings.findChildViewById(rootView, id);
            if (tvInstruction == null) {
                break missingId;
            }
            id = R.id.resultPanel;
            LinearLayout resultPanel = ViewBindings.findChildViewById(rootView, id);
            if (resultPanel == null) {
                break missingId;
            }
            id = R.id.tvResult;
            TextView tvResult = ViewBindings.findChildViewById(rootView, id);
            if (tvResult == null) {
                break missingId;
            }
            id = R.id.btnReset;
            Button btnReset = ViewBindings.findChildViewById(rootView, id);
            if (btnReset == null) {
                break missingId;
            }
            return new MeasureActivityBinding((FrameLayout) rootView, previewView, measureOverlay, backIV, scaleMeasureTV, tvInstruction, resultPanel, tvResult, btnReset);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
