/*
 * Opens a single-choice genre dialog over the search activity when its view is clicked, passing
 * itself and that view to a GenreItemClick.
 */
package com.brabedex.app;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import java.util.List;

class GenrePickerClick implements View.OnClickListener {
    final searchActivity activity;
    final String[] options;
    final List genres;

    GenrePickerClick(searchActivity activity, String[] options, List genres) {
        this.activity = activity;
        this.options = options;
        this.genres = genres;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("\u0627\u0646\u062a\u062e\u0627\u0628 \u0698\u0627\u0646\u0631");
        // Index -1 means no option starts checked.
        builder.setSingleChoiceItems(options, -1, new GenreItemClick(this, view));
        builder.show();
    }
}
