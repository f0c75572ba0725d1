/*
 * A static information screen: it inflates fragment_blogs, binds its three texts and fills them
 * from the first cached Utilities row. It sets the same title-bar state in onCreate and again in
 * onHiddenChanged(false), the second for when it is shown again after being hidden or popped back
 * to. It makes no network call of its own, so what it shows depends only on the Utilities rows
 * already stored.
 */
package com.calsalin.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calsalin.R;
import com.calsalin.response.Utilities;

import java.util.List;

/**
 * Shows the why-us, advantages and benefits texts that getUtilities stored at start.
 */
public class BlogsScreen extends BaseFragment {

    @Bind(R.id.tvWhyUs)
    TextView tvWhyUs;

    @Bind(R.id.tvAdvantages)
    TextView tvAdvantages;

    @Bind(R.id.tvBenifits)
    TextView tvBenifits;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity.hideTitleBar(false);
        mActivity.drawerdisable(false);
        mActivity.setTitle("Blogs", 1);
    }

    /**
     * Also reached from CommonActivity's back-stack listener, which calls it with false when a pop
     * brings this screen back.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mActivity.hideTitleBar(false);
            mActivity.drawerdisable(false);
            mActivity.setTitle("Blogs", 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_blogs, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to come before the setText calls below, or the three fields are still null.
        ButterKnife.bind(this, view);
        // With no stored row (the fetch failed or has not answered yet) the texts stay empty.
        List<Utilities> utilities = Utilities.listAll(Utilities.class);
        if (utilities != null && utilities.size() > 0) {
            // Only the first row is read; any further Utilities rows are ignored.
            tvWhyUs.setText(utilities.get(0).getWhy_us());
            tvAdvantages.setText(utilities.get(0).getAdvantages());
            tvBenifits.setText(utilities.get(0).getBenifits());
        }
    }
}
