/*
 * Binds the views of a BusLineActivity to its fields and later clears them. Either constructor
 * looks up every required view by resource id under a root view and casts it to the field's type.
 * unbind() hands the activity back and sets every one of those fields to null. unbind() works only
 * once per binding object, and bound fields should not be touched after it runs.
 */
package com.lanbetia.realtimebs.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetia.realtimebs.R;

/**
 * As a butterknife Unbinder, it holds the activity reference between construction and unbind() so
 * the same instance can later null the fields it filled.
 */
public class BusLineActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and reset to null by unbind(); a null value marks bindings that are
   * already cleared.
   */
  private BusLineActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or the required lookups below will fail.
   */
  @UiThread
  public BusLineActivity_ViewBinding(BusLineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view can be any root that contains every id below, which lets callers bind against
   * a view other than the decor view.
   */
  @UiThread
  public BusLineActivity_ViewBinding(BusLineActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is absent under source or the view is not of
    // the given class; the quoted text names the field in that error.
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.starName = Utils.findRequiredViewAsType(source, R.id.starName, "field 'starName'", TextView.class);
    target.endName = Utils.findRequiredViewAsType(source, R.id.endName, "field 'endName'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.cutswitch = Utils.findRequiredViewAsType(source, R.id.cutswitch, "field 'cutswitch'", TextView.class);
    target.oneLine = Utils.findRequiredViewAsType(source, R.id.oneLine, "field 'oneLine'", TextView.class);
    target.oneRange = Utils.findRequiredViewAsType(source, R.id.oneRange, "field 'oneRange'", TextView.class);
    target.oneStation = Utils.findRequiredViewAsType(source, R.id.oneStation, "field 'oneStation'", TextView.class);
    target.twoLine = Utils.findRequiredViewAsType(source, R.id.twoLine, "field 'twoLine'", TextView.class);
    target.twoRange = Utils.findRequiredViewAsType(source, R.id.twoRange, "field 'twoRange'", TextView.class);
    target.twoStation = Utils.findRequiredViewAsType(source, R.id.twoStation, "field 'twoStation'", TextView.class);
    target.threeLine = Utils.findRequiredViewAsType(source, R.id.threeLine, "field 'threeLine'", TextView.class);
    target.threeRange = Utils.findRequiredViewAsType(source, R.id.threeRange, "field 'threeRange'", TextView.class);
    target.threeStation = Utils.findRequiredViewAsType(source, R.id.threeStation, "field 'threeStation'", TextView.class);
    target.oneMin = Utils.findRequiredViewAsType(source, R.id.oneMin, "field 'oneMin'", TextView.class);
    target.twoMin = Utils.findRequiredViewAsType(source, R.id.twoMin, "field 'twoMin'", TextView.class);
    target.threeMin = Utils.findRequiredViewAsType(source, R.id.threeMin, "field 'threeMin'", TextView.class);
    // The three LinearLayout fields from here on are bound by id just like the TextViews, so only
    // their declared types differ.
    target.Refresh = Utils.findRequiredViewAsType(source, R.id.Refresh, "field 'Refresh'", LinearLayout.class);
    target.CollectionLayout = Utils.findRequiredViewAsType(source, R.id.CollectionLayout, "field 'CollectionLayout'", LinearLayout.class);
    target.stationChange = Utils.findRequiredViewAsType(source, R.id.stationChange, "field 'stationChange'", LinearLayout.class);
    target.nobuss = Utils.findRequiredViewAsType(source, R.id.nobuss, "field 'nobuss'", TextView.class);
    // The field name and the id differ here, so searching by field name alone will not find this
    // binding in the layout XML.
    target.layout_2 = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
    target.rightIcon = Utils.findRequiredViewAsType(source, R.id.ritgh_icon, "field 'rightIcon'", ImageView.class);
    target.scanQR = Utils.findRequiredViewAsType(source, R.id.scanQR, "field 'scanQR'", ImageView.class);
    target.pjText = Utils.findRequiredViewAsType(source, R.id.pjText, "field 'pjText'", TextView.class);
    target.collectIcon = Utils.findRequiredViewAsType(source, R.id.collectIcon, "field 'collectIcon'", ImageView.class);
    target.moreBut = Utils.findRequiredViewAsType(source, R.id.moreBut, "field 'moreBut'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusLineActivity target = this.target;
    // A second call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views are released, so even if a later step fails, a repeat
    // call still reports the bindings as cleared.
    this.target = null;

    // Nulling every field stops the activity from keeping references to views after they are
    // released; this list mirrors the constructor's lookups one for one.
    target.close = null;
    target.titleText = null;
    target.starName = null;
    target.endName = null;
    target.recyclerview = null;
    target.cutswitch = null;
    target.oneLine = null;
    target.oneRange = null;
    target.oneStation = null;
    target.twoLine = null;
    target.twoRange = null;
    target.twoStation = null;
    target.threeLine = null;
    target.threeRange = null;
    target.threeStation = null;
    target.oneMin = null;
    target.twoMin = null;
    target.threeMin = null;
    target.Refresh = null;
    target.CollectionLayout = null;
    target.stationChange = null;
    target.nobuss = null;
    target.layout_2 = null;
    target.rightIcon = null;
    target.scanQR = null;
    target.pjText = null;
    target.collectIcon = null;
    target.moreBut = null;
  }
}
