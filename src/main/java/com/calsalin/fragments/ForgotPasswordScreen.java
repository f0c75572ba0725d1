/*
 * Takes an email address or phone number, checks its form locally and asks the server to send a
 * reset code. After the user confirms the success message, it opens ResetPasswordScreen with the
 * same value. setTitle sets up the activity's title bar and drawer when the fragment is created,
 * and again whenever it is shown after being hidden. Each server call starts the activity's
 * progress dialog, and both callbacks stop it.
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

public class ForgotPasswordScreen extends BaseFragment {

    @Bind(R.id.etEmailPhone)
    EditText etEmailPhone;
    @Bind(R.id.btnSubmit)
    Button btnSubmit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle();
    }

    private void setTitle() {
        mActivity.hideTitleBar(false);
        mActivity.drawerdisable(true);
        mActivity.setTitle("Forgot Password", 2);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The title bar and drawer belong to the shared activity, so they must be set again each
        // time this fragment comes back into view.
        if (!hidden)
            setTitle();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_forgot_password, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @OnClick(R.id.btnSubmit)
    void btnSubmitOnClick() {
        // Checks run in order on the trimmed text: empty, then all digits but not exactly 10 long,
        // then not all digits and not a valid email. Empty comes first because
        // TextUtils.isDigitsOnly returns true for an empty string. For example, "98765" fails as a
        // phone number, "9876543210" passes, and "a@b" fails the email pattern.
        if (etEmailPhone.getText().toString().trim().length() == 0) {
            methods.showAlertDialogGeneral(mActivity, null, "OK", null, "Please enter email or phone number.");
        } else if (TextUtils.isDigitsOnly(etEmailPhone.getText().toString().trim()) && etEmailPhone.getText().toString().trim().length() != 10) {
            methods.showAlertDialogGeneral(mActivity, null, "OK", null, "Phone no. must contain fix 10 digits");
        } else if (!TextUtils.isDigitsOnly(etEmailPhone.getText().toString().trim()) && !isValidEmail(etEmailPhone.getText().toString().trim())) {
            methods.showAlertDialogGeneral(mActivity, null, "OK", null, "Please enter valid email.");
        } else {
            mActivity.startPD();
            // Sends the trimmed value, which is the same text later passed to ResetPasswordScreen.
            WebApiClient.getInstance(mActivity).getWebApi_gson().forgotPassword(etEmailPhone.getText().toString().trim(), new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    mActivity.stopPD();
                    System.out.println("Forgot Password.success===" + jsonObject);
                    // A null body, or one without "status", leaves the screen unchanged and shows
                    // no message.
                    if (jsonObject != null && jsonObject.has("status")) {
                        if (jsonObject.get("status").getAsString().equalsIgnoreCase("1")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                            builder.setCancelable(false);
                            builder.setMessage(jsonObject.has("message") ? jsonObject.get("message").getAsString() : "OPT sent to your registered email address.").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    ResetPasswordScreen resetPasswordScreen = new ResetPasswordScreen();
                                    Bundle bundle = new Bundle();
                                    // The key "emailPhone" carries the entered value to
                                    // ResetPasswordScreen, read again from the field when OK is
                                    // tapped.
                                    bundle.putString("emailPhone", etEmailPhone.getText().toString().trim());
                                    resetPasswordScreen.setArguments(bundle);
                                    mActivity.pushFragmentDontIgnoreCurrent(resetPasswordScreen, 3);
                                }
                            }).show();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                            builder.setCancelable(false);
                            builder.setMessage(jsonObject.has("message") ? jsonObject.get("message").getAsString() : "Something went wrong. Please try again.").setPositiveButton("OK", new DialogInterface.OnClickListener() {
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

    public static final boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
