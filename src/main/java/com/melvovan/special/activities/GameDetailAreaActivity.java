/*
 * Reads the game name and zone points from the intent and shows the name as the title. Each
 * point's jingwei text is parsed with MapUtils.parseLatLng, and points that do not parse are
 * dropped. One polygon is drawn only when at least one point survives. The map view follows the
 * activity through onCreate, onResume, onPause and onDestroy.
 */
package com.melvovan.special.activities;

import android.os.Bundle;

import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity;
import com.melvovan.special.base.Releasable;
import com.melvovan.special.entity.response.Jingwei;
import com.melvovan.special.utils.MapUtils;
import com.melvovan.special.widget.textview.CustomTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A location game's area on the whole screen: the game's name as the title and its zone (extras
 * "game_name" and "game_zone", which GameDetailActivity hands on) drawn on the map.
 */
public class GameDetailAreaActivity extends LoadActivity {

    TextureMapView mapView;
    CustomTextView defaultToolBarTextview;

    @Override
    protected Releasable createPresenter() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCustomView(R.layout.activity_game_detail_area);
        // The map view receives its create call before getMap is used for drawing below.
        mapView.onCreate(savedInstanceState);
        defaultToolBarTextview.setText(getIntent().getStringExtra("game_name"));
        ArrayList<Jingwei> zone = getIntent().getParcelableArrayListExtra("game_zone");
        List<LatLng> points = new ArrayList<>();
        // A missing extra is treated as an empty list, which leaves the map without a polygon.
        for (Jingwei point : zone == null ? new ArrayList<Jingwei>() : zone) {
            LatLng latLng = MapUtils.parseLatLng(point.jingwei);
            if (latLng != null) {
                points.add(latLng);
            }
        }
        if (!points.isEmpty()) {
            MapUtils.drawPolygon(mapView.getMap(), points);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        // The map is paused and destroyed before the activity's own super calls, the reverse order
        // of onCreate and onResume.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
