/*
 * Launch screen that hides the title bar and disables the drawer, then after 1500 ms replaces
 * itself with Login or Home, depending on whether a user id is stored.
 */
package com.calsalin.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calsalin.R;

/**
 * First screen. After a short pause it opens Home for a stored user, else Login.
 */
public class SplashScreen extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity.hideTitleBar(true);
        mActivity.drawerdisable(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_splash, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Handler() with no Looper argument uses the main thread's looper here, since
        // onViewCreated runs on it, so run executes on the UI thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Back during the pause finishes the activity; then there is nothing to push.
                if (!isAdded()) {
                    return;
                }
                // Only an exactly empty stored id counts as logged out; any other value opens
                // Home.
                if (mActivity.getStoredUserId().equalsIgnoreCase("")) {
                    // Back-stack value 0 adds no entry, so Back from Login or Home does not return
                    // to this screen.
                    mActivity.pushFragmentIgnoreCurrent(new LoginScreen(), 0);
                } else {
                    mActivity.pushFragmentIgnoreCurrent(new HomeScreen(), 0);
                }
            }
        }, 1500);
    }
}
