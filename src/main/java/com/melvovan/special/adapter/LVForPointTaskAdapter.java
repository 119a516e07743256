/*
 * List adapter over Task items that inflates a fresh item_lv_pointtask row on each getView call.
 * It attaches a ButterKnife-bound ViewHolder to that row as the view tag. The row is returned
 * without any per-position data bound to it.
 */
package com.melvovan.special.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvovan.special.R;
import com.melvovan.special.entity.response.Task;

public class LVForPointTaskAdapter extends ListBaseAdapter<Task> {
    /**
     * This is the row count reported to the list. It is kept apart from the size of the adapter's
     * item list.
     */
    private int count;

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new item view is inflated on every call; the recycling branch is never taken
        if (true) {
            convertView = inflater.inflate(R.layout.item_lv_pointtask, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.ll_web_view)
        LinearLayout ll_web_view;
        @BindView(R.id.rl_mission_success)
        RelativeLayout rlMissionSuccess;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
