package com.brabedex.app.network;

import android.os.Handler;
import android.os.Looper;

import com.brabedex.app.AppConstants;
import com.brabedex.app.utils.MyAppClass;
import com.brabedex.app.utils.PreferenceHelper;
import com.orhanobut.hawk.Hawk;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients for the server's REST API. The main instance is cached until
 * reset(): it goes to the stored SERVER_URL, or, in proxy mode (AppConstants.enabled) while Hawk
 * holds a SERVER_PROXY host, to that host with its Basic credentials.
 */
public class RetrofitClient {

    private static final String API_PATH = "rest-api/v130/";

    private static Retrofit retrofit;

    /**
     * Returns the cached instance, building it on first use from the current proxy and server
     * settings.
     */
    public static synchronized Retrofit getRetrofitInstance() {
        if (retrofit == null) {
            String proxy = Hawk.get("SERVER_PROXY");
            if (AppConstants.enabled && proxy != null && !proxy.equals("")) {
                retrofit = build(proxyBaseUrl(proxy),
                        new BasicAuthInterceptor(Hawk.get("SERVER_PROXY_USER", ""),
                                Hawk.get("SERVER_PROXY_PASS", "")));
            } else {
                String serverUrl = new PreferenceHelper(MyAppClass.getContext()).getString("SERVER_URL");
                retrofit = build(serverUrl + API_PATH, null);
            }
        }
        return retrofit;
    }

    /**
     * Drops the cached instance, so the next call builds one for the settings then stored.
     */
    public static synchronized void reset() {
        retrofit = null;
    }

    /**
     * A fresh instance for the given proxy host (an address, with or without ":port"), sending
     * the given Basic credentials. The cached instance is left alone.
     */
    public static Retrofit getProxyInstance(String host, String user, String pass) {
        return build(proxyBaseUrl(host), new BasicAuthInterceptor(user, pass));
    }

    /**
     * The same as getProxyInstance, for a proxy the user typed in.
     */
    public static Retrofit getProxyInstance_manual(String host, String user, String pass) {
        return getProxyInstance(host, user, pass);
    }

    private static String proxyBaseUrl(String host) {
        return "http://" + host + "/" + API_PATH;
    }

    private static Retrofit build(String baseUrl, BasicAuthInterceptor auth) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (auth != null) {
            client.addInterceptor(auth);
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                // Answers reach the callbacks on the main thread, where the screens touch views.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }
}
