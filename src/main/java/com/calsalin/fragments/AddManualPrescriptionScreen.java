/*
 * Collects a manual prescription, meaning one or more medicine name and quantity pairs plus a
 * comment, and posts it as JSON through the web API client. Extra rows are inflated into llAddMore
 * at runtime. Each row's views carry string tags built as prefix, "==", then a shared timestamp,
 * and tagList keeps one "main==" tag per live row so that submit can find each row's fields by
 * tag. When a non-empty "primaryid" argument is present, the screen shows the stored Manual
 * records for that id as read-only rows instead. The bound views are used only after onViewCreated
 * has run ButterKnife.bind.
 */
package com.calsalin.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalin.R;
import com.calsalin.api.WebApiClient;
import com.calsalin.response.Manual;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AddManualPrescriptionScreen extends BaseFragment {
    @Bind(R.id.rlAddMore)
    RelativeLayout rlAddMore;
    @Bind(R.id.llAddMore)
    LinearLayout llAddMore;
    @Bind(R.id.etComments)
    EditText etComments;
    @Bind(R.id.ibAddMore)
    ImageButton ibAddMore;
    @Bind(R.id.etMedicine)
    EditText etMedicine;
    @Bind(R.id.etQuantity)
    EditText etQuantity;
    @Bind(R.id.cardSubmit)
    CardView cardSubmit;
    /**
     * Holds the "main==<timestamp>" tag of each added row in creation order; rows are appended on
     * add and removed on delete, so submit walks the rows in the order they were added.
     */
    List<String> tagList = new ArrayList<>();
    /**
     * An empty string means new-entry mode; any other value switches onActivityCreated to
     * read-only display.
     */
    String primaryid = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Falls back to "" when the key is absent, so arguments without "primaryid" also give
            // new-entry mode.
            primaryid = getArguments().getString("primaryid", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_add_manual_prescription, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding has to happen here, before onActivityCreated, which reads cardSubmit, rlAddMore
        // and the edit texts.
        ButterKnife.bind(this, view);
    }

    @OnClick(R.id.rlAddMore)
    void setRlAddMoreClick() {
        // These are the top-row fields, because the locals of the same name are declared further
        // down. A new row is added only while the first medicine and quantity are both non-blank,
        // including when the call comes from a row button.
        if (etMedicine.getText().toString().trim().length() == 0 || etQuantity.getText().toString().trim().length() == 0) {
            Toast.makeText(mActivity, "First add both medicine name and quantity.", Toast.LENGTH_LONG).show();
        } else {
            final View addMoreView = LayoutInflater.from(mActivity).inflate(R.layout.view_add_more, llAddMore, false);
            final EditText etMedicine = (EditText) addMoreView.findViewById(R.id.etMedicine1);
            final EditText etQuantity = (EditText) addMoreView.findViewById(R.id.etQuantity1);
            final RelativeLayout rlAddMore1 = (RelativeLayout) addMoreView.findViewById(R.id.rlAddMore1);
            final ImageButton ibAddMore = (ImageButton) addMoreView.findViewById(R.id.ibAddMore1);
            etMedicine.setFocusable(true);
            etMedicine.requestFocus();
            // One timestamp links all five views of the row, for example "etm==1700" and
            // "etq==1700", so a handler can rebuild any sibling tag from the suffix alone.
            final String tag = String.valueOf(System.currentTimeMillis());
            addMoreView.setTag("main==" + tag);
            etMedicine.setTag("etm==" + tag);
            etQuantity.setTag("etq==" + tag);
            rlAddMore1.setTag("rladd==" + tag);
            ibAddMore.setTag("ibadd==" + tag);

            // The row's state lives in its tag prefix: "rladd" or "ibadd" means this button adds a
            // row, and "rlsub" or "ibsub" means it deletes this row. The add branch rewrites the
            // prefix, so the next tap on the same button takes the delete branch.
            rlAddMore1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Splitting "rladd==1700" on "==" gives the suffix "1700" at index 1 and the
                    // prefix "rladd" at index 0.
                    String tag = v.getTag().toString().split("==")[1];
                    String val = v.getTag().toString().split("==")[0];
                    EditText etMedicine = (EditText) llAddMore.findViewWithTag("etm==" + tag);
                    EditText etQuantity = (EditText) llAddMore.findViewWithTag("etq==" + tag);
                    RelativeLayout rlAddMore;
                    ImageButton ibAddMore;
                    // The button's tags are looked up under the current prefix because the add
                    // branch below may already have renamed them.
                    if (val.contains("add")) {
                        rlAddMore = (RelativeLayout) llAddMore.findViewWithTag("rladd==" + tag);
                        ibAddMore = (ImageButton) llAddMore.findViewWithTag("ibadd==" + tag);
                    } else {
                        rlAddMore = (RelativeLayout) llAddMore.findViewWithTag("rlsub==" + tag);
                        ibAddMore = (ImageButton) llAddMore.findViewWithTag("ibsub==" + tag);
                    }
                    // "rlsub" and "ibsub" do not contain "add", so a converted button asks for
                    // confirmation before deleting.
                    if (!val.contains("add")) {
                        new AlertDialog.Builder(mActivity)
                                .setMessage("Are you sure you want to delete this entry?")
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                        // addMoreView is the row captured when this listener was
                                        // created, so the row that owns the tapped button is the
                                        // one removed, and its tag is dropped from tagList so that
                                        // submit skips it.
                                        llAddMore.removeView(addMoreView);
                                        tagList.remove("main==" + tag);
                                    }
                                })
                                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                }).setIcon(android.R.drawable.ic_dialog_alert).show();
                    } else {
                        // Only a row with both fields filled becomes a delete button and spawns
                        // the next row; otherwise it keeps its add state.
                        if (etMedicine.getText().toString().trim().length() > 0 && etQuantity.getText().toString().trim().length() > 0) {
                            ibAddMore.setImageResource(R.drawable.delet);
                            rlAddMore.setTag("rlsub==" + tag);
                            ibAddMore.setTag("ibsub==" + tag);
                            // The new row is still gated by the top-row check inside
                            // setRlAddMoreClick, not by this row's fields.
                            setRlAddMoreClick();
                        } else {
                            Toast.makeText(mActivity, "First add both medicine name and quantity.", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
            // Same toggle logic as the container listener above, so a tap on either the image
            // button or its container does the same thing.
            ibAddMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tag = v.getTag().toString().split("==")[1];
                    String val = v.getTag().toString().split("==")[0];
                    EditText etMedicine = (EditText) llAddMore.findViewWithTag("etm==" + tag);
                    EditText etQuantity = (EditText) llAddMore.findViewWithTag("etq==" + tag);
                    RelativeLayout rlAddMore;
                    ImageButton ibAddMore;
                    if (val.contains("add")) {
                        rlAddMore = (RelativeLayout) llAddMore.findViewWithTag("rladd==" + tag);
                        ibAddMore = (ImageButton) llAddMore.findViewWithTag("ibadd==" + tag);
                    } else {
                        rlAddMore = (RelativeLayout) llAddMore.findViewWithTag("rlsub==" + tag);
                        ibAddMore = (ImageButton) llAddMore.findViewWithTag("ibsub==" + tag);
                    }
                    if (!val.contains("add")) {
                        new AlertDialog.Builder(mActivity)
                                .setMessage("Are you sure you want to delete this entry?")
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                        llAddMore.removeView(addMoreView);
                                        tagList.remove("main==" + tag);
                                    }
                                })
                                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.cancel();
                                    }
                                }).setIcon(android.R.drawable.ic_dialog_alert).show();
                    } else {
                        if (etMedicine.getText().toString().trim().length() > 0 && etQuantity.getText().toString().trim().length() > 0) {
                            ibAddMore.setImageResource(R.drawable.delet);
                            rlAddMore.setTag("rlsub==" + tag);
                            ibAddMore.setTag("ibsub==" + tag);
                            setRlAddMoreClick();
                        } else {
                            Toast.makeText(mActivity, "First add both medicine name and quantity.", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
            // The row's tag is recorded before the row is attached, which keeps tagList and the
            // child views of llAddMore in step.
            tagList.add(addMoreView.getTag().toString());
            // This is the top row's add container, not the new row's. It is hidden because later
            // rows are added through the buttons of the newest row.
            rlAddMore.setVisibility(View.GONE);
            llAddMore.addView(addMoreView);
        }
    }

    @OnClick(R.id.ibAddMore)
    void setIbAddMoreClick() {
        // Same behaviour as tapping the surrounding container.
        setRlAddMoreClick();
    }

    @OnClick(R.id.btnSubmit)
    void setbtnSubmitClick() {
        // Checks run in order: comments, then medicine, then quantity, so only the first missing
        // field is reported.
        if (etComments.getText().toString().trim().equalsIgnoreCase("")) {
            methods.showAlertDialogGeneral(mActivity, null, "OK", null, "Please write comments for this prescription.");
        } else if (etMedicine.getText().toString().trim().equalsIgnoreCase("")) {
            methods.showAlertDialogGeneral(mActivity, null, "OK", null, "Please write Medicine name.");
        } else if (etQuantity.getText().toString().trim().equalsIgnoreCase("")) {
            methods.showAlertDialogGeneral(mActivity, null, "OK", null, "Please write Medicine quantity.");
        } else {
            // The body has the shape
            // {"prescriptions":[{"name","quantity"},...],"comments":...,"user_id":...}, with the
            // top-row pair always first.
            JsonObject gsonObject = new JsonObject();
            try {
                JsonArray ja = new JsonArray();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("name", etMedicine.getText().toString().trim());
                jsonObject.addProperty("quantity", etQuantity.getText().toString().trim());
                ja.add(jsonObject);
                // Rows with either field blank are skipped. For example, top "A"/"2" plus a row
                // "B"/"" sends only [{"name":"A","quantity":"2"}].
                for (int i = 0; i < tagList.size(); i++) {
                    JsonObject subJsonObject = new JsonObject();
                    // The timestamp suffix of the "main==" tag rebuilds the row's "etm==" and
                    // "etq==" tags; the loop variable etQuantity shadows the top-row field.
                    EditText etName = (EditText) llAddMore.findViewWithTag("etm==" + tagList.get(i).split("==")[1]);
                    EditText etQuantity = (EditText) llAddMore.findViewWithTag("etq==" + tagList.get(i).split("==")[1]);
                    if (etName.getText().toString().trim().length() > 0 && etQuantity.getText().toString().trim().length() > 0) {
                        subJsonObject.addProperty("name", etName.getText().toString().trim());
                        subJsonObject.addProperty("quantity", etQuantity.getText().toString().trim());
                        ja.add(subJsonObject);
                    }
                }
                gsonObject.add("prescriptions", ja);
                gsonObject.addProperty("comments", etComments.getText().toString().trim());
                gsonObject.addProperty("user_id", mActivity.getStoredUserId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // startPD is paired with stopPD at the start of both callbacks, so each reply or error
            // ends it.
            mActivity.startPD();
            WebApiClient.getInstance(mActivity).getWebApi().manualPrescription(gsonObject, new Callback<JsonObject>() {
                @Override
                public void success(JsonObject jsonObject, Response response) {
                    System.out.println("AddManualPrescriptionScreen.success==" + jsonObject);
                    mActivity.stopPD();
                    // A null reply or one without "status" only stops the indicator and shows
                    // nothing.
                    if (jsonObject != null && jsonObject.has("status")) {
                        // A status of "1" counts as success and clears the back stack at once. The
                        // confirmation dialog that returns to HomeScreen appears only when the
                        // reply also has "message".
                        if (jsonObject.get("status").getAsString().equalsIgnoreCase("1")) {
                            mActivity.clearBackStack();
                            if (jsonObject.has("message")) {
                                android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(mActivity);
                                dialog.setCancelable(false);
                                dialog.setMessage(jsonObject.has("message") ? jsonObject.get("message").getAsString() : "Prescription added successfully.")
                                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(final DialogInterface dialog, int id) {
                                                dialog.dismiss();
                                                // The back stack is cleared again before HomeScreen
                                                // is pushed, so back navigation does not return to
                                                // this form.
                                                mActivity.clearBackStack();
                                                mActivity.pushFragmentDontIgnoreCurrent(new HomeScreen(), 0);
                                            }
                                        }).show();
                            }
                        } else {
                            android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(mActivity);
                            dialog.setCancelable(false);
                            // Any status other than "1" shows the server's message, or a fixed
                            // text when there is none, and leaves the form as it was.
                            dialog.setMessage(jsonObject.has("message") ? jsonObject.get("message").getAsString() : "Login Error")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(final DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    mActivity.stopPD();
                    // Reporting the error is left to the activity's errorType.
                    mActivity.errorType(error);
                }
            });
        }
    }

    /**
     * Appends a read-only row for a stored record. The row gets no tags and no tagList entry, so
     * submit never reads it and its buttons are never wired.
     */
    void setData(Manual manual) {
        View addMoreView = LayoutInflater.from(mActivity).inflate(R.layout.view_add_more, llAddMore, false);
        EditText etMedicine = (EditText) addMoreView.findViewById(R.id.etMedicine1);
        EditText etQuantity = (EditText) addMoreView.findViewById(R.id.etQuantity1);
        RelativeLayout rlAddMore = (RelativeLayout) addMoreView.findViewById(R.id.rlAddMore1);
        ImageButton ibAddMore = (ImageButton) addMoreView.findViewById(R.id.ibAddMore1);
        // Hides the row's add or delete control, since stored rows cannot be changed.
        rlAddMore.setVisibility(View.GONE);
        etMedicine.setText(manual.getMedicine_name());
        etQuantity.setText(manual.getMedicine_quantity());
        etMedicine.setEnabled(false);
        etQuantity.setEnabled(false);
        llAddMore.addView(addMoreView);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Read-only mode: submit and the add control are hidden, and the stored entries for
        // primaryid are shown.
        if (!primaryid.equalsIgnoreCase("")) {
            cardSubmit.setVisibility(View.GONE);
            // primaryid is passed as a bound "?" parameter, not concatenated into the SQL text.
            List<Manual> manualList = Manual.findWithQuery(Manual.class, "Select * from " + Manual.getTableName(Manual.class) + " where primaryid=?", primaryid);
            System.out.println("AddManualPrescriptionScreen.onActivityCreated==" + manualList.size());
            rlAddMore.setVisibility(View.GONE);
            Manual manual;
            for (int i = 0; i < manualList.size(); i++) {
                // The first record fills the top fields and the comment, and each later record
                // becomes an extra row. Comments are taken from the first record only. With an
                // empty result the top fields stay blank and editable, but submit stays hidden.
                if (i == 0) {
                    manual = manualList.get(i);
                    etMedicine.setText(manual.getMedicine_name());
                    etMedicine.setEnabled(false);
                    etQuantity.setText(manual.getMedicine_quantity());
                    etQuantity.setEnabled(false);
                    etComments.setText(manual.getComments());
                    etComments.setEnabled(false);
                } else {
                    setData(manualList.get(i));
                }
            }
        }
    }
}
