/*
 * Starts Sugar ORM through SugarApp, then initializes Fresco image loading once for the whole app.
 */
package com.calsalin;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.orm.SugarApp;

public class DAPSApplication extends SugarApp {
    public static String IMG_SOURCE = "http://images.example/admin/";

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);

    }
}
