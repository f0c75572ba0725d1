/*
 * Shows a menu of three cards (general nurse, critical nurse and attender); a click on any card
 * builds a PeramedicDetailsScreen whose arguments carry the card's id and title, then hands it to
 * the activity to push. The layout is inflated in onCreateView, and the cards are bound to fields
 * and click handlers in onViewCreated. The header setup in onCreate is repeated in onHiddenChanged
 * so that the title bar, drawer and title come back when this fragment is shown again.
 */
package com.calsalin.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalin.R;

public class PeramedicAtHomeScreen extends BaseFragment {


    @Bind(R.id.cardGeneral)
    CardView cardGeneral;
    @Bind(R.id.cardCritical)
    CardView cardCritical;
    @Bind(R.id.cardAttender)
    CardView cardAttender;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate does not run again when a hidden fragment is shown, which is why
        // onHiddenChanged repeats these three calls.
        mActivity.hideTitleBar(false);
        mActivity.drawerdisable(false);
        mActivity.setTitle("Paramedic at Home", 2);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change to visible resets the header; becoming hidden leaves it to whichever
        // screen is shown next.
        if (!hidden) {
            mActivity.hideTitleBar(false);
            mActivity.drawerdisable(false);
            mActivity.setTitle("Paramedic at Home", 2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_peramedic_at_home, container, false);
    }

    /**
     * Cards map to ids General "1", Attender "2" and Critical "3".
     */
    @OnClick(R.id.cardAttender)
    void setCardAttenderClick(){
        // Only this handler catches failures: building or pushing the detail screen prints the
        // stack trace, and the user stays on this menu.
        try {
            PeramedicDetailsScreen peramedicDetailsScreen=new PeramedicDetailsScreen();
            Bundle args=new Bundle();
            args.putString("id","2");
            args.putString("title","Attender");
            peramedicDetailsScreen.setArguments(args);
            // All three handlers push with the same second argument, so the cards differ only in
            // the id and title they pass.
            mActivity.pushFragmentDontIgnoreCurrent(peramedicDetailsScreen,3);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @OnClick(R.id.cardCritical)
    void setCardCriticalClick(){
        PeramedicDetailsScreen peramedicDetailsScreen=new PeramedicDetailsScreen();
        Bundle args=new Bundle();
        args.putString("id","3");
        args.putString("title","Critical Nurse");
        peramedicDetailsScreen.setArguments(args);
        mActivity.pushFragmentDontIgnoreCurrent(peramedicDetailsScreen,3);
    }

    @OnClick(R.id.cardGeneral)
    void setCardGeneralClick(){
        PeramedicDetailsScreen peramedicDetailsScreen=new PeramedicDetailsScreen();
        Bundle args=new Bundle();
        args.putString("id","1");
        args.putString("title","General Nurse");
        peramedicDetailsScreen.setArguments(args);
        mActivity.pushFragmentDontIgnoreCurrent(peramedicDetailsScreen,3);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This binding needs the view that onCreateView inflated, since the card ids live in that
        // layout; until it runs, the card fields are null and the clicks are not wired.
        ButterKnife.bind(this, view);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
}
