/*
 * Opens a single-choice country dialog over the search activity when its view is clicked, handing
 * itself and that view to a CountryItemClick.
 */
package com.brabedex.app;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

class CountryPickerClick implements View.OnClickListener {
    final searchActivity activity;
    final String[] options;
    final List countries;

    CountryPickerClick(searchActivity activity, String[] options, List countries) {
        this.activity = activity;
        this.options = options;
        this.countries = countries;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("\u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0634\u0648\u0631");
        // A checked index of -1 opens the dialog with no item preselected.
        builder.setSingleChoiceItems(options, -1, new CountryItemClick(this, view));
        builder.show();
    }
}
