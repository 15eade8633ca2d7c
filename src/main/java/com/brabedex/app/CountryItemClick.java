/*
 * Applies a tap in the country dialog: it shows the chosen label in the clicked text view, stores
 * the matching country id on the search activity, then closes the dialog.
 */
package com.brabedex.app;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.brabedex.app.models.single_details.Country;

class CountryItemClick implements DialogInterface.OnClickListener {
    final CountryPickerClick picker;
    final View view;

    CountryItemClick(CountryPickerClick picker, View view) {
        this.picker = picker;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((TextView) view).setText(picker.options[which]);
        // the first option stands for all countries
        if (which != 0) {
            // Options are shifted by one, so which 3 reads countries index 2; parseInt throws on a
            // non-numeric id.
            picker.activity.countryId = Integer.parseInt(((Country) picker.countries.get(which - 1)).getCountryId());
        } else {
            picker.activity.countryId = 0;
        }
        dialog.dismiss();
    }
}
