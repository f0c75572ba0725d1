/*
 * Checks a one-time code typed by the user against the phone number passed in through the fragment
 * arguments, and can ask for the code to be sent again. onCreate and onHiddenChanged set the same
 * title bar and drawer state, and onViewCreated binds the views and reads the number. The two
 * click handlers call verifyOTP and resendOTP through WebApiClient. Each reply that has a status
 * field is shown in a dialog that can't be cancelled, using the server's message or a fixed
 * fallback. Only a successful verify moves on, clearing the back stack and opening LoginScreen.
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
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalin.R;
import com.calsalin.api.WebApiClient;
import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class VerifyOTPScreen extends BaseFragment {

    @Bind(R.id.btnVerify)
    Button btnVerify;

    @Bind(R.id.etOTP)
    EditText etOTP;

    @Bind(R.id.tvResendOtp)
    TextView tvResendOtp;

    /**
     * Phone number read from the "phoneNumder" argument. It stays empty when no arguments were
     * given, and it is sent unchanged with both the verify and resend requests.
     */
    String phoneNumder = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same three calls are made again in onHiddenChanged, so the title and drawer state
        // come back whenever this screen is shown after being hidden.
        mActivity.hideTitleBar(false);
        mActivity.drawerdisable(true);
        mActivity.setTitle("Verify OTP", 2);
    }

    @Override
    public void onHiddenChanged(boolean hide) {
        super.onHiddenChanged(hide);
        // Only the change to shown restores the state. Hiding leaves whatever the next screen
        // sets.
        if (!hide) {
            mActivity.hideTitleBar(false);
            mActivity.drawerdisable(true);
            mActivity.setTitle("Verify OTP", 2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_otp_verification, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // getArguments is null when the fragment was created without a Bundle. The check then
        // keeps phoneNumder at its empty default instead of throwing.
        if (getArguments() != null) {
            phoneNumder = getArguments().getString("phoneNumder", "");
        }
    }

    @OnClick(R.id.btnVerify)
    void btnVerifyOnClick() {
        // A code of only spaces trims to length 0 and is rejected the same as an empty field. The
        // trimmed text is what gets sent.
        if (etOTP.getText().toString().trim().length() == 0) {
            methods.showAlertDialogGeneral(mActivity, null, "OK", null, "Please enter OTP.");
        } else {
            // stopPD is called first in both callbacks, so the state opened here ends on any reply
            // or error.
            mActivity.startPD();

            WebApiClient.getInstance(mActivity).getWebApi_gson()
                    .verifyOTP(etOTP.getText().toString().trim(),
                            phoneNumder,
                            new Callback<JsonObject>() {
                                @Override
                                public void success(JsonObject jsonObject, Response response) {
                                    mActivity.stopPD();
                                    System.out.println("jsonObject ===" + jsonObject);
                                    // A null reply, or one without status, shows nothing; the
                                    // progress state was already stopped above.
                                    if (jsonObject != null && jsonObject.has("status")) {
                                        // status is read as a string, so a JSON number 1 and a
                                        // string "1" both mean success. Any other value, such as
                                        // 0, takes the failure branch.
                                        if (jsonObject.get("status").getAsString().equalsIgnoreCase("1")) {
                                            //Success
                                            AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);
                                            alert.setCancelable(false);
                                            alert.setMessage(jsonObject.has("message") ? jsonObject.get("message").getAsString() : "OTP verified successfully.")
                                                    .setPositiveButton("OK",
                                                            new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog,
                                                                                    int which) {
                                                                    dialog.dismiss();
                                                                    // This runs only after the user taps OK, so the
                                                                    // message stays readable until then. clearBackStack
                                                                    // runs before LoginScreen is pushed.
                                                                    mActivity.clearBackStack();
                                                                    mActivity.pushFragmentIgnoreCurrent(new LoginScreen(), 0);
                                                                }
                                                            }).show();

                                        } else {
                                            //Failed
                                            AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);
                                            alert.setCancelable(false);
                                            alert.setMessage(jsonObject.has("message") ? jsonObject.get("message").getAsString() : "Something went wrong while verifying OTP. Please try again.")
                                                    .setPositiveButton("OK",
                                                            new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog,
                                                                                    int which) {
                                                                    dialog.dismiss();
                                                                }
                                                            }).show();
                                        }

                                    }
                                }

                                @Override
                                public void failure(RetrofitError e) {
                                    mActivity.stopPD();
                                    mActivity.errorType(e);
                                }
                            });
        }
    }

    @OnClick(R.id.tvResendOtp)
    void setTvResendOtpClick() {
        //resendOTP
        WebApiClient.getInstance(mActivity).getWebApi_gson().resendOTP(phoneNumder,
                new Callback<JsonObject>() {
                    @Override
                    public void success(JsonObject jsonObject, Response response) {
                        mActivity.stopPD();
                        System.out.println("jsonObject ===" + jsonObject);
                        if (jsonObject != null && jsonObject.has("status")) {
                            if (jsonObject.get("status").getAsString().equalsIgnoreCase("1")) {
                                //Success
                                AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);
                                alert.setCancelable(false);
                                alert.setMessage(jsonObject.has("message") ? jsonObject.get("message").getAsString() : "We have sent you OTP again. Please check once.")
                                        .setPositiveButton("OK",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog,
                                                                        int which) {
                                                        dialog.dismiss();
                                                        // Unlike verify, OK stays here so the new
                                                        // code can be entered.
                                                    }
                                                }).show();

                            } else {
                                //Failed
                                AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);
                                alert.setCancelable(false);
                                // The fixed fallback text is used only when the reply has a status
                                // but no message.
                                alert.setMessage(jsonObject.has("message") ? jsonObject.get("message").getAsString() : "Something went wrong while resending OTP. Please try again.")
                                        .setPositiveButton("OK",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog,
                                                                        int which) {
                                                        dialog.dismiss();
                                                    }
                                                }).show();
                            }

                        }
                    }

                    @Override
                    public void failure(RetrofitError e) {
                        // Network and HTTP errors go to mActivity.errorType rather than to a
                        // dialog built here.
                        mActivity.stopPD();
                        mActivity.errorType(e);
                    }
                });

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
