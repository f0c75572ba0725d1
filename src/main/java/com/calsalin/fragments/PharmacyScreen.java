/*
 * Pharmacy entry screen that only arranges two input pages under tabs and sets its title bar, and
 * sets it again whenever it is shown after being hidden. It makes no request of its own and passes
 * no arguments to its pages.
 */
package com.calsalin.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Pharmacy service with two tabs: upload a prescription photo, or write the medicines by hand.
 */
public class PharmacyScreen extends TabsScreen {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity.hideTitleBar(false);
        mActivity.drawerdisable(false);
        mActivity.setTitle("Pharmacy", 2);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mActivity.hideTitleBar(false);
            mActivity.drawerdisable(false);
            mActivity.setTitle("Pharmacy", 2);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The page order sets the tab order: the upload page is the first tab and the manual page
        // the second.
        showPages(view, new Fragment[]{new UploadPrescriptionScreen(), new AddManualPrescriptionScreen()}, "Upload", "Manual");
    }
}
