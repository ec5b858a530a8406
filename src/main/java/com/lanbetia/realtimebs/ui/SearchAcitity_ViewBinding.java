/*
 * Binds the views of SearchAcitity to its annotated fields: the constructor finds each required
 * view by id under a root view and assigns it, and unbind clears those fields again and may run
 * only once.
 */
package com.lanbetia.realtimebs.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanbetia.realtimebs.R;

public class SearchAcitity_ViewBinding implements Unbinder {
  private SearchAcitity target;

  @UiThread
  public SearchAcitity_ViewBinding(SearchAcitity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchAcitity_ViewBinding(SearchAcitity target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has the wrong type, and the quoted field name
    // is used in that error message.
    target.close = Utils.findRequiredViewAsType(source, R.id.close, "field 'close'", ImageView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.inputsearch = Utils.findRequiredViewAsType(source, R.id.input, "field 'inputsearch'", EditText.class);
    target.historytext = Utils.findRequiredViewAsType(source, R.id.history, "field 'historytext'", TextView.class);
    target.lxText = Utils.findRequiredViewAsType(source, R.id.lxtext, "field 'lxText'", TextView.class);
    target.zdText = Utils.findRequiredViewAsType(source, R.id.zdtext, "field 'zdText'", TextView.class);
    target.searchType = Utils.findRequiredViewAsType(source, R.id.type, "field 'searchType'", TextView.class);
    target.recyclerview1 = Utils.findRequiredViewAsType(source, R.id.recyclerview1, "field 'recyclerview1'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchAcitity target = this.target;
    // The target is cleared before the fields, so a second unbind call always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.recyclerview = null;
    target.inputsearch = null;
    target.historytext = null;
    target.lxText = null;
    target.zdText = null;
    target.searchType = null;
    target.recyclerview1 = null;
  }
}
