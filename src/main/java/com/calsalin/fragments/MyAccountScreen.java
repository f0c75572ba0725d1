package com.calsalin.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Top-level account screen with two tabs: the user's profile and the family members.
 */
public class MyAccountScreen extends TabsScreen {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity.hideTitleBar(false);
        mActivity.drawerdisable(false);
        mActivity.setTitle("My Account", 1);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mActivity.hideTitleBar(false);
            mActivity.drawerdisable(false);
            mActivity.setTitle("My Account", 1);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The pages live in the child manager, so they go and come back with this screen.
        showPages(view, new Fragment[]{new MyProfileScreen(), new MyFamilyScreen()}, "Profile", "Family");
    }
}
