/*
 * Lists the cart's paramedic requests of one request type, loaded from a local table, in a
 * vertical RecyclerView. The type comes from the "paramedicReqType" argument and also names the
 * broadcast action the fragment listens on. onViewCreated binds the views, registers the receiver
 * and builds an empty adapter, and onActivityCreated attaches that adapter and shows the spinner.
 * The list stays hidden until a matching broadcast calls loadDataFromDb, which replaces the list
 * and adapter and shows either the rows or the no-data text. Tapping a row opens a details screen
 * for that paramedic type.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calsalin.R;
import com.calsalin.response.MyCartParamedic;

import java.util.ArrayList;
import java.util.List;

public class MyCartParamedicAtListScreen extends BaseFragment {

    public MyCartParamedicAtListScreen() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no argument bundle, or no key in it, the type stays 0.
        if (getArguments() != null) {
            paramedicReqType = getArguments().getInt("paramedicReqType", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_medical_requirement, container, false);
    }

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.etSearch)
    EditText etSearch;


    @Bind(R.id.tvNoData)
    TextView tvNoData;

    @Bind(R.id.loading)
    ProgressBar loading;

    @Bind(R.id.rlSearch)
    RelativeLayout rlSearch;

    @Bind(R.id.llBottom)
    LinearLayout llBottom;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // Binding must come first: the lines below use rlSearch, llBottom and loading, which are
        // null until bind fills them.
        ButterKnife.bind(this, view);
        rlSearch.setVisibility(View.GONE);
        super.onViewCreated(view, savedInstanceState);
        llBottom.setVisibility(View.GONE);
        // The action string is built once, here, from the current type, so type 2 listens on
        // "brParamedic2"; a later change to paramedicReqType does not change the filter.
        mActivity.registerReceiver((brParamedic), new IntentFilter("brParamedic" + paramedicReqType));

        loading.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        // The adapter is built before onActivityCreated, which runs after this method, so it has
        // one to attach; the list is still empty.
        paramedicAdapter = new ParamedicAdapter(paramedicList);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the registration made in onViewCreated.
        mActivity.unregisterReceiver(brParamedic);
    }

    List<MyCartParamedic> paramedicList = new ArrayList<>();

    void loadDataFromDb() {
        // Selects rows whose paramedicrequesttype column equals the current type as quoted text,
        // e.g. type 2 gives "... where paramedicrequesttype = '2'".
        List<MyCartParamedic> paramedicList = MyCartParamedic.findWithQuery(MyCartParamedic.class, "Select * from " + MyCartParamedic.getTableName(MyCartParamedic.class) + " where paramedicrequesttype = '" + paramedicReqType + "'");
        // When the query returns null, the field keeps its previous list.
        if (paramedicList != null)
            this.paramedicList = paramedicList;
        // The spinner is hidden in both branches; an empty result shows tvNoData in place of the
        // list.
        if (paramedicList.size() > 0) {
            loading.setVisibility(View.GONE);
            tvNoData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

        } else {
            loading.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        // Each reload builds a new adapter over the fresh list rather than updating the old one.
        paramedicAdapter = new ParamedicAdapter(paramedicList);
        recyclerView.setAdapter(paramedicAdapter);

    }

    ParamedicAdapter paramedicAdapter = null;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(paramedicAdapter);
        // Starting state: spinner only, until the first broadcast triggers a load.
        loading.setVisibility(View.VISIBLE);
        tvNoData.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Binds MyCartParamedic rows to item views; it reads the list it was given and does not copy
     * it.
     */
    public class ParamedicAdapter extends RecyclerView.Adapter<ParamedicAdapter.MyViewHolder> {

        /**
         * Shared by every bind call; both are reset at the start of onBindViewHolder, so no value
         * carries over from a previous row.
         */
        String type = "";
        int res = -1;

        private List<MyCartParamedic> paramedics;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout llMain;
            public ImageView ivUser;
            public TextView tvName, tvDates;

            public MyViewHolder(View view) {
                super(view);
                llMain = (LinearLayout) view.findViewById(R.id.llMain);
                ivUser = (ImageView) view.findViewById(R.id.ivUser);
                tvDates = (TextView) view.findViewById(R.id.tvDates);
                tvName = (TextView) view.findViewById(R.id.tvName);
            }
        }


        public ParamedicAdapter(List<MyCartParamedic> paramedics) {
            this.paramedics = paramedics;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_mycart_paramedic_at_home, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            final MyCartParamedic paramedic = paramedics.get(position);
            // Defaults cover case "1" and any unmatched code: only "2" and "3" change the label
            // and the drawable.
            type = "General Nurse";
            res = R.drawable.genral_nurse;
            switch (paramedic.getParamedictype()) {
                case "1":
                    type = "General Nurse";
                    break;
                case "2":
                    type = "Attender";
                    res = R.drawable.attemder;
                    break;
                case "3":
                    type = "Critical Nurse";
                    res = R.drawable.critical;
                    break;
            }


            // res always holds one of the three drawables, because the defaults above are set
            // before the switch.
            holder.ivUser.setImageDrawable(mActivity.getResources().getDrawable(res));
            holder.tvName.setText(type);
            holder.tvDates.setText(paramedic.getCreated_at());
            holder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PeramedicDetailsScreen peramedicDetailsScreen = new PeramedicDetailsScreen();
                    Bundle bundle = new Bundle();
                    // The details screen receives the paramedic type code as "id" and the label
                    // shown in this row as "title".
                    bundle.putString("id", paramedic.getParamedictype());
                    bundle.putString("title", holder.tvName.getText().toString());
                    peramedicDetailsScreen.setArguments(bundle);
                    mActivity.pushFragmentDontIgnoreCurrent(peramedicDetailsScreen, 3);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the list given to the constructor, so rows match the last loaded query.
            return paramedics.size();
        }
    }

    /**
     * Request type used in the query and in the broadcast action; it is set from the arguments and
     * may be replaced by a broadcast.
     */
    int paramedicReqType = 0;

    // Updates the request type from the broadcast, if given, and reloads the list
    BroadcastReceiver brParamedic = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // When extras exist but lack the key, getInt returns 0, so the type becomes 0.
            if (intent.getExtras() != null)
                paramedicReqType = intent.getExtras().getInt("paramedicReqType");
            System.out.println("paramedicReqType-=-==-=-=-=" + paramedicReqType);

            loadDataFromDb();
        }
    };
}
