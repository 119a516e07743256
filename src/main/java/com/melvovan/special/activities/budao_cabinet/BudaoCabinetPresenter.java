/*
 * Loads the advertisement for the cabinet screen's banner and sets up that screen's map. The
 * activity calls configureMap once with its map and itself, then loadCabinetAdvertisement. Results
 * go back through the view, which release sets to null so later callbacks are dropped.
 */
package com.melvovan.special.activities.budao_cabinet;

import com.amap.api.maps.AMap;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MyLocationStyle;
import com.google.gson.reflect.TypeToken;
import com.melvovan.special.R;
import com.melvovan.special.entity.response.CabinetAdvertisement;
import com.melvovan.special.entity.response.Result;
import com.melvovan.special.utils.http.ApiUrls;
import com.melvovan.special.utils.http.PrivateRequest;
import com.melvovan.special.utils.http.RequestFactory;
import com.melvovan.special.utils.http.ResultCallback;

import org.xutils.http.RequestParams;

public class BudaoCabinetPresenter implements BudaoCabinetContract.Presenter {
    /**
     * The activity passed to the constructor; the network callbacks check it for null before
     * calling back.
     */
    private BudaoCabinetContract.View view;

    public BudaoCabinetPresenter(BudaoCabinetContract.View view) {
        this.view = view;
    }

    public void loadCabinetAdvertisement(){
        final RequestParams params = RequestFactory.createRequestParams(ApiUrls.CABINET_ADVERTISEMENT);
        PrivateRequest.getInstance().send(params,
                new ResultCallback<Result<CabinetAdvertisement>>() {
                    @Override
                    protected void onSuccess(Result<CabinetAdvertisement> result) {
                        if(view != null){
                            // Only status 1 counts as success; any other status sends the whole
                            // result to failLoad, and transport errors send the error text.
                            if(result.status == 1){
                                view.successLoadCabinetAdvertisement(result.data);
                            }else {
                                view.failLoad(result);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String error) {
                        if(view != null){
                            view.failLoad(error);
                        }
                    }
                }, new TypeToken<Result<CabinetAdvertisement>>() {
                }.getType());
    }

    public void configureMap(AMap map, BudaoCabinetActivity activity) {
        UiSettings settings = map.getUiSettings();
        settings.setLogoBottomMargin(-200);//隐藏
        settings.setLogoLeftMargin(-200);//隐藏logo
        settings.setZoomControlsEnabled(false);
        settings.setCompassEnabled(false);
        settings.setScaleControlsEnabled(true);
        // The built-in my-location button is off; the screen's tv_my_location button does this
        // through moveToMyLocation.
        settings.setMyLocationButtonEnabled(false);
        map.setLocationSource(activity);
        // With this activity as location source, enabling my-location makes the map call activate
        // and draw the fixes it is given.
        map.setMyLocationEnabled(true);
        map.setOnMarkerClickListener(activity);
        map.setInfoWindowAdapter(activity);
        map.setOnInfoWindowClickListener(activity);
        map.setOnMapTouchListener(activity);
        map.setOnMapClickListener(activity);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Zero fill and stroke colours are fully transparent, so no accuracy circle is drawn
        // around the lepao_position icon, which follows the device heading.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATION_ROTATE);
        myLocationStyle.interval(2000L);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.lepao_position));
        myLocationStyle.radiusFillColor(0);
        myLocationStyle.strokeColor(0);
        map.setMyLocationStyle(myLocationStyle);
    }

    @Override
    public void release() {
        // Responses that arrive after this reach no screen, because both callbacks skip a null
        // view.
        if(view != null){
            view = null;
            System.gc();
        }
    }
}
