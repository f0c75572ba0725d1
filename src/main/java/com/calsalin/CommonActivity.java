package com.calsalin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.inputmethod.InputMethodManager;

/**
 * Fragment navigation inside rl_content_frame. A backStack value of 0 adds no back-stack entry;
 * any other value (the code uses 3) adds one, so Back returns to the previous screen.
 */
public class CommonActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen that a replace took away comes back on Back without running onCreate, so its
        // onHiddenChanged restores its title bar.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            int count;

            @Override
            public void onBackStackChanged() {
                Fragment current = getSupportFragmentManager().findFragmentById(R.id.rl_content_frame);
                // Only a pop brings a screen back; a pushed one has set its title in onCreate.
                if (current != null && !current.isHidden() && getSupportFragmentManager().getBackStackEntryCount() < count) {
                    current.onHiddenChanged(false);
                }
                count = getSupportFragmentManager().getBackStackEntryCount();
            }
        });
    }

    /**
     * Replaces every fragment the content frame holds with the given one.
     */
    public void pushFragmentIgnoreCurrent(Fragment fragment, int backStack) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.rl_content_frame, fragment);
        if (backStack != 0) {
            ft.addToBackStack(null);
        }
        ft.commit();
    }

    /**
     * Hides the shown fragment and adds the new one above it. Popping shows the hidden one again,
     * which then restores its title in onHiddenChanged.
     */
    public void pushFragmentDontIgnoreCurrent(Fragment fragment, int backStack) {
        FragmentManager fm = getSupportFragmentManager();
        // Runs a pending clearBackStack first, so the fragment hidden is the one it leaves shown.
        fm.executePendingTransactions();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment current = fm.findFragmentById(R.id.rl_content_frame);
        if (current != null) {
            ft.hide(current);
        }
        ft.add(R.id.rl_content_frame, fragment);
        if (backStack != 0) {
            ft.addToBackStack(null);
        }
        ft.commit();
    }

    public void clearBackStack() {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }
}
