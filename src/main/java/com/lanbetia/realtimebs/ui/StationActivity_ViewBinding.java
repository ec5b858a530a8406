/*
 * Links the station screen's view fields to the views in its layout, and clears those links later.
 * The one-argument constructor searches the activity's decor view. Each lookup is required: it
 * fails with the quoted field name if the id is missing or the view has the wrong type. unbind
 * nulls every field it set and throws if it is called a second time.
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

public class StationActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings are already
   * cleared.
   */
  private StationActivity target;

  @UiThread
  public StationActivity_ViewBinding(StationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StationActivity_ViewBinding(StationActivity target, View source) {
    this.target = target;

    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.ritghIcon = Utils.findRequiredViewAsType(source, R.id.ritgh_icon, "field 'ritghIcon'", ImageView.class);
    target.ritghIconOne = Utils.findRequiredViewAsType(source, R.id.ritgh_icon_one, "field 'ritghIconOne'", ImageView.class);
    target.ritghText = Utils.findRequiredViewAsType(source, R.id.ritgh_text, "field 'ritghText'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.stationName1 = Utils.findRequiredViewAsType(source, R.id.stationName1, "field 'stationName1'", TextView.class);
    target.JlText1 = Utils.findRequiredViewAsType(source, R.id.JlText1, "field 'JlText1'", TextView.class);
    target.layoutBut1 = Utils.findRequiredViewAsType(source, R.id.layoutBut1, "field 'layoutBut1'", LinearLayout.class);
    target.stationName2 = Utils.findRequiredViewAsType(source, R.id.stationName2, "field 'stationName2'", TextView.class);
    target.JlText2 = Utils.findRequiredViewAsType(source, R.id.JlText2, "field 'JlText2'", TextView.class);
    target.layoutBut2 = Utils.findRequiredViewAsType(source, R.id.layoutBut2, "field 'layoutBut2'", LinearLayout.class);
    // The layout_2 field is bound to the view with id layout, and the error text names it as
    // 'layout'.
    target.layout_2 = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field is cleared before the views are nulled, so a
    // repeated call hits the IllegalStateException.
    StationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.titleText = null;
    target.ritghIcon = null;
    target.ritghIconOne = null;
    target.ritghText = null;
    target.number = null;
    target.recyclerview = null;
    target.stationName1 = null;
    target.JlText1 = null;
    target.layoutBut1 = null;
    target.stationName2 = null;
    target.JlText2 = null;
    target.layoutBut2 = null;
    target.layout_2 = null;
  }
}
