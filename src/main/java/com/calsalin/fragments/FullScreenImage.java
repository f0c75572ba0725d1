/*
 * Full-screen gallery: the caller passes a list of image URLs and an optional comment in the
 * arguments, and onCreate copies them into fields. onViewCreated then binds the views, sets the
 * comment and gives the pager an adapter that builds one SimpleDraweeView per page. The pager
 * creates and removes these page views as the user swipes, and each one loads its URL scaled to
 * fit and centred.
 */
package com.calsalin.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.calsalin.R;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * Shows the "images" URLs in a pager, whole, with the optional "comments" text below.
 */
public class FullScreenImage extends BaseFragment {
    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.tvComment)
    TextView tvComment;

    /**
     * These defaults let the screen open with no arguments: zero pages and a hidden comment.
     */
    ArrayList<String> images = new ArrayList<>();
    String comments = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty title keeps the opening screen's title, which comes back with it.
        mActivity.hideTitleBar(false);
        mActivity.drawerdisable(false);
        mActivity.setTitle("", 2);
        if (getArguments() != null) {
            // The key names "images" and "comments" must match what the opening screen puts into
            // the Bundle.
            images = getArguments().getStringArrayList("images");
            comments = getArguments().getString("comments", "");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mActivity.hideTitleBar(false);
            mActivity.drawerdisable(false);
            mActivity.setTitle("", 2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_full_screen_image, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        tvComment.setText(comments);
        // Only an exactly empty comment hides the text; a comment made of spaces is still shown.
        tvComment.setVisibility(comments.equalsIgnoreCase("") ? View.GONE : View.VISIBLE);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is its view itself, so an identity check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new view is built on every call; the pager calls destroyItem for pages that
                // leave its kept range, so only a few of these views exist at once.
                SimpleDraweeView imageView = new SimpleDraweeView(mActivity);
                imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                // Each entry is parsed as it stands; no base URL is added here.
                imageView.setImageURI(Uri.parse(images.get(position)));
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removes the same view that instantiateItem added and returned for this position.
                container.removeView((View) object);
            }
        });
    }
}
