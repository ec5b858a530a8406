/*
 * Binds the nine @BindView fields of RealTimeHomeActivity by finding each id under a root view and
 * checking its type. unbind clears those fields and the stored target, and it may be called only
 * once.
 */
package com.lanbetia.realtimebs.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetia.realtimebs.R;

public class RealTimeHomeActivity_ViewBinding implements Unbinder {
  private RealTimeHomeActivity target;

  @UiThread
  public RealTimeHomeActivity_ViewBinding(RealTimeHomeActivity target) {
    // Uses the window's decor view as the root, so any view in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealTimeHomeActivity_ViewBinding(RealTimeHomeActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted field name is used in
    // that error message.
    target.searchLayout = Utils.findRequiredViewAsType(source, R.id.searchLayout, "field 'searchLayout'", LinearLayout.class);
    target.jlText = Utils.findRequiredViewAsType(source, R.id.jl_text, "field 'jlText'", TextView.class);
    target.bussName = Utils.findRequiredViewAsType(source, R.id.bussName, "field 'bussName'", TextView.class);
    target.stationname = Utils.findRequiredViewAsType(source, R.id.homeStationname, "field 'stationname'", TextView.class);
    target.lux_all = Utils.findRequiredViewAsType(source, R.id.lux_all, "field 'lux_all'", TextView.class);
    target.jl_text1 = Utils.findRequiredViewAsType(source, R.id.jl_text1, "field 'jl_text1'", TextView.class);
    target.bussnum = Utils.findRequiredViewAsType(source, R.id.bussnum, "field 'bussnum'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.brecycler = Utils.findRequiredViewAsType(source, R.id.brecycler, "field 'brecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealTimeHomeActivity target = this.target;
    // A second unbind call fails here, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchLayout = null;
    target.jlText = null;
    target.bussName = null;
    target.stationname = null;
    target.lux_all = null;
    target.jl_text1 = null;
    target.bussnum = null;
    target.recyclerView = null;
    target.brecycler = null;
  }
}
