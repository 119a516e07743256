/*
 * Builds the custom info-window views for AMap markers and shows a blocking notice dialog during a
 * run, through one shared instance. Each info-window method inflates its own layout and fills it
 * from the marker: the title becomes the address text, and the snippet is used either as an image
 * URL or as ready-made text. Tapping a log-point image opens the image pager with that single URL.
 * The deletable variant also sets which action buttons show, and sends their taps to a
 * MarkerActionListener supplied by the caller.
 */
package com.melvovan.special.activities.school_run;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.melvovan.lp_base.uitls.dialog.DialogConfig;
import com.melvovan.lp_base.uitls.dialog.HoloDialogFragment;
import com.melvovan.special.R;
import com.melvovan.special.application.ActivityNavigator;
import com.melvovan.special.entity.greendao.UnitTestLogPoint;
import com.melvovan.special.utils.NumberFormatUtils;
import com.melvovan.special.utils.image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RunMarkerHelper {

    /**
     * Marked volatile so that, under double-checked locking, another thread cannot see a reference
     * to a half-built instance.
     */
    private static volatile RunMarkerHelper instance;

    public static RunMarkerHelper getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both passed the outer check from each creating one.
        if (instance == null) {
            synchronized (RunMarkerHelper.class) {
                if (instance == null) {
                    instance = new RunMarkerHelper();
                }
            }
        }
        return instance;
    }


    /**
     * The dialog cannot be cancelled and its cancel button is hidden, so the confirm button is the
     * only way to close it. The text comes from string resources on the passed activity.
     */
    public void showCannotExistDialog(DirectionRunActivity activity) {
        DialogConfig config = new DialogConfig("can_not_exist_during_run");
        config.setTitle(activity.getString(R.string.tip));
        config.setContent(activity.getString(R.string.can_not_exist_before_stop));
        config.setCancelable(false);

        config.setConfirmText(activity.getString(R.string.i_know));
        config.setCancelHidden(true);
        config.setConfirmListener(new DialogConfig.ConfirmListener() {
            @Override
            public void onAction(HoloDialogFragment dialog) {
            }
        });
        activity.showDialogFragment(config);
    }

    /**
     * 创建打卡点信息窗口
     */
    public View createLogPointInfoWindow(final Activity activity, LatLng myLatLng, Marker marker) {
        View view = activity.getLayoutInflater().inflate(R.layout.info_window_for_log_point, null);
        TextView tvDistance = (TextView) view.findViewById(R.id.tv_distance);
        TextView tvAddress = (TextView) view.findViewById(R.id.tv_address);
        final ImageView img = (ImageView) view.findViewById(R.id.img);

        // A null position means the user's location is not known yet, so a placeholder text is
        // shown instead of a distance.
        if (myLatLng != null) {
            LatLng toLatLng = marker.getPosition();
            // AMapUtils gives the straight-line distance in metres, which NumberFormatUtils
            // formats before it is put into the distance_of_log_point format string.
            float distance = AMapUtils.calculateLineDistance(myLatLng, toLatLng);
            tvDistance.setText(String.format(activity.getString(R.string.distance_of_log_point), NumberFormatUtils.formatDistance(distance)));
        } else {
            tvDistance.setText(activity.getString(R.string.caculating_distance));
        }
        tvAddress.setText(marker.getTitle());
        // For log points the snippet holds the picture URL. It is kept final so the click listener
        // below can open that same URL in the pager at index 0.
        final String snippet = marker.getSnippet();
        ImageLoader.displayGreyUrl(snippet, img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> picPaths = new ArrayList<>();
                picPaths.add(snippet);
                ActivityNavigator.showImagePager(activity, picPaths, 0);
            }
        });
        return view;
    }

    /**
     * 创建cabinet info window
     */
    public View createCabinetInfoWindow(final Activity activity, Marker marker) {
        View view = activity.getLayoutInflater().inflate(R.layout.info_window_for_cabinet, null);
        TextView tvDistance = (TextView) view.findViewById(R.id.tv_distance);
        TextView tvAddress = (TextView) view.findViewById(R.id.tv_address);
        // For cabinets the snippet is shown as plain text in the distance field, with no distance
        // worked out here.
        tvDistance.setText(marker.getSnippet());
        tvAddress.setText(marker.getTitle());
        return view;
    }

    public View createCourseInfoWindow(final Activity activity) {
        return activity.getLayoutInflater().inflate(R.layout.info_window_for_course, null);
    }

    /**
     * 返回有删除按钮的info window
     */
    public View createDeletableLogPointInfoWindow(final Activity activity, LatLng myLatLng, final UnitTestLogPoint point,
                                                  final Marker marker, final MarkerActionListener listener) {
        View view = activity.getLayoutInflater().inflate(R.layout.info_window_with_delete_button, null);
        TextView tvDistance = (TextView) view.findViewById(R.id.tv_distance);
        TextView tvAddress = (TextView) view.findViewById(R.id.tv_address);
        final ImageView img = (ImageView) view.findViewById(R.id.img);
        TextView tvDelete = (TextView) view.findViewById(R.id.tv_delete);
        TextView tvSuggestDelete = (TextView) view.findViewById(R.id.tv_suggest_to_delete);
        TextView tvModify = (TextView) view.findViewById(R.id.tv_modify);

        // Both the user position and the marker are needed to work out the distance. The marker's
        // raw longitude and latitude are printed above it, separated by CRLF.
        if (myLatLng != null && marker != null) {
            LatLng toLatLng = marker.getPosition();
            float distance = AMapUtils.calculateLineDistance(myLatLng, toLatLng);
            tvDistance.setText("经度：" + toLatLng.longitude + "\r\n" + "纬度：" + toLatLng.latitude +
                    "\r\n" + String.format(activity.getString(R.string.distance_of_log_point), NumberFormatUtils.formatDistance(distance)));
        } else {
            tvDistance.setText(activity.getString(R.string.caculating_distance));
        }
        if (point != null && point.type == 1) {     // 类型为1的点只显示建议按钮，不能修改/删除
            tvDelete.setVisibility(View.GONE);
            tvModify.setVisibility(View.GONE);
            tvSuggestDelete.setVisibility(View.VISIBLE);
            // Status 3 turns the button into "suggest remain" and any other status into "suggest
            // delete". The click handler below uses the same test, so the label always matches the
            // callback.
            if (point.status == 3)
                tvSuggestDelete.setText(activity.getString(R.string.suggest_remain));
            else
                tvSuggestDelete.setText(activity.getString(R.string.suggest_delete));
        } else {
            tvDelete.setVisibility(View.VISIBLE);
            tvModify.setVisibility(View.VISIBLE);
            tvSuggestDelete.setVisibility(View.GONE);
        }
        // With no marker, the address and image keep their layout defaults and the image gets no
        // click handler.
        if (marker != null) {
            tvAddress.setText(marker.getTitle());
            final String snippet = marker.getSnippet();

            ImageLoader.displayUrl(snippet, img);
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> picPaths = new ArrayList<>();
                    picPaths.add(snippet);
                    ActivityNavigator.showImagePager(activity, picPaths, 0);
                }
            });
        }

        // The delete, modify and suggest callbacks all get the marker passed to this method, which
        // may be null. A null listener makes these taps do nothing.
        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteClick(marker);
                }
            }
        });

        tvModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onModifyClick(marker);
            }
        });

        tvSuggestDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (point.status == 3) {
                    if (listener != null)
                        listener.onSuggestRemainClick(marker);
                } else if (listener != null)
                    listener.onSuggestDeleteClick(marker);
            }
        });
        return view;
    }

    /**
     * Implemented by the caller to handle the buttons of the deletable info window. Each callback
     * gets the marker the window was built for.
     */
    public interface MarkerActionListener {
        void onDeleteClick(Marker deletingMarker);

        void onSuggestDeleteClick(Marker deletingMarker);

        void onSuggestRemainClick(Marker remainMarker);

        void onModifyClick(Marker marker);
    }
}
