/*
 * Handles a tap in the country list. It shows the chosen code after a plus sign, hides the panel
 * and stores the code under cur_country_code, which initCountryCode reads next time. The list
 * given here must be the one backing the adapter, so that positions match.
 */
package com.music.base.ui.account.bind;

import android.view.View;
import android.widget.AdapterView;

import com.huawei.musicsdk.ability.store.SettingsManager;

import java.util.List;

class CountryItemClickListener implements AdapterView.OnItemClickListener{
	final BindPhoneNumActivity activity;
	final List countryCodes;

	CountryItemClickListener(BindPhoneNumActivity activity, List codes) {
		this.activity = activity;
		this.countryCodes = codes;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.activity.countryCodeView.setText("+" + ((String) this.countryCodes.get(position)));
		this.activity.countryPanel.setVisibility(View.GONE);
		SettingsManager.getInstance().putString("cur_country_code", (String) this.countryCodes.get(position));
	}
}
