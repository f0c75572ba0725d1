/*
 * Shows the account-creation form and registers the user through signupUser. The form gathers
 * name, email, phone, password with confirmation, gender, date of birth, address, an optional
 * profile picture and privacy-policy consent. The date comes from a date picker dialog, and the
 * picture comes from an image picker activity whose result lands in passFilePath. A sign-up tap
 * runs validateFields, then uploads the fields and the picture. On a status of '1', a blocking
 * dialog clears the back stack and leads to VerifyOTPScreen with the entered phone number.
 */
package com.calsalin.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalin.R;
import com.calsalin.api.WebApiClient;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ImagePickerActivity;
import com.esafirm.imagepicker.model.Image;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class SignUpScreen extends BaseFragment {

    @Bind(R.id.btnSignUp)
    Button btnSignUp;
    @Bind(R.id.etName)
    EditText etName;
    @Bind(R.id.etEmail)
    EditText etEmail;
    @Bind(R.id.etPhone)
    EditText etPhone;
    @Bind(R.id.etPwd)
    EditText etPwd;
    @Bind(R.id.etConfPwd)
    EditText etConfPwd;
    @Bind(R.id.rbMale)
    RadioButton rbMale;
    @Bind(R.id.rbFemale)
    RadioButton rbFemale;
    @Bind(R.id.tvDOB)
    TextView tvDOB;
    @Bind(R.id.etAddress)
    EditText etAddress;
    @Bind(R.id.simpleDraweeView)
    SimpleDraweeView simpleDraweeView;

    @Bind(R.id.cbAgree)
    CheckBox cbAgree;


    /**
     * Local path of the chosen profile picture; empty means none was picked, and then no file is
     * uploaded. Written by onActivityResult and read by btnSignUpOnClick.
     */
    String passFilePath = "";


    /**
     * TextUtils.isEmpty catches null and empty input before the platform email pattern runs, so
     * either one returns false.
     */
    public static final boolean isValidEmail(CharSequence target) {
        return (!TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches());
    }

    /**
     * The title and drawer setup is repeated in onHiddenChanged because a screen that is only
     * hidden and shown again does not pass through onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity.hideTitleBar(false);
        mActivity.drawerdisable(true);
        mActivity.setTitle("Create Account", 2);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mActivity.hideTitleBar(false);
            mActivity.drawerdisable(true);
            mActivity.setTitle("Create Account", 2);
        }
    }

    @OnClick(R.id.simpleDraweeView)
    void setsimpleDraweeViewClick() {
        callImageSelection();
    }

    /**
     * Request code 12346 ties this launch to the check in onActivityResult; the two must stay
     * equal or the chosen picture is ignored.
     */
    private void callImageSelection() {
        Intent intent = new Intent(mActivity, ImagePickerActivity.class);
        intent.putExtra("folderMode", true);
        intent.putExtra("mode", 1);
        intent.putExtra("showCamera", true);
        intent.putExtra("folderTitle", "Gallery");
        intent.putExtra("imageTitle", "Tap to select images");
        intent.putExtra("imageDirectory", "Camera");
        startActivityForResult(intent, 12346);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_signup, container, false);
    }


    /**
     * Opens the picker at the date already shown, or at today when the text is empty or still the
     * 'Date of Birth' placeholder. Text that fails to parse throws from sdf.parse and is caught
     * below, so no picker appears.
     */
    @OnClick(R.id.tvDOB)
    void setTvDOBClick() {
        try {
            Calendar calendar = Calendar.getInstance();
            final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            if (tvDOB.getText().toString().trim().length() > 0 && !tvDOB.getText().toString().equalsIgnoreCase("Date of Birth")) {
                calendar.setTime(sdf.parse(tvDOB.getText().toString()));
            }
            DatePickerDialog datePickerDialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {

                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    try {
                        // monthOfYear is zero-based, hence the +1. Picking 5 March 2000 arrives as
                        // month 2 and becomes '5/3/2000', unpadded, which the dd/MM/yyyy parser
                        // still reads back both here and on the next tap.
                        String selDate = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                        Date d = sdf.parse(selDate);
                        // The parsed date is midnight of the chosen day, so today passes the check
                        // against the current moment and only later days are refused.
                        if (d.after(new Date())) {
                            methods.showAlertDialogGeneral(mActivity, "Wrong Selection", "OK", null, "You can not select future dates.");

                        } else {
                            tvDOB.setText(selDate);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    /**
     * Any exception while starting the viewer, such as no app being able to open the link, is
     * caught and only printed.
     */
    @OnClick(R.id.tvPrivacyPolicy)
    public void settvPrivacyPolicyCLick() {
        try {
            String url = "http://app.example/admin/PrivacyPolicy";
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so the user sees one alert naming
     * the earliest problem. Returns true only when every check passes.
     */
    boolean validateFields() {
        boolean valid = true;
        if (etName.getText().toString().trim().length() == 0) {
            methods.showAlertDialogGeneral(mActivity, null, "OK", null, "Please enter your name.");
            valid = false;
        } else if (etEmail.getText().toString().trim().length() == 0) {
            methods.showAlertDialogGeneral(mActivity, null, "OK", null, "Please enter your email.");
            valid = false;
        } else if (!isValidEmail(etEmail.getText().toString().trim())) {
            methods.showAlertDialogGeneral(mActivity, null, "OK", null, "Please enter valid email.");
            valid = false;
        } else if (etPhone.getText().toString().trim().length() == 0) {
            methods.showAlertDialogGeneral(mActivity, null, "OK", null, "Please enter your phone no.");
            valid = false;
        } else if (etPhone.getText().toString().trim().length() != 10) {
            methods.showAlertDialogGeneral(mActivity, null, "OK", null, "Phone no. must contain fix 10 digits");
            valid = false;
        } else if (etPwd.getText().toString().trim().length() == 0) {
            methods.showAlertDialogGeneral(mActivity, null, "OK", null, "Please enter password.");
            valid = false;
        } else if (etConfPwd.getText().toString().trim().length() == 0) {
            methods.showAlertDialogGeneral(mActivity, null, "OK", null, "Please enter confirm password.");
            valid = false;
        } else if (!(etConfPwd.getText().toString().trim().equals(etPwd.getText().toString().trim()))) {
            methods.showAlertDialogGeneral(mActivity, null, "OK", null, "Password and Confirm password does not match.");
            valid = false;
        } else if (tvDOB.getText().toString().trim().equalsIgnoreCase("Date of Birth")) {
            methods.showAlertDialogGeneral(mActivity, null, "OK", null, "Please select your Date of Birth");
            valid = false;
        } else if (etAddress.getText().toString().trim().length() == 0) {
            methods.showAlertDialogGeneral(mActivity, null, "OK", null, "Please enter your address.");
            valid = false;
        } else if (!(cbAgree.isChecked())) {
            methods.showAlertDialogGeneral(mActivity, null, "OK", null, "Please make sure you are agree with our Privacy Policy.");
            valid = false;
        }

        return valid;
    }

    /**
     * Only results for request code 12346 are handled, and only the first returned image is used.
     * When no images come back, passFilePath keeps its previous value, so an earlier choice stays.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12346) {
            List<Image> images = ImagePicker.getImages(data);
            if (images != null && images.size() >= 1) {
                passFilePath = images.get(0).getPath();

                // strip a leading "file:" scheme so the path can be used as a plain file path
                if (passFilePath != null) {
                    if (passFilePath.startsWith("file:")) {
                        passFilePath = passFilePath.replaceFirst("file:", "");
                    } else if (passFilePath.startsWith("/file:")) {
                        passFilePath = passFilePath.replaceFirst("/file:", "");
                    }
                }
            }

            // Shows the picture only when a path is held, which also redisplays an earlier pick
            // when this result brought none.
            if (!passFilePath.equalsIgnoreCase("")) {
                simpleDraweeView.setImageURI(Uri.fromFile(new File(passFilePath)));

            }
        }
    }


    /**
     * Sends nothing unless validateFields passes. The picture goes as a multipart file only when
     * one was picked, otherwise as null. Gender is 'Male' when rbMale is checked and 'Female' in
     * every other case, including when neither is checked. All text values are trimmed before
     * sending.
     */
    @OnClick(R.id.btnSignUp)
    void btnSignUpOnClick() {

        if (validateFields()) {

            TypedFile typedFile = null;
            if (!passFilePath.equalsIgnoreCase("")) {
                typedFile = new TypedFile("multipart/form-data", new File(passFilePath));
            }

            // startPD is matched by stopPD in both callbacks, so it ends on either outcome.
            mActivity.startPD();
            WebApiClient.getInstance(mActivity).getWebApiNoHeader().signupUser(typedFile, (rbMale.isChecked() ? "Male" : "Female"), etName.getText().toString().trim(), tvDOB.getText().toString().trim(), etEmail.getText().toString().trim(), etPhone.getText().toString().trim(), etPwd.getText().toString().trim(), etAddress.getText().toString().trim(), new retrofit.Callback<JsonObject>() {
                @Override
                public void success(final JsonObject jsonObject, final Response response) {
                    mActivity.stopPD();
                    // A null body, or one without a status field, shows nothing; only status '1'
                    // counts as success.
                    if (jsonObject != null && jsonObject.has("status")) {
                        if (jsonObject.get("status").getAsString().equalsIgnoreCase("1")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                            // Non-cancelable, so the move on to verification happens only through
                            // OK.
                            builder.setCancelable(false);
                            builder.setMessage(jsonObject.has("message") ? jsonObject.get("message").getAsString() : "You are successfully registered. Please confirm your phone number once.").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Clearing the back stack before pushing keeps Back from
                                    // reopening the sign-up form once the account exists.
                                    mActivity.clearBackStack();


                                    VerifyOTPScreen verifyOTPScreen = new VerifyOTPScreen();
                                    Bundle bundle = new Bundle();
                                    // Passes the phone text untrimmed, unlike the trimmed value
                                    // sent to the server. The key 'phoneNumder' is used as it
                                    // stands and must match the key VerifyOTPScreen reads.
                                    bundle.putString("phoneNumder", etPhone.getText().toString());
                                    verifyOTPScreen.setArguments(bundle);
                                    mActivity.pushFragmentIgnoreCurrent(verifyOTPScreen, 0);
                                }
                            }).show();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                            builder.setCancelable(false);
                            // A failure reply leaves the form filled, so the user can correct it
                            // and tap again.
                            builder.setMessage(jsonObject.has("message") ? jsonObject.get("message").getAsString() : "Something went wrong while signing up. Please try again.").setPositiveButton("OK", new DialogInterface.OnClickListener() {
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
                    // Retrofit errors go to errorType after stopPD ends the startPD begun before
                    // the request.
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
