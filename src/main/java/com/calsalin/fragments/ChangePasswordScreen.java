/*
 * Collects the current, new and confirm passwords, checks them locally, and then asks the web API
 * to change the password for the stored user id. The server's reply is shown in a dialog. onCreate
 * and onHiddenChanged set the host activity's title and disable its drawer. onViewCreated binds
 * the widgets that the click handler reads, so the button only works after that step. A progress
 * indicator is started before the request and stopped in both the success and the failure
 * callback.
 */
package com.calsalin.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalin.R;
import com.calsalin.api.WebApiClient;
import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ChangePasswordScreen extends BaseFragment {
    @Bind(R.id.etCurrPwd)
    EditText etCurrPwd;
    @Bind(R.id.etPwd)
    EditText etPwd;
    @Bind(R.id.etConfPwd)
    EditText etConfPwd;
    @Bind(R.id.btnUpdate)
    Button btnUpdate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity.hideTitleBar(false);
        mActivity.drawerdisable(true);
        mActivity.setTitle("Change Password", 2);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onCreate does not run again when a hidden fragment is shown again, so this repeats its
        // activity setup each time the screen becomes visible.
        if (!hidden) {
            mActivity.hideTitleBar(false);
            mActivity.drawerdisable(true);
            mActivity.setTitle("Change Password", 2);
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_change_password, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen after the view is inflated; until then every widget field is null.
        ButterKnife.bind(this, view);

    }

    @OnClick(R.id.btnUpdate)
    void setBtnUpdateClick() {
        // The checks run in order, and the first one that fails shows its own message and stops.
        // The emptiness checks use untrimmed text, so a field holding only spaces passes them.
        if (etCurrPwd.getText().toString().length() == 0) {
            methods.showAlertDialogGeneral(mActivity, null, "OK", null, "Please enter Current Password.");
            return;
        }
        if (etPwd.getText().toString().length() == 0) {
            methods.showAlertDialogGeneral(mActivity, null, "OK", null, "Please enter New Password.");
            return;
        }
        if (etConfPwd.getText().toString().length() == 0) {
            methods.showAlertDialogGeneral(mActivity, null, "OK", null, "Please enter Confirm Password.");
            return;
        }
        // The comparison and the values sent are both trimmed. For example, a new password of "abc
        // " and a confirm value of "abc" count as equal, and "abc" is sent.
        if (!etConfPwd.getText().toString().trim().equals(etPwd.getText().toString().trim())) {
            methods.showAlertDialogGeneral(mActivity, null, "OK", null, "New Password and Confirm password does not match.");
            return;
        }
        // The progress indicator stays up until one of the two callbacks stops it.
        mActivity.startPD();
        // The arguments are passed as user id, then the new password, then the current password.
        WebApiClient.getInstance(mActivity).getWebApi_gson().changePassword(
                mActivity.getStoredUserId(),
                etPwd.getText().toString().trim(),
                etCurrPwd.getText().toString().trim(),
                new Callback<JsonObject>() {
                    @Override
                    public void success(JsonObject jsonObject, Response response) {
                        mActivity.stopPD();
                        // A status of "1" (case-insensitive) counts as success, and any other
                        // status value counts as failure. A null body or one without a status only
                        // dismisses the progress indicator and shows nothing.
                        if (jsonObject != null && jsonObject.has("status")) {
                            if (jsonObject.get("status").getAsString().equalsIgnoreCase("1")) {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity);
                                // The dialog cannot be cancelled, so the user has to tap OK to
                                // dismiss it; the screen stays open either way.
                                alertDialogBuilder.setCancelable(false);
                                alertDialogBuilder
                                        .setMessage(jsonObject.has("message") ? jsonObject.get("message").getAsString() : "Password changed successfully.")
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }

                                        })
                                        .show();
                            } else {
                                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(mActivity);
                                alertDialogBuilder.setCancelable(false);
                                alertDialogBuilder
                                        .setMessage(jsonObject.has("message") ? jsonObject.get("message").getAsString() : "Something went wrong while changing password. Please try again.")
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                            }

                                        })
                                        .show();
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        mActivity.stopPD();
                        // Network and HTTP errors go to the activity's shared error handling
                        // rather than to a dialog built here.
                        mActivity.errorType(error);
                    }
                }
        );
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
