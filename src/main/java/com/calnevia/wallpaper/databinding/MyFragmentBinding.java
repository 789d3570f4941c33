/*
 * Binds my_fragment. inflate builds the tree, and bind requires nineteen child views by ID under a
 * MySwipeRefreshLayout root, throwing at the first one missing, then passes them to the private
 * constructor. The resulting object holds only final references, with the root reachable both
 * through getRoot and through mySwipeLayoutRootView. The bound widgets include image and text
 * views, a ConstraintLayout, a Fresco SimpleDraweeView, a FrameLayout, a LinearLayout, a material
 * TabLayout and a ViewPager2.
 */
package com.calnevia.wallpaper.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnevia.wallpaper.R;

/**
 * Binding for my_fragment.
 */
public final class MyFragmentBinding implements ViewBinding {
    /**
     * The cast root of the layout, typed as MySwipeRefreshLayout so getRoot callers need no cast.
     */
    private final com.calnevia.wallpaper.my.view.MySwipeRefreshLayout rootView;

    /**
     * Set to the same object as rootView in the constructor, so it is not a separate view and has
     * no constructor parameter of its own.
     */
    public final com.calnevia.wallpaper.my.view.MySwipeRefreshLayout mySwipeLayoutRootView;

    public final android.widget.ImageView helpIV;

    public final android.widget.ImageView settingIV;

    /**
     * ConstraintLayout found by ID; the avatar and name views are located from the root
     * independently of it.
     */
    public final androidx.constraintlayout.widget.ConstraintLayout loginSectionCL;

    /**
     * Fresco SimpleDraweeView found by ID userAvatarView; it is non-null once bind has returned.
     */
    public final com.facebook.drawee.view.SimpleDraweeView userAvatarView;

    public final android.widget.TextView myNameTV;

    public final android.widget.TextView myUidTV;

    public final android.widget.TextView unloginTV;

    /**
     * Holds the view with ID vipBannerFL. vipBannerTV and vipBannerTipTV are looked up separately
     * from the whole tree, not from within this FrameLayout.
     */
    public final android.widget.FrameLayout vipBannerFL;

    public final android.widget.TextView vipBannerTV;

    public final android.widget.TextView vipBannerTipTV;

    public final android.widget.TextView sentenceTV;

    public final android.widget.TextView todoListTV;

    public final android.widget.TextView studyPlanTV;

    public final android.widget.LinearLayout interactCollectLikeLL;

    public final android.widget.TextView collectLabelTV;

    public final android.widget.TextView likeLabelTV;

    public final android.widget.TextView aiLabelTV;

    /**
     * This TabLayout and the ViewPager2 below are bound as two independent views; nothing in this
     * class connects them.
     */
    public final com.google.android.material.tabs.TabLayout interactWallpaperTL;

    public final androidx.viewpager2.widget.ViewPager2 interactVP2;

    /**
     * Takes twenty views in the exact order bind passes them. Because the parameters are
     * positional, adding or reordering a view means changing the field list, this signature and
     * the call in bind together.
     */
    private MyFragmentBinding(com.calnevia.wallpaper.my.view.MySwipeRefreshLayout rootView, android.widget.ImageView helpIV, android.widget.ImageView settingIV, androidx.constraintlayout.widget.ConstraintLayout loginSectionCL, com.facebook.drawee.view.SimpleDraweeView userAvatarView, android.widget.TextView myNameTV, android.widget.TextView myUidTV, android.widget.TextView unloginTV, android.widget.FrameLayout vipBannerFL, android.widget.TextView vipBannerTV, android.widget.TextView vipBannerTipTV, android.widget.TextView sentenceTV, android.widget.TextView todoListTV, android.widget.TextView studyPlanTV, android.widget.LinearLayout interactCollectLikeLL, android.widget.TextView collectLabelTV, android.widget.TextView likeLabelTV, android.widget.TextView aiLabelTV, com.google.android.material.tabs.TabLayout interactWallpaperTL, androidx.viewpager2.widget.ViewPager2 interactVP2) {
        this.rootView = rootView;
        this.mySwipeLayoutRootView = rootView;
        this.helpIV = helpIV;
        this.settingIV = settingIV;
        this.loginSectionCL = loginSectionCL;
        this.userAvatarView = userAvatarView;
        this.myNameTV = myNameTV;
        this.myUidTV = myUidTV;
        this.unloginTV = unloginTV;
        this.vipBannerFL = vipBannerFL;
        this.vipBannerTV = vipBannerTV;
        this.vipBannerTipTV = vipBannerTipTV;
        this.sentenceTV = sentenceTV;
        this.todoListTV = todoListTV;
        this.studyPlanTV = studyPlanTV;
        this.interactCollectLikeLL = interactCollectLikeLL;
        this.collectLabelTV = collectLabelTV;
        this.likeLabelTV = likeLabelTV;
        this.aiLabelTV = aiLabelTV;
        this.interactWallpaperTL = interactWallpaperTL;
        this.interactVP2 = interactVP2;
    }

    /**
     * Covariant override of ViewBinding.getRoot that returns the MySwipeRefreshLayout itself.
     */
    @Override
    public com.calnevia.wallpaper.my.view.MySwipeRefreshLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root receives no layout params from a container and stays
     * detached.
     */
    public static MyFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes parent with attachToRoot false, so the root gets layout params generated by parent,
     * yet inflate returns the root, which bind needs. The manual addView happens only when
     * attachToParent is true, and parent must then be non-null.
     */
    public static MyFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.my_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup searches the descendants of rootView and throws as soon as it returns null, so
     * later lookups never run; the order below decides which view a layout without all nineteen
     * IDs reports.
     */
    public static MyFragmentBinding bind(View rootView) {
        int id;
        // Example: if rootView is not a ViewGroup, findChildViewById finds no children and returns
        // null here, so the exception names helpIV rather than reporting the root type.
        id = R.id.helpIV;
        android.widget.ImageView helpIV = ViewBindings.findChildViewById(rootView, id);
        if (helpIV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.settingIV;
        android.widget.ImageView settingIV = ViewBindings.findChildViewById(rootView, id);
        if (settingIV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.loginSectionCL;
        androidx.constraintlayout.widget.ConstraintLayout loginSectionCL = ViewBindings.findChildViewById(rootView, id);
        if (loginSectionCL == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // Requires a Fresco SimpleDraweeView. The generic findChildViewById call takes its type
        // from the assignment, so a view of another type with this ID fails with
        // ClassCastException rather than the NullPointerException below.
        id = R.id.userAvatarView;
        com.facebook.drawee.view.SimpleDraweeView userAvatarView = ViewBindings.findChildViewById(rootView, id);
        if (userAvatarView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.myNameTV;
        android.widget.TextView myNameTV = ViewBindings.findChildViewById(rootView, id);
        if (myNameTV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.myUidTV;
        android.widget.TextView myUidTV = ViewBindings.findChildViewById(rootView, id);
        if (myUidTV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.unloginTV;
        android.widget.TextView unloginTV = ViewBindings.findChildViewById(rootView, id);
        if (unloginTV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.vipBannerFL;
        android.widget.FrameLayout vipBannerFL = ViewBindings.findChildViewById(rootView, id);
        if (vipBannerFL == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.vipBannerTV;
        android.widget.TextView vipBannerTV = ViewBindings.findChildViewById(rootView, id);
        if (vipBannerTV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.vipBannerTipTV;
        android.widget.TextView vipBannerTipTV = ViewBindings.findChildViewById(rootView, id);
        if (vipBannerTipTV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.sentenceTV;
        android.widget.TextView sentenceTV = ViewBindings.findChildViewById(rootView, id);
        if (sentenceTV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.todoListTV;
        android.widget.TextView todoListTV = ViewBindings.findChildViewById(rootView, id);
        if (todoListTV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.studyPlanTV;
        android.widget.TextView studyPlanTV = ViewBindings.findChildViewById(rootView, id);
        if (studyPlanTV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // interactCollectLikeLL, collectLabelTV and likeLabelTV are each searched from rootView,
        // so the layout need not nest them inside one another; only their IDs must exist somewhere
        // below the root.
        id = R.id.interactCollectLikeLL;
        android.widget.LinearLayout interactCollectLikeLL = ViewBindings.findChildViewById(rootView, id);
        if (interactCollectLikeLL == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.collectLabelTV;
        android.widget.TextView collectLabelTV = ViewBindings.findChildViewById(rootView, id);
        if (collectLabelTV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.likeLabelTV;
        android.widget.TextView likeLabelTV = ViewBindings.findChildViewById(rootView, id);
        if (likeLabelTV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.aiLabelTV;
        android.widget.TextView aiLabelTV = ViewBindings.findChildViewById(rootView, id);
        if (aiLabelTV == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.interactWallpaperTL;
        com.google.android.material.tabs.TabLayout interactWallpaperTL = ViewBindings.findChildViewById(rootView, id);
        if (interactWallpaperTL == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // Last required view: a layout lacking only interactVP2 passes the eighteen checks above
        // and fails here with a message naming interactVP2.
        id = R.id.interactVP2;
        androidx.viewpager2.widget.ViewPager2 interactVP2 = ViewBindings.findChildViewById(rootView, id);
        if (interactVP2 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The cast to MySwipeRefreshLayout is the final step, so a root of another ViewGroup type
        // with all nineteen IDs present throws ClassCastException here.
        return new MyFragmentBinding((com.calnevia.wallpaper.my.view.MySwipeRefreshLayout) rootView, helpIV, settingIV, loginSectionCL, userAvatarView, myNameTV, myUidTV, unloginTV, vipBannerFL, vipBannerTV, vipBannerTipTV, sentenceTV, todoListTV, studyPlanTV, interactCollectLikeLL, collectLabelTV, likeLabelTV, aiLabelTV, interactWallpaperTL, interactVP2);
    }
}
