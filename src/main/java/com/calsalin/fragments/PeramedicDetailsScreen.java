/*
 * Shows one paramedic record, identified by the id in the fragment arguments, as four collapsible
 * sections plus two buttons that send an enquiry about it. onCreate reads id and title and sets up
 * the host activity's title bar. onCreateView inflates the layout, onViewCreated binds the views,
 * and onActivityCreated then calls callApi, so the fetch starts after the fields exist. callApi
 * fills the four value texts and reveals the content, while the four section handlers only change
 * local view state. Both buttons post the same enquiry request with a different type argument and
 * report the outcome in a dialog.
 */
package com.calsalin.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalin.R;
import com.calsalin.api.WebApiClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import net.cachapa.expandablelayout.ExpandableLayout;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class PeramedicDetailsScreen extends BaseFragment {

    @Bind(R.id.rlProgress)
    RelativeLayout rlProgress;
    @Bind(R.id.loading)
    ProgressBar loading;

    @Bind(R.id.llBottom)
    LinearLayout llBottom;
    /**
     * Each section uses six views: the header row that takes clicks, a leading icon, an arrow
     * icon, a title, a value text filled by callApi, and the ExpandableLayout around the value.
     * The same pattern repeats for deliverables, qualifications and jobs.
     */
    @Bind(R.id.llRoles)
    LinearLayout llRoles;
    @Bind(R.id.ivRoles)
    ImageView ivRoles;
    @Bind(R.id.ivRolesExpand)
    ImageView ivRolesExpand;
    @Bind(R.id.tvRoles)
    TextView tvRoles;
    @Bind(R.id.tvRolesValue)
    TextView tvRolesValue;
    @Bind(R.id.expandable_layout)
    ExpandableLayout expandable_layout;

    @Bind(R.id.llDeliverables)
    LinearLayout llDeliverables;
    @Bind(R.id.ivDeliverables)
    ImageView ivDeliverables;
    @Bind(R.id.ivDeliverablesExpand)
    ImageView ivDeliverablesExpand;
    @Bind(R.id.tvDeliverables)
    TextView tvDeliverables;
    @Bind(R.id.tvDeliverablesValue)
    TextView tvDeliverablesValue;
    @Bind(R.id.del_expandable_layout)
    ExpandableLayout del_expandable_layout;

    @Bind(R.id.llQuali)
    LinearLayout llQuali;
    @Bind(R.id.ivQuali)
    ImageView ivQuali;
    @Bind(R.id.ivQualiExpand)
    ImageView ivQualiExpand;
    @Bind(R.id.tvQuali)
    TextView tvQuali;
    @Bind(R.id.tvQualiValue)
    TextView tvQualiValue;
    @Bind(R.id.quali_expandable_layout)
    ExpandableLayout quali_expandable_layout;

    /**
     * In this class, scrollView and llBottom are made visible only by a status-1 response in
     * callApi.
     */
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.llJob)
    LinearLayout llJob;
    @Bind(R.id.ivJob)
    ImageView ivJob;
    @Bind(R.id.ivJobsExpand)
    ImageView ivJobsExpand;
    @Bind(R.id.tvJob)
    TextView tvJob;
    @Bind(R.id.tvJobsValue)
    TextView tvJobsValue;
    @Bind(R.id.jobs_expandable_layout)
    ExpandableLayout jobs_expandable_layout;


    /**
     * id is sent in every request and title is shown in the title bar. Both start empty and are
     * read with an empty default, so they are never null, even when the fragment has no arguments
     * or lacks a key.
     */
    String id="",title="";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        // getArguments returns null when no Bundle was set, and the fields then keep their empty
        // defaults.
        if(getArguments()!=null)
        {
            id=getArguments().getString("id","");
            title=getArguments().getString("title","");


        }

        // onCreate runs once per instance, so onHiddenChanged repeats these three calls for when a
        // hidden fragment is shown again.
        mActivity.hideTitleBar(false);
        mActivity.drawerdisable(false);
        mActivity.setTitle(title,2);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible restores the bar settings; hiding does nothing here.
        if (!hidden) {
            mActivity.hideTitleBar(false);
            mActivity.drawerdisable(false);
            mActivity.setTitle(title,2);
        }
    }

    @OnClick(R.id.llRoles)
    void setLlRolesClick() {
        // The ExpandableLayout's own state decides the branch, so there is no separate flag to
        // keep in sync. Collapsing sets the icon to roles1, the title colour to
        // cardview_dark_background and the arrow to collapse. Expanding sets roles, colorPrimary
        // and expand. Both branches pass true so the change is animated. Sections are independent,
        // so several can be open at once.
        if (expandable_layout.isExpanded()) {
            expandable_layout.collapse(true);
            ivRoles.setImageResource(R.drawable.roles1);
            tvRoles.setTextColor(getResources().getColor(R.color.cardview_dark_background));
            ivRolesExpand.setImageResource(R.drawable.collapse);
        } else {
            ivRoles.setImageResource(R.drawable.roles);
            tvRoles.setTextColor(getResources().getColor(R.color.colorPrimary));
            ivRolesExpand.setImageResource(R.drawable.expand);
            expandable_layout.expand(true);
        }

    }

    @OnClick(R.id.llDeliverables)
    void setllDeliverablesClick() {
        // Same toggle as the roles section, with clock_unslect as the header icon when collapsed
        // and clock_pm when open.
        if (del_expandable_layout.isExpanded()) {
            del_expandable_layout.collapse(true);
            ivDeliverables.setImageResource(R.drawable.clock_unslect);
            tvDeliverables.setTextColor(getResources().getColor(R.color.cardview_dark_background));
            ivDeliverablesExpand.setImageResource(R.drawable.collapse);
        } else {
            ivDeliverables.setImageResource(R.drawable.clock_pm);
            tvDeliverables.setTextColor(getResources().getColor(R.color.colorPrimary));
            ivDeliverablesExpand.setImageResource(R.drawable.expand);
            del_expandable_layout.expand(true);
        }

    }

    @OnClick(R.id.llQuali)
    void setllQualiClick() {
        // Same toggle again, with qulification as the header icon when collapsed and qulifications
        // when open.
        if (quali_expandable_layout.isExpanded()) {
            quali_expandable_layout.collapse(true);
            ivQuali.setImageResource(R.drawable.qulification);
            tvQuali.setTextColor(getResources().getColor(R.color.cardview_dark_background));
            ivQualiExpand.setImageResource(R.drawable.collapse);
        } else {
            ivQuali.setImageResource(R.drawable.qulifications);
            tvQuali.setTextColor(getResources().getColor(R.color.colorPrimary));
            ivQualiExpand.setImageResource(R.drawable.expand);
            quali_expandable_layout.expand(true);
        }

    }

    @OnClick(R.id.llJob)
    void setllJobClick() {
        // Same toggle again, with jobs as the header icon when collapsed and jobss when open; the
        // arrow and colours follow the roles section.
        if (jobs_expandable_layout.isExpanded()) {
            jobs_expandable_layout.collapse(true);
            ivJob.setImageResource(R.drawable.jobs);
            tvJob.setTextColor(getResources().getColor(R.color.cardview_dark_background));
            ivJobsExpand.setImageResource(R.drawable.collapse);
        } else {
            ivJob.setImageResource(R.drawable.jobss);
            tvJob.setTextColor(getResources().getColor(R.color.colorPrimary));
            ivJobsExpand.setImageResource(R.drawable.expand);
            jobs_expandable_layout.expand(true);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself. Passing container still lets the root's layout params resolve against it.
        return inflater.inflate(R.layout.fragment_peramedic_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first, because every field read in this class is null until it runs,
        // including loading on the next line.
        ButterKnife.bind(this, view);
        // The MULTIPLY filter tints the indeterminate spinner drawable with colorPrimary.
        loading.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);

    }

    /**
     * Fetches the record for id and fills the screen. It is called only from onActivityCreated,
     * after the views are bound.
     */
    void callApi()
    {

        WebApiClient.getInstance(mActivity).getWebApi_gson().ParamedicList(id,new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {
                System.out.println("PeramedicDetailsScreen.success==="+jsonObject);
                // status is compared as a string, ignoring case, so both a numeric 1 and the text
                // "1" count as success.
                if (jsonObject != null && jsonObject.has("status") && jsonObject.get("status").getAsString().equalsIgnoreCase("1")) {
                            if(jsonObject.has("paramedics")) {

                                JsonArray jsonArray=jsonObject.get("paramedics").getAsJsonArray();
                                // Every element writes the same four text views, so with several
                                // records the last one wins. For example, with a two-element array
                                // the texts end up holding element 1's values. An empty array
                                // leaves the texts as inflated.
                                for(int i=0;i<jsonArray.size();i++)
                                {
                                    JsonObject job=jsonArray.get(i).getAsJsonObject();
                                    if(job!=null)
                                    {
                                        // Each element must carry responsibilty, deliverables,
                                        // job_terms and qualifications with string-convertible
                                        // values, because all four are read without a has check.
                                        tvRolesValue.setText(job.get("responsibilty").getAsString());
                                        tvDeliverablesValue.setText(job.get("deliverables").getAsString());
                                        tvJobsValue.setText(job.get("job_terms").getAsString());
                                        tvQualiValue.setText(job.get("qualifications").getAsString());
                                    }
                                }
                            }
                            // These three visibility changes run only when the status is 1, with
                            // or without a paramedics array. A null body, a missing status or any
                            // other status hides the progress overlay and shows the server's
                            // message, leaving the content hidden.
                            scrollView.setVisibility(View.VISIBLE);
                            llBottom.setVisibility(View.VISIBLE);
                            rlProgress.setVisibility(View.GONE);
                } else {
                    rlProgress.setVisibility(View.GONE);
                    // The alert shows the server's message when the body has one, and otherwise a
                    // fixed fallback text.
                    methods.showAlertDialogGeneral(mActivity, null, "OK", null, jsonObject != null && jsonObject.has("message") ? jsonObject.get("message").getAsString() : "Can not get proper data from server.");
                }


            }

            @Override
            public void failure(RetrofitError error) {
                // A transport or HTTP failure also hides the overlay, then passes the
                // RetrofitError to mActivity.errorType.
                rlProgress.setVisibility(View.GONE);
                mActivity.errorType(error);
            }
        });
    }

    /**
     * Sends an enquiry for this record with the stored user id and type "2". It differs from
     * setbtnSedReqClick only in that argument, so any change to the response handling belongs in
     * both.
     */
    @OnClick(R.id.btnImqNow)
    void setbtnImqNowClick() {
        // startPD is paired with stopPD as the first step of both callbacks, so the progress
        // indicator is dismissed whatever the outcome.
        mActivity.startPD();
        WebApiClient.getInstance(mActivity).getWebApi_gson().ParamedicEnquire(id,mActivity.getStoredUserId(),"2",new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {
                mActivity.stopPD();
                // A null body, or one without status, ends silently after the progress indicator
                // stops; no dialog appears.
                if (jsonObject != null) {
                    if (jsonObject.has("status")) {
                        if (jsonObject.get("status").getAsString().equalsIgnoreCase("1")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                            // The dialog cannot be cancelled with back or an outside tap, so the
                            // user must leave through OK. On success, OK also calls
                            // clearBackStack.
                            builder.setCancelable(false);
                            builder.setMessage(jsonObject.has("message") ? jsonObject.get("message").getAsString() : "Request has been sent successfully.")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        // Inside this listener, id is the clicked button's int
                                        // parameter, which shadows the fragment's id field.
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                            mActivity.clearBackStack();
                                        }

                                    }).show();

                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                            builder.setCancelable(false);
                            // On any status other than 1, OK only dismisses the dialog. The user
                            // stays on this screen and can press the button again.
                            builder.setMessage(jsonObject.has("message") ? jsonObject.get("message").getAsString() : "Error occured.")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }

                                    }).show();
                        }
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

    @OnClick(R.id.btnSedReq)
    void setbtnSedReqClick() {
        mActivity.startPD();
        // Type "1" is the only difference from setbtnImqNowClick.
        WebApiClient.getInstance(mActivity).getWebApi_gson().ParamedicEnquire(id,mActivity.getStoredUserId(),"1",new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {
                mActivity.stopPD();
                if (jsonObject != null) {
                    if (jsonObject.has("status")) {
                        if (jsonObject.get("status").getAsString().equalsIgnoreCase("1")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                            builder.setCancelable(false);
                            builder.setMessage(jsonObject.has("message") ? jsonObject.get("message").getAsString() : "Request has been sent successfully.")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                            mActivity.clearBackStack();

                                        }

                                    }).show();

                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                            builder.setCancelable(false);
                            builder.setMessage(jsonObject.has("message") ? jsonObject.get("message").getAsString() : "Error occured.")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.dismiss();
                                        }

                                    }).show();
                        }
                    }


                }

            }

            @Override
            public void failure(RetrofitError error) {

                // Same failure path as the other enquiry: stop the indicator first, then pass the
                // error to errorType.
                mActivity.stopPD();
                mActivity.errorType(error);
            }
        });

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated follows onViewCreated, so the bound views exist before callApi's
        // callbacks use them.
        callApi();
    }
}
