/*
 * Shows the details of one diagnostic test, looked up on the web API by the id passed in the
 * fragment arguments. The id is read in onCreate and the views are bound in onViewCreated. The
 * request is sent from onActivityCreated, so the callbacks run against widgets that are already
 * bound. Every outcome hides the loading layout, but only a successful response with status "1"
 * fills the text views and reveals the scroll view.
 */
package com.calsalin.fragments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calsalin.R;
import com.calsalin.api.WebApiClient;
import com.google.gson.JsonObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DiagnosticDetailScreen extends BaseFragment {
    /**
     * This stays empty when there are no arguments or no "diagnostic_test_id" key, and it is sent
     * to the API as is.
     */
    String diagnostic_test_id = "";
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvTestType)
    TextView tvTestType;
    @Bind(R.id.tvTubeName)
    TextView tvTubeName;
    @Bind(R.id.tvAmount)
    TextView tvAmount;
    @Bind(R.id.loading)
    ProgressBar loading;
    @Bind(R.id.rlLoading)
    RelativeLayout rlLoading;
    @Bind(R.id.scrollView)
    ScrollView scrollView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity.hideTitleBar(false);
        // Unlike the password screen, this screen passes false to drawerdisable.
        mActivity.drawerdisable(false);
        mActivity.setTitle("Diagnostics", 2);
        if (getArguments() != null) {
            diagnostic_test_id = getArguments().getString("diagnostic_test_id", "");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mActivity.hideTitleBar(false);
            mActivity.drawerdisable(false);
            mActivity.setTitle("Diagnostics", 2);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_diagnostic_detail, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Tints the indeterminate spinner with the primary colour; MULTIPLY blends that colour
        // with the drawable's own pixels.
        loading.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The request starts here, which runs after onViewCreated has bound the views that the
        // callback writes to.
        callApi();
    }

    private void callApi() {
        WebApiClient.getInstance(mActivity).getWebApi_gson().DiagnosticTest(
                diagnostic_test_id,
                new Callback<JsonObject>() {
                    @Override
                    public void success(JsonObject jsonElements, Response response) {
                        // Prints the raw response body to standard output on every success
                        // callback.
                        System.out.println("DiagnosticTest.success==" + jsonElements);
                        // The views are filled only when status is "1"; any other response hides the
                        // loading layout and shows the server's message.
                        if (jsonElements != null && jsonElements.has("status") && jsonElements.get("status").getAsString().equalsIgnoreCase("1")) {
                            // "desc" and "rate" fall back to " - " when they are missing or empty,
                            // whereas "is_package" and "name" are read directly.
                            JsonObject job = jsonElements.getAsJsonObject("diagnosticTest");
                            tvTubeName.setText(job.has("desc") ? (job.get("desc").getAsString().isEmpty() ? " - " : job.get("desc").getAsString()) : " - ");
                            // Only the exact value "0" gives "(Individual Test)"; any other value,
                            // such as "1", gives "(Package Test)".
                            tvTestType.setText(job.get("is_package").getAsString().equalsIgnoreCase("0") ? "(Individual Test)" : "(Package Test)");
                            tvAmount.setText(job.has("rate") ? (job.get("rate").getAsString().isEmpty() ? " - " : job.get("rate").getAsString()) : " - ");
                            tvTitle.setText(job.get("name").getAsString());
                            rlLoading.setVisibility(View.GONE);
                            scrollView.setVisibility(View.VISIBLE);

                        } else {
                            rlLoading.setVisibility(View.GONE);
                            // The server's "message" is shown when present; otherwise a fixed text
                            // is used, including when the body is null.
                            methods.showAlertDialogGeneral(mActivity, null, "OK", null, jsonElements != null && jsonElements.has("message") ? jsonElements.get("message").getAsString() : "Can not get proper data from server.");
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // On failure the loading layout is hidden but the scroll view is not made
                        // visible, and the activity's shared handler reports the error.
                        rlLoading.setVisibility(View.GONE);
                        mActivity.errorType(error);
                    }
                }
        );
    }
}
