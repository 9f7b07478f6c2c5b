package com.galmenia.Rest;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * The news server's address: the system property "galmenia.server", by default the stub server
     * on this machine.
     */
    public static String BASE_URL = System.getProperty("galmenia.server", "http://localhost:8080/");

    private static Retrofit retrofit;
    private static String retrofitUrl;

    public static Retrofit getClient() {
        if (retrofit == null || !BASE_URL.equals(retrofitUrl)) {
            final Handler mainThread = new Handler(Looper.getMainLooper());
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Answers reach the screens on the main thread, where their views live.
                    .callbackExecutor(mainThread::post)
                    .build();
            retrofitUrl = BASE_URL;
        }
        return retrofit;
    }
}
