/*
 * Lets the signed-in user view and edit their profile. onActivityCreated fills the form from the
 * first stored User row and locks email, phone and date of birth. Tapping the picture opens an
 * image picker; the chosen path, held in passFilePath, is previewed and later uploaded. The update
 * button checks name and date of birth, then sends the form and the optional image in one request.
 * On status "1" the stored User is replaced with the server's copy, and the user returns to the
 * home screen after confirming.
 */
package com.calsalin.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalin.R;
import com.calsalin.api.WebApiClient;
import com.calsalin.response.User;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ImagePickerActivity;
import com.esafirm.imagepicker.model.Image;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class MyProfileScreen extends BaseFragment {
    @Bind(R.id.rlChangePwd)
    RelativeLayout rlChangePwd;
    @Bind(R.id.etName)
    EditText etName;
    @Bind(R.id.etEmail)
    EditText etEmail;
    @Bind(R.id.etPhone)
    EditText etPhone;
    @Bind(R.id.tvDOB)
    TextView tvDOB;
    @Bind(R.id.rbMale)
    RadioButton rbMale;
    @Bind(R.id.rbFemale)
    RadioButton rbFemale;
    @Bind(R.id.etAddress)
    EditText etAddress;
    @Bind(R.id.simpleDraweeView)
    SimpleDraweeView simpleDraweeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_myaccount, container, false);
    }

    @OnClick(R.id.rlChangePwd)
    void setRlChangePwdClick() {
        mActivity.pushFragmentIgnoreCurrent(new ChangePasswordScreen(), 3);
    }


    @OnClick(R.id.simpleDraweeView)
    void setsimpleDraweeViewClick() {

        callImageSelection();
    }


    /**
     * Path of the picked image, empty while none has been chosen. onActivityResult sets it and
     * setbtnUpdateClick reads it; an empty value means the update sends no file.
     */
    String passFilePath = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        System.out.println("MyProfileScreen.onActivityResult");
        // 12346 must match the request code passed in callImageSelection; results for any other
        // request are ignored.
        if (requestCode == 12346) {


            ArrayList<Image> images = ImagePicker.getImages(data);

            if (images != null) {
                System.out.println("CameraPostActivity.onActivityResult11112121");
                if (images.size() >= 1) {
                    // Only the first image is used, even when the picker returns several.
                    passFilePath = images.get(0).getPath();

                    if (passFilePath != null) {

                        // Strips a leading "file:" or "/file:" so the value works as a plain file
                        // path. For example, "file:/sdcard/a.jpg" becomes "/sdcard/a.jpg".
                        if (passFilePath.startsWith("file:")) {
                            passFilePath = passFilePath.replaceFirst("file:", "");
                        } else if (passFilePath.startsWith("/file:")) {
                            passFilePath = passFilePath.replaceFirst("/file:", "");
                        }
                    }
                }
            }


            // If no new image came back, the earlier path is kept and previewed again.
            if (!passFilePath.equalsIgnoreCase("")) {
                simpleDraweeView.setImageURI(Uri.fromFile(new File(passFilePath)));
            }
        }
    }

    /**
     * Starts the picker activity with these extras; its result returns to onActivityResult under
     * request code 12346.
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


    /**
     * The name must be non-empty after trimming, and the date-of-birth text must be non-empty
     * without trimming. Each failed check shows one alert and sends nothing. The progress dialog
     * started here is stopped in both callbacks.
     */
    @OnClick(R.id.btnUpdate)
    void setbtnUpdateClick() {

        if (etName.getText().toString().trim().length() == 0) {
            methods.showAlertDialogGeneral(mActivity, null, "OK", null, "Please enter your name.");
        } else if (tvDOB.getText().toString().length() == 0) {
            methods.showAlertDialogGeneral(mActivity, null, "OK", null, "Please select your Date of Birth");
        } else {
            mActivity.startPD();


            // Stays null when no image was picked, and is passed as null to updateUser.
            TypedFile typedFile = null;
            if (!passFilePath.equalsIgnoreCase("")) {
                typedFile = new TypedFile("multipart/form-data", new File(passFilePath));
            }


            // Arguments go in this order: image, gender, name, dob, user id, address. Gender is
            // "Male" when rbMale is checked and "Female" otherwise, including when neither button
            // is checked.
            WebApiClient.getInstance(mActivity).getWebApiNoHeader().updateUser(
                    typedFile,
                    rbMale.isChecked() ? "Male" : "Female",
                    etName.getText().toString().trim(),
                    tvDOB.getText().toString().trim(),
                    mActivity.getStoredUserId(),
                    etAddress.getText().toString().trim(),
                    new Callback<JsonObject>() {
                        @Override
                        public void success(JsonObject jsonObject, Response response) {
                            mActivity.stopPD();

                            if (jsonObject == null || !jsonObject.has("status")) {
                                // failure
                            } else {
                                if (jsonObject.get("status").getAsString().equalsIgnoreCase("1")) {
                                    // success

                                    if (jsonObject.has("user")) {

                                        // The stored User is replaced rather than edited: every
                                        // row is deleted and one new row is saved, so
                                        // onActivityCreated's first-row read finds the server's
                                        // copy.
                                        JsonObject jobUser = jsonObject.get("user").getAsJsonObject();
                                        User.deleteAll(User.class);

                                        // Converts the server date to display form. For example,
                                        // "1985-11-30 00:00:00" becomes "30/11/1985".
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");

                                        User user = new User();

                                        // If dob fails to parse, the new User's dob is left unset
                                        // while the rest of the user is still saved.
                                        try {
                                            user.setDob(sdf1.format(sdf.parse(jobUser.get("dob").getAsString())));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        user.setUserId(jobUser.get("id").getAsString());
                                        user.setPhone_number(jobUser.get("phone_number").getAsString());
                                        user.setEmail(jobUser.get("email").getAsString());
                                        user.setName(jobUser.get("name").getAsString());
                                        // A JSON null gender or address is stored as an empty
                                        // string.
                                        user.setGender(!jobUser.get("gender").isJsonNull() ? jobUser.get("gender").getAsString() : "");
                                        user.setAddress(!jobUser.get("address").isJsonNull() ? jobUser.get("address").getAsString() : "");
                                        // image_src may be absent or null and is then stored as an
                                        // empty string.
                                        user.setImage_src(jobUser.get("image_src") == null || jobUser.get("image_src").isJsonNull() ? "" : jobUser.get("image_src").getAsString());
                                        user.save();

                                        // update name in activity
                                        mActivity.setTvName();

                                    }

                                    // The dialog cannot be cancelled, so OK is the only way on. It
                                    // uses the server's "message" when present, and it shows on
                                    // status "1" whether or not "user" was present.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                                    builder.setCancelable(false);
                                    builder.setMessage(jsonObject.has("message") ? jsonObject.get("message").getAsString() : "Your profile has been updated successfully.")
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();

                                                    // The back stack is cleared before HomeScreen is
                                                    // pushed, so going back does not return to this
                                                    // form.
                                                    mActivity.clearBackStack();

                                                    mActivity.pushFragmentIgnoreCurrent(new HomeScreen(), 0);
                                                }
                                            })

                                            .show();


                                } else {
                                    // failure

                                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                                    builder.setCancelable(false);
                                    // This dialog only closes, leaving the form filled in so the
                                    // user can retry.
                                    builder.setMessage(jsonObject.has("message") ? jsonObject.get("message").getAsString() : "Something went wrong while updating your profile. Please try again.")
                                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();

                                                }
                                            })

                                            .show();
                                }
                            }
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // The progress dialog is stopped here as well as in success, so it
                            // closes whichever way the request ends.
                            mActivity.stopPD();
                            mActivity.errorType(error);
                        }
                    });
        }

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);


    }

    /**
     * Reads all User rows and uses the first; with no rows the form stays empty. Each gender radio
     * is set by a case-insensitive match, so any other value leaves both unchecked. The picture
     * URL is BASE_URL plus "/admin/" plus image_src, so an empty image_src gives a URL ending in
     * "/admin/".
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        List<User> users = User.findWithQuery(User.class, "Select * from User");
        System.out.println(users);
        if (users != null && users.size() > 0) {
            User user = users.get(0);
            etEmail.setText(user.getEmail());
            etEmail.setEnabled(false);

            etName.setText(user.getName());

            etPhone.setText(user.getPhone_number());
            etPhone.setEnabled(false);

            tvDOB.setText(user.getDob());
            tvDOB.setEnabled(false);

            rbFemale.setChecked(user.getGender().equalsIgnoreCase("Female"));
            rbMale.setChecked(user.getGender().equalsIgnoreCase("Male"));
            etAddress.setText(user.getAddress());
            simpleDraweeView.setImageURI(Uri.parse(WebApiClient.BASE_URL + "/admin/"+user.getImage_src()));
        }

    }
}
