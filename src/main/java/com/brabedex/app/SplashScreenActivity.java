/*
 * Runs the startup screen: it finds a reachable backend, decides whether the device may enter,
 * loads the remote configuration and opens the next screen. Without proxy mode, connectToServer
 * tests every base URL at once, and the first success stores SERVER_URL. In proxy mode,
 * tryNextProxy walks the proxy list one entry at a time, and onCreate tries a saved custom proxy
 * first. After a connection, fetchCountryCode may set iranMode, fetchConfiguration stores settings
 * and checks the package and version, and checkSubscriptionStatus or launchNextActivity ends the
 * flow. State is shared through instance flags, the static iranMode and serverIndex,
 * PreferenceHelper keys and Hawk, and connection failures show the retry and proxy views through
 * showConnectionError.
 */
package com.brabedex.app;

import android.Manifest;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.brabedex.app.network.RetrofitClient;
import com.brabedex.app.network.apis.ConfigurationApi;
import com.brabedex.app.network.apis.SubscriptionApi;
import com.brabedex.app.network.model.ActiveStatusNew;
import com.brabedex.app.network.model.config.ApkUpdateInfo;
import com.brabedex.app.utils.MyAppClass;
import com.brabedex.app.utils.Tls12SocketFactory;
import com.brabedex.app.utils.ToastHelper;
import com.brabedex.app.utils.AppDataHolder;
import com.brabedex.app.utils.PreferenceHelper;
import com.orhanobut.hawk.Hawk;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

import java.net.InetAddress;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashScreenActivity extends AppCompatActivity {


    /**
     * Opens the manual proxy dialog. showConnectionError shows it only while proxy mode is on, and
     * hideRetryViews hides it.
     */
    TextView manualProxyView;

    /**
     * Editor for the activity-private prefs. It is created in onStart, so the first-launch checks
     * work only after onStart has run.
     */
    SharedPreferences.Editor prefsEditor;

    /**
     * These three views are looked up again each time showUpdateDialog builds a dialog.
     */
    TextView changeLogsView;
    Button skipButton;
    Button updateButton;
    Button tryAgainButton;
    SharedPreferences prefs;

    /**
     * Set in onCreate from a share link or from the id and vType extras. When it is non-null,
     * launchNextActivity opens DetailsActivity with these values instead of the usual screen.
     */
    String contentId = null;
    String videoType = null;

    /**
     * Position in AppConstants.vpnServerIps that tryNextProxy tests next. It goes back to 0 when a
     * new round starts or the list runs out.
     */
    int proxyIndex = 0;
    /**
     * Set once a proxy answers, so that a later reply does not run the connection steps a second
     * time.
     */
    boolean proxyConnected = false;
    /**
     * A value of 1 lets a device with no stored user id go straight on, and 0 shows the IP-blocked
     * dialog instead. It is static, so its value outlives this activity instance.
     */
    static int iranMode;

    /**
     * Number of base URLs in the current round that failed or answered status false. When it
     * reaches the list size, the error views appear.
     */
    int failedServerCount = 0;

    /**
     * Set by the first server that answers success, so later successful replies in the same round
     * are ignored.
     */
    boolean serverConnected = false;
    /**
     * Loop counter of connectToServer. Each callback captures its own index, so this value matters
     * only to the loop and to the resets to 0.
     */
    static int serverIndex;

    ProgressBar progressBar;
    PreferenceHelper appPrefs;
    String versionName;
    TextView offProxyView;
    TextView serverLogView;
    ImageView logoView;

    /**
     * Reports whether a proxy test call got any HTTP response.
     */
    public interface ProxyCheckCallback {
        void onResult(boolean success);
    }


    /**
     * Compares the server's version string, parsed as a whole number, with this build's
     * versionCode. For example, "42" against an installed code of 40 gives true. If the package
     * lookup fails, the installed code is taken as 1, and a string that is not an integer throws
     * NumberFormatException.
     */
    private boolean isNewerVersion(String versionName) {
        int currentVersionCode = 1;
        try {
            currentVersionCode = MyAppClass.getContext()
                    .getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return Integer.parseInt(versionName) > currentVersionCode;
    }

    /**
     * Only dismisses the dialog. The view parameter exists so the method fits a click-listener
     * method reference.
     */
    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Closes this activity and every activity below it in the task. The IP-blocked dialog uses it
     * as its button handler.
     */
    private void exitApp(DialogInterface dialog, int which) {
        finishAffinity();
        finish();
    }

    private void openTelegram(View view) {
        Uri telegramUri = Uri.parse("tg://resolve?domain=example_channel");
        Intent intent = new Intent(Intent.ACTION_VIEW, telegramUri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/example_channel"));
            startActivity(browserIntent);
        }
    }

    /**
     * Flips the global proxy switch, resets RetrofitClient and starts a new connection round in
     * the new mode.
     */
    private void toggleProxyMode(View view) {
        RetrofitClient.reset();
        AppConstants.enabled = !AppConstants.enabled;
        connectToServer();
    }

    private void onManualProxyClick(View view) {
        showManualProxyDialog();
    }

    private void onRetryClick(View view) {
        connectToServer();
    }

    private void onContinueClick(View view) {
        launchNextActivity();
    }

    /**
     * NEW_TASK is added before the login screen starts, and the splash is finished so that back
     * does not return to it.
     */
    private void openLogin(View view) {
        Intent intent = new Intent(SplashScreenActivity.this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Runs when the update is skipped. With a stored user id, both modes go to
     * checkSubscriptionStatus. Without one, iranMode 1 opens the next screen and iranMode 0 shows
     * the IP-blocked dialog.
     */
    private void continueAfterUpdate(Dialog dialog, View view) {
        dialog.dismiss();
        String userId;
        if (iranMode == 1) {
            userId = appPrefs.getString("USER_COLUMN_USER_ID");
            if (userId == null || userId.equals("")) {
                launchNextActivity();
            } else {
                checkSubscriptionStatus(userId);
            }
        } else {
            userId = appPrefs.getString("USER_COLUMN_USER_ID");
            if (userId == null || userId.equals("")) {
                showIpBlockedDialog();
            } else {
                checkSubscriptionStatus(userId);
            }
        }
    }

    /**
     * Hands the APK URL to whichever app handles ACTION_VIEW and finishes the splash, so the
     * splash is gone when the user returns.
     */
    private void openUpdateLink(ApkUpdateInfo updateInfo, View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateInfo.getApkUrl()));
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * Bottom dialog for a user whose login was just cleared. They can either continue without
     * logging in or open LoginActivity.
     */
    private void showLoginPrompt() {
        Dialog dialog = new Dialog(SplashScreenActivity.this, R.style.PauseDialogdark);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // This sizes the activity's own window, not the dialog's. The dialog's position comes from
        // the gravity set below.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // 80 equals Gravity.BOTTOM, which pins the dialog to the bottom edge.
        layoutParams.gravity = 80;
        window.setAttributes(layoutParams);
        dialog.setContentView(R.layout.dialog_log_out);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());

        View continueButton = dialog.findViewById(R.id.goinapp);
        View loginButton = dialog.findViewById(R.id.login);

        continueButton.setOnClickListener(this::onContinueClick);
        loginButton.setOnClickListener(this::openLogin);

        dialog.show();
    }

    /**
     * Asks the subscription API for the user's status, sending the app versionName and the
     * device's ANDROID_ID. Only an HTTP 200 reply moves the flow on. Other codes and failures
     * leave the splash as it is.
     */
    private void checkSubscriptionStatus(String userId) {
        try {
            versionName = MyAppClass.getContext()
                    .getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String deviceId = android.provider.Settings.Secure.getString(
                MyAppClass.getContext().getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);

        SubscriptionApi subscriptionApi = RetrofitClient.getRetrofitInstance().create(SubscriptionApi.class);
        Call<ActiveStatusNew> statusCall = subscriptionApi.getActiveStatusappNew(
                "YOUR_API_KEY", userId, versionName, deviceId);

        statusCall.enqueue(new Callback<ActiveStatusNew>() {
            @Override
            public void onResponse(Call<ActiveStatusNew> call, Response<ActiveStatusNew> response) {
                if (response.code() == 200) {
                    progressBar.setProgress(100);
                    ActiveStatusNew statusNew = response.body();
                    // The old main subscription keys are removed before the new values are
                    // written, so nothing from an earlier session survives. The livetv keys are
                    // only overwritten.
                    clearSubscriptionData();

                    // ذخیره اطلاعات اشتراک
                    appPrefs.putString("SUBS_COLUMN_STATUS", statusNew.getStatus());
                    appPrefs.putString("SUBS_COLUMN_PACKAGE_TITLE", statusNew.getPackageTitle());
                    appPrefs.putString("SUBS_COLUMN_EXPIRE_DATE", statusNew.getExpireDate());
                    appPrefs.putString("SUBS_COLUMN_EXPIRE_TIME_ST", statusNew.getexpire_Time());
                    // Only the first nine characters of the expiry string are parsed, so
                    // "1700000000" is stored as 170000000. A string shorter than nine characters,
                    // or with a non-digit among them, throws.
                    appPrefs.putInt("SUBS_COLUMN_EXPIRE_TIME_INT",
                            Integer.parseInt(statusNew.getexpire_Time().substring(0, 9)));

                    appPrefs.putString("SUBS_COLUMN_STATUS_LIVETV", statusNew.getStatus_livetv());
                    appPrefs.putString("SUBS_COLUMN_PACKAGE_TITLE_LIVETV", statusNew.getPackageTitle_livetv());
                    appPrefs.putString("SUBS_COLUMN_EXPIRE_DATE_LIVETV", statusNew.getExpireDate_livetv());
                    appPrefs.putString("SUBS_COLUMN_EXPIRE_TIME_ST_LIVETV", statusNew.getexpire_Time_livetv());
                    // The live TV expiry follows the same nine-character rule.
                    appPrefs.putInt("SUBS_COLUMN_EXPIRE_TIME_INT_LIVETV",
                            Integer.parseInt(statusNew.getexpire_Time_livetv().substring(0, 9)));

                    // بررسی ثبت نام اجباری
                    if (appPrefs.getString("LOGIN_CHECK").equals("1") &&
                            !response.body().getuser_valid_id().equals("") &&
                            !response.body().getuser_valid_id().equals("1")) {
                        // Forced login applies when LOGIN_CHECK is "1" and the server sends a
                        // user_valid_id other than "" or "1". The saved login is wiped, and the
                        // user chooses between continuing as a guest and logging in.
                        clearLoginData();
                        showLoginPrompt();
                    } else {
                        launchNextActivity();
                    }
                }
            }

            @Override
            public void onFailure(Call<ActiveStatusNew> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Returns true when posting notifications is already allowed. Otherwise it starts a request
     * with code 1 and returns false, and onRequestPermissionsResult carries on the startup.
     */
    private boolean requestNotificationPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String notificationPermission = Manifest.permission.POST_NOTIFICATIONS;
            if (checkSelfPermission(notificationPermission) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                // Request code 1 must match the check in onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{notificationPermission}, 1);
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Final step of every successful path. It fills the progress bar and picks the destination
     * screen.
     */
    private void launchNextActivity() {
        progressBar.setProgress(100);
        // A shared or pushed item goes straight to its details page, tagged with "splash" as its
        // source.
        if (contentId != null) {
            Intent intent = new Intent(SplashScreenActivity.this, DetailsActivity.class);
            intent.putExtra("id", contentId);
            intent.putExtra("vType", videoType);
            intent.putExtra("from", "splash");
            startActivity(intent, ActivityOptions.makeCustomAnimation(
                    MyAppClass.getContext(), R.anim.slide_in_left, R.anim.slide_out_right).toBundle());
        } else {
            Intent intent;
            // A logged-in user always reaches MainActivity. A guest goes to LoginActivity only
            // when the configuration made login mandatory.
            if (appPrefs.getBoolean("LOGGED")) {
                intent = new Intent(SplashScreenActivity.this, MainActivity.class);
            } else if (appPrefs.getBoolean("CONFIG_COLUMN_MANDATORY_LOGIN")) {
                intent = new Intent(SplashScreenActivity.this, LoginActivity.class);
            } else {
                intent = new Intent(SplashScreenActivity.this, MainActivity.class);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
        // The splash is finished on every branch, so back never returns here.
        finish();
    }

    /**
     * Shown when iranMode is 0 and no user id is stored. Its only button closes the app through
     * exitApp.
     */
    private void showIpBlockedDialog() {
        progressBar.setProgress(100);
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setMessage("ورود به برنامه فقط با ip ایران ممکن است. لطفا اپلیکیشن قند شکن خود را خاموش کنید و برنامه را دوباره اجرا کنید.")
                .setPositiveButton("متوجه شدم", this::exitApp)
                .create().show();
    }

    /**
     * Requests SERVER_URL + "json/" to learn the caller's country and sets iranMode from the
     * answer. Every outcome, including network errors and malformed JSON, ends in
     * fetchConfiguration, so the only thing that varies is iranMode.
     */
    private void fetchCountryCode() {
        // This local helper shadows the field and reads the SERVER_URL that connectToServer has
        // just stored.
        PreferenceHelper appPrefs = new PreferenceHelper(MyAppClass.getContext());
        Request<String> countryRequest = new StringRequest(Request.Method.GET,
                appPrefs.getString("SERVER_URL") + "json/",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("RESPONSE_SERVER", response.toString());
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // countryCode is read before status, so a reply without that key falls
                            // into the JSONException branch and is treated as outside Iran.
                            String countryCode = jsonObject.getString("countryCode");
                            if (jsonObject.getString("status").equals("success")) {
                                // Only status "success" with code "IR" gives iranMode 1. For
                                // example, {"status":"success","countryCode":"DE"} gives 0.
                                if (countryCode.equals("IR")) {
                                    progressBar.setProgress(40);
                                    iranMode = 1;
                                    fetchConfiguration();
                                } else {
                                    iranMode = 0;
                                    fetchConfiguration();
                                }
                            } else {
                                iranMode = 0;
                                fetchConfiguration();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            iranMode = 0;
                            fetchConfiguration();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        iranMode = 0;
                        fetchConfiguration();
                    }
                });

        RequestQueue queue;
        // On API 19 and lower, a TLS 1.2 socket factory is plugged into the HTTP stack. If that
        // factory cannot be created, the default stack is used instead.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            HurlStack stack = null;
            try {
                stack = new HurlStack(null, new Tls12SocketFactory());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                stack = new HurlStack();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                stack = new HurlStack();
            }
            queue = Volley.newRequestQueue(getApplicationContext(), stack);
        } else {
            queue = Volley.newRequestQueue(getApplicationContext());
        }

        // The timeout is 5000 ms with one retry and backoff 1.0. Volley raises the retry's timeout
        // to 10000 ms, so a server that never answers costs about 15 s before the error listener
        // runs. Caching is off, so every launch gets a fresh answer.
        countryRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
        countryRequest.setShouldCache(false);
        queue.add(countryRequest);
    }

    /**
     * Returns true only on the first call for this key, then stores false so later calls return
     * false. It depends on prefs and prefsEditor from onStart.
     */
    public boolean isFirstLaunchV2() {
        if (prefs.getBoolean("firstTimeinthisversion2", true)) {
            prefsEditor.putBoolean("firstTimeinthisversion2", false);
            prefsEditor.commit();
            prefsEditor.apply();
            return true;
        }
        return false;
    }

    public boolean isIpAddress(String ip) {
        try {
            InetAddress address = InetAddress.getByName(ip);
            String host = address.getHostAddress();
            return host.equals(ip);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Removes the stored profile and main subscription keys, then marks the user logged out both
     * in PreferenceHelper and in the separate login_status file.
     */
    public void clearLoginData() {
        appPrefs.remove("USER_COLUMN_NAME");
        appPrefs.remove("USER_COLUMN_EMAIL");
        appPrefs.remove("USER_COLUMN_STATUS");
        appPrefs.remove("USER_COLUMN_PROFILE_IMAGE_URL");
        appPrefs.remove("USER_COLUMN_USER_ID");
        appPrefs.remove("SUBS_COLUMN_EXPIRE_TIME_ST");
        appPrefs.remove("SUBS_COLUMN_EXPIRE_TIME_INT");
        appPrefs.remove("SUBS_COLUMN_STATUS");
        appPrefs.remove("SUBS_COLUMN_PACKAGE_TITLE");
        appPrefs.remove("SUBS_COLUMN_EXPIRE_DATE");
        appPrefs.putBoolean("LOGGED", Boolean.valueOf(false));
        SharedPreferences.Editor editor = getSharedPreferences("login_status", 0).edit();
        editor.putBoolean("login_status", false);
        editor.apply();
        editor.commit();
    }

    /**
     * Shows the error text and the retry button. With proxy mode on, it also offers turning proxy
     * off and entering a manual proxy. With proxy mode off, it offers only turning proxy on.
     */
    public void showConnectionError() {
        serverLogView.setText("خطا در اتصال به سرور");
        tryAgainButton.setVisibility(View.VISIBLE);
        if (AppConstants.enabled) {
            offProxyView.setText("غیرفعال سازی پروکسی");
            manualProxyView.setVisibility(View.VISIBLE);
            offProxyView.setVisibility(View.VISIBLE);
        } else {
            offProxyView.setText("فعال سازی پروکسی");
            offProxyView.setVisibility(View.VISIBLE);
            manualProxyView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the bottom update dialog from the server's update info. The update button leaves for
     * the APK link, and skip continues through continueAfterUpdate.
     */
    public void showUpdateDialog(ApkUpdateInfo updateInfo) {
        Dialog dialog = new Dialog(SplashScreenActivity.this, R.style.PauseDialogdark);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = 80;
        window.setAttributes(layoutParams);
        dialog.setContentView(R.layout.dialog_update);
        changeLogsView = dialog.findViewById(R.id.change_logs);
        skipButton = dialog.findViewById(R.id.goinapp);
        updateButton = dialog.findViewById(R.id.updateapp);
        TextView versionView = dialog.findViewById(R.id.dfjhg);
        changeLogsView.setText(updateInfo.getWhatsNew());
        updateButton.setOnClickListener(view -> SplashScreenActivity.this.openUpdateLink(updateInfo, view));
        // The APK URL is also kept in Hawk, so it stays available after the dialog is gone.
        Hawk.put("UPDATE_LINK", updateInfo.getApkUrl());
        versionView.setText(updateInfo.getVersionName());
        // A non-skippable update hides the skip button, although the dialog itself can still be
        // cancelled.
        if (!updateInfo.isSkipable()) {
            skipButton.setVisibility(View.GONE);
        }
        skipButton.setOnClickListener(view -> SplashScreenActivity.this.continueAfterUpdate(dialog, view));
        dialog.show();
    }

    /**
     * Tests the proxy at proxyIndex through the test endpoint. The first proxy that answers is
     * saved, and fetchConfiguration runs in iranMode 1. Each failure advances the index and calls
     * this method again, so the list is tried strictly in order.
     */
    public void tryNextProxy() {
        RetrofitClient.reset();
        if (proxyIndex < AppConstants.vpnServerIps.size()) {
            String baseUrl = AppConstants.vpnServerIps.get(proxyIndex);
            // The first social and support handles serve as the proxy credentials for every entry.
            String socialHandle = AppConstants.socialHandles.get(0);
            String supportContact = AppConstants.supportHandles.get(0);
            ConfigurationApi configApi = RetrofitClient
                    .getProxyInstance(baseUrl, socialHandle, supportContact)
                    .create(ConfigurationApi.class);
            Call configCall = configApi.gettesturl("YOUR_API_KEY");
            configCall.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    if (!SplashScreenActivity.this.proxyConnected) {
                        SplashScreenActivity.this.proxyConnected = true;
                        SplashScreenActivity.this.serverLogView.setText("متصل به سرور");
                        // The working proxy and its credentials are stored under the SERVER_PROXY
                        // keys before RetrofitClient is reset and the configuration is fetched.
                        Hawk.put("SERVER_PROXY", baseUrl);
                        Hawk.put("SERVER_PROXY_USER", socialHandle);
                        Hawk.put("SERVER_PROXY_PASS", supportContact);
                        RetrofitClient.reset();
                        SplashScreenActivity.iranMode = 1;
                        SplashScreenActivity.this.fetchConfiguration();
                    }
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    // With three proxies, at most three calls are made before the index rewinds
                    // and the error views appear.
                    proxyIndex++;
                    RetrofitClient.reset();
                    SplashScreenActivity.this.tryNextProxy();
                }
            });
        } else {
            // The list is exhausted, so the index rewinds and the next retry starts from the first
            // proxy.
            proxyIndex = 0;
            showConnectionError();
        }
    }

    /**
     * Tests a user-given proxy against the test endpoint. Any HTTP reply reports true to the
     * callback, and a network failure reports false. It also sets SERVER_URL to the first base
     * URL, so a manual proxy always pairs with that server.
     */
    public void testManualProxy(String customProxyUrl, final ProxyCheckCallback callback) {
        RetrofitClient.reset();
        appPrefs.putString("SERVER_URL", AppConstants.baseUrls.get(0));
        String socialHandle = AppConstants.socialHandles.get(0);
        String supportContact = AppConstants.supportHandles.get(0);
        ConfigurationApi configApi = RetrofitClient
                .getProxyInstance_manual(customProxyUrl, socialHandle, supportContact)
                .create(ConfigurationApi.class);
        Call configCall = configApi.gettesturl("YOUR_API_KEY");
        configCall.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                callback.onResult(true);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                callback.onResult(false);
            }
        });
    }

    /**
     * Centered dialog for entering a custom proxy. A tested, working entry is saved and the flow
     * continues the way tryNextProxy does after a success.
     */
    public void showManualProxyDialog() {
        final Dialog dialog = new Dialog(SplashScreenActivity.this, R.style.dialogman);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
        dialog.setContentView(R.layout.dialog_proxy);
        ImageView closeButton = dialog.findViewById(R.id.closeprx);
        final EditText proxyInput = dialog.findViewById(R.id.proxy_EditText);
        final Button submitProxy = dialog.findViewById(R.id.updateapp);
        // A previously working custom proxy is filled in. onCreate reads the same Hawk key, so
        // both places must use the same spelling.
        if (Hawk.get("USER_SUSTOM_PROXY") != null &&
                !Hawk.get("USER_SUSTOM_PROXY").equals("")) {
            proxyInput.setText((CharSequence) Hawk.get("USER_SUSTOM_PROXY"));
        }
        submitProxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The input is trimmed, then it must be non-empty and a literal IP address before
                // any network test. Each failed check shows its own toast.
                String customProxy = proxyInput.getText().toString().trim();
                if (!customProxy.equals("")) {
                    if (SplashScreenActivity.this.isIpAddress(customProxy)) {
                        // The button is disabled during the test so that repeated taps cannot
                        // start parallel tests. It is re-enabled only on failure, because success
                        // dismisses the dialog.
                        submitProxy.setEnabled(false);
                        submitProxy.setText("بررسی...");
                        SplashScreenActivity.this.testManualProxy(customProxy, new ProxyCheckCallback() {
                            @Override
                            public void onResult(boolean success) {
                                if (success) {
                                    // Only a proxy that answered is saved, so the next launch
                                    // tests it first in onCreate.
                                    Hawk.put("USER_SUSTOM_PROXY", customProxy);
                                    String socialHandle = AppConstants.socialHandles.get(0);
                                    String supportContact = AppConstants.supportHandles.get(0);
                                    SplashScreenActivity.this.proxyConnected = true;
                                    SplashScreenActivity.this.serverLogView.setText("اتصال به پروکسی...");
                                    Hawk.put("SERVER_PROXY", customProxy);
                                    Hawk.put("SERVER_PROXY_USER", socialHandle);
                                    Hawk.put("SERVER_PROXY_PASS", supportContact);
                                    RetrofitClient.reset();
                                    SplashScreenActivity.iranMode = 1;
                                    SplashScreenActivity.this.fetchConfiguration();
                                    SplashScreenActivity.this.hideRetryViews();
                                    dialog.dismiss();
                                } else {
                                    submitProxy.setEnabled(true);
                                    submitProxy.setText("ثبت");
                                    new ToastHelper(SplashScreenActivity.this.getApplicationContext()).show("پروکسی کار نمی کند!");
                                }
                            }
                        });
                    } else {
                        new ToastHelper(SplashScreenActivity.this.getApplicationContext()).show("پروکسی درست وارد کنید!");
                    }
                } else {
                    new ToastHelper(SplashScreenActivity.this.getApplicationContext()).show("پروکسی را وارد کنید!");
                }
            }
        });
        closeButton.setOnClickListener(view -> SplashScreenActivity.dismissDialog(dialog, view));
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A view intent carrying a share link takes precedence over extras.
        Uri data = getIntent().getData();
        if (data == null) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                contentId = extras.getString("id");
                videoType = extras.getString("vType");
            }
        } else {
            // Any path without /share/movie/ is read as a series. For example,
            // /share/series/77.html gives id "77" with type tvseries, and /share/movie/12.html
            // gives "12" with type movie.
            String path = data.getPath();
            if (path.contains("/share/movie/")) {
                contentId = path.replace("/share/movie/", "").replace(".html", "");
                videoType = "movie";
            } else {
                contentId = path.replace("/share/series/", "").replace(".html", "");
                videoType = "tvseries";
            }
        }
        appPrefs = new PreferenceHelper(getApplicationContext());
        setContentView(R.layout.splashscreen_activity);

        serverLogView = findViewById(R.id.serverlog);
        progressBar = findViewById(R.id.progress_bar);
        logoView = findViewById(R.id.srclogo);
        // The logo saved by an earlier configuration is shown at once. When none is stored, the
        // bundled logo stays.
        String logoUrl = Hawk.get("app_logo");
        if (logoUrl != null && !logoUrl.equals("")) {
            com.bumptech.glide.Glide.with(MyAppClass.getContext()).load(logoUrl)
                    .placeholder(R.drawable.applogo)
                    .into(logoView);
        }
        TextView telegramButton = findViewById(R.id.telegram_btn);
        telegramButton.setOnClickListener(view -> SplashScreenActivity.this.openTelegram(view));
        offProxyView = findViewById(R.id.off_proxy);
        manualProxyView = findViewById(R.id.manual_proxy);
        tryAgainButton = findViewById(R.id.tryagain);
        offProxyView.setOnClickListener(view -> SplashScreenActivity.this.toggleProxyMode(view));
        manualProxyView.setOnClickListener(this::onManualProxyClick);
        tryAgainButton.setOnClickListener(this::onRetryClick);
        // A saved custom proxy is tested first. The normal connection round runs only if that
        // proxy fails.
        if (Hawk.get("USER_SUSTOM_PROXY") != null &&
                !Hawk.get("USER_SUSTOM_PROXY").equals("")) {
            testManualProxy(Hawk.get("USER_SUSTOM_PROXY"), new ProxyCheckCallback() {
                @Override
                public void onResult(boolean success) {
                    if (success) {
                        String socialHandle = AppConstants.socialHandles.get(0);
                        String supportContact = AppConstants.supportHandles.get(0);
                        SplashScreenActivity.this.proxyConnected = true;
                        SplashScreenActivity.this.serverLogView.setText("اتصال به پروکسی...");
                        Hawk.put("SERVER_PROXY", Hawk.get("USER_SUSTOM_PROXY"));
                        Hawk.put("SERVER_PROXY_USER", socialHandle);
                        Hawk.put("SERVER_PROXY_PASS", supportContact);
                        RetrofitClient.reset();
                        SplashScreenActivity.iranMode = 1;
                        SplashScreenActivity.this.fetchConfiguration();
                        SplashScreenActivity.this.hideRetryViews();
                    } else {
                        // From Android 12 on, startup stops here until the permission dialog is
                        // answered. onRequestPermissionsResult then resumes it with
                        // connectToServer.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            if (!requestNotificationPermission()) {
                                return;
                            }
                        }
                        SplashScreenActivity.this.connectToServer();
                    }
                }
            });
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (!requestNotificationPermission()) {
                    return;
                }
            }
            connectToServer();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Startup resumes whether the permission was granted or denied, because grantResults is
        // not checked.
        if (requestCode == 1) {
            connectToServer();
        }
    }

    /**
     * Sets right-to-left layout from the Persian locale, then runs the one-time setup flags.
     * onStart follows onCreate, so the Hawk values read in onCreate are read before any deleteAll
     * here.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Configuration configuration = getResources().getConfiguration();
        configuration.setLayoutDirection(new Locale("fa"));
        getResources().updateConfiguration(configuration, getResources().getDisplayMetrics());

        // getPreferences returns a file private to this activity. Here it holds only the
        // first-launch flags.
        prefs = getPreferences(Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // On the first launch, the user is marked logged out in both stores.
        if (isFirstLaunch()) {
            SharedPreferences.Editor prefsEditor = getSharedPreferences("login_status", 0).edit();
            prefsEditor.putBoolean("login_status", false);
            prefsEditor.putBoolean("status", true);
            prefsEditor.apply();
            prefsEditor.commit();
            appPrefs.putBoolean("LOGGED", false);
        }
        // Clears all Hawk data once, including saved proxies, the logo and configuration values.
        // fetchConfiguration writes the configuration values again.
        if (isFirstTimeThisVersion()) {
            Hawk.deleteAll();
        }
        // Writes default reader settings once: text size 20, text color -1 and background 0, plus
        // the profile flags.
        if (isFirstLaunchV2()) {
            appPrefs.putInt("TXT_SIZE", 20);
            appPrefs.putInt("TXT_COLOR", -1);
            appPrefs.putInt("BG_COLOR", 0);
            appPrefs.putInt("txt_COLOR_CODE", 1);
            appPrefs.putInt("BG_COLOR_CODE", 0);
            appPrefs.putBoolean("SECRET_PROFILE", false);
            appPrefs.putBoolean("IS_SHOWED", false);
        }
    }

    /**
     * Starts a connection round and hides the retry views. Proxy mode hands off to tryNextProxy.
     * Otherwise it fires a test request at every base URL, and the first success stores SERVER_URL
     * and continues to the country check or to the configuration.
     */
    public void connectToServer() {
        serverLogView.setText("در حال اتصال به سرور...");
        hideRetryViews();
        if (AppConstants.enabled) {
            proxyConnected = false;
            // Proxy mode always uses the first base URL and enters with iranMode 1, skipping the
            // country lookup.
            appPrefs.putString("SERVER_URL", AppConstants.baseUrls.get(0));
            iranMode = 1;
            proxyIndex = 0;
            RetrofitClient.reset();
            tryNextProxy();
        } else {
            // Start a fresh round of server tests
            failedServerCount = 0;
            serverConnected = false;
            // Every base URL is tested at once, each on its own queue. The order in which replies
            // arrive decides which server is chosen, not the order of the list.
            for (serverIndex = 0; serverIndex < AppConstants.baseUrls.size(); serverIndex++) {
                // serverIndex keeps moving after a request is queued, so each callback uses this
                // copy. For example, the reply to the second URL always stores baseUrls.get(1).
                final int currentIndex = serverIndex;
                String testUrl = AppConstants.baseUrls.get(serverIndex) + "rest-api/v130/test?API-KEY=" + "YOUR_API_KEY";
                Request<String> testRequest = new StringRequest(Request.Method.GET, testUrl,
                        new com.android.volley.Response.Listener<String>() {
                            @Override
                            public void onResponse(String response) {
                                Log.d("RESPONSE_SERVER", response.toString());
                                try {
                                    JSONObject jsonObject = new JSONObject(response);
                                    String status = jsonObject.getString("status");
                                    // ip_limit is read before status, so a reply without it counts
                                    // as a JSON error. That error shows the error views at once,
                                    // even while other servers are still pending.
                                    String ipLimit = jsonObject.getString("ip_limit");
                                    if (status.equals("success")) {
                                        if (!serverConnected) {
                                            serverConnected = true;
                                            appPrefs.putString("SERVER_URL", AppConstants.baseUrls.get(currentIndex));
                                            serverLogView.setText("متصل به سرور");
                                            progressBar.setProgress(20);
                                            // ip_limit "true" makes entry depend on the caller's
                                            // country. Otherwise the device is let in with
                                            // iranMode 1.
                                            if (ipLimit.equals("true")) {
                                                fetchCountryCode();
                                            } else {
                                                fetchConfiguration();
                                                progressBar.setProgress(40);
                                                iranMode = 1;
                                            }
                                        }
                                    } else if (status.equals("false")) {
                                        // Only an explicit status "false" counts as a failure. Any
                                        // other status string is ignored and leaves the count
                                        // short of the list size.
                                        failedServerCount++;
                                        if (failedServerCount >= AppConstants.baseUrls.size()) {
                                            serverIndex = 0;
                                            showConnectionError();
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    serverIndex = 0;
                                    showConnectionError();
                                }
                            }
                        },
                        new com.android.volley.Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Network and HTTP errors add to the same count. With 3 base URLs,
                                // the error views appear on the third failure, and never if one of
                                // the URLs succeeds.
                                failedServerCount++;
                                if (failedServerCount >= AppConstants.baseUrls.size()) {
                                    serverIndex = 0;
                                    showConnectionError();
                                }
                            }
                        });

                RequestQueue queue;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    HurlStack stack = null;
                    try {
                        stack = new HurlStack(null, new Tls12SocketFactory());
                    } catch (KeyManagementException e) {
                        e.printStackTrace();
                        Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                        stack = new HurlStack();
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                        Log.d("Your Wrapper Class", "Could not create new stack for TLS v1.2");
                        stack = new HurlStack();
                    }
                    queue = Volley.newRequestQueue(getApplicationContext(), stack);
                } else {
                    queue = Volley.newRequestQueue(getApplicationContext());
                }
                // Same timing as in fetchCountryCode: one retry, so about 15 s per unresponsive
                // server, with caching disabled.
                testRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 1, 1.0f));
                testRequest.setShouldCache(false);
                queue.add(testRequest);
            }
        }
    }

    /**
     * Removes only the main subscription keys. The livetv keys are left in place.
     */
    public void clearSubscriptionData() {
        appPrefs.remove("SUBS_COLUMN_STATUS");
        appPrefs.remove("SUBS_COLUMN_PACKAGE_TITLE");
        appPrefs.remove("SUBS_COLUMN_EXPIRE_DATE");
        appPrefs.remove("SUBS_COLUMN_EXPIRE_TIME_ST");
        appPrefs.remove("SUBS_COLUMN_EXPIRE_TIME_INT");
    }

    /**
     * Hides all three retry and proxy controls. showConnectionError makes them visible again.
     */
    public void hideRetryViews() {
        manualProxyView.setVisibility(View.GONE);
        offProxyView.setVisibility(View.GONE);
        tryAgainButton.setVisibility(View.GONE);
    }

    /**
     * Loads the remote configuration through RetrofitClient and copies its fields into
     * preferences, Hawk and AppDataHolder. It then checks the package name and version, and ends
     * in the update dialog, the subscription check, the next screen or the IP-blocked dialog.
     */
    public void fetchConfiguration() {
        ConfigurationApi configApi = RetrofitClient.getRetrofitInstance().create(ConfigurationApi.class);
        Call<com.brabedex.app.network.model.config.Configuration> configCall =
                configApi.getConfigurationData("YOUR_API_KEY");
        configCall.enqueue(new Callback<com.brabedex.app.network.model.config.Configuration>() {
            // Button handler for the package-name dialog. It closes every activity in the task.
            private void onDialogExit(DialogInterface dialogInterface, int i) {
                SplashScreenActivity.this.finishAffinity();
                SplashScreenActivity.this.finish();
            }

            @Override
            public void onResponse(Call<com.brabedex.app.network.model.config.Configuration> call,
                                   Response<com.brabedex.app.network.model.config.Configuration> response) {
                if (response.code() == 200) {
                    com.brabedex.app.network.model.config.Configuration config = response.body();
                    // A 200 reply with no body is treated like a failed call.
                    if (config == null) {
                        serverLogView.setText("خطا در اتصال به سرور");
                        tryAgainButton.setVisibility(View.VISIBLE);
                        return;
                    }
                    // Progress reaches 60 here, and launchNextActivity or the subscription reply
                    // sets it to 100.
                    progressBar.setProgress(60);
                    Hawk.put("COUNTRY_LIST", config.getCountry());
                    Hawk.put("GENRE_LIST", config.getGenre());
                    // The TV categories are kept only in memory, so they last only as long as this
                    // process.
                    AppDataHolder.tvCategories = config.getTvCategory();
                    appPrefs.putBoolean("CONFIG_COLUMN_MANDATORY_LOGIN",
                            config.getAppConfig().getMandatoryLogin());
                    appPrefs.putString("PAYMENT_CONFIG_CURRENCY_SYMBOL",
                            config.getPaymentConfig().getCurrencySymbol());
                    // Several preference keys are filled from payment config fields with other
                    // names. LOGIN_CHECK, IS_APP_FREE, IS_DOWNLOAD_FREE, SUB_LINK and LOGIN_OPEN
                    // hold the values shown here.
                    appPrefs.putString("LOGIN_CHECK",
                            config.getPaymentConfig().getRazorpayExchangeRate());
                    appPrefs.putString("IS_APP_FREE",
                            config.getPaymentConfig().getRazorpayKeySecret());
                    appPrefs.putString("IS_DOWNLOAD_FREE",
                            config.getPaymentConfig().getPaypalEmail());
                    appPrefs.putString("SUB_LINK",
                            config.getPaymentConfig().getOfflinePaymentTitle());
                    appPrefs.putString("LOGIN_OPEN",
                            config.getPaymentConfig().getOfflinePaymentInstruction());
                    appPrefs.putString("LOGIN_LIMIT",
                            config.getAppConfig().getlogin_limit());

                    // The logo stored so far, read before the new one replaces it.
                    String currentLogo = (String) Hawk.get("app_logo");
                    Hawk.put("app_logo",
                            config.getAppConfig().getapp_logo());
                    Hawk.put("LOGIN_TYPE",
                            config.getAppConfig().getlogin_type());
                    Hawk.put("SUPPORT_LINK",
                            config.getAppConfig().getsupport_link());
                    Hawk.put("SUPPORT_TYPE",
                            config.getAppConfig().getsupport_type());
                    Hawk.put("TERMS",
                            config.getAppConfig().getshop_site_url());
                    Hawk.put("COPYRIGHT",
                            config.getAppConfig().getadm_download_link());
                    Hawk.put("CONTACT_US",
                            config.getAppConfig().getvlc_download_link());
                    Hawk.put("LANDING_PAGE",
                            config.getAppConfig().getmx_download_link());
                    // These flags are stored as strings through String.valueOf, so readers must
                    // compare text, not booleans.
                    Hawk.put("SHARE_VISIBLE",
                            String.valueOf(config.getAppConfig().getGenreVisible()));
                    Hawk.put("COUNTRY_VISIBLE",
                            String.valueOf(config.getAppConfig().getCountryVisible()));
                    Hawk.put("EXTERNAL_PLAYER",
                            String.valueOf(config.getAppConfig().getvideo_not_played()));
                    Hawk.put("COUNTING_VISIBLE",
                            String.valueOf(config.getAppConfig().getwebsite_url()));
                    Hawk.put("INTERNAL_DOWNLOAD",
                            String.valueOf(config.getAppConfig().gettrailer_not_played()));
                    Hawk.put("EXTERNAL_DOWNLOAD",
                            String.valueOf(config.getAppConfig().getdownloads_link()));

                    // The visible logo is reloaded only when a different, non-empty logo was
                    // stored before. On a run with no stored logo, the bundled logo stays until
                    // the next launch.
                    if (currentLogo != null && !currentLogo.equals("") &&
                            !currentLogo.equals(config.getAppConfig().getapp_logo())) {
                        com.bumptech.glide.Glide.with(MyAppClass.getContext())
                                .load(config.getAppConfig().getapp_logo())
                                .placeholder(R.drawable.applogo)
                                .into(logoView);
                    }
                    // The server names the expected package; any other package is refused
                    String packageName = SplashScreenActivity.this.getPackageName();
                    if (packageName.equals(config.getAppConfig().getfree_sub_edu_link())) {
                        // VERSION_CODE is stored whether or not the update dialog shows, so
                        // Home can offer a skipped update.
                        appPrefs.putString("VERSION_CODE",
                                config.getApkUpdateInfo().getVersionCode());
                        // The isFinishing check keeps the dialog from being shown on an activity
                        // that is already closing.
                        if (isNewerVersion(config.getApkUpdateInfo().getVersionCode()) &&
                                !SplashScreenActivity.this.isFinishing()) {
                            showUpdateDialog(config.getApkUpdateInfo());
                        } else {
                            // As after a skipped update: a stored user id always leads to the
                            // subscription check; without one only Iran mode goes on.
                            String userId = appPrefs.getString("USER_COLUMN_USER_ID");
                            if (userId != null && !userId.equals("")) {
                                checkSubscriptionStatus(userId);
                            } else if (iranMode == 1) {
                                launchNextActivity();
                            } else {
                                showIpBlockedDialog();
                            }
                        }
                    } else {
                        // A package name other than the expected one shows a dialog whose only
                        // button closes the app, and the startup goes no further.
                        androidx.appcompat.app.AlertDialog.Builder builder =
                                new androidx.appcompat.app.AlertDialog.Builder(SplashScreenActivity.this);
                        builder.setMessage("به نظر میرسه برنامه شما دستکاری شده. امکان ورود به برنامه برای شما وجود ندارد. لطفا برنامه رو از منبع اصلی دانلود کنید.")
                                .setPositiveButton("متوجه شدم", this::onDialogExit)
                                .create().show();
                    }
                } else {
                    // A non-200 reply offers only the retry button, not the proxy controls.
                    serverLogView.setText("خطا در اتصال به سرور");
                    tryAgainButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<com.brabedex.app.network.model.config.Configuration> call,
                                  Throwable t) {
                serverLogView.setText("خطا در اتصال به سرور");
                tryAgainButton.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Returns true on the first call after install, then stores false. It reads prefs set in
     * onStart.
     */
    public boolean isFirstLaunch() {
        if (prefs.getBoolean("firstTimee", true)) {
            prefsEditor.putBoolean("firstTimee", false);
            prefsEditor.commit();
            prefsEditor.apply();
            return true;
        }
        return false;
    }

    /**
     * One-shot flag under its own key. It triggers the full Hawk wipe in onStart once, then
     * returns false.
     */
    public boolean isFirstTimeThisVersion() {
        if (prefs.getBoolean("firstTimeinthisversion", true)) {
            prefsEditor.putBoolean("firstTimeinthisversion", false);
            prefsEditor.commit();
            prefsEditor.apply();
            return true;
        }
        return false;
    }
}
