/*
 * Diagnostics screen that lays out two list pages under tabs and then refreshes the
 * DiagnosticTests table from the server. Each page gets an is_package argument, "0" or "1", and
 * after rebuilding the table the fetch sends one broadcast per page whose action ends with that
 * same value. The order is: pages handed to the pager, request sent, table replaced, broadcasts
 * sent. A progress dialog covers the request, and each callback stops it before doing anything
 * else.
 */
package com.calsalin.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.calsalin.api.WebApiClient;
import com.calsalin.response.DiagnosticTests;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Diagnostics with two tabs, single tests and packages. It fetches every test, stores them and
 * tells both pages to load from the table.
 */
public class DiagnosticScreen extends TabsScreen {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity.hideTitleBar(false);
        mActivity.drawerdisable(false);
        mActivity.setTitle("Diagnostics", 2);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mActivity.hideTitleBar(false);
            mActivity.drawerdisable(false);
            mActivity.setTitle("Diagnostics", 2);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The "0" page becomes the Tests tab and the "1" page the Packages tab, following the
        // order of the titles.
        showPages(view, new Fragment[]{page("0"), page("1")}, "Tests", "Packages");
        callApi();
    }

    /**
     * A list page showing the rows whose ispackage equals the given value.
     */
    DiagnosticListScreen page(String is_package) {
        DiagnosticListScreen diagnosticListScreen = new DiagnosticListScreen();
        Bundle bnd = new Bundle();
        // Stored as a String, the same type that setIspackage receives from the reply below.
        bnd.putString("is_package", is_package);
        diagnosticListScreen.setArguments(bnd);
        return diagnosticListScreen;
    }

    void callApi() {
        // Shows the progress dialog; both success and failure stop it as their first step.
        mActivity.startPD();
        WebApiClient.getInstance(mActivity).getWebApi_gson().DiagnosticTestList(new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {
                mActivity.stopPD();
                // Success needs a "status" member equal to "1", ignoring case; a null body, a
                // missing status or any other value goes to the alert below. Example:
                // {"status":"0","message":"x"} shows "x".
                if (jsonObject != null && jsonObject.has("status") && jsonObject.get("status").getAsString().equalsIgnoreCase("1")) {
                    // The reply replaces the whole table.
                    DiagnosticTests.deleteAll(DiagnosticTests.class);
                    JsonArray jsonArray = jsonObject.get("DiagnosticTests").getAsJsonArray();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JsonObject job = jsonArray.get(i).getAsJsonObject();
                        DiagnosticTests diagnosticTests = new DiagnosticTests();
                        // Every element must be an object with id, name and is_package present and
                        // not null; getAsString turns a JSON number into its text.
                        diagnosticTests.setDiaid(job.get("id").getAsString());
                        diagnosticTests.setName(job.get("name").getAsString());
                        diagnosticTests.setIspackage(job.get("is_package").getAsString());
                        diagnosticTests.save();
                    }
                    // Each page listens for "brCallData" plus its own is_package value.
                    mActivity.sendBroadcast(new Intent("brCallData0"));
                    mActivity.sendBroadcast(new Intent("brCallData1"));
                } else {
                    // Shows the server's "message" when there is one, otherwise a fixed text. A
                    // failed status leaves the stored table as it was, so the pages keep their old
                    // rows.
                    methods.showAlertDialogGeneral(mActivity, null, "OK", null, jsonObject != null && jsonObject.has("message") ? jsonObject.get("message").getAsString() : "Can not get proper data from server.");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                mActivity.stopPD();
                // Network and HTTP errors go to the activity's errorType, and the table is not
                // touched.
                mActivity.errorType(error);
            }
        });
    }
}
