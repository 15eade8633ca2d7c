/*
 * Applies a tap in the genre dialog: it shows the chosen label in the clicked text view, stores
 * the matching genre id on the search activity, then closes the dialog.
 */
package com.brabedex.app;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.brabedex.app.models.single_details.Genre;

class GenreItemClick implements DialogInterface.OnClickListener {
    final GenrePickerClick picker;
    final View view;

    GenreItemClick(GenrePickerClick picker, View view) {
        this.picker = picker;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((TextView) view).setText(picker.options[which]);
        // the first option stands for all genres
        if (which != 0) {
            // Options are shifted by one, so which 2 reads genres index 1; parseInt throws on a
            // non-numeric id.
            picker.activity.genreId = Integer.parseInt(((Genre) picker.genres.get(which - 1)).getGenreId());
        } else {
            picker.activity.genreId = 0;
        }
        dialog.dismiss();
    }
}
