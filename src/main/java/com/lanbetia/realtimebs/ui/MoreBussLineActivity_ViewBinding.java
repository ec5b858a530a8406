/*
 * Binds the views of a MoreBussLineActivity to its fields and clears them again later.
 * Construction looks up twelve required views by id and casts them, and unbind() releases the
 * activity and nulls those same twelve fields. Only the first call to unbind() succeeds.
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
 * The target reference ties construction to the later unbind() call that releases these fields.
 */
public class MoreBussLineActivity_ViewBinding implements Unbinder {
  private MoreBussLineActivity target;

  /**
   * Binding against the decor view needs the content view set first, or the required lookups fail.
   */
  @UiThread
  public MoreBussLineActivity_ViewBinding(MoreBussLineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any root view that contains all twelve ids can be passed as source.
   */
  @UiThread
  public MoreBussLineActivity_ViewBinding(MoreBussLineActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view class makes the lookup throw, with the quoted field name in the
    // message.
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.starName = Utils.findRequiredViewAsType(source, R.id.starName, "field 'starName'", TextView.class);
    target.endName = Utils.findRequiredViewAsType(source, R.id.endName, "field 'endName'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.station = Utils.findRequiredViewAsType(source, R.id.station, "field 'station'", TextView.class);
    target.Refresh = Utils.findRequiredViewAsType(source, R.id.Refresh, "field 'Refresh'", LinearLayout.class);
    target.CollectionLayout = Utils.findRequiredViewAsType(source, R.id.CollectionLayout, "field 'CollectionLayout'", LinearLayout.class);
    target.stationChange = Utils.findRequiredViewAsType(source, R.id.stationChange, "field 'stationChange'", LinearLayout.class);
    target.rightIcon = Utils.findRequiredViewAsType(source, R.id.ritgh_icon, "field 'rightIcon'", ImageView.class);
    target.pjText = Utils.findRequiredViewAsType(source, R.id.pjText, "field 'pjText'", TextView.class);
    target.collectIcon = Utils.findRequiredViewAsType(source, R.id.collectIcon, "field 'collectIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreBussLineActivity target = this.target;
    // Because target is nulled right after this check, a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled in turn so the activity holds no views once they
    // are released.
    target.close = null;
    target.titleText = null;
    target.starName = null;
    target.endName = null;
    target.recycler = null;
    target.station = null;
    target.Refresh = null;
    target.CollectionLayout = null;
    target.stationChange = null;
    target.rightIcon = null;
    target.pjText = null;
    target.collectIcon = null;
  }
}
