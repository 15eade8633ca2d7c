package com.brabedex.app.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages as toasts. Errors stay on screen longer than plain and info messages.
 */
public class ToastHelper {

    private final Context context;

    public ToastHelper(Context context) {
        this.context = context;
    }

    public void show(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void showError(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public void showInfo(String message) {
        show(message);
    }
}
