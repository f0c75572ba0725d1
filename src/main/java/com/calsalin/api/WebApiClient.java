package com.calsalin.api;

import android.content.Context;

import com.google.gson.Gson;

import retrofit.Endpoint;
import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

/**
 * Builds the one WebApi every screen uses. Gson converts the JsonObject bodies and replies.
 */
public class WebApiClient {

    /**
     * The server, without a trailing slash. The daps.base_url system property points it elsewhere.
     */
    public static String BASE_URL = System.getProperty("daps.base_url", "http://app.example");

    private static WebApiClient instance;
    private final WebApi webApi;

    private WebApiClient() {
        // Read on every request, so a changed BASE_URL takes effect without a new adapter.
        Endpoint endpoint = new Endpoint() {
            @Override
            public String getUrl() {
                return BASE_URL;
            }

            @Override
            public String getName() {
                return "default";
            }
        };
        webApi = new RestAdapter.Builder()
                .setEndpoint(endpoint)
                .setConverter(new GsonConverter(new Gson()))
                .build()
                .create(WebApi.class);
    }

    public static synchronized WebApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new WebApiClient();
        }
        return instance;
    }

    public WebApi getWebApi_gson() {
        return webApi;
    }

    public WebApi getWebApi() {
        return webApi;
    }

    /**
     * Used for the multipart calls. No call sends extra headers, so it is the same WebApi.
     */
    public WebApi getWebApiNoHeader() {
        return webApi;
    }
}
