package com.calsalin.utils;

import android.content.Context;

/**
 * Created by BaseFragment for every screen; no screen calls a member of it.
 */
public class Common_Methods {

    public Common_Methods(Context context) {
    }
}
