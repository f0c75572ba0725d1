/*
 * Login form fragment. On the login click it checks the identifier and password locally, then
 * sends them through the web API client while a progress indicator shows. The reply's "status"
 * decides the next step: "1" replaces the locally stored user with the returned one and opens the
 * home screen, "2" leads to OTP verification, and anything else shows the server's message. The
 * sign-up and forgot-password links clear the back stack before pushing their screens. While
 * shown, the fragment passes true to hideTitleBar and drawerdisable.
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
import com.calsalin.response.User;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoginScreen extends BaseFragment {

    @Bind(R.id.etEmailPhone)
    EditText etEmailPhone;

    @Bind(R.id.etPassword)
    EditText etPassword;

    @Bind(R.id.btnLogin)
    Button btnLogin;

    public static final boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity.hideTitleBar(true);
        mActivity.drawerdisable(true);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onCreate does not rerun when a hidden fragment is shown again, so the bar and drawer
        // settings are reapplied here.
        if(!hidden) {
            mActivity.hideTitleBar(true);
            mActivity.drawerdisable(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);
    }

    @OnClick(R.id.btnLogin)
    void btnLoginOnClick() {
        // Checks run in order and stop at the first failure: empty identifier, empty password, an
        // all-digit identifier not exactly 10 long (e.g. "98765"), then a non-digit identifier
        // that is not an email (e.g. "abc"). isDigitsOnly is true for "", so the emptiness test
        // has to come first.
        if (etEmailPhone.getText().toString().trim().length() == 0) {
            methods.showAlertDialogGeneral(mActivity, null, "OK", null, "Please enter email or phone number.");
            return;
        } else if (etPassword.getText().toString().trim().length() == 0) {
            // The password is trimmed only for this test, so "   " is rejected.
            methods.showAlertDialogGeneral(mActivity, null, "OK", null, "Please enter Password");
            return;
        } else if (TextUtils.isDigitsOnly(etEmailPhone.getText().toString().trim()) && (etEmailPhone.getText().toString().trim().length() != 10)) {
            methods.showAlertDialogGeneral(mActivity, null, "OK", null, "Phone no. must contain fix 10 digits");
            return;
        } else if (!TextUtils.isDigitsOnly(etEmailPhone.getText().toString().trim()) && !isValidEmail(etEmailPhone.getText().toString().trim())) {
            methods.showAlertDialogGeneral(mActivity, null, "OK", null, "Please enter valid email.");
            return;
        } else {
            mActivity.startPD();
            // The identifier is sent trimmed but the password as typed, so a password with
            // surrounding spaces is sent with them.
            WebApiClient.getInstance(mActivity).getWebApi_gson().Login(etEmailPhone.getText().toString().trim(), etPassword.getText().toString(), new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    // The indicator is stopped before the reply is examined. A null reply or one
                    // without "status" then does nothing else.
                    mActivity.stopPD();
                    if (jsonObject != null && jsonObject.has("status")) {
                        if (jsonObject.get("status").getAsString().equalsIgnoreCase("1")) {
                            // The back stack is cleared as soon as the status is "1", even if the
                            // reply carries no user object and so no screen is pushed.
                            mActivity.clearBackStack();
                            if (jsonObject.has("user") && !jsonObject.get("user").isJsonNull()) {
                                JsonObject jobUser = jsonObject.get("user").getAsJsonObject();
                                // All stored User rows are deleted before the new one is saved, so
                                // only the latest login's user remains.
                                User.deleteAll(User.class);
                                if (jobUser != null && !jobUser.isJsonNull()) {
                                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    SimpleDateFormat format1 = new SimpleDateFormat("dd/MM/yyyy");
                                    User user = new User();
                                    try {
                                        // Converts e.g. "1990-05-17 08:30:00" to "17/05/1990". A
                                        // missing or unparseable dob is printed and skipped,
                                        // leaving dob unset while the other fields are still
                                        // saved.
                                        user.setDob(format1.format(format.parse(jobUser.get("dob").getAsString())));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Gender, address and image_src accept JSON null, which is
                                    // stored as ""; the other fields are read with getAsString
                                    // and no null check.
                                    user.setUserId(jobUser.get("id").getAsString());
                                    user.setPhone_number(jobUser.get("phone_number").getAsString());
                                    user.setEmail(jobUser.get("email").getAsString());
                                    user.setName(jobUser.get("name").getAsString());
                                    user.setGender(!jobUser.get("gender").isJsonNull() ? jobUser.get("gender").getAsString() : "");
                                    user.setAddress(!jobUser.get("address").isJsonNull() ? jobUser.get("address").getAsString() : "");
                                    user.setImage_src(!jobUser.get("image_src").isJsonNull() ? jobUser.get("image_src").getAsString() : "");
                                    user.save();

                                    mActivity.setTvName();

                                    mActivity.pushFragmentDontIgnoreCurrent(new HomeScreen(), 0);
                                }
                            }
                        } else if (jsonObject.get("status").getAsString().equalsIgnoreCase("2")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                            // The dialog is not cancelable, so the only way to dismiss it is OK,
                            // which then moves on to OTP verification.
                            builder.setCancelable(false);
                            builder.setMessage((jsonObject.has("message") ? jsonObject.get("message").getAsString() : "You have not verified your phone number. Please confirm it once.")).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                    mActivity.clearBackStack();
                                    VerifyOTPScreen verifyOTPScreen= new VerifyOTPScreen();
                                    Bundle bundle=new Bundle();
                                    // The untrimmed input is stored, whether it is a phone number
                                    // or an email. The key is spelled "phoneNumder", and anything
                                    // reading these arguments has to use that exact spelling.
                                    bundle.putString("phoneNumder",etEmailPhone.getText().toString());
                                    verifyOTPScreen.setArguments(bundle);
                                    // Unlike the other navigations here, this push uses
                                    // pushFragmentIgnoreCurrent with 0.
                                    mActivity.pushFragmentIgnoreCurrent(verifyOTPScreen, 0);
                                }
                            }).show();
                        } else {
                            // For any other status the form stays as it was; the dialog shows the
                            // server's message, or "Login Error" when there is none.
                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                            builder.setCancelable(false);
                            builder.setMessage((jsonObject.has("message") ? jsonObject.get("message").getAsString() : "Login Error")).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();
                                }
                            }).show();
                        }
                    }

                }

                @Override
                public void failure(RetrofitError error) {
                    // On a failed request the indicator is stopped first, then the host's
                    // errorType receives the RetrofitError.
                    mActivity.stopPD();
                    mActivity.errorType(error);
                }
            });

        }
    }

    @OnClick(R.id.tvSignUp)
    void tvSignUpOnClick() {
        // The back stack is cleared before the sign-up screen is pushed with 3; the
        // forgot-password link below follows the same order.
        mActivity.clearBackStack();
        mActivity.pushFragmentDontIgnoreCurrent(new SignUpScreen(), 3);
    }

    @OnClick(R.id.tvForgotPassword)
    void tvForgotPasswordOnClick() {
        mActivity.clearBackStack();
        mActivity.pushFragmentDontIgnoreCurrent(new ForgotPasswordScreen(), 3);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
