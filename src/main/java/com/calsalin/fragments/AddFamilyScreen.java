/*
 * Fragment form for adding a new family member, or for editing or deleting an existing one; a
 * non-empty family_id argument selects edit mode. In edit mode the fields are filled from the
 * locally stored family row and a delete card is shown. Save checks the three fields, then calls
 * addFamily or editFamily; delete calls deleteFamily. When the server returns status 1, the user
 * confirms a message, a FamilyTable broadcast is sent and the screen goes back.
 */
package com.calsalin.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalin.R;
import com.calsalin.api.WebApiClient;
import com.calsalin.response.FamilyTable;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AddFamilyScreen extends BaseFragment {

	/**
	 * An empty value means add mode. Every branch choosing between add and update compares against
	 * the empty string, so this must not become null.
	 */
	String family_id = "";

	public AddFamilyScreen() {
	}

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// The default keeps family_id non-null when the key is absent.
			family_id = getArguments().getString("family_id", "");
		}
		mActivity.hideTitleBar(false);
		mActivity.drawerdisable(false);
		// The title reads Add or Update Family Member Details depending on the mode. The trailing
		// argument is 2 here but 1 when the fragment is shown again.
		mActivity.setTitle((family_id.equalsIgnoreCase("") ? "Add" : "Update") + " Family Member Details", 2);
	}

	@Override public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Restores the title bar, drawer state and title when the fragment is shown again after
		// being hidden.
		if (!hidden) {
			mActivity.hideTitleBar(false);
			mActivity.drawerdisable(false);
			mActivity.setTitle((family_id.equalsIgnoreCase("") ? "Add" : "Update") + " Family Member Details", 1);
		}
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_add_family, container, false);
	}

	@Bind(R.id.etName) EditText etName;
	@Bind(R.id.etRelation) EditText etRelation;
	@Bind(R.id.tvDOB) TextView tvDOB;
	@Bind(R.id.btnUpdate) Button btnUpdate;

	@Bind(R.id.cardDel) CardView cardDel;
	@Bind(R.id.btnDelete) Button btnDelete;

	@Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binding must run before the visibility calls, which use the bound views.
		ButterKnife.bind(this, view);
		// The delete button and its card stay hidden in add mode, since there is no record to
		// delete yet.
		btnDelete.setVisibility(family_id.equalsIgnoreCase("") ? View.GONE : View.VISIBLE);
		cardDel.setVisibility(family_id.equalsIgnoreCase("") ? View.GONE : View.VISIBLE);
	}

	@OnClick(R.id.tvDOB) void setTvDOBClick() {
		try {
			Calendar now = Calendar.getInstance();
			final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
			// Start the picker at the already chosen date, if any
			if (tvDOB.getText().toString().trim().length() > 0 && !tvDOB.getText().toString().equalsIgnoreCase("Date of Birth")) {
				// Text that does not match dd/MM/yyyy throws here and is caught by the outer
				// catch, so no picker opens.
				now.setTime(sdf.parse(tvDOB.getText().toString()));
			}
			DatePickerDialog dialog = new DatePickerDialog(mActivity, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
					// monthOfYear is zero-based: 5 March 2010 arrives as (2010, 2, 5) and is
					// written as 5/3/2010. That single-digit form still parses with dd/MM/yyyy.
					String seldate = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
					try {
						// Compares against the current moment. Today parses to midnight and is
						// accepted; any later day shows an alert and leaves the text unchanged.
						if (sdf.parse(seldate).after(new Date())) {
							methods.showAlertDialogGeneral(mActivity, "Wrong Selection", "OK", null, "You can not select future dates.");
						} else {
							tvDOB.setText(seldate);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@OnClick(R.id.btnDelete) void setBtnDeleteClick() {
		// Each callback stops the progress dialog before doing anything else.
		mActivity.startPD();
		WebApiClient.getInstance(mActivity).getWebApi_gson().deleteFamily(family_id, new Callback<JsonObject>() {
			@Override
			public void success(JsonObject jsonObject, Response response) {
				mActivity.stopPD();
				// A null body, or one without status, gets no dialog. Status is read as a string,
				// so a numeric 1 and "1" both match.
				if (jsonObject != null && jsonObject.has("status")) {
					if (jsonObject.get("status").getAsString().equalsIgnoreCase("1")) {
						AlertDialog.Builder adb = new AlertDialog.Builder(mActivity);
						// Not cancelable, so the user must press OK, which is where the broadcast
						// and back navigation happen.
						adb.setCancelable(false);
						adb.setMessage(jsonObject.has("message") ? jsonObject.get("message").getAsString() : "Family member details deleted.").setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int whichButton) {
										dialog.dismiss();
										// The broadcast with action FamilyTable goes out before
										// going back, so anything listening for it sees the change
										// first.
										mActivity.sendBroadcast(new Intent("FamilyTable"));
										mActivity.onBackPressed();
									}
								}).show();
					} else {
						AlertDialog.Builder adb = new AlertDialog.Builder(mActivity);
						adb.setCancelable(false);
						adb.setMessage(jsonObject.has("message") ? jsonObject.get("message").getAsString() : "Something went wrong while deleting family member details. Please try again.")
								.setPositiveButton("OK", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int whichButton) {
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

	@OnClick(R.id.btnUpdate) void setBtnUpdateOnClick() {
		// Checks run in order and stop at the first empty field. Values are trimmed, so a field
		// holding only spaces counts as empty.
		if (etName.getText().toString().trim().length() == 0) {
			methods.showAlertDialogGeneral(mActivity, null, "OK", null, "Please enter name.");
		} else if (etRelation.getText().toString().trim().length() == 0) {
			methods.showAlertDialogGeneral(mActivity, null, "OK", null, "Please enter relation.");
		} else if (tvDOB.getText().toString().trim().length() == 0) {
			methods.showAlertDialogGeneral(mActivity, null, "OK", null, "Please select date of Birth.");
		} else if (family_id.equalsIgnoreCase("")) {
			// Add mode creates a member under the stored user id.
			mActivity.startPD();
			WebApiClient.getInstance(mActivity).getWebApi_gson()
					.addFamily(mActivity.getStoredUserId(), etName.getText().toString().trim(), etRelation.getText().toString().trim(), tvDOB.getText().toString().trim(), new Callback<JsonObject>() {
						@Override
						public void success(JsonObject jsonObject, Response response) {
							mActivity.stopPD();
							if (jsonObject != null && jsonObject.has("status")) {
								if (jsonObject.get("status").getAsString().equalsIgnoreCase("1")) {
									AlertDialog.Builder adb = new AlertDialog.Builder(mActivity);
									adb.setCancelable(false);
									adb.setMessage(jsonObject.has("message") ? jsonObject.get("message").getAsString() : "FamilyTable member added.").setPositiveButton("OK",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int whichButton) {
													dialog.dismiss();
													mActivity.sendBroadcast(new Intent("FamilyTable"));
													mActivity.onBackPressed();
												}
											}).show();
								} else {
									AlertDialog.Builder adb = new AlertDialog.Builder(mActivity);
									adb.setCancelable(false);
									adb.setMessage(jsonObject.has("message") ? jsonObject.get("message").getAsString() : "Something went wrong while adding family member details. Please try again.")
											.setPositiveButton("OK", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int whichButton) {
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
		} else if (!family_id.equalsIgnoreCase("")) {
			// Edit mode sends the same trimmed values plus family_id.
			mActivity.startPD();
			WebApiClient.getInstance(mActivity).getWebApi_gson()
					.editFamily(family_id, mActivity.getStoredUserId(), etName.getText().toString().trim(), etRelation.getText().toString().trim(), tvDOB.getText().toString().trim(), new Callback<JsonObject>() {
						@Override
						public void success(JsonObject jsonObject, Response response) {
							mActivity.stopPD();
							if (jsonObject != null && jsonObject.has("status")) {
								if (jsonObject.get("status").getAsString().equalsIgnoreCase("1")) {
									AlertDialog.Builder adb = new AlertDialog.Builder(mActivity);
									adb.setCancelable(false);
									adb.setMessage(jsonObject.has("message") ? jsonObject.get("message").getAsString() : "FamilyTable member details udated.").setPositiveButton("OK",
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int whichButton) {
													dialog.dismiss();
													mActivity.sendBroadcast(new Intent("FamilyTable"));
													mActivity.onBackPressed();
												}
											}).show();
								} else {
									AlertDialog.Builder adb = new AlertDialog.Builder(mActivity);
									adb.setCancelable(false);
									adb.setMessage(jsonObject.has("message") ? jsonObject.get("message").getAsString() : "Something went wrong while updating family member details. Please try again.")
											.setPositiveButton("OK", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int whichButton) {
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

	@Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Prefill runs here, after onViewCreated has bound the fields. It reads the local
		// FamilyTable rows whose familyid column equals the argument and uses the first match.
		if (!family_id.equalsIgnoreCase("")) {
			List<FamilyTable> familyList = FamilyTable.find(FamilyTable.class, "familyid = ?", family_id);
			// When no row matches, the fields stay empty and saving still posts an edit for this
			// id.
			if (familyList != null && familyList.size() > 0) {
				FamilyTable member = familyList.get(0);
				etName.setText(member.getName());
				etRelation.setText(member.getRelation());
				tvDOB.setText(member.getDob());
			}
		}
	}
}
