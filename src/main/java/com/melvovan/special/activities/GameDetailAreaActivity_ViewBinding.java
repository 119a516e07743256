/*
 * Looks up the map view and the toolbar title view of GameDetailAreaActivity by id after the base
 * binding, and clears both fields on unbind so the activity stops holding the views;
 * findRequiredViewAsType fails at bind time if the layout lacks either id.
 */
package com.melvovan.special.activities;

import android.view.View;

import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.melvovan.special.R;
import com.melvovan.special.base.LoadActivity_ViewBinding;
import com.melvovan.special.widget.textview.CustomTextView;

public class GameDetailAreaActivity_ViewBinding<T extends GameDetailAreaActivity> extends LoadActivity_ViewBinding<T> {
  public GameDetailAreaActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mapView = Utils.findRequiredViewAsType(source, R.id.textureMapView, "field 'mapView'", TextureMapView.class);
    target.defaultToolBarTextview = Utils.findRequiredViewAsType(source, R.id.default_tool_bar_textview_title, "field 'defaultToolBarTextview'", CustomTextView.class);
  }

  @Override
  public void unbind() {
    // target is read before super.unbind(), so the fields below are cleared whatever the base
    // unbind does to this.target.
    T target = this.target;
    super.unbind();

    target.mapView = null;
    target.defaultToolBarTextview = null;
  }
}
