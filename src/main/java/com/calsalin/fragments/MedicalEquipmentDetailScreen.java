/*
 * Shows one medical equipment item. Its id arrives as the me_eq_id argument in onCreate, the views
 * are bound in onViewCreated, and onActivityCreated installs an empty image pager before
 * requesting the item from the web API. On a successful reply the item is written to the local
 * MedicalEquipments store, reusing a stored row with the same meeqid if one exists. It is then
 * copied into the title, company, category, description and photo views. The photo URLs collected
 * in mResources are shared with the inner pager adapter, which shows them as pages and opens a
 * full-screen viewer with the whole list when a page is tapped.
 */
package com.calsalin.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calsalin.DAPSApplication;
import com.calsalin.R;
import com.calsalin.api.WebApiClient;
import com.calsalin.response.MedicalEquipments;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MedicalEquipmentDetailScreen extends BaseFragment {

    CustomPagerAdapter mAdapter = null;
    /**
     * Full image URLs for the pager, each built from IMG_SOURCE plus a photo's image_src. The
     * adapter reads this list directly for its count and pages, and the same list object is passed
     * to the full-screen viewer.
     */
    ArrayList<String> mResources = new ArrayList<>();
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.tvCompanyName)
    TextView tvCompanyName;
    @Bind(R.id.tvCat)
    TextView tvCat;
    @Bind(R.id.tvAboutProduct)
    TextView tvAboutProduct;
    @Bind(R.id.loading)
    ProgressBar loading;
    @Bind(R.id.llIndus)
    LinearLayout llIndus;
    /**
     * Id of the item to load, sent with the API request. It stays empty when there are no
     * arguments or no me_eq_id key.
     */
    String me_eq_id = "";
    @Bind(R.id.rlViewPager)
    RelativeLayout rlViewPager;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.indicator)
    CircleIndicator indicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity.hideTitleBar(false);
        mActivity.drawerdisable(false);
        mActivity.setTitle("Medical Equipment", 2);
        // Arguments are read here, before onActivityCreated calls the API, so the request carries
        // the id that was passed in.
        if (getArguments() != null) {
            me_eq_id = getArguments().getString("me_eq_id", "");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Re-applies the title bar, drawer state and title each time the fragment is shown again,
        // since onCreate sets them only once.
        if (!hidden) {
            mActivity.hideTitleBar(false);
            mActivity.drawerdisable(false);
            mActivity.setTitle("Medical Equipment", 2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_medical_equipment_detail, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Tints the spinner's indeterminate drawable with the primary colour. This needs the bound
        // loading field, so it must come after ButterKnife.bind.
        loading.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimary), android.graphics.PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // An adapter over the still-empty mResources is set first, so the pager and indicator are
        // wired before data arrives. callApi runs last because its callback uses these views.
        mAdapter = new CustomPagerAdapter(mActivity.getApplicationContext());
        viewPager.setAdapter(mAdapter);
        indicator.setViewPager(viewPager);
        callApi();

    }

    private void callApi() {
        WebApiClient.getInstance(mActivity).getWebApi_gson().MedicalEquipment(me_eq_id, new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonElements, Response response) {
                System.out.println("MedicalEquipmentsListScreen.success==" + jsonElements);
                // Only a status of "1" (any case) fills the screen. Any other reply hides the
                // spinner and shows the server's message, leaving the content hidden.
                if (jsonElements != null && jsonElements.has("status") && jsonElements.get("status").getAsString().equalsIgnoreCase("1")) {
                    JsonObject job = jsonElements.getAsJsonObject("MedicalEquipment");
                    // Looks up a stored row by the server id, so a repeat visit updates that row
                    // instead of adding another. If several rows match, only the first is used.
                    List<MedicalEquipments> meList = MedicalEquipments.find(MedicalEquipments.class, "meeqid = ?", job.get("id").getAsString());
                    MedicalEquipments me = null;
                    if (meList != null && meList.size() > 0) {
                        me = meList.get(0);
                    }
                    if (me == null) {
                        me = new MedicalEquipments();
                    }
                    // Each of these keys must be present and non-null in the MedicalEquipment
                    // object, because a missing key makes get return null and getAsString then
                    // throws.
                    me.setCompany_name(job.get("company_name").getAsString());
                    me.setCover_img(job.get("cover_img").getAsString());
                    me.setDesc(job.get("desc").getAsString());
                    me.setMed_equip_category_id(job.get("med_equip_category_id").getAsString());
                    me.setMeeqid(job.get("id").getAsString());
                    me.setName(job.get("name").getAsString());
                    // The item is saved before the views are filled, so the stored copy is updated
                    // even if a later view step throws.
                    me.save();
                    // The company row is shown only for a non-empty name. An empty or null name
                    // hides the whole llIndus block.
                    if (me.getCompany_name() != null && !me.getCompany_name().isEmpty()) {
                        tvCompanyName.setText(me.getCompany_name());
                        llIndus.setVisibility(View.VISIBLE);
                    } else {
                        llIndus.setVisibility(View.GONE);
                    }

                    // The category is read from the top level of the reply, not from the
                    // MedicalEquipment object. It is shown with a prefix only when it is present,
                    // non-null and non-empty; for example, a category of Imaging displays as
                    // "Category: Imaging".
                    if (jsonElements.has("category") && !jsonElements.get("category").isJsonNull() && !jsonElements.get("category").getAsString().isEmpty()) {
                        tvCat.setText("Category: " + ((jsonElements.has("category")) ? jsonElements.get("category").getAsString() : ""));
                        tvCat.setVisibility(View.VISIBLE);
                    } else {
                        tvCat.setVisibility(View.GONE);
                    }
                    try { // HTML parsing may fail; the description is then left unset
                        tvAboutProduct.setText(Html.fromHtml(me.getDesc()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    tvTitle.setText(me.getName());
                    // Photo URLs are appended to mResources in array order. For example, photos
                    // with image_src a.jpg and b.jpg add IMG_SOURCE+a.jpg and IMG_SOURCE+b.jpg,
                    // and the pager shows two pages.
                    if (jsonElements.has("Photos")) {
                        JsonArray jsonArray1 = jsonElements.get("Photos").getAsJsonArray();
                        for (int j = 0; j < jsonArray1.size(); j++) {
                            JsonObject item = jsonArray1.get(j).getAsJsonObject();
                            mResources.add(DAPSApplication.IMG_SOURCE + item.get("image_src").getAsString());
                        }
                        // A new adapter is set and the indicator re-attached so that both pick up
                        // the new page count. The photo block stays visible only if at least one
                        // URL was collected, so an empty Photos array hides it just as a missing
                        // one does.
                        mAdapter = new CustomPagerAdapter(mActivity.getApplicationContext());
                        viewPager.setAdapter(mAdapter);
                        indicator.setViewPager(viewPager);
                        rlViewPager.setVisibility(mResources.size() > 0 ? View.VISIBLE : View.GONE);

                    } else {
                        rlViewPager.setVisibility(View.GONE);
                    }

                    // Content is revealed only on this path. The non-1 and failure paths only hide
                    // the spinner.
                    loading.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                } else {
                    loading.setVisibility(View.GONE);
                    // Uses the server's message when the reply has one, and otherwise a fixed
                    // fallback text. A null reply also gets the fallback.
                    methods.showAlertDialogGeneral(mActivity, null, "OK", null, jsonElements != null && jsonElements.has("message") ? jsonElements.get("message").getAsString() : "Can not get proper data from server.");
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Network and conversion errors stop the spinner and leave the reporting to the
                // activity's errorType.
                loading.setVisibility(View.GONE);
                mActivity.errorType(error);
            }
        });

    }

    /**
     * Pages over the fragment's mResources list, one image view per URL. The adapter keeps no list
     * of its own, so changes to mResources reach the pager only when it is given a new adapter or
     * told of the change.
     */
    class CustomPagerAdapter extends PagerAdapter {

        Context mContext;
        LayoutInflater mLayoutInflater;

        public CustomPagerAdapter(Context context) {
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return mResources.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key is its own root view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflates one pager_item page, loads the URL at this position into its
            // SimpleDraweeView, and adds the page to the container itself, as PagerAdapter
            // requires. The returned view is the key that isViewFromObject matches.
            View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);
            SimpleDraweeView imageView = (SimpleDraweeView) itemView.findViewById(R.id.sdImage);
            imageView.setImageURI(Uri.parse(mResources.get(position)));
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping any page opens the full-screen viewer with the whole URL list, not
                    // just this image.
                    FullScreenImage fullScreenImage = new FullScreenImage();
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("images", mResources);
                    fullScreenImage.setArguments(bundle);
                    mActivity.pushFragmentIgnoreCurrent(fullScreenImage, 3);
                }
            });

            container.addView(itemView);

            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page that instantiateItem added. The cast requires pager_item's root
            // view to be a LinearLayout.
            container.removeView((LinearLayout) object);
        }
    }
}
