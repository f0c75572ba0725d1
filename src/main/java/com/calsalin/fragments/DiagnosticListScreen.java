/*
 * Lists the diagnostic tests stored locally for one is_package value, lets the user tick tests,
 * and sends the ticked ids to a server enquiry. onCreate reads is_package from the arguments.
 * onViewCreated binds the views, registers a receiver for the action "brCallData" plus that value,
 * and builds an adapter over the still-empty testsList field; onActivityCreated attaches that
 * adapter. Rows appear only when that broadcast arrives: loadDataFromDb then queries the database,
 * resets the selection and installs a new adapter. Row taps add ids to and remove them from
 * arrCheckedIds, which both buttons join for DiagnosticTestEnquire, sending type "1" or "2".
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
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalin.R;
import com.calsalin.api.WebApiClient;
import com.calsalin.response.DiagnosticTests;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DiagnosticListScreen extends BaseFragment {
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.rlSearch)
    RelativeLayout rlSearch;
    @Bind(R.id.tvNoData)
    TextView tvNoData;
    @Bind(R.id.btnSedReq)
    Button btnSedReq;
    @Bind(R.id.btnImqNow)
    Button btnImqNow;
    @Bind(R.id.loading)
    ProgressBar loading;

    /**
     * Nothing in this class adds to this list; it only backs the placeholder adapter until the
     * first broadcast replaces it.
     */
    List<DiagnosticTests> testsList = new ArrayList<>();
    DiagnosticAdapter diagnosticAdapter = null;
    /**
     * Stays "0" only when the fragment has no arguments at all. It picks both the broadcast action
     * and the ispackage value that is queried.
     */
    String is_package = "0";

    /**
     * Ids of the ticked tests, in tick order. Row toggles add and remove entries, both buttons
     * read it, and each reload clears it.
     */
    List<String> arrCheckedIds = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The fallback here is "", not the field's "0", so a bundle without this key queries
            // ispackage = '' and listens for the plain action "brCallData".
            is_package = getArguments().getString("is_package", "");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_medical_requirement, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver from the activity it was registered on in onViewCreated.
        mActivity.unregisterReceiver(brCallData);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // The action depends on is_package; for example "1" gives "brCallData1", so each instance
        // hears only the reload broadcast for its own kind of test.
        mActivity.registerReceiver(brCallData, new IntentFilter("brCallData" + is_package));
        loading.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);

        btnImqNow.setText("Know your Discount");
        rlSearch.setVisibility(View.GONE);
        // Placeholder adapter over the empty field list. onActivityCreated attaches it, and
        // loadDataFromDb later swaps in a new one.
        diagnosticAdapter = new DiagnosticAdapter(testsList);
    }

    /**
     * Every matching broadcast reloads from the database, which also drops the current selection.
     */
    BroadcastReceiver brCallData = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadDataFromDb(is_package);
        }
    };

    @OnClick(R.id.btnSedReq)
    void setBtnSedReqClick() {
        // With nothing ticked, the user sees a non-cancelable notice and nothing is sent.
        if (arrCheckedIds.size() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setCancelable(false);
            builder.setMessage("Please select atleast one test.").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        } else {
            String selection = "";

            // Joins the ids with commas and no spaces; for example ["4","9","12"] gives "4,9,12",
            // and a single id gives just that id.
            for (int i = 0; i < arrCheckedIds.size(); i++) {
                if (i == 0)
                    selection = arrCheckedIds.get(i);
                else
                    selection = selection + "," + arrCheckedIds.get(i);
            }
            mActivity.startPD();
            // This button sends type "1". setbtnImqNowClick sends the same ids with "2".
            WebApiClient.getInstance(mActivity).getWebApi_gson().DiagnosticTestEnquire(mActivity.getStoredUserId(), "1", selection, new Callback<JsonObject>() {

                @Override
                public void success(JsonObject jsonObject, Response response) {
                    mActivity.stopPD();
                    // A null body, or one without "status", only stops the progress dialog and
                    // shows no message.
                    if (jsonObject != null && jsonObject.has("status")) {
                        // Status "1" counts as success, case-insensitively, and tapping OK clears
                        // the back stack, leaving this screen. Any other status shows the server
                        // message or a generic error, and the user stays on this screen.
                        if (jsonObject.get("status").getAsString().equalsIgnoreCase("1")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                            builder.setCancelable(false);
                            builder.setMessage(jsonObject.has("message") ? jsonObject.get("message").getAsString() : "Request has been sent successfully.").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    mActivity.clearBackStack();
                                }
                            }).show();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                            builder.setCancelable(false);
                            builder.setMessage(jsonObject.has("message") ? jsonObject.get("message").getAsString() : "Error occured.").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).show();
                        }
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    // Every path that started the progress dialog stops it. The activity's
                    // errorType reports the network error.
                    mActivity.stopPD();
                    mActivity.errorType(error);
                }
            });
        }
    }

    @OnClick(R.id.btnImqNow)
    void setbtnImqNowClick() {
        // Same flow as setBtnSedReqClick except for type "2"; onViewCreated sets this button's
        // text to "Know your Discount".
        if (arrCheckedIds.size() == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            builder.setCancelable(false);
            builder.setMessage("Please select atleast one test.").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).show();
        } else {
            String selection = "";

            for (int i = 0; i < arrCheckedIds.size(); i++) {
                if (i == 0)
                    selection = arrCheckedIds.get(i);
                else
                    selection = selection + "," + arrCheckedIds.get(i);
            }

            mActivity.startPD();
            WebApiClient.getInstance(mActivity).getWebApi_gson().DiagnosticTestEnquire(mActivity.getStoredUserId(), "2", selection, new Callback<JsonObject>() {

                @Override
                public void success(JsonObject jsonObject, Response response) {
                    mActivity.stopPD();
                    if (jsonObject != null && jsonObject.has("status")) {
                        if (jsonObject.get("status").getAsString().equalsIgnoreCase("1")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                            builder.setCancelable(false);
                            builder.setMessage(jsonObject.has("message") ? jsonObject.get("message").getAsString() : "Request has been sent successfully.").setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    mActivity.clearBackStack();
                                }
                            }).show();
                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                            builder.setCancelable(false);
                            builder.setMessage(jsonObject.has("message") ? jsonObject.get("message").getAsString() : "Error occured.").setPositiveButton("OK", new DialogInterface.OnClickListener() {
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


    /**
     * Reads tests whose ispackage column equals the argument. The adapter gets this local result,
     * not the testsList field.
     */
    void loadDataFromDb(String is_package) {
        // The parameter shadows the field of the same name and is bound to the ? placeholder, so
        // "1" selects the rows whose ispackage is "1".
        List<DiagnosticTests> testsList = DiagnosticTests.findWithQuery(DiagnosticTests.class, "Select * from DIAGNOSTIC_TESTS where ispackage = ?", is_package);
        // The fresh rows are all unselected, so the selection starts again.
        arrCheckedIds.clear();
        // The spinner is hidden on the first reload, and nothing here shows it again, so later
        // reloads run without it.
        loading.setVisibility(View.GONE);
        // An empty result shows tvNoData in place of the list.
        if (testsList != null && testsList.size() > 0) {
            tvNoData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            tvNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        // Each reload builds a new adapter rather than refreshing the old one, because the rows
        // come from a new list every time.
        diagnosticAdapter = new DiagnosticAdapter(testsList);
        recyclerView.setAdapter(diagnosticAdapter);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onViewCreated, so the bound recyclerView and the placeholder adapter
        // already exist.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(diagnosticAdapter);
    }

    /**
     * Adapter for test rows. Toggling a row updates both the fragment's arrCheckedIds and the
     * item's isSelected flag.
     */
    public class DiagnosticAdapter extends RecyclerView.Adapter<DiagnosticAdapter.MyViewHolder> {

        /**
         * The list the adapter was built with. The adapter writes isSelected into its items but
         * never adds or removes any.
         */
        private List<DiagnosticTests> tests;

        public class MyViewHolder extends RecyclerView.ViewHolder {

            public LinearLayout llMain;
            public TextView tvDiaName;
            public RelativeLayout rlCheck;
            public CheckBox cbCheck;


            public MyViewHolder(View view) {
                super(view);
                llMain = (LinearLayout) view.findViewById(R.id.llMain);
                tvDiaName = (TextView) view.findViewById(R.id.tvDiaName);
                rlCheck = (RelativeLayout) view.findViewById(R.id.rlCheck);
                cbCheck = (CheckBox) view.findViewById(R.id.cbCheck);
            }


        }


        public DiagnosticAdapter(List<DiagnosticTests> tests) {
            this.tests = tests;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_diagnostics, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {

            final DiagnosticTests test = tests.get(position);
            holder.tvDiaName.setText(test.getName());

            // The tick comes from the item's isSelected flag, not from the recycled holder, so a
            // reused row shows its own item's state.
            if (test.isSelected) {
                holder.cbCheck.setChecked(true);
            } else {
                holder.cbCheck.setChecked(false);
            }


            holder.rlCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row area flips the checkbox itself. The new state decides whether the id
                    // is added to or removed from arrCheckedIds.
                    holder.cbCheck.setChecked(!holder.cbCheck.isChecked());
                    if (holder.cbCheck.isChecked()) {
                        arrCheckedIds.add(test.getDiaid());
                        tests.get(position).isSelected = true;
                    } else {
                        // remove(Object) drops the first equal id string, and the remaining ids
                        // keep their order.
                        arrCheckedIds.remove(test.getDiaid());
                        tests.get(position).isSelected = false;
                    }

                    // Rebinding the row redraws it from isSelected, which now matches the
                    // checkbox.
                    notifyItemChanged(position);

                }
            });


            // A tap elsewhere on the row opens the detail screen with this test's id under
            // "diagnostic_test_id"; the value 3 is passed through unchanged.
            holder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DiagnosticDetailScreen diagnosticDetailScreen = new DiagnosticDetailScreen();
                    Bundle bnd = new Bundle();
                    bnd.putString("diagnostic_test_id", test.getDiaid());
                    diagnosticDetailScreen.setArguments(bnd);
                    mActivity.pushFragmentIgnoreCurrent(diagnosticDetailScreen, 3);
                }
            });

        }

        @Override
        public int getItemCount() {
            // The row count follows the list given to the constructor.
            return tests.size();
        }


    }
}
