/*
 * Dashboard fragment that inflates its layout, has ButterKnife bind its tiles in onViewCreated,
 * and pushes the matching screen onto the host activity when a tile is clicked. The hotline tile
 * is the exception: it opens the phone dialer instead. Whenever the fragment is created or shown
 * again, it passes false to hideTitleBar and drawerdisable and sets the title, the reverse of the
 * login screen's true.
 */
package com.calsalin.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalin.R;
import com.calsalin.response.Utilities;

import java.util.List;

public class HomeScreen extends BaseFragment {

    @Bind(R.id.llPharmacy)
    LinearLayout llPharmacy;

    @Bind(R.id.llHotline)
    LinearLayout llHotline;

    @Bind(R.id.llMedEq)
    LinearLayout llMedEq;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity.hideTitleBar(false);
        mActivity.drawerdisable(false);
        mActivity.setTitle("DAPS", 1);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onCreate does not rerun when a hidden fragment is shown again, so the bar, drawer and
        // title are restored here.
        if(!hidden) {
            mActivity.hideTitleBar(false);
            mActivity.drawerdisable(false);
            mActivity.setTitle("DAPS", 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dashboard, container, false);
    }


    @OnClick(R.id.llHotline)
    void setHotlineClick() {
        try {
            String contactNo = "";
            // Only the first stored Utilities row is read. With no rows, contactNo stays "" and
            // the fixed fallback number below is dialed instead.
            List<Utilities> utilities = Utilities.findWithQuery(Utilities.class, "Select * from Utilities");
            System.out.println(utilities);
            if (utilities != null && utilities.size() > 0) {
                contactNo = utilities.get(0).getToll_free_number();
            }
            System.out.println("contactNo==" + contactNo);
            // ACTION_DIAL opens the dialer with the number filled in; the user still has to place
            // the call.
            Intent callIntent = new Intent(Intent.ACTION_DIAL);
            callIntent.setData(Uri.parse("tel:" + (contactNo.equalsIgnoreCase("") ? "180030022855" : contactNo)));
            startActivity(callIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.llPharmacy)
    void setllPharmacyClick() {
        // Each tile pushes a new screen instance with the same second argument, 3.
        mActivity.pushFragmentDontIgnoreCurrent(new PharmacyScreen(), 3);
    }
    @OnClick(R.id.llDiagnostic)
    void setllDiagnosticClick() {
        mActivity.pushFragmentDontIgnoreCurrent(new DiagnosticScreen(), 3);
    }
    @OnClick(R.id.llMedEq)
    void setllMedEqClick() {
        mActivity.pushFragmentDontIgnoreCurrent(new MedicalEquipmentsListScreen(), 3);
    }



    @OnClick(R.id.llPeramedic)
    void setllPeramedicClick() {
        mActivity.pushFragmentDontIgnoreCurrent(new PeramedicAtHomeScreen(), 3);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must follow inflation. This call fills llPharmacy, llHotline and llMedEq and wires the
        // tile clicks; until then those fields are null.
        ButterKnife.bind(this, view);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Calls setTvName on the host only once the activity's own onCreate has finished.
        mActivity.setTvName();
    }
}
