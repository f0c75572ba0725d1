/*
 * Shows the cart's category menu and reacts to a tap on each of its four rows. On create, and
 * again whenever the fragment is shown after being hidden, it shows the title bar, sets the drawer
 * state and sets the title to "My Cart". The pharmacy and paramedic rows push new screens. The
 * diagnostic and equipment rows call web APIs with the stored user id; a successful reply is only
 * printed, and a failure is passed to the activity's errorType.
 */
package com.calsalin.fragments;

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
import com.calsalin.api.WebApiClient;
import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyCartScreen extends BaseFragment {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs only once per instance, so onHiddenChanged repeats these calls each time the
        // fragment is shown again.
        mActivity.hideTitleBar(false);
        mActivity.drawerdisable(false);
        mActivity.setTitle("My Cart", 1);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only a change to visible matters; hiding leaves the title bar untouched. The second
        // setTitle argument here is 4, while onCreate passes 1.
        if (!hidden) {
            mActivity.hideTitleBar(false);
            mActivity.drawerdisable(false);
            mActivity.setTitle("My Cart", 4);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mycart, container, false);
    }

    @OnClick(R.id.llDiagnostic)
    void setLlDiagnostic() {
        // This is an asynchronous call. The reply JsonObject is printed, and no list or view is
        // updated from it.
        WebApiClient.getInstance(mActivity).getWebApi_gson().MyCartDiagnosticList(mActivity.getStoredUserId(), new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {
                System.out.println("setLlDiagnostic = " + jsonObject);

            }

            @Override
            public void failure(RetrofitError error) {
                mActivity.errorType(error);
            }
        });
    }

    @Bind(R.id.llPharmacy)
    LinearLayout llPharmacy;

    @Bind(R.id.llPeramedic)
    LinearLayout llPeramedic;

    @Bind(R.id.llMedEq)
    LinearLayout llMedEq;

    @Bind(R.id.llDiagnostic)
    LinearLayout llDiagnostic;

    @OnClick(R.id.llPharmacy)
    void setLlPharmacyClick() {
        // Opens the pharmacy cart screen through the activity's pushFragmentIgnoreCurrent.
        mActivity.pushFragmentIgnoreCurrent(new MyCartPharmacyScreen(), 3);
    }

    @OnClick(R.id.llMedEq)
    void setLlMedEq() {
        // Works like setLlDiagnostic, but calls the medical equipment endpoint; again the result
        // is only printed.
        WebApiClient.getInstance(mActivity).getWebApi_gson().MyCartMedicalEquipmentList(mActivity.getStoredUserId(), new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {
                System.out.println("setLlMedEq = " + jsonObject);

            }

            @Override
            public void failure(RetrofitError error) {
                mActivity.errorType(error);
            }
        });
    }

    @OnClick(R.id.llPeramedic)
    void setLlPeramedic() {
       // The paramedic row opens MyCartParamedicAtHomeScreen, not the list screen.
       mActivity.pushFragmentIgnoreCurrent(new MyCartParamedicAtHomeScreen(), 3);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come after inflation. It sets the four fields and the click handlers
        // through the generated ViewBinder.
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
