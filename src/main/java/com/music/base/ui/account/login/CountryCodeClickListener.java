/*
 * Handles a tap in LoginActivity's country-code list. It shows the chosen code with a "+" prefix,
 * hides the panel, and saves the bare code under "cur_country_code", where initCountryCode reads
 * it on the next start.
 */
package com.music.base.ui.account.login;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.musicsdk.ability.store.SettingsManager;

import java.util.List;

class CountryCodeClickListener implements AdapterView.OnItemClickListener {
    final LoginActivity activity;
    final List countryCodes;

    CountryCodeClickListener(LoginActivity activity, List countryCodes) {
        this.activity = activity;
        this.countryCodes = countryCodes;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.countryCodeView
                .setText("+" + (String) countryCodes.get(position));
        activity.countryPanel.setVisibility(View.GONE);
        SettingsManager.getInstance().putString("cur_country_code",
                (String) countryCodes.get(position));
    }
}
