/*
 * Binds views from a fragment's inflated layout to that fragment's fields, and later clears them.
 * The constructor looks up each required view by id in the given root view, casts it to the
 * field's type and stores it straight into the target's fields. unbind nulls those same fields and
 * drops the target reference, so each binding can be unbound only once.
 */
package com.dalsanex.zunyi.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.dalsanex.tsm.view.AdViewX;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.view.DragFrameLayout;
import com.dalsanex.zunyi.view.PagerSlidingTabStrip;
import com.dalsanex.zunyi.view.UPMarqueeView;

public class HomeFragmentTwo_ViewBinding implements Unbinder {
  /**
   * Holds the fragment being bound. unbind sets it to null, and that null is how a second unbind
   * call is detected.
   */
  private HomeFragmentTwo target;

  @UiThread
  public HomeFragmentTwo_ViewBinding(HomeFragmentTwo target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.localCity = Utils.findRequiredViewAsType(source, R.id.localCity, "field 'localCity'", TextView.class);
    target.advLb = Utils.findRequiredViewAsType(source, R.id.advLb, "field 'advLb'", UPMarqueeView.class);
    target.xxLayout = Utils.findRequiredViewAsType(source, R.id.xxLayout, "field 'xxLayout'", LinearLayout.class);
    target.mbgabanner = Utils.findRequiredViewAsType(source, R.id.mbgabanner, "field 'mbgabanner'", BGABanner.class);
    target.msgIcon = Utils.findRequiredViewAsType(source, R.id.msgIcon, "field 'msgIcon'", ImageView.class);
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", TextView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", TextView.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.image3, "field 'image3'", TextView.class);
    target.image4 = Utils.findRequiredViewAsType(source, R.id.image4, "field 'image4'", TextView.class);
    target.image5 = Utils.findRequiredViewAsType(source, R.id.image5, "field 'image5'", TextView.class);
    // Field names need not match layout ids: mPager is bound from view_pager, mStrip from
    // tab_layout and adBanner0 from ad_banner0.
    target.mPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mPager'", ViewPager.class);
    target.mStrip = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mStrip'", PagerSlidingTabStrip.class);
    target.becausefloat = Utils.findRequiredViewAsType(source, R.id.becausefloat, "field 'becausefloat'", DragFrameLayout.class);
    target.dragImg = Utils.findRequiredViewAsType(source, R.id.dragImg, "field 'dragImg'", ImageView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", TextView.class);
    target.adBanner0 = Utils.findRequiredViewAsType(source, R.id.ad_banner0, "field 'adBanner0'", AdViewX.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragmentTwo target = this.target;
    // A repeated unbind fails loudly here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the view hierarchy be released while the fragment lives on; any
    // field read after this returns null.
    target.localCity = null;
    target.advLb = null;
    target.xxLayout = null;
    target.mbgabanner = null;
    target.msgIcon = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.image4 = null;
    target.image5 = null;
    target.mPager = null;
    target.mStrip = null;
    target.becausefloat = null;
    target.dragImg = null;
    target.search = null;
    target.adBanner0 = null;
  }
}
