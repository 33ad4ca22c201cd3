/*
 * Holds a country-code row's TextView, stored as the row's tag.
 */
package com.music.base.ui.account.login;

import android.widget.TextView;

class CountryCodeViewHolder {
    TextView textView;
}
