/*
 * Shows locally stored manual prescriptions, one row per primaryid, and opens
 * AddManualPrescriptionScreen for the tapped one. The search row and bottom bar in the layout are
 * hidden. No query runs until a "brPharma" broadcast arrives: onActivityCreated shows the spinner,
 * and the receiver registered in onViewCreated calls loadDataFromDb, which replaces manualList and
 * installs a fresh adapter. The receiver is unregistered in onDestroy.
 */
package com.calsalin.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calsalin.R;
import com.calsalin.response.Manual;

import java.util.ArrayList;
import java.util.List;

public class MyCartManualPrescriptionListScreen extends BaseFragment {

	@Bind(R.id.recyclerView)
	RecyclerView recyclerView;
	@Bind(R.id.etSearch)
	EditText etSearch;
	@Bind(R.id.tvNoData)
	TextView tvNoData;
	@Bind(R.id.loading) ProgressBar loading;
	@Bind(R.id.rlSearch)
	RelativeLayout rlSearch;
	@Bind(R.id.llBottom)
	LinearLayout llBottom;

	List<Manual> manualList = new ArrayList<Manual>();
	ManualAdapter manualAdapter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_medical_requirement, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		// Views are bound first because the following lines use rlSearch and llBottom.
		ButterKnife.bind(this, view);
		rlSearch.setVisibility(View.GONE);
		super.onViewCreated(view, savedInstanceState);
		llBottom.setVisibility(View.GONE);

		// Registered on the activity, so onDestroy must unregister it on the same activity.
		mActivity.registerReceiver(brPharma, new IntentFilter("brPharma"));

		loading.getIndeterminateDrawable().setColorFilter(
				getResources().getColor(R.color.colorPrimary),
				PorterDuff.Mode.MULTIPLY);

		// The adapter over the still-empty list is what onActivityCreated attaches before any data
		// arrives.
		manualAdapter = new ManualAdapter(manualList);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mActivity.unregisterReceiver(brPharma);
	}

	void loadDataFromDb() {
		// Grouping by primaryid collapses rows that share a primaryid, so three rows with
		// primaryid "5" appear as one item.
		List<Manual> manualList = Manual.findWithQuery(Manual.class, "Select * from " + Manual.getTableName(Manual.class) + " group by primaryid");
		if (manualList != null) {
			this.manualList = manualList;
		}

		// Hides the spinner and shows either the list or the no-data text depending on the row
		// count.
		if (manualList.size() > 0) {
			loading.setVisibility(View.GONE);
			tvNoData.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
		} else {
			loading.setVisibility(View.GONE);
			tvNoData.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.GONE);
		}
		// Attaches a new adapter each time instead of notifying the existing one.
		manualAdapter = new ManualAdapter(manualList);
		recyclerView.setAdapter(manualAdapter);

	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(manualAdapter);

		// The spinner stays visible and the list hidden until a "brPharma" broadcast triggers
		// loadDataFromDb.
		loading.setVisibility(View.VISIBLE);
		tvNoData.setVisibility(View.GONE);
		recyclerView.setVisibility(View.GONE);
	}


	/**
	 * Shows each entry's comments and created_at text. Tapping a row opens that entry by its
	 * primaryid.
	 */
	public class ManualAdapter extends RecyclerView.Adapter<ManualAdapter.MyViewHolder> {

		private List<Manual> manuals;

		public ManualAdapter(List<Manual> manuals) {
			this.manuals = manuals;
		}

		public class MyViewHolder extends RecyclerView.ViewHolder {
			public TextView tvComment, tvDates;
			public LinearLayout llMain;
			public MyViewHolder(View view) {
				super(view);
				llMain = (LinearLayout)view.findViewById(R.id.llMain);
				tvDates = (TextView) view.findViewById(R.id.tvDates);
				tvComment = (TextView) view.findViewById(R.id.tvComment);
			}
		}


		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_mycart_manual_prescription, parent, false);

			return new MyViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(final MyViewHolder holder, int position) {
			final Manual manual = manuals.get(position);


			holder.tvComment.setText(manual.getComments());
			// The created_at value is shown exactly as stored.
			holder.tvDates.setText(manual.getCreated_at());

			holder.llMain.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AddManualPrescriptionScreen addManualPrescriptionScreen = new AddManualPrescriptionScreen();
					Bundle bnd = new Bundle();
					// Passes the primaryid under "primaryid" so the opened screen can find every
					// row of this prescription.
					bnd.putString("primaryid", manual.getPrimaryid());
					addManualPrescriptionScreen.setArguments(bnd);
					mActivity.pushFragmentIgnoreCurrent(addManualPrescriptionScreen, 3);
				}
			});

		}

		@Override
		public int getItemCount() {
			return manuals.size();
		}
	}

	/**
	 * Every "brPharma" broadcast runs a new query and rebuilds the list.
	 */
	BroadcastReceiver brPharma = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			loadDataFromDb();
		}
	};


}
