/*
 * MainActivity hosts the app's fragment screens inside a drawer layout, drives the title bar and
 * left menu, and installs itself as the process-wide handler for uncaught exceptions. onCreate
 * binds views, colours the system bars, builds the progress dialog and wires the menu. It then
 * shows SplashScreen and starts the utilities request and the stored-version check. Fragments
 * change the header through setTitle and hideTitleBar, and onBackPressed reads that header state
 * to choose between default back handling and a reset to HomeScreen or LoginScreen. The logged-in
 * user is the first row of the local User table. The static mActivity is reassigned on create,
 * resume and restart.
 */
package com.calsalin;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calsalin.api.WebApiClient;
import com.calsalin.fragments.BlogsScreen;
import com.calsalin.fragments.HomeScreen;
import com.calsalin.fragments.LoginScreen;
import com.calsalin.fragments.MedicineRemindersListScreen;
import com.calsalin.fragments.MyAccountScreen;
import com.calsalin.fragments.MyCartScreen;
import com.calsalin.fragments.SplashScreen;
import com.calsalin.response.MedicineReminders;
import com.calsalin.response.User;
import com.calsalin.response.Utilities;
import com.calsalin.utils.Methods;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.JsonObject;

import java.lang.Thread.UncaughtExceptionHandler;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MainActivity extends CommonActivity implements OnClickListener,UncaughtExceptionHandler{

    /**
     * Static handle used for dialog contexts, the API client and error alerts. It points at
     * whichever instance last ran onCreate, onResume or onRestart.
     */
    public static MainActivity mActivity;
    /**
     * Spinner shown by startPD and closed by stopPD. It is not cancelable, so neither back nor an
     * outside touch hides it.
     */
    ProgressDialog progressDoalog;
    /**
     * Holds the crash dialog built most recently by setAlertDialog. uncaughtException rebuilds it
     * and then reads it straight away.
     */
    AlertDialog dialog;
    /** The handler the app replaced; it ends the process once the crash dialog is closed. */
    static UncaughtExceptionHandler defaultHandler;
    /**
     * These fields are filled by MainActivity$$ViewBinder during ButterKnife.bind and are null
     * before that call.
     */
    @Bind(R.id.rl_title) RelativeLayout rl_title;
    @Bind(R.id.drawer_layout) DrawerLayout drawer;
    @Bind(R.id.nav_view) NavigationView nav_view;
    @Bind(R.id.rlDrawer) RelativeLayout rlDrawer;
    @Bind(R.id.rlCart) RelativeLayout rlCart;
    @Bind(R.id.rlMedRem) RelativeLayout rlMedRem;
    @Bind(R.id.rlBack) RelativeLayout rlBack;
    @Bind(R.id.tv_title) TextView tv_title;
    @Bind(R.id.ivCart) ImageView ivCart;
    @Bind(R.id.ivMedRem) ImageView ivMedRem;

    /**
     * The drawer header and menu rows are not bound. setLeftMenu looks them up by id instead.
     */
    SimpleDraweeView simpleDraweeView;
    TextView tvName;
    LinearLayout llLogout,llRateUs,llBlogs,llHome,llMedRem,llMyCart,llMyProfile;

    /**
     * Builds a fresh crash dialog on each call, replacing the dialog field. OK dismisses it,
     * finishes this activity and quits the looper of the thread that shows it.
     */
    void setAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage("Unfortunately " + getString(R.string.app_name) + " has stopped working. Please try again.")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        finish();
                        // Quitting lets Looper.loop return in the crash thread of
                        // uncaughtException, so that thread goes on to pass the exception to
                        // defaultHandler.
                        Looper.myLooper().quit();
                    }
                });
        dialog = builder.create();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_drawer);
        // bind has to run before any use of a bound field, including rlBack below and drawer
        // inside setLeftMenu.
        ButterKnife.bind(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Set before callgetUtilitiesAPI, which passes mActivity to the API client and to the
        // error dialogs.
        mActivity=this;

        // setStatusBarColor and setNavigationBarColor exist only from API 21, hence the version
        // guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            window.setNavigationBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        // This replaces the default handler process-wide, not just for this activity. The one it
        // replaces is kept, unless it is an earlier MainActivity.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof MainActivity))
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);

        // startPD repeats these settings if it finds the field null, so both paths give the same
        // message, title and non-cancelable spinner.
        progressDoalog = new ProgressDialog(this);
        progressDoalog.setMessage("Loading...");
        progressDoalog.setTitle("DAPS");
        progressDoalog.setCancelable(false);
        progressDoalog.setCanceledOnTouchOutside(false);
        progressDoalog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        setLeftMenu();
        // The view binder attaches no click method to rlBack. This listener sends its taps through
        // onBackPressed and the back rules there.
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // SplashScreen goes up first. The request below is asynchronous, so its result can arrive
        // while the splash is still showing.
        pushFragmentIgnoreCurrent(new SplashScreen(), 0);

        callgetUtilitiesAPI();
        checkVersion();
    }

    // for every new version update we will reset data here of medicine reminders (deleting previous data)..
    void checkVersion(){
        // Example: a first run reads the default 0, deletes every reminder and stores 2. Every
        // later launch reads 2 and skips the delete. commit writes synchronously before the method
        // returns.
        SharedPreferences sp = getSharedPreferences("version",Context.MODE_PRIVATE);
        int ver = sp.getInt("ver",0);
        // Any stored value other than 2, lower or higher, triggers the wipe.
        if (ver != 2) {
            MedicineReminders.deleteAll(MedicineReminders.class);
            sp.edit().putInt("ver",2).commit();
        }
    }

    @OnClick(R.id.rlMedRem)
    void setRlMedRemClick(){
        pushFragmentIgnoreCurrent(new MedicineRemindersListScreen(), 3);
    }

    @OnClick(R.id.rlCart)
    void setRlCartClick(){
        pushFragmentIgnoreCurrent(new MyCartScreen(), 3);
    }

    /**
     * Reuses the dialog built in onCreate and recreates it only if the field is null.
     */
    public void startPD() {
        if (progressDoalog==null){
            progressDoalog = new ProgressDialog(this);
            progressDoalog.setMessage("Loading...");
            progressDoalog.setCancelable(false);
            progressDoalog.setCanceledOnTouchOutside(false);
            progressDoalog.setTitle("DAPS");
            progressDoalog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        progressDoalog.show();
    }

    /**
     * Precondition: progressDoalog is non-null, which onCreate ensures.
     */
    public void stopPD() {
        progressDoalog.cancel();
        progressDoalog.dismiss();
    }

    /**
     * Makes the height change below run at most once. It is set only after a navigation bar is
     * found, so devices without one check again on every focus change.
     */
    boolean isHeightSet=false;
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !isHeightSet) {
            if (hasNavBar(getResources())){
                RelativeLayout rlMain = (RelativeLayout) findViewById(R.id.rlMain);
                isHeightSet=true;
                // Example: rlMain measured at 1920 px with a 126 px navigation bar gets a layout
                // height of 1794 px.
                rlMain.getLayoutParams().height=rlMain.getHeight()-getNavigationBarHeight();
            }
        }
    }

    public boolean hasNavBar (Resources resources) {
        // getIdentifier returns 0 when the system resource does not exist. In that case the method
        // reports no navigation bar rather than reading a missing boolean.
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    private int getNavigationBarHeight() {
        Resources resources = getResources();
        // Same lookup as hasNavBar. A missing system dimension gives 0, so nothing is subtracted
        // from rlMain.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Looks up the drawer header and menu rows and wires them. Home, Blogs and the profile entries
     * clear the back stack before pushing, so the new screen becomes the base. Reminders and cart
     * are pushed on top of the current screen.
     */
    public void setLeftMenu() {

        simpleDraweeView = (SimpleDraweeView) findViewById(R.id.simpleDraweeView);
        tvName = (TextView) findViewById(R.id.tvName);

        llRateUs = (LinearLayout)findViewById(R.id.llRateUs);
        llLogout = (LinearLayout) findViewById(R.id.llLogout);
        llBlogs = (LinearLayout) findViewById(R.id.llBlogs);

        llHome = (LinearLayout) findViewById(R.id.llHome);
        llMedRem = (LinearLayout) findViewById(R.id.llMedRem);
        llMyProfile = (LinearLayout) findViewById(R.id.llMyProfile);
        llMyCart = (LinearLayout) findViewById(R.id.llMyCart);

        llHome.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.LEFT, true);
                clearBackStack();
                pushFragmentIgnoreCurrent(new HomeScreen(), 0);
            }
        });

        // Unlike Home, this row keeps the back stack, so back returns to the screen that was
        // showing when the drawer was used.
        llMedRem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.LEFT, true);
                pushFragmentIgnoreCurrent(new MedicineRemindersListScreen(), 3);
            }
        });

        llMyCart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.LEFT, true);
                pushFragmentIgnoreCurrent(new MyCartScreen(), 3);
            }
        });

        llBlogs.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.LEFT, true);
                clearBackStack();
                pushFragmentIgnoreCurrent(new BlogsScreen(), 0);
            }
        });

        llMyProfile.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.LEFT, true);
                clearBackStack();
                pushFragmentIgnoreCurrent(new MyAccountScreen(), 0);
            }
        });

        tvName.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.LEFT, true);
                clearBackStack();
                pushFragmentIgnoreCurrent(new MyAccountScreen(), 0);
            }
        });

        // The avatar image, the name and the My Profile row all lead to MyAccountScreen the same
        // way.
        simpleDraweeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.LEFT, true);
                clearBackStack();
                pushFragmentIgnoreCurrent(new MyAccountScreen(), 0);
            }
        });

        llLogout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                drawer.closeDrawer(Gravity.LEFT, true);
                // setCancelable(false) means only Cancel or OK can close this confirmation.
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                builder.setCancelable(false);
                builder.setMessage("Are you sure you want to logout?")
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, final int id) {
                                dialog.dismiss();
                                // Removing every User row makes getStoredUserId return "".
                                // onBackPressed treats that as logged out and routes to
                                // LoginScreen.
                                User.deleteAll(User.class);
                                clearBackStack();
                                pushFragmentIgnoreCurrent(new LoginScreen(), 0);
                            }
                        })
                        .show();
            }
        });

        llRateUs.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.LEFT, true);
                try {
                    final String appPackageName = getPackageName();
                    // The market scheme opens a store app. If no app handles it,
                    // ActivityNotFoundException falls back to the store web page. The outer catch
                    // logs any other failure to FirebaseCrash instead of letting it propagate.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrash.log(e.getLocalizedMessage());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Points the static reference back at this instance when it returns to the foreground.
        mActivity=this;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mActivity=this;
    }

    @OnClick(R.id.rlDrawer)
    void openCloseDrawer() {
        // The header's drawer button both opens and closes the left drawer, animated either way.
        if (drawer.isDrawerOpen(Gravity.LEFT)) {
            drawer.closeDrawer(Gravity.LEFT,true);
        } else {
            drawer.openDrawer(Gravity.LEFT,true);
        }
    }

    void callgetUtilitiesAPI() {
        // Retrofit's callback form returns at once. success or failure runs later, after onCreate
        // has finished.
        WebApiClient.getInstance(mActivity).getWebApi_gson().getUtilities(new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {
                System.out.println("MainActivity.success=="+jsonObject);
                // Only a status of "1", compared ignoring case, counts as success. A null body or
                // any other status leaves the stored Utilities untouched.
                if (jsonObject != null && jsonObject.has("status") &&  jsonObject.get("status").getAsString().equalsIgnoreCase("1")){
                    // The table is cleared before the "utilities" key is checked. A successful
                    // response without that key therefore leaves it empty, and otherwise it ends
                    // with exactly one row.
                    Utilities.deleteAll(Utilities.class);
                    if (jsonObject.has("utilities")){
                        JsonObject jsob = jsonObject.get("utilities").getAsJsonObject();
                        if (jsob!=null){
                            Utilities utilities = new Utilities();
                            // Any key missing from the response is saved as an empty string rather
                            // than null.
                            utilities.setAdvantages(jsob.has("advantages") ?  jsob.get("advantages").getAsString() : "");
                            utilities.setBenifits(jsob.has("benifits") ?  jsob.get("benifits").getAsString() : "");
                            utilities.setToll_free_number(jsob.has("toll_free_number") ?  jsob.get("toll_free_number").getAsString() : "");
                            utilities.setWhy_us(jsob.has("why_us") ?  jsob.get("why_us").getAsString() : "");
                            utilities.save();
                        }
                    }
                }
            }
            @Override
            public void failure(RetrofitError error) {
                errorType(error);
            }
        });
    }

    /**
     * Maps the Retrofit error kind to an alert. NETWORK, HTTP and CONVERSION each get a fixed
     * title and message. Any other kind shows the error's own localized message.
     */
    public void errorType(RetrofitError error) {
        if (error.getKind() == RetrofitError.Kind.NETWORK) {
            new Methods(mActivity.getApplicationContext(), mActivity).showAlertDialogGeneral(mActivity, "Network Error", "OK", null, "Internet connection seems poor. Please check network connection.");
        } else if (error.getKind() == RetrofitError.Kind.HTTP) {
            new Methods(mActivity.getApplicationContext(), mActivity).showAlertDialogGeneral(mActivity, "Server Problem", "OK", null, "Server is not reponding correctly right now.");
        } else if(error.getKind() == RetrofitError.Kind.CONVERSION){
            new Methods(mActivity.getApplicationContext(), mActivity).showAlertDialogGeneral(mActivity, "Error", "OK", null, "Something went wrong here. Please contact admin.");
        }else {
            new Methods(mActivity.getApplicationContext(), mActivity).showAlertDialogGeneral(mActivity, "Error", "OK", null, error.getLocalizedMessage());
        }
    }

    /**
     * btn_value picks the header layout: 1 shows the drawer, cart and reminder buttons and unlocks
     * the drawer; 2 shows back only and locks the drawer closed; 3 hides all buttons; 4 shows the
     * drawer button; 5 shows back. Values 3 to 5 leave the lock mode as 1 or 2 last set it. Other
     * values change only the title, and a null or empty title keeps the current text.
     */
    public void setTitle(String title, int btn_value) {
        if (title != null && title.length() > 0) {
            tv_title.setText(title);
        }
        if (btn_value==1){
            rlDrawer.setVisibility(View.VISIBLE);
            rlBack.setVisibility(View.GONE);
            drawerdisable(false);
            rlCart.setVisibility(View.VISIBLE);
            rlMedRem.setVisibility(View.VISIBLE);
        }else if (btn_value==2){
            rlBack.setVisibility(View.VISIBLE);
            rlDrawer.setVisibility(View.GONE);
            drawerdisable(true);
            rlCart.setVisibility(View.GONE);
            rlMedRem.setVisibility(View.GONE);
        }else if (btn_value==3){
            rlDrawer.setVisibility(View.GONE);
            rlBack.setVisibility(View.GONE);
            rlCart.setVisibility(View.GONE);
            rlMedRem.setVisibility(View.GONE);
        }else if (btn_value==4){
            rlDrawer.setVisibility(View.VISIBLE);
            rlBack.setVisibility(View.GONE);
            rlCart.setVisibility(View.GONE);
            rlMedRem.setVisibility(View.GONE);
        }else if (btn_value==5){
            rlDrawer.setVisibility(View.GONE);
            rlBack.setVisibility(View.VISIBLE);
            rlCart.setVisibility(View.GONE);
            rlMedRem.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        hideKeyboard();
        // An open drawer consumes the back press, and no screen change happens.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START,true);
        } else {
            Fragment currentFragment = getSupportFragmentManager().findFragmentById(R.id.rl_content_frame);
            // With the title bar hidden through hideTitleBar, the default back behaviour applies.
            // Example: with the drawer button visible and BlogsScreen current, a logged-in user is
            // taken to HomeScreen, while on HomeScreen itself back is left to the default.
            if (rl_title.getVisibility()==View.VISIBLE){
                if (rlDrawer.getVisibility()==View.VISIBLE){
                    if (currentFragment instanceof HomeScreen){
                        super.onBackPressed();
                    }else{
                        // getStoredUserId returns "" when no User row exists, which is the
                        // logged-out state.
                        if (getStoredUserId().equalsIgnoreCase("")){
                            clearBackStack();
                            pushFragmentIgnoreCurrent(new LoginScreen(), 0);
                        }else{
                            clearBackStack();
                            pushFragmentIgnoreCurrent(new HomeScreen(), 0);
                        }
                    }
                }else{
                    // With the back button shown and nothing on the back stack, default handling
                    // would finish the activity. This branch resets to HomeScreen or LoginScreen
                    // instead.
                    if (getSupportFragmentManager().getBackStackEntryCount() == 0 && rlBack.getVisibility() == View.VISIBLE){
                        if (!getStoredUserId().equalsIgnoreCase("")){
                            clearBackStack();
                            pushFragmentIgnoreCurrent(new HomeScreen(), 0);
                        }else{
                            clearBackStack();
                            pushFragmentIgnoreCurrent(new LoginScreen(), 0);
                        }
                    }else{
                        super.onBackPressed();
                    }
                }
            }else{
                super.onBackPressed();
            }
        }
    }

    /**
     * Runs a select over the whole User table and takes the first row's id. Returns "" when the
     * table is empty.
     */
    public String getStoredUserId(){
        String uid = "";
        List<User> user = User.findWithQuery(User.class, "Select * from " + User.getTableName(User.class));
        if (user!=null && user.size()>0){
            uid=user.get(0).getUserId();
        }
        return uid;
    }

    public void setTvName(){
        List<User> user = User.findWithQuery(User.class, "Select * from " + User.getTableName(User.class));
        if (user!=null && user.size()>0){
            tvName.setText(user.get(0).getName());
            // The image URL is BASE_URL, then "/admin/", then the stored image_src. For example,
            // "u/1.png" becomes BASE_URL/admin/u/1.png.
            simpleDraweeView.setImageURI(Uri.parse(WebApiClient.BASE_URL + "/admin/" +user.get(0).getImage_src()));
        }
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * true hides the whole header, which also sends onBackPressed straight to default handling.
     */
    public void hideTitleBar(boolean val){
        rl_title.setVisibility(val ? View.GONE : View.VISIBLE);
    }

    /**
     * The null check lets this run before binding without failing. true locks the drawer closed
     * and false unlocks it.
     */
    public void drawerdisable(boolean disable){
        if (drawer!=null){
            drawer.setDrawerLockMode(disable ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    }

    @Override
    public void uncaughtException(final Thread thread, final Throwable e) {
        // The crash is logged and reported before any dialog work, so the report is made even if
        // showing the dialog fails.
        Log.e("ERROR",e.getLocalizedMessage(),e);
        FirebaseCrash.report(e);
        // The dialog is shown on a new thread with its own Looper, because the throwing thread may
        // be the main thread, whose loop has already unwound. Looper.loop keeps that thread alive
        // while the dialog is up; after OK the replaced handler ends the process.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                setAlertDialog();
                if (!dialog.isShowing())
                    dialog.show();
                Looper.loop();
                // defaultHandler is null when no handler was installed before this activity, and
                // then the process is not handed on.
                if (defaultHandler != null)
                    defaultHandler.uncaughtException(thread, e);
            }
        }.start();
    }
}
