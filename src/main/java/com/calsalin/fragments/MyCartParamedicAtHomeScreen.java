/*
 * Paramedic requests screen: it puts two list pages under tabs, each given an int paramedicReqType
 * of 1 or 2, then asks the server for the stored user's requests. On a "1" status it empties the
 * MyCartParamedic table, saves one row per element of ParamedicRequests and sends one broadcast
 * per type. Any other reply shows an alert and leaves the table alone. A progress dialog covers
 * the request, and both callbacks stop it first.
 */
package com.calsalin.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.calsalin.api.WebApiClient;
import com.calsalin.response.MyCartParamedic;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The user's paramedic requests in two tabs, requests sent (type 1) and enquiries (type 2). It
 * fetches them, stores them and tells each page to load with "brParamedic" plus its type.
 */
public class MyCartParamedicAtHomeScreen extends TabsScreen {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity.hideTitleBar(false);
        mActivity.drawerdisable(false);
        mActivity.setTitle("Paramedic at Home", 2);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mActivity.hideTitleBar(false);
            mActivity.drawerdisable(false);
            mActivity.setTitle("Paramedic at Home", 2);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The page order sets the tab order: type 1 is "Requests" and type 2 is "Enquiries".
        showPages(view, new Fragment[]{page(1), page(2)}, "Requests", "Enquiries");
        callApi();
    }

    /**
     * A list page showing the rows of the given request type.
     */
    MyCartParamedicAtListScreen page(int paramedicReqType) {
        MyCartParamedicAtListScreen myCartParamedicAtListScreen = new MyCartParamedicAtListScreen();
        Bundle bnd = new Bundle();
        // Stored as an int, the same type the broadcasts below carry under the same key.
        bnd.putInt("paramedicReqType", paramedicReqType);
        myCartParamedicAtListScreen.setArguments(bnd);
        return myCartParamedicAtListScreen;
    }

    void callApi() {
        mActivity.startPD();
        // The user id comes from the activity's storage; SplashScreen treats an empty id as no
        // logged-in user.
        WebApiClient.getInstance(mActivity).getWebApi_gson().MyCartParamedicRequest(mActivity.getStoredUserId(), new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {
                mActivity.stopPD();
                if (jsonObject != null && jsonObject.has("status") && jsonObject.get("status").getAsString().equalsIgnoreCase("1")) {
                    // The table is cleared only after a good status, so a failed reply keeps the
                    // old list, while a good one drops rows the server no longer returns.
                    MyCartParamedic.deleteAll(MyCartParamedic.class);
                    JsonArray jsonArray = jsonObject.get("ParamedicRequests").getAsJsonArray();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JsonObject job = jsonArray.get(i).getAsJsonObject();
                        MyCartParamedic myCartParamedic = new MyCartParamedic();
                        // Each element needs id, paramedic_type, paramedic_request_type,
                        // created_at and updated_at present and not null for getAsString to
                        // succeed.
                        myCartParamedic.setParamedicid(job.get("id").getAsString());
                        myCartParamedic.setParamedictype(job.get("paramedic_type").getAsString());
                        // The request type is saved as text, while the page argument and the
                        // broadcast extra are ints.
                        myCartParamedic.setParamedicrequesttype(job.get("paramedic_request_type").getAsString());
                        myCartParamedic.setCreated_at(job.get("created_at").getAsString());
                        myCartParamedic.setUpdated_at(job.get("updated_at").getAsString());
                        myCartParamedic.save();
                    }
                    // The pages take the type from the extra, so it must match the action's suffix.
                    for (int type = 1; type <= 2; type++) {
                        // The loop runs twice: type 1 sends "brParamedic1" with extra 1, and type
                        // 2 sends "brParamedic2" with extra 2.
                        Intent intent = new Intent("brParamedic" + type);
                        intent.putExtra("paramedicReqType", type);
                        mActivity.sendBroadcast(intent);
                    }
                } else {
                    methods.showAlertDialogGeneral(mActivity, null, "OK", null, jsonObject != null && jsonObject.has("message") ? jsonObject.get("message").getAsString() : "Can not get proper data from server.");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                mActivity.stopPD();
                // A failed request leaves the table and both pages as they were; errorType decides
                // what the user sees.
                mActivity.errorType(error);
            }
        });
    }
}
