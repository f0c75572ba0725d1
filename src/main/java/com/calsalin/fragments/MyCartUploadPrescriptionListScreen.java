/*
 * Lists every stored Uploads row, each a prescription photo with a comment and a date, in a
 * vertical RecyclerView. onViewCreated binds the views, registers for the "brPharma" broadcast and
 * builds an empty adapter, which onActivityCreated attaches while showing the spinner. Each
 * "brPharma" broadcast runs loadDataFromDb, which reads all rows, swaps the list and adapter, and
 * shows either the rows or the no-data text. Tapping a row opens a full-screen image view with
 * that row's photo and comment.
 */
package com.calsalin.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.net.Uri;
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

import com.calsalin.DAPSApplication;
import com.calsalin.R;
import com.calsalin.response.Uploads;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class MyCartUploadPrescriptionListScreen extends BaseFragment {



    public MyCartUploadPrescriptionListScreen() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
        super.onViewCreated(view, savedInstanceState);
        // Binding fills the fields that the next lines use.
        ButterKnife.bind(this, view);
        rlSearch.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);
        // The fixed action "brPharma" does not depend on any argument, so every instance responds
        // to the same broadcast.
        mActivity.registerReceiver((brPharma), new IntentFilter("brPharma"));
        loading.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        // An adapter over the empty list is ready before onActivityCreated attaches it.
        uploadsAdapter = new UploadsAdapter(uploadsList);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onViewCreated.
        mActivity.unregisterReceiver(brPharma);
    }

    List<Uploads> uploadsList = new ArrayList<>();

    void loadDataFromDb() {
        // Loads every row of the table, with no filter.
        List<Uploads> uploadsList = Uploads.listAll(Uploads.class);
        // A null result leaves the previous list in the field.
        if (uploadsList != null)
            this.uploadsList = uploadsList;
        // The spinner is hidden on both paths; no rows shows tvNoData instead of the list.
        if (uploadsList.size() > 0) {
            loading.setVisibility(View.GONE);
            tvNoData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);

        } else {
            loading.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        // A new adapter is set on each reload instead of notifying the old one.
        uploadsAdapter = new UploadsAdapter(uploadsList);
        recyclerView.setAdapter(uploadsAdapter);

    }

    UploadsAdapter uploadsAdapter = null;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(uploadsAdapter);
        // Spinner only until the first broadcast loads data.
        loading.setVisibility(View.VISIBLE);
        tvNoData.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
    }

    public class UploadsAdapter extends RecyclerView.Adapter<UploadsAdapter.MyViewHolder> {


        /**
         * The list passed in by the fragment, used as is by the adapter.
         */
        private List<Uploads> uploads;

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout llMain;
            public SimpleDraweeView sdvME;
            public TextView tvComment, tvDates;

            public MyViewHolder(View view) {
                super(view);
                llMain = (LinearLayout) view.findViewById(R.id.llMain);
                sdvME = (SimpleDraweeView) view.findViewById(R.id.sdvME);
                tvDates = (TextView) view.findViewById(R.id.tvDates);
                tvComment = (TextView) view.findViewById(R.id.tvComment);

            }
        }


        public UploadsAdapter(List<Uploads> uploads) {
            this.uploads = uploads;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_cart_upload_pharmacy, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            final Uploads upload = uploads.get(position);
            // The image address is IMG_SOURCE with the stored photo path appended; the drawee view
            // loads it from that URI.
            holder.sdvME.setImageURI(Uri.parse(DAPSApplication.IMG_SOURCE + upload.getPrescription_photo()));
            holder.tvComment.setText(upload.getComments());
            holder.tvDates.setText(upload.getCreated_at());

            holder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The full-screen view takes a list of image URLs under "images", so the
                    // single photo is wrapped in a one-element list, with its comment under
                    // "comments".
                    ArrayList<String> arrayList = new ArrayList<>();
                    arrayList.add(DAPSApplication.IMG_SOURCE + upload.getPrescription_photo());
                    FullScreenImage fsi = new FullScreenImage();
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("images",arrayList);
                    bundle.putString("comments",upload.getComments());
                    fsi.setArguments(bundle);
                    mActivity.pushFragmentIgnoreCurrent(fsi, 3);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Row count follows the list given at construction.
            return uploads.size();
        }
    }


    /**
     * Ignores the intent contents; any "brPharma" broadcast simply reloads all rows.
     */
    BroadcastReceiver brPharma = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            loadDataFromDb();
        }
    };
}
