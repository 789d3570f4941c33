/*
 * Turns the device_usage_overlay layout into typed view references. inflate builds the view tree
 * and passes its root to bind, which finds nine required children by ID and hands them, with the
 * LinearLayout root, to the private constructor. The returned object only stores those references,
 * so every field stays non-null for its lifetime. If the root is not a LinearLayout, or any of the
 * nine IDs is absent, bind throws instead of returning.
 */
package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnevia.wallpaper.R;

/**
 * Binding for device_usage_overlay.
 */
public final class DeviceUsageOverlayBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot; bind fills it by casting the view it was
     * given rather than by a lookup.
     */
    private final LinearLayout rootView;

    public final TextView confirmBtn;

    public final TextView currentUsageTV;

    public final ImageButton settingsBtn;

    public final TextView todayUsageTV;

    public final LinearLayout usageWarningLL;

    public final TextView usageWarningTV;

    public final LinearLayout warningContainerLL;

    public final LinearLayout waterWarningLL;

    public final TextView waterWarningTV;

    private DeviceUsageOverlayBinding(LinearLayout rootView, TextView confirmBtn, TextView currentUsageTV, ImageButton settingsBtn, TextView todayUsageTV, LinearLayout usageWarningLL, TextView usageWarningTV, LinearLayout warningContainerLL, LinearLayout waterWarningLL, TextView waterWarningTV) {
        this.rootView = rootView;
        this.confirmBtn = confirmBtn;
        this.currentUsageTV = currentUsageTV;
        this.settingsBtn = settingsBtn;
        this.todayUsageTV = todayUsageTV;
        this.usageWarningLL = usageWarningLL;
        this.usageWarningTV = usageWarningTV;
        this.warningContainerLL = warningContainerLL;
        this.waterWarningLL = waterWarningLL;
        this.waterWarningTV = waterWarningTV;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut that inflates with no parent; the attachToParent false it passes keeps
     * parent.addView from being reached with a null parent.
     */
    public static DeviceUsageOverlayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent goes to LayoutInflater with attachToRoot false, so the root gets layout params
     * built from parent but is not attached. If true were passed, inflate would return parent, and
     * bind would search and cast the wrong view. Attaching by hand afterwards keeps bind on the
     * layout root. attachToParent true needs a non-null parent.
     */
    public static DeviceUsageOverlayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.device_usage_overlay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up each child in a fixed order, with one nested check per view. id is set just before
     * each lookup, so when a lookup returns null, control falls through to the throw and the
     * message reports that exact view.
     */
    public static DeviceUsageOverlayBinding bind(View rootView) {
        int id = R.id.confirmBtn;
        TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
        if (confirmBtn != null) {
            id = R.id.currentUsageTV;
            TextView currentUsageTV = ViewBindings.findChildViewById(rootView, id);
            if (currentUsageTV != null) {
                id = R.id.settingsBtn;
                ImageButton settingsBtn = ViewBindings.findChildViewById(rootView, id);
                if (settingsBtn != null) {
                    id = R.id.todayUsageTV;
                    TextView todayUsageTV = ViewBindings.findChildViewById(rootView, id);
                    if (todayUsageTV != null) {
                        id = R.id.usageWarningLL;
                        LinearLayout usageWarningLL = ViewBindings.findChildViewById(rootView, id);
                        if (usageWarningLL != null) {
                            id = R.id.usageWarningTV;
                            TextView usageWarningTV = ViewBindings.findChildViewById(rootView, id);
                            if (usageWarningTV != null) {
                                id = R.id.warningContainerLL;
                                LinearLayout warningContainerLL = ViewBindings.findChildViewById(rootView, id);
                                if (warningContainerLL != null) {
                                    id = R.id.waterWarningLL;
                                    LinearLayout waterWarningLL = ViewBindings.findChildViewById(rootView, id);
                                    if (waterWarningLL != null) {
                                        id = R.id.waterWarningTV;
                                        TextView waterWarningTV = ViewBindings.findChildViewById(rootView, id);
                                        if (waterWarningTV != null) {
                                            // Reached only when all nine lookups succeed; the cast
                                            // throws ClassCastException if the given root is not a
                                            // LinearLayout.
                                            return new DeviceUsageOverlayBinding((LinearLayout) rootView, confirmBtn, currentUsageTV, settingsBtn, todayUsageTV, usageWarningLL, usageWarningTV, warningContainerLL, waterWarningLL, waterWarningTV);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if confirmBtn through usageWarningTV are found but warningContainerLL is
        // missing, id equals R.id.warningContainerLL, and the message ends with a name of the form
        // package:id/warningContainerLL.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
