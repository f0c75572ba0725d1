/*
 * Gives screen fragments shared access to the running MainActivity and two helper objects. All
 * three are set in onCreate, so subclasses can use them only after calling super.onCreate.
 */
package com.calsalin.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.calsalin.MainActivity;
import com.calsalin.utils.Common_Methods;
import com.calsalin.utils.Methods;

public class BaseFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public MainActivity mActivity;
    public Methods methods;
    public Common_Methods common_methods = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read from a static field on MainActivity, not from getActivity().
        mActivity = MainActivity.mActivity;
        methods = new Methods(mActivity, mActivity);
        common_methods = new Common_Methods(mActivity);
    }
}
