/*
 * Shows a searchable list of medical equipment, keeping a local table in step with the server.
 * Each search, first from onActivityCreated and then on every edit, asks the server for matching
 * items, saves each returned item into the local table keyed by meeqid, and then queries the local
 * table with the same term to fill the RecyclerView. If the request fails, the list is still
 * filled from rows saved earlier. Row checkboxes add or remove ids in arrCheckedIds, which both
 * buttons join with commas and send as an enquiry. onViewCreated must bind the views and build the
 * adapter before onActivityCreated attaches it and sends the first request.
 */
package com.calsalin.fragments;

import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalin.DAPSApplication;
import com.calsalin.R;
import com.calsalin.api.WebApiClient;
import com.calsalin.response.MedicalEquipments;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MedicalEquipmentsListScreen extends BaseFragment {
	@Bind(R.id.recyclerView)
	RecyclerView recyclerView;
	@Bind(R.id.etSearch)
	EditText etSearch;
	@Bind(R.id.tvNoData)
	TextView tvNoData;
	@Bind(R.id.loading)
	ProgressBar loading;

	/**
	 * Starts empty and backs the first adapter; loadDataFromDb later points it at each query
	 * result.
	 */
	List<MedicalEquipments> equipmentsList = new ArrayList<>();
	MedicalEquiAdapter medicalEquiAdapter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The same title bar setup is repeated in onHiddenChanged because onCreate does not run
		// again when a hidden fragment is shown.
		mActivity.hideTitleBar(false);
		mActivity.drawerdisable(false);
		mActivity.setTitle("Medical Equipments", 2);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(!hidden){
			mActivity.hideTitleBar(false);
			mActivity.drawerdisable(false);
			mActivity.setTitle("Medical Equipments", 2);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.fragment_medical_requirement, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Must run before any line below touches loading or etSearch, since those fields stay null
		// until bound.
		ButterKnife.bind(this, view);

		loading.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
		// Built here and attached in onActivityCreated, which runs after this method.
		medicalEquiAdapter = new MedicalEquiAdapter(equipmentsList);

		etSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit starts a new server request. Each request keeps its own search term,
				// and a reply for a term no longer in the box is dropped.
				callApi();
			}
		});
	}

	/**
	 * A null or empty term lists every stored row; otherwise LIKE with % on both sides matches the
	 * term anywhere in the name, so "scan" finds "Ultrasound Scanner". The term goes in as a bound
	 * argument, so quotes in it do not break the SQL, though % or _ typed by the user still act as
	 * wildcards.
	 */
	void loadDataFromDb(String search) {
		List<MedicalEquipments> arrMedicalEquipment;
		if (search != null && !search.equalsIgnoreCase("")) {
			arrMedicalEquipment = MedicalEquipments.findWithQuery(MedicalEquipments.class, "Select * from MEDICAL_EQUIPMENTS where name like ?", "%" + search + "%");
		} else {
			arrMedicalEquipment = MedicalEquipments.listAll(MedicalEquipments.class);
		}

		if (arrMedicalEquipment != null) {
			equipmentsList = arrMedicalEquipment;
		}

		if (arrMedicalEquipment.size() > 0) {
			loading.setVisibility(View.GONE);
			tvNoData.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
		} else {
			loading.setVisibility(View.GONE);
			tvNoData.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.GONE);
		}
		// A fresh adapter replaces the old one on the RecyclerView, so the list shown is exactly
		// this query's result.
		medicalEquiAdapter = new MedicalEquiAdapter(arrMedicalEquipment);
		recyclerView.setAdapter(medicalEquiAdapter);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The layout manager must be set before the RecyclerView can lay out rows, and callApi
		// comes last so its first reply finds everything in place.
		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(medicalEquiAdapter);

		callApi();
	}

	@OnClick(R.id.btnSedReq)
	void setSendRequestClick() {
		// With nothing selected, a dialog is shown and no request is made.
		if (arrCheckedIds.size() == 0) {
			methods.showAlertDialogGeneral(mActivity, "Error", "OK", null, "Please select any medical equipment to send enquiry.");
		} else {
			mActivity.startPD();

			// Joins the selected ids in selection order, e.g. ["4", "9", "12"] becomes "4,9,12".
			String ids = "";
			for (int i = 0; i < arrCheckedIds.size(); i++) {
				if (i == 0) {
					ids = arrCheckedIds.get(i);
				} else {
					ids = ids + "," + arrCheckedIds.get(i);
				}
			}

			// The request differs from setEnquireNowClick only in the second argument, "0" here.
			// Both callbacks stop the progress dialog; a reply that is null or has no status shows
			// nothing more.
			WebApiClient.getInstance(mActivity).getWebApi_gson().MedicalEquipmentEnquire(mActivity.getStoredUserId(), "0", ids, new Callback<JsonObject>() {
				@Override
				public void success(JsonObject jsonObject, Response response) {
					mActivity.stopPD();

					if (jsonObject != null && jsonObject.has("status")) {
						if (jsonObject.get("status").getAsString().equalsIgnoreCase("1")) {
							// The server's message is shown when present, otherwise a fixed text
							// chosen by whether status is "1".
							methods.showAlertDialogGeneral(mActivity, null, "OK", null, jsonObject.has("message") ? jsonObject.get("message").getAsString() : "We have sent your request to Admin. Admin can contact you soon.");
						} else {
							methods.showAlertDialogGeneral(mActivity, null, "OK", null, jsonObject.has("message") ? jsonObject.get("message").getAsString() : "Can not get proper data from server.");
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

	@OnClick(R.id.btnImqNow)
	void setEnquireNowClick() {
		if (arrCheckedIds.size() == 0) {
			methods.showAlertDialogGeneral(mActivity, "Error", "OK", null, "Please select any medical equipment to send enquiry.");
		} else {
			mActivity.startPD();

			String ids = "";
			for (int i = 0; i < arrCheckedIds.size(); i++) {
				if (i == 0) {
					ids = arrCheckedIds.get(i);
				} else {
					ids = ids + "," + arrCheckedIds.get(i);
				}
			}

			// Same request as setSendRequestClick but with "1" as the second argument.
			WebApiClient.getInstance(mActivity).getWebApi_gson().MedicalEquipmentEnquire(mActivity.getStoredUserId(), "1", ids, new Callback<JsonObject>() {
				@Override
				public void success(JsonObject jsonObject, Response response) {
					mActivity.stopPD();

					if (jsonObject != null && jsonObject.has("status")) {
						if (jsonObject.get("status").getAsString().equalsIgnoreCase("1")) {
							methods.showAlertDialogGeneral(mActivity, null, "OK", null, jsonObject.has("message") ? jsonObject.get("message").getAsString() : "We have sent your request to Admin. Admin can contact you soon.");
						} else {
							methods.showAlertDialogGeneral(mActivity, null, "OK", null, jsonObject.has("message") ? jsonObject.get("message").getAsString() : "Can not get proper data from server.");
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

	void callApi() {
		// Shows only the spinner while the request is in flight; each reply path below sets the
		// final visibility.
		loading.setVisibility(View.VISIBLE);
		tvNoData.setVisibility(View.GONE);
		recyclerView.setVisibility(View.GONE);

		// The trimmed text is captured now, so the reply is compared against, and filtered by, the
		// term it was sent for.
		final String search = etSearch.getText().toString().trim();
		WebApiClient.getInstance(mActivity).getWebApi_gson().MedicalEquipmentList("80", "0", search, new Callback<JsonObject>() {
			@Override
			public void success(JsonObject jsonElements, Response response) {
				System.out.println("MedicalEquipmentsListScreen.success==" + jsonElements);
				if (!search.equals(etSearch.getText().toString().trim())) return;
				if (jsonElements != null && jsonElements.has("status")) {
					if (jsonElements.get("status").getAsString().equalsIgnoreCase("1")) {
						JsonArray jsonArray = jsonElements.getAsJsonArray("MedicalEquipment");

						if (jsonArray.size() > 0) {
							for (int i = 0; i < jsonArray.size(); i++) {
								JsonObject job = jsonArray.get(i).getAsJsonObject();

								// Looks up an existing row with the same meeqid and updates it, so
								// fetching an item again does not add a duplicate row; only items
								// not yet stored get a new row.
								List<MedicalEquipments> arr = MedicalEquipments.find(MedicalEquipments.class, "meeqid = ?", job.get("id").getAsString());
								MedicalEquipments me = null;
								if (arr != null && arr.size() > 0) {
									me = arr.get(0);
								}
								if (me == null) {
									me = new MedicalEquipments();
								}

								me.setCompany_name(job.get("company_name").getAsString());
								me.setCover_img(job.get("cover_img").getAsString());
								me.setDesc(job.get("desc").getAsString());
								me.setMed_equip_category_id(job.get("med_equip_category_id").getAsString());
								me.setMeeqid(job.get("id").getAsString());
								me.setName(job.get("name").getAsString());
								me.save();
							}

							// loadDataFromDb sets visibility again from the local query, which can
							// also return rows saved by earlier searches that match the term.
							loading.setVisibility(View.GONE);
							tvNoData.setVisibility(View.GONE);
							recyclerView.setVisibility(View.VISIBLE);
							loadDataFromDb(search);
						} else {
							// An empty array, like a status other than "1" below, still refreshes
							// the adapter from the local table but then ends on the no-data view
							// whatever that query found.
							loadDataFromDb(search);
							loading.setVisibility(View.GONE);
							tvNoData.setVisibility(View.VISIBLE);
							recyclerView.setVisibility(View.GONE);
						}
					} else {
						loadDataFromDb(search);
						loading.setVisibility(View.GONE);
						tvNoData.setVisibility(View.VISIBLE);
						recyclerView.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void failure(RetrofitError error) {
				// Falls back to rows saved earlier for the same term, then lets the activity
				// report the error.
				loadDataFromDb(search);
				mActivity.errorType(error);
			}
		});
	}

	/**
	 * Shows one row per item of the list it was given, keeping that list itself rather than a
	 * copy.
	 */
	public class MedicalEquiAdapter extends RecyclerView.Adapter<MedicalEquiAdapter.MyViewHolder> {
		private List<MedicalEquipments> equipments;

		public class MyViewHolder extends RecyclerView.ViewHolder {
			public TextView tvMEName, tvCompanyName;
			public LinearLayout llMain, llCompany;
			public RelativeLayout rlCheck;
			public RelativeLayout rlImg;
			public SimpleDraweeView sdvME;
			public CheckBox cbCheck;

			public MyViewHolder(View view) {
				super(view);
				llMain = (LinearLayout) view.findViewById(R.id.llMain);
				llCompany = (LinearLayout) view.findViewById(R.id.llCompany);
				sdvME = (SimpleDraweeView) view.findViewById(R.id.sdvME);
				tvMEName = (TextView) view.findViewById(R.id.tvMEName);
				tvCompanyName = (TextView) view.findViewById(R.id.tvCompanyName);
				rlCheck = (RelativeLayout) view.findViewById(R.id.rlCheck);
				rlImg = (RelativeLayout) view.findViewById(R.id.rlImg);
				cbCheck = (CheckBox) view.findViewById(R.id.cbCheck);
			}
		}

		public MedicalEquiAdapter(List<MedicalEquipments> equipments) {
			this.equipments = equipments;
		}

		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_medical_equipments, parent, false);

			return new MyViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(final MyViewHolder holder, int position) {
			final MedicalEquipments equipment = equipments.get(position);
			holder.tvMEName.setText(equipment.getName());
			if (equipment.getCompany_name() != null && !equipment.getCompany_name().isEmpty()) {
				holder.llCompany.setVisibility(View.VISIBLE);
				holder.tvCompanyName.setText(equipment.getCompany_name());
			} else {
				holder.llCompany.setVisibility(View.GONE);
			}

			if (equipment.getCover_img() != null && !equipment.getCover_img().isEmpty()) {
				holder.rlImg.setVisibility(View.VISIBLE);
				// The image URI is the application's IMG_SOURCE base with the stored cover_img
				// path appended.
				holder.sdvME.setImageURI(Uri.parse(DAPSApplication.IMG_SOURCE + equipment.getCover_img()));
			} else {
				holder.rlImg.setVisibility(View.GONE);
			}

			// Tapping the row's check area flips the box, which fires the change listener below
			// just like tapping the box.
			holder.rlCheck.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					holder.cbCheck.setChecked(!holder.cbCheck.isChecked());
				}
			});

			holder.cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// The contains checks keep each id at most once, so the joined string never
					// repeats an id; remove matches the string by equality.
					if (buttonView.isChecked()) {
						if (!arrCheckedIds.contains(equipment.getMeeqid())) {
							arrCheckedIds.add(equipment.getMeeqid());
						}
					} else {
						if (arrCheckedIds.contains(equipment.getMeeqid())) {
							arrCheckedIds.remove(equipment.getMeeqid());
						}
					}
				}
			});
			// Set after the listener, so a recycled box shows this row's state from arrCheckedIds.
			holder.cbCheck.setChecked(arrCheckedIds.contains(equipment.getMeeqid()));

			// Opens the detail screen for this row, passing its meeqid under the "me_eq_id" key.
			holder.llMain.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MedicalEquipmentDetailScreen medicalEquipmentDetailScreen = new MedicalEquipmentDetailScreen();
					Bundle bnd = new Bundle();
					bnd.putString("me_eq_id", equipment.getMeeqid());
					medicalEquipmentDetailScreen.setArguments(bnd);
					mActivity.pushFragmentIgnoreCurrent(medicalEquipmentDetailScreen, 3);
				}
			});
		}

		@Override
		public int getItemCount() {
			return equipments.size();
		}
	}

	/**
	 * Shared by every row's checkbox listener and both buttons; it is not cleared when the list is
	 * reloaded, so items picked under an earlier search are still sent.
	 */
	List<String> arrCheckedIds = new ArrayList<>();
}
