/*
 * Fills list rows for choosing a run zone. Each row shows the zone name from the inherited items
 * list and a default tag shown only when is_default is 1. Every call inflates a fresh row and
 * binds a new ViewHolder to it.
 */
package com.melvovan.special.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvovan.special.R;
import com.melvovan.special.entity.response.RunZone;

public class LVForChooseRunZoneAdapter extends ListBaseAdapter<RunZone> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh row is inflated every time; recycled views are not reused
        if (true) {
            convertView = inflater.inflate(R.layout.item_choose_run_zone, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // This branch never runs, because the condition above is always true.
            holder = (ViewHolder) convertView.getTag();
        }
        RunZone runZone = items.get(position);
        // Concatenating with an empty string makes a String from whatever name holds.
        holder.tvRunZoneName.setText("" + runZone.name);
        // Any value other than 1 hides the tag. Both branches set the visibility, so a row never
        // keeps an earlier state.
        if (runZone.is_default == 1) {
            holder.tvDefaultTag.setVisibility(View.VISIBLE);
        } else {
            holder.tvDefaultTag.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * ButterKnife.bind fills both TextView fields through the matching ViewBinding class.
     */
    static class ViewHolder {
        @BindView(R.id.tv_run_zone_name)
        TextView tvRunZoneName;
        @BindView(R.id.tv_default_tag)
        TextView tvDefaultTag;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
