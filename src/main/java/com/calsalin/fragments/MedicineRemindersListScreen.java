/*
 * Lists the stored user's medicine reminders from the local database. The user can tick reminders
 * and delete them, which also removes each one's calendar event and calendar reminder rows, or
 * open MedicineReminderScreen to add a new reminder or edit a tapped one. onViewCreated binds the
 * views and builds an adapter over an empty list. onActivityCreated registers the brLoadReminders
 * receiver, sets up the RecyclerView and calls loadDataFromDb, which replaces remindersList and
 * installs a fresh adapter. Ticked reminders are held as string ids in arrCheckedIds, which the
 * adapter's checkbox listeners and the delete dialog both use, and any "brLoadReminders" broadcast
 * reloads the list.
 */
package com.calsalin.fragments;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalin.R;
import com.calsalin.response.MedicineReminders;

import java.util.ArrayList;
import java.util.List;

public class MedicineRemindersListScreen extends BaseFragment {

	@Bind(R.id.recyclerView)
	RecyclerView recyclerView;
	@Bind(R.id.tvNoData)
	TextView tvNoData;
	@Bind(R.id.loading)
	ProgressBar loading;
	@Bind(R.id.floatBtn)
	FloatingActionButton floatBtn;
	@Bind(R.id.llBottom)
	LinearLayout llBottom;
	@Bind(R.id.btnDelReminder)
	Button btnDelReminder;

	/**
	 * Starts empty so the first adapter has a list to show. loadDataFromDb swaps in each query
	 * result that is not null.
	 */
	List<MedicineReminders> remindersList = new ArrayList<MedicineReminders>();
	RemindersAdapter remindersAdapter = null;
	/**
	 * Holds remids as strings, for example "7", with no duplicates. It survives reloads and is
	 * emptied only after a delete.
	 */
	List<String> arrCheckedIds = new ArrayList<>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity.hideTitleBar(false);
		mActivity.drawerdisable(false);
		mActivity.setTitle("Medicine Reminders", 2);
	}


	/**
	 * onCreate runs once, so this reapplies the same title bar, drawer and title setup each time
	 * the fragment becomes visible again after being hidden.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			mActivity.hideTitleBar(false);
			mActivity.drawerdisable(false);
			mActivity.setTitle("Medicine Reminders", 2);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_medicine_reminders, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);
		// The bottom bar holds the delete button, which this screen always shows.
		llBottom.setVisibility(View.VISIBLE);

		floatBtn.setImageDrawable(getResources().getDrawable(android.R.drawable.ic_popup_reminder));

		// Tints the indeterminate spinner with the app's primary colour.
		loading.getIndeterminateDrawable().setColorFilter(
				getResources().getColor(R.color.colorPrimary),
				PorterDuff.Mode.MULTIPLY);

		// This adapter over the still-empty list is what onActivityCreated attaches before the
		// first query replaces it.
		remindersAdapter = new RemindersAdapter(remindersList);

	}

	/**
	 * Queries MEDICINE_REMINDERS for the stored user id, ordered by remid ascending. If the query
	 * returns null, the previous list is kept. The method then hides the spinner, shows either the
	 * list or the no-data text, and attaches a new adapter instead of notifying the old one.
	 */
	void loadDataFromDb() {
		List<MedicineReminders> remindersList = MedicineReminders.findWithQuery(MedicineReminders.class, "Select * from MEDICINE_REMINDERS where userid=" + mActivity.getStoredUserId() + " ORDER BY remid asc");
		if (remindersList != null) {
			this.remindersList = remindersList;
		}


		// Reads the field rather than the local variable, so a null query result falls back to the
		// list already held.
		if (this.remindersList.size() > 0) {
			loading.setVisibility(View.GONE);
			tvNoData.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
		} else {
			loading.setVisibility(View.GONE);
			tvNoData.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.GONE);
		}
		remindersAdapter = new RemindersAdapter(this.remindersList);
		recyclerView.setAdapter(remindersAdapter);

	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Registered on the activity, so onDestroy must unregister it on the same activity. Any
		// broadcast with action "brLoadReminders" triggers a reload.
		mActivity.registerReceiver(brLoadReminders, new IntentFilter("brLoadReminders"));
		RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
		recyclerView.setLayoutManager(mLayoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.setAdapter(remindersAdapter);
		// Runs after the layout manager is set, so the first adapter swap lays out at once.
		loadDataFromDb();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mActivity.unregisterReceiver(brLoadReminders);
	}


	@OnClick(R.id.floatBtn)
	void setFloatBtnClick() {
		// Opens MedicineReminderScreen with no arguments. A row tap instead passes the reminder's
		// id as "med_rem_id".
		mActivity.pushFragmentIgnoreCurrent(new MedicineReminderScreen(), 3);
	}

	@OnClick(R.id.btnDelReminder)
	void setBtnDelReminderClick(){
		// setCancelable(false) means only Cancel or Delete closes the confirmation.
		AlertDialog.Builder alert = new AlertDialog.Builder(mActivity);
		alert.setTitle("Delete Reminders?");
		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		alert.setCancelable(false);
		alert.setMessage("Are you really want to delete reminders?").setPositiveButton("Delete", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
				try {
					// With nothing ticked, this shows an error and deletes nothing.
					if(arrCheckedIds.size() == 0){
						methods.showAlertDialogGeneral(mActivity,"Error","OK", null,"Please select atleast one reminder to delete.");
					} else {
						for(int i = 0 ; i <arrCheckedIds.size(); i ++){
							// Each ticked id is looked up again for the current user. If the
							// lookup finds no row, that id is skipped.
							List<MedicineReminders> reminders = MedicineReminders.findWithQuery(MedicineReminders.class, "Select * from MEDICINE_REMINDERS where remid='"+arrCheckedIds.get(i)+"' AND userid=" + mActivity.getStoredUserId());
							if (reminders != null && reminders.size() > 0) {
								MedicineReminders medicineReminders = reminders.get(0);

								// The stored last path is used as the calendar event's _ID. For
								// example, "42" deletes the event with _ID 42.
								String[] selArgs = {medicineReminders.getLastPath()};

								int deleted = mActivity.getContentResolver().delete(
										CalendarContract.Events.CONTENT_URI,
										CalendarContract.Events._ID + " =? ",
										selArgs);
								System.out.println("deleted event==" + deleted);


								//Delete reminders calendar permanently
								selArgs = new String[]{medicineReminders.getReminderLastPath()};
								mActivity.getContentResolver().delete(
										CalendarContract.Reminders.CONTENT_URI,
										CalendarContract.Reminders._ID + " =? ",
										selArgs);
								System.out.println("deleted1 event==" + deleted);

								// The local row is removed only after both calendar deletes for it
								// have been issued.
								medicineReminders.delete();

							}
						}
						// Deleted ids are unselected, so a new reminder reusing one is not ticked.
						arrCheckedIds.clear();
						// Reloads so the deleted rows disappear and the list or no-data view is
						// chosen again.
						loadDataFromDb();
					}

				} catch (Exception e){
					// An exception stops the remaining deletions and skips the clear and the
					// reload. Rows already deleted stay deleted.
					e.printStackTrace();
				}

			}

		}).show();
	}

	/**
	 * Shows one row per reminder with its title, date range and time. A row's checkbox adds or
	 * removes its remid in the fragment's arrCheckedIds, and tapping the row body opens that
	 * reminder for editing.
	 */
	public class RemindersAdapter extends RecyclerView.Adapter<RemindersAdapter.MyViewHolder> {

		private List<MedicineReminders> reminders;

		public RemindersAdapter(List<MedicineReminders> reminders) {
			this.reminders = reminders;
		}

		public class MyViewHolder extends RecyclerView.ViewHolder {
			public TextView tvMedicineTitle, tvTime, tvDates;
			public RelativeLayout rlCheck;
			public LinearLayout llMain;
			public CheckBox cbCheck;
			public MyViewHolder(View view) {
				super(view);
				llMain = (LinearLayout)view.findViewById(R.id.llMain);
				tvMedicineTitle = (TextView) view.findViewById(R.id.tvMedicineTitle);
				tvTime = (TextView) view.findViewById(R.id.tvTime);
				tvDates = (TextView) view.findViewById(R.id.tvDates);
				rlCheck = (RelativeLayout) view.findViewById(R.id.rlCheck);
				cbCheck = (CheckBox) view.findViewById(R.id.cbCheck);
			}
		}


		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_medicine_reminder, parent, false);

			return new MyViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(final MyViewHolder holder, int position) {
			// The holder may be recycled from another row, so every view and listener is reset
			// here.
			final MedicineReminders reminder = reminders.get(position);


			holder.tvMedicineTitle.setText(reminder.getTitle());
			// The dates are shown as "<from> - <to>" using the stored strings unchanged.
			holder.tvDates.setText(reminder.getFromdate()+" - "+reminder.getTodate());
			holder.tvTime.setText(reminder.getRemtime());



			// Tapping the surrounding area flips the checkbox, which fires the change listener
			// below just as a direct tap does.
			holder.rlCheck.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					holder.cbCheck.setChecked(!holder.cbCheck.isChecked());
				}
			});

			// A new listener is set on every bind so it captures this row's reminder. The contains
			// checks keep arrCheckedIds free of duplicates: ticking remid 7 adds "7" once, and
			// unticking removes it.
			holder.cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if(buttonView.isChecked()){
						if(!arrCheckedIds.contains(""+reminder.getRemid())){
							arrCheckedIds.add(""+reminder.getRemid());
						}
					} else {
						if(arrCheckedIds.contains(""+reminder.getRemid())){
							// Because the argument is a String, this calls remove(Object) and
							// removes the value, not an index.
							arrCheckedIds.remove(""+reminder.getRemid());
						}
					}
				}
			});
			// Set after the listener, so a recycled box shows this row's state from arrCheckedIds.
			holder.cbCheck.setChecked(arrCheckedIds.contains(""+reminder.getRemid()));


			// Passes the remid as a string under "med_rem_id" so the opened screen knows which
			// reminder to load.
			holder.llMain.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					MedicineReminderScreen medicineReminderScreen = new MedicineReminderScreen();
					Bundle bnd = new Bundle();
					bnd.putString("med_rem_id", ""+reminder.getRemid());
					medicineReminderScreen.setArguments(bnd);
					mActivity.pushFragmentIgnoreCurrent(medicineReminderScreen, 3);
				}
			});

		}

		@Override
		public int getItemCount() {
			return reminders.size();
		}
	}

	/**
	 * Reloads from the database whenever "brLoadReminders" is received. It is registered in
	 * onActivityCreated and unregistered in onDestroy.
	 */
	BroadcastReceiver brLoadReminders = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			loadDataFromDb();
		}
	};
}
