/*
 * Binds the fragment's four view fields from the inflated layout and clears them on unbind.
 * findRequiredViewAsType throws when a view is missing or of another type, so the layout must
 * supply all four ids.
 */
package com.dalsanex.zunyi.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.dalsanex.zunyi.R;

public class LifeFragment_ViewBinding implements Unbinder {
  private LifeFragment target;

  @UiThread
  public LifeFragment_ViewBinding(LifeFragment target, View source) {
    this.target = target;

    target.model1_list_view = Utils.findRequiredViewAsType(source, R.id.model1_list_view, "field 'model1_list_view'", RecyclerView.class);
    target.other_model_list_view = Utils.findRequiredViewAsType(source, R.id.other_model_list_view, "field 'other_model_list_view'", RecyclerView.class);
    target.mbgabanner = Utils.findRequiredViewAsType(source, R.id.mbgabanner, "field 'mbgabanner'", BGABanner.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'noDataLayout'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LifeFragment target = this.target;
    // Unbinding works once: target is nulled, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.model1_list_view = null;
    target.other_model_list_view = null;
    target.mbgabanner = null;
    target.noDataLayout = null;
  }
}
