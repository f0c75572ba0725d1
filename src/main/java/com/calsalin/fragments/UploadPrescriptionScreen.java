/*
 * Lets the user pick one prescription image, add a comment, and upload both for the stored user
 * id. Tapping the add area or Change opens ImagePickerActivity. onActivityResult keeps the first
 * picked image's path in passFilePath and swaps the add area for the preview block; Delete clears
 * the path and swaps them back. Submit checks that the comment is not blank and that a path is
 * set. It then sends the file, user id and trimmed comment through WebApiClient and shows the
 * server's answer in a dialog that can't be cancelled, going back on status 1.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalin.R;
import com.calsalin.api.WebApiClient;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ImagePickerActivity;
import com.esafirm.imagepicker.model.Image;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

public class UploadPrescriptionScreen extends BaseFragment {

    @Bind(R.id.llPrescriptionAdded)
    LinearLayout llPrescriptionAdded;

    @Bind(R.id.rlAddPrescription)
    RelativeLayout rlAddPrescription;

    @Bind(R.id.ivPrescription)
    ImageView ivPrescription;

    @Bind(R.id.btnSubmit)
    Button btnSubmit;

    @Bind(R.id.etComments)
    EditText etComments;

    /**
     * Path of the chosen image on disk, with any leading file: or /file: removed. The empty string
     * means nothing is chosen, and both submit and onActivityResult test for it.
     */
    String passFilePath = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_upload_prescription, container, false);
    }

    @OnClick(R.id.rlAddPrescription)
    void setRlAddPrescriptionClick() {
        callImageSelection();
    }

    /**
     * Both the add area and the Change button open the picker here, so a new pick replaces the
     * earlier path. The request code given to startActivityForResult must equal the one compared
     * in onActivityResult, or the result is ignored.
     */
    private void callImageSelection() {
        Intent intent = new Intent(mActivity, ImagePickerActivity.class);
        intent.putExtra("folderMode", true);
        intent.putExtra("mode", 1);
        intent.putExtra("showCamera", true);
        intent.putExtra("folderTitle", "Gallery");
        intent.putExtra("imageTitle", "Tap to select images");
        intent.putExtra("imageDirectory", "Camera");
        startActivityForResult(intent, 12345+1);
    }

    @OnClick(R.id.btnChange)
    void setbtnChangeClick() {
        callImageSelection();
    }

    /**
     * Clearing passFilePath makes the next submit stop at the select-an-image check. The
     * visibility swap reverses the one done after a pick.
     */
    @OnClick(R.id.btnDelete)
    void setbtnDeleteClick() {
        passFilePath = "";
        llPrescriptionAdded.setVisibility(View.GONE);
        rlAddPrescription.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btnSubmit)
    void setbtnSubmitClick() {
        // Empty or blank text is rejected here. The text sent below is trimmed.
        if (etComments.getText().toString().trim().equalsIgnoreCase("")) {
            methods.showAlertDialogGeneral(mActivity, null, "OK", null, "Please write comments for this prescription.");
        } else if (passFilePath == null || passFilePath.equalsIgnoreCase("")) {
            methods.showAlertDialogGeneral(mActivity, null, "OK", null, "Please select an image.");
        } else {
            // startPD is matched by stopPD in both success and failure, so the state it opens is
            // closed however the call ends.
            mActivity.startPD();
            TypedFile typedFile = null;

            // The checks above already ensure a non-empty path here, so typedFile is always built.
            // The file is sent with the multipart/form-data content type.
            if (null != passFilePath && !passFilePath.isEmpty()) {
                typedFile = new TypedFile("multipart/form-data", new File(passFilePath));
            }

            WebApiClient.getInstance(mActivity).getWebApiNoHeader()
                    .uploadPrescription(
                        typedFile,
                        mActivity.getStoredUserId(),
                        etComments.getText().toString().trim(),
                            new Callback<JsonObject>() {
                                @Override
                                public void success(JsonObject jsonObject, Response response) {
                                    mActivity.stopPD();
                                    // A null reply, or one without status, shows no dialog at all.
                                    // status is read as a string, so a JSON number 1 and a string
                                    // "1" both count as success.
                                    if (jsonObject != null && jsonObject.has("status")) {
                                        if (jsonObject.get("status").getAsString().equalsIgnoreCase("1")) {
                                            //Success
                                            AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);
                                            alert.setCancelable(false);
                                            // The server's message is used when present; otherwise
                                            // the fixed text is shown. Because the dialog can't be
                                            // cancelled, OK is the only way out, and it leaves the
                                            // screen through onBackPressed.
                                            alert.setMessage(jsonObject.has("message") ? jsonObject.get("message").getAsString() : "Prescription has been uploaded successfully.")
                                                    .setPositiveButton("OK",
                                                            new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog,
                                                                                    int which) {
                                                                    dialog.dismiss();
                                                                    mActivity.onBackPressed();
                                                                }
                                                            }).show();
                                        } else {
                                            //Failed
                                            AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);
                                            alert.setCancelable(false);
                                            alert.setMessage(jsonObject.has("message") ? jsonObject.get("message").getAsString() : "Something went wrong while uploading prescription. Please try again.")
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is compared. When getImages gives null or an empty list,
        // passFilePath keeps its old value, so an earlier pick stays chosen.
        if (requestCode == 12345 + 1) {
            ArrayList<Image> images = ImagePicker.getImages(data);
            if (images != null && images.size() >= 1) {
                passFilePath = images.get(0).getPath();
                if (passFilePath != null) {
                    // Only the first matching prefix is removed. For example,
                    // "file:/storage/a.jpg" becomes "/storage/a.jpg", which File and Uri.fromFile
                    // then take as a plain path.
                    if (passFilePath.startsWith("file:")) {
                        passFilePath = passFilePath.replaceFirst("file:", "");
                    } else if (passFilePath.startsWith("/file:")) {
                        passFilePath = passFilePath.replaceFirst("/file:", "");
                    }
                }
            }

            // This also runs when no new image came back. If an earlier pick is still in
            // passFilePath, its preview is simply shown again.
            if (!passFilePath.equalsIgnoreCase("")) {
                ivPrescription.setImageURI(Uri.fromFile(new File(passFilePath)));
                llPrescriptionAdded.setVisibility(View.VISIBLE);
                rlAddPrescription.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here, once the view exists. The fields used by the click handlers are
        // set only from this point on.
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
