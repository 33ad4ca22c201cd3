/*
 * Feeds a list of country-code strings to a ListView, one row per code. Each row is inflated from
 * layout_cell_select_country_code, and CountryCodeViewHolder lets later redraws reuse it. The list
 * reference is kept rather than copied, so changes to it show on the next redraw.
 */
package com.music.base.ui.account.login;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.music.base.R;

import java.util.List;

public class CountryCodeAdapter extends BaseAdapter {
    private Context context;
    private List<String> countryCodes;

    public CountryCodeAdapter(Context context, List<String> countryCodes) {
        this.context = context;
        this.countryCodes = countryCodes;
    }

    @Override
    public int getCount() {
        // A null list counts as empty and yields zero rows.
        return countryCodes == null ? 0 : countryCodes.size();
    }

    @Override
    public Object getItem(int position) {
        return countryCodes == null ? null : countryCodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CountryCodeViewHolder holder;

        // A new row finds its TextView once and stores it as the view tag. A recycled row reads
        // the TextView back from the tag instead of searching again.
        if (convertView == null) {
            holder = new CountryCodeViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.layout_cell_select_country_code, null);
            holder.textView = (TextView) convertView.findViewById(R.id.country_code_text);
            convertView.setTag(holder);
        } else {
            holder = (CountryCodeViewHolder) convertView.getTag();
        }

        String countryCode = countryCodes.get(position);
        // A null entry leaves the text untouched, so a recycled row keeps the code it showed
        // before.
        if (countryCode != null) {
            holder.textView.setText(countryCode);
        }
        return convertView;
    }
}
