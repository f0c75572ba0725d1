/*
 * Pharmacy history screen: two list pages go under tabs, then one request fetches the stored
 * user's uploads and manual prescriptions together. On a "1" status the Uploads and Manual tables
 * are both emptied and refilled from the reply's "uploads" and "manual" arrays, and a single
 * brPharma broadcast follows for both pages. Any other reply shows an alert and leaves both tables
 * as they were. A progress dialog covers the request, and each callback stops it first.
 */
package com.calsalin.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.calsalin.api.WebApiClient;
import com.calsalin.response.Manual;
import com.calsalin.response.Uploads;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The user's pharmacy requests in two tabs, uploaded photos and manual prescriptions. It fetches
 * both, stores them and tells the pages to load with "brPharma".
 */
public class MyCartPharmacyScreen extends TabsScreen {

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
        // Unlike the other tab screens here, these pages take no arguments, and a single broadcast
        // action serves both of them.
        showPages(view, new Fragment[]{new MyCartUploadPrescriptionListScreen(), new MyCartManualPrescriptionListScreen()}, "Uploads", "Manual");
        callApi();
    }

    void callApi() {
        mActivity.startPD();
        WebApiClient.getInstance(mActivity).getWebApi_gson().MyCartPharmacy(mActivity.getStoredUserId(), new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {
                mActivity.stopPD();
                if (jsonObject != null && jsonObject.has("status") && jsonObject.get("status").getAsString().equalsIgnoreCase("1")) {
                    // Both tables are cleared before either is refilled, so after a full pass each
                    // one holds only this reply's data.
                    Uploads.deleteAll(Uploads.class);
                    Manual.deleteAll(Manual.class);
                    JsonArray jsonArray = jsonObject.get("uploads").getAsJsonArray();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JsonObject job = jsonArray.get(i).getAsJsonObject();
                        Uploads uploads = new Uploads();
                        // Every upload needs id, comments, prescription_photo, created_at and
                        // updated_at present and not null for getAsString.
                        uploads.setUploadsId(job.get("id").getAsString());
                        uploads.setComments(job.get("comments").getAsString());
                        // The photo value is stored exactly as the server sends it.
                        uploads.setPrescription_photo(job.get("prescription_photo").getAsString());
                        uploads.setCreated_at(job.get("created_at").getAsString());
                        uploads.setUpdated_at(job.get("updated_at").getAsString());
                        uploads.save();
                    }
                    // One row per medicine; primaryid holds its prescription's id, which groups
                    // the rows of one prescription.
                    jsonArray = jsonObject.get("manual").getAsJsonArray();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JsonObject job = jsonArray.get(i).getAsJsonObject();
                        // A prescription whose "prescriptions" array is empty saves no row, so it
                        // does not appear in the Manual table at all.
                        JsonArray medicines = job.get("prescriptions").getAsJsonArray();
                        for (int j = 0; j < medicines.size(); j++) {
                            JsonObject medicine = medicines.get(j).getAsJsonObject();
                            Manual manual = new Manual();
                            manual.setManualid(medicine.get("id").getAsString());
                            manual.setPrimaryid(job.get("id").getAsString());
                            // Comments and timestamps belong to the prescription, so each of its
                            // medicine rows repeats them. Example: a prescription with two
                            // medicines gives two rows sharing one primaryid, comment and pair of
                            // dates.
                            manual.setComments(job.get("comments").getAsString());
                            manual.setMedicine_name(medicine.get("name").getAsString());
                            manual.setMedicine_quantity(medicine.get("quantity").getAsString());
                            manual.setCreated_at(job.get("created_at").getAsString());
                            manual.setUpdated_at(job.get("updated_at").getAsString());
                            manual.save();
                        }
                    }
                    // Sent once, after both tables have been written.
                    mActivity.sendBroadcast(new Intent("brPharma"));
                } else {
                    methods.showAlertDialogGeneral(mActivity, null, "OK", null, jsonObject != null && jsonObject.has("message") ? jsonObject.get("message").getAsString() : "Can not get proper data from server.");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                mActivity.stopPD();
                // Neither table is touched on failure.
                mActivity.errorType(error);
            }
        });
    }
}
