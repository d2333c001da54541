/*
 * Reads the latlng extra, splits it into at most three parts and uses the third as the header
 * title, with a fixed default when it is empty. It then tries to parse the first two parts as
 * latitude and longitude. On success it centres the map there and adds the pin marker; otherwise
 * it shows a toast. The MapView is forwarded the activity's resume, pause and destroy calls, so
 * the map's own rendering follows the activity's life cycle.
 */
package com.meltador.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.meltador.R;
import com.meltador.util.DataKeys;
import com.meltador.util.StringTool;
import com.meltador.util.Tip;

/**
 * Shows one place on the map. The extra "latlng" is "lat:lng" or "lat:lng:address"; the map is
 * centred there with a marker, and the address, when there is one, is the title.
 */
public class MapActivity extends SwipeBackActivity {
    private MapView mapView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        ButterKnife.bind(this);
        mapView = (MapView) findViewById(R.id.bmapView);

        String latlng = getIntent().getStringExtra(DataKeys.LATLNG);
        // The limit of 3 keeps any further colons inside the address. For example,
        // "39.9:116.4:Gate 1: East" gives "39.9", "116.4" and "Gate 1: East". A null extra is
        // treated as "", which splits into a single empty part.
        String[] parts = (latlng == null ? "" : latlng).split(":", 3);
        String address = parts.length > 2 ? parts[2] : "";
        initView(StringTool.isEmpty(address) ? "位置" : address);

        LatLng point = null;
        try {
            // With fewer than two parts, parts[1] throws an index error, and text that is not a
            // number throws NumberFormatException. Both are caught and leave point null.
            point = new LatLng(Double.parseDouble(parts[0]), Double.parseDouble(parts[1]));
        } catch (Exception e) {
            // "" or ":address": the place was not found, so there is nothing to mark.
        }
        if (point == null) {
            Tip.showToast(this, "没有查询到位置");
        } else {
            BaiduMap map = mapView.getMap();
            map.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
            map.addOverlay(new MarkerOptions().position(point)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.pin)));
        }
    }

    /**
     * Sets the inherited header slots and the root background first, because setupHeadStype
     * applies whatever they hold when it is called. initMenu runs after that.
     */
    private void initView(String title) {
        configleft1.setVisable(View.VISIBLE);
        configleft1.setBackgroundRes(R.drawable.backbtnstyle);
        configtitle.setVisable(View.VISIBLE);
        configtitle.setText(title);
        configtitle.setTextColor(getResources().getColor(R.color.black));
        root.setBackgroundColor(getResources().getColor(R.color.white));
        setupHeadStype();
        initMenu();
    }

    @Override
    protected void onLeft1Click() {
        super.onLeft1Click();
        // The left header button acts as Back.
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}
