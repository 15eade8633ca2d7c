package com.brabedex.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.brabedex.app.network.RetrofitClient;
import com.brabedex.app.network.apis.LoginApi;
import com.brabedex.app.network.model.User;
import com.brabedex.app.utils.PreferenceHelper;
import com.brabedex.app.utils.ToastHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Signs in with email and password. On success the user is stored the way the splash reads it
 * (USER_COLUMN_* and LOGGED in PreferenceHelper, login_status in its own preferences file) and
 * the splash starts again, to store the user's subscription before MainActivity opens; a refused sign-in shows the server's message and stores nothing.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText emailInput, passwordInput;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        emailInput = findViewById(R.id.login_email);
        passwordInput = findViewById(R.id.login_password);
        progressBar = findViewById(R.id.login_progress);
        findViewById(R.id.login_btn).setOnClickListener(this::onLoginClick);
    }

    private void onLoginClick(View view) {
        String email = emailInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        progressBar.setVisibility(View.VISIBLE);
        LoginApi api = RetrofitClient.getRetrofitInstance().create(LoginApi.class);
        api.postLoginStatus("YOUR_API_KEY", email, password).enqueue(new Callback<User>() {
            @Override
            public void onResponse(Call<User> call, Response<User> response) {
                progressBar.setVisibility(View.GONE);
                User user = response.body();
                if (response.code() == 200 && user != null && "success".equals(user.getStatus())) {
                    saveUser(user);
                    // The splash fetches and stores the user's subscription, then opens MainActivity.
                    Intent intent = new Intent(LoginActivity.this, SplashScreenActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                } else if (user != null && user.getMessage() != null) {
                    // A refused sign-in: the server's own message.
                    new ToastHelper(LoginActivity.this).showError(user.getMessage());
                } else {
                    new ToastHelper(LoginActivity.this).showError(getString(R.string.something_went_text));
                }
            }

            @Override
            public void onFailure(Call<User> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                new ToastHelper(LoginActivity.this).showError(getString(R.string.something_went_text));
            }
        });
    }

    private void saveUser(User user) {
        PreferenceHelper prefs = new PreferenceHelper(this);
        prefs.putString("USER_COLUMN_USER_ID", user.getUserId());
        prefs.putString("USER_COLUMN_NAME", user.getName());
        prefs.putString("USER_COLUMN_EMAIL", user.getEmail());
        prefs.putBoolean("LOGGED", true);
        SharedPreferences.Editor editor = getSharedPreferences("login_status", 0).edit();
        editor.putBoolean("login_status", true);
        editor.apply();
    }
}
