/*
 * Shows a set-password form that takes an OTP, a new password and its confirmation, and submits
 * them for the account key passed in the fragment arguments. onCreate reads that key and sets up
 * the title bar, onViewCreated binds the views, and the submit tap validates locally before
 * calling verifyForgotOTP. A successful reply shows a blocking dialog whose OK clears the back
 * stack and opens LoginScreen. Any other reply shows the server message or a fallback text.
 */
package com.calsalin.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Patterns;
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

public class ResetPasswordScreen extends BaseFragment {
    @Bind(R.id.btnSubmit)
    Button btnSubmit;
    @Bind(R.id.etNewPwd)
    EditText etNewPwd;
    @Bind(R.id.etConfPwd)
    EditText etConfPwd;
    @Bind(R.id.etOTP)
    EditText etOTP;

    /**
     * Account key sent as the first argument of verifyForgotOTP; it stays empty when the fragment
     * has no arguments or no 'emailPhone' entry.
     */
    String emailPhone = "";

    public static final boolean isValidEmail(CharSequence target) {
        return (!TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if(getArguments() != null) {
            emailPhone = getArguments().getString("emailPhone", "");
        }
        setTitle();
    }

    /**
     * Shared by onCreate and onHiddenChanged, so the title bar and drawer state are applied again
     * whenever this screen becomes visible after being hidden.
     */
    private void setTitle() {
        mActivity.hideTitleBar(false);
        mActivity.drawerdisable(true);
        mActivity.setTitle("Set Password", 2);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden) {
            setTitle();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reset_password, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen here, after the layout exists, because btnSubmitOnClick reads the
        // bound EditText fields.
        ButterKnife.bind(this, view);
    }

    /**
     * Checks run in order and stop at the first failure, showing one alert and sending nothing.
     * Comparison and submission both use trimmed text, so a new password ' abc' and a confirmation
     * 'abc ' both become 'abc', match, and 'abc' is sent.
     */
    @OnClick(R.id.btnSubmit)
    void btnSubmitOnClick() {
        if (etOTP.getText().toString().trim().length() == 0) {
            methods.showAlertDialogGeneral(mActivity, null, "OK", null, "Please enter OTP you received on your email.");
        } else if (etNewPwd.getText().toString().trim().length() == 0) {
            methods.showAlertDialogGeneral(mActivity, null, "OK", null, "Please enter password.");
        } else if (etConfPwd.getText().toString().trim().length() == 0) {
            methods.showAlertDialogGeneral(mActivity, null, "OK", null, "Please enter confirm password.");
        } else if (!(etConfPwd.getText().toString().trim().equals(etNewPwd.getText().toString().trim()))) {
            methods.showAlertDialogGeneral(mActivity, null, "OK", null, "Password and Confirm password does not match.");
        }
        else {
            // startPD is matched by stopPD in both callbacks, so it ends whether the request
            // succeeds or fails.
            mActivity.startPD();

            WebApiClient.getInstance(mActivity).getWebApi_gson().verifyForgotOTP(emailPhone, etNewPwd.getText().toString().trim(), etOTP.getText().toString().trim(), new retrofit.Callback<JsonObject>() {
                @Override
                public void success(final JsonObject jsonObject, final Response response) {
                    mActivity.stopPD();
                    System.out.println("Forgot Password.success===" + jsonObject);
                    // A null body, or one without a status field, shows no dialog at all; only a
                    // status of '1' counts as success.
                    if (jsonObject != null && jsonObject.has("status")) {
                        if (jsonObject.get("status").getAsString().equalsIgnoreCase("1")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                            // Non-cancelable, so the user can leave only through OK, and OK is
                            // what moves on to the login screen.
                            builder.setCancelable(false);
                            builder.setMessage(jsonObject.has("message") ? jsonObject.get("message").getAsString() : "Password updated successfully.").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Clearing the back stack first keeps Back from returning to
                                    // this form after the reset.
                                    mActivity.clearBackStack();
                                    mActivity.pushFragmentIgnoreCurrent(new LoginScreen(), 0);
                                }
                            }).show();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                            builder.setCancelable(false);
                            builder.setMessage(jsonObject.has("message") ? jsonObject.get("message").getAsString() : "Something went wrong. Please try again.").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    mActivity.stopPD();
                    mActivity.errorType(error);
                }
            });
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


}
