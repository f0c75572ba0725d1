/*
 * Shows the user's family members from a local FamilyTable store as a list and refreshes that
 * store from the server. onActivityCreated gives the list an empty adapter and calls callApi. On
 * status "1" its callback rewrites the stored rows, then loadDataFromDB reads them back, swaps in
 * a new adapter and chooses between the list and the no-data text. A broadcast with action
 * "FamilyTable" repeats the fetch. The floating button opens AddFamilyScreen, and so does each
 * row, which also passes its family_id.
 */
package com.calsalin.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalin.R;
import com.calsalin.api.WebApiClient;
import com.calsalin.response.FamilyTable;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MyFamilyScreen extends BaseFragment {

    @Bind(R.id.tvNoData)
    TextView tvNoData;
    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.llBottom)
    LinearLayout llBottom;
    @Bind(R.id.floatBtn)
    FloatingActionButton floatBtn;
    @Bind(R.id.loading)
    ProgressBar loading;

    /**
     * Replaced by a new adapter on every loadDataFromDB call rather than updated in place.
     */
    MyFamilyAdapter myFamilyAdapter;


    /**
     * Registered in onViewCreated and unregistered in onDestroy. Any matching broadcast in that
     * window triggers a fresh server fetch.
     */
    BroadcastReceiver brFamily = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            callApi();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_medicine_reminders, container, false);
    }

    /**
     * ButterKnife.bind must run before any bound field is used. The screen then starts in a
     * loading state, with the list and the no-data text hidden until a server reply decides which
     * one to show.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        loading.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        mActivity.registerReceiver(brFamily, new IntentFilter("FamilyTable"));

        llBottom.setVisibility(View.GONE);
        // The cast requires floatBtn's parent in this layout to be a RelativeLayout; any other
        // parent type throws ClassCastException here. With llBottom gone, the rule pins the button
        // to the parent's bottom edge.
        RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) floatBtn.getLayoutParams();
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        floatBtn.setLayoutParams(rlp);

        loading.setVisibility(View.VISIBLE);
        tvNoData.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Pairs with the registerReceiver call in onViewCreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mActivity.unregisterReceiver(brFamily);
    }

    @OnClick(R.id.floatBtn)
    void setfloatBtnClick() {
        mActivity.pushFragmentIgnoreCurrent(new AddFamilyScreen(), 3);
    }

    /**
     * Asks the server for the stored user's family list; the screen is updated only inside the
     * callbacks. On status "1" the stored rows are rebuilt and then shown. On any other status the
     * stored rows are loaded, but the three lines after that call override its choice, so the
     * no-data text shows even when rows exist. On a network failure the stored rows are shown and
     * the activity reports the error.
     */
    void callApi() {

        WebApiClient.getInstance(mActivity).getWebApi_gson().FamilyList(mActivity.getStoredUserId(), new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {

                System.out.println("FamilyList.success===" + jsonObject);

                // A null body, or one without "status", changes nothing on screen.
                if (jsonObject == null || !jsonObject.has("status")) {
                    // failure

                } else {

                    if (jsonObject.get("status").getAsString().equalsIgnoreCase("1")) {

                        // All existing rows are removed before the new ones are saved, so the
                        // store mirrors the latest response. If "family" is absent, the store is
                        // left empty.
                        FamilyTable.deleteAll(FamilyTable.class);

                        if (jsonObject.has("family")) {

                            FamilyTable.deleteAll(FamilyTable.class);

                            JsonArray jaFamily = jsonObject.get("family").getAsJsonArray();

                            // Dates arrive as "yyyy-MM-dd HH:mm:ss" and are stored as
                            // "dd/MM/yyyy". For example, "1990-04-05 00:00:00" becomes
                            // "05/04/1990".
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");

                            for (int i = 0; i < jaFamily.size(); i++) {

                                // The try is inside the loop, so a member with a missing field or
                                // an unparsable dob is skipped, its stack trace is printed, and
                                // the rest of the members are still saved.
                                try {
                                    JsonObject job = jaFamily.get(i).getAsJsonObject();
                                    FamilyTable familyTable = new FamilyTable(
                                            job.get("id").getAsString(),
                                            job.get("name").getAsString(),
                                            job.get("relation").getAsString(),
                                            sdf1.format(sdf.parse(job.get("dob").getAsString()))
                                    );

                                    familyTable.save();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }

                        loadDataFromDB();

                    } else {

                        loadDataFromDB();

                        loading.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }


                }

            }

            // Stored rows are still shown, so the list works offline with the last saved data.
            @Override
            public void failure(RetrofitError error) {

                loadDataFromDB();

                mActivity.errorType(error);
            }
        });


    }

    /**
     * Reads every FamilyTable row, treating a null result as empty, and hides the spinner. It
     * shows the list when there is at least one row and the no-data text otherwise, then attaches
     * a fresh adapter over that list.
     */
    private void loadDataFromDB() {
        // fetch data from db

        List<FamilyTable> familyList = FamilyTable.listAll(FamilyTable.class);
        if (familyList == null) {
            familyList = new ArrayList<FamilyTable>();
        }

        loading.setVisibility(View.GONE);

        if (familyList.size() > 0) {
            tvNoData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

        } else {
            tvNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        // set to adapter
        myFamilyAdapter = new MyFamilyAdapter(familyList);
        recyclerView.setAdapter(myFamilyAdapter);
    }

    /**
     * The layout manager must be set before the RecyclerView can lay out any rows. An adapter over
     * the empty familyTables is attached first so the list has one before the fetch returns.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        myFamilyAdapter = new MyFamilyAdapter(familyTables);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(myFamilyAdapter);

        callApi();
    }

    /**
     * Backs only the first adapter; later loads replace the adapter instead of filling this list.
     */
    List<FamilyTable> familyTables = new ArrayList<>();


    /**
     * Shows one row per FamilyTable with dob, name and relation, using the list it was constructed
     * with. Tapping a row opens AddFamilyScreen with that member's family id under "family_id".
     */
    public class MyFamilyAdapter extends RecyclerView.Adapter<MyFamilyAdapter.MyViewHolder> {

        private List<FamilyTable> familyList;

        public MyFamilyAdapter(List<FamilyTable> familyList) {
            this.familyList = familyList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_family_members, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // member is final so the click listener can capture it. The listener is reset on every
            // bind, so a recycled holder opens the member it currently shows.
            final FamilyTable member = familyList.get(position);

                holder.tvDob.setText(member.getDob());
            holder.tvName.setText(member.getName());
            holder.tvRelation.setText(member.getRelation());

            holder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AddFamilyScreen addFamilyScreen = new AddFamilyScreen();

                    Bundle bnd = new Bundle();
                    bnd.putString("family_id", member.getFamily_id());
                    addFamilyScreen.setArguments(bnd);
                    mActivity.pushFragmentIgnoreCurrent(addFamilyScreen, 3);

                }
            });
        }

        @Override
        public int getItemCount() {
            return familyList.size();
        }

        /**
         * Looks up the four row views once per holder, so binding does not search the view tree
         * again.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView tvName, tvRelation, tvDob;
            public LinearLayout llMain;

            public MyViewHolder(View view) {
                super(view);

                llMain = (LinearLayout) view.findViewById(R.id.llMain);
                tvName = (TextView) view.findViewById(R.id.tvName);
                tvRelation = (TextView) view.findViewById(R.id.tvRelation);
                tvDob = (TextView) view.findViewById(R.id.tvDob);
            }
        }
    }

}
