/*
 * Subclasses supply the layout and setup hooks; onCreate assembles the screen, reflectively builds
 * mPresenter and mModel, and gives the presenter this activity as its context before any hook
 * runs. NFC foreground dispatch is switched on in onResume and off in onPause, routing tags back
 * to this same running instance.
 */
package com.lannenex.buscard.base;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsanex.buscard.R;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 公交卡充值界面基类：isToolbar() 为 true 时界面放在公共标题栏下；
 * 按类型参数创建 Presenter 与 Model；界面在前台时接收贴卡(NFC)。
 * 调用顺序：initView、initPresenter、initData、setClick。
 */
public abstract class BusCardBaseActivity<P extends BusCardBasePresenter, M extends BusCardBaseModel> extends AppCompatActivity {

    public P mPresenter;
    public M mModel;
    protected Context mContext;
    /**
     * These four toolbar views are set only when isToolbar() returns true; otherwise they stay
     * null.
     */
    protected TextView mTopText;
    protected TextView mTopRightText;
    protected ImageView mTopLeftImage;
    protected ImageView mTopRightImage;
    /**
     * Null on devices without NFC; every NFC call below is guarded on it.
     */
    private NfcAdapter mNfcAdapter;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract void initPresenter();

    public abstract void setClick();

    public abstract boolean isToolbar();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        if (isToolbar()) {
            setContentView(R.layout.bus_card_base_activity);
            ViewGroup content = (ViewGroup) findViewById(R.id.bus_card_base_content);
            // attachToRoot true puts the subclass layout inside the container, so its views are
            // found with findViewById on the activity as usual.
            LayoutInflater.from(this).inflate(getLayoutId(), content, true);
            setSupportActionBar((Toolbar) findViewById(R.id.bus_card_base_toolbar));
            if (getSupportActionBar() != null) {
                // The built-in title is hidden, leaving title text to the toolbar's own
                // base_toolbar_tv.
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }
            mTopText = (TextView) findViewById(R.id.base_toolbar_tv);
            mTopRightText = (TextView) findViewById(R.id.base_toolbar_right_tv);
            mTopLeftImage = (ImageView) findViewById(R.id.base_toolbar_left_icon);
            mTopRightImage = (ImageView) findViewById(R.id.base_toolbar_right_icon);
        } else {
            setContentView(getLayoutId());
        }
        // Index 0 is P and index 1 is M, matching the order of the class's type parameters; either
        // may come back null.
        mPresenter = newInstance(0);
        mModel = newInstance(1);
        if (mPresenter != null) {
            // Only mContext is set here; the presenter's mView and mModel are not set by this
            // class.
            mPresenter.mContext = this;
        }
        mNfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // The hooks run after the layout and toolbar exist, so initView can look up views, and
        // after mPresenter exists, so initPresenter can use it.
        initView();
        initPresenter();
        initData();
        setClick();
    }

    @SuppressWarnings("unchecked")
    private <T> T newInstance(int index) {
        // Reads the type arguments of the direct superclass only; a subclass of a subclass gets
        // its parent here, which is not a ParameterizedType unless that parent is generic, and
        // then null results.
        Type type = getClass().getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        try {
            // Any failure returns null: a type variable instead of a class (ClassCastException),
            // an interface or abstract type, or no accessible no-argument constructor.
            return ((Class<T>) ((ParameterizedType) type).getActualTypeArguments()[index]).newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mNfcAdapter != null) {
            // SINGLE_TOP makes a tapped tag reach this running instance as a new intent instead of
            // starting another copy of the screen.
            Intent intent = new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // FLAG_MUTABLE lets the system add the tag data to the intent when it fires.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_MUTABLE);
            // Null filters and tech lists send every tag to this activity while it is resumed.
            mNfcAdapter.enableForegroundDispatch(this, pendingIntent, null, null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mNfcAdapter != null) {
            // Dispatch is turned off before the activity leaves the foreground, pairing with the
            // enable in onResume.
            mNfcAdapter.disableForegroundDispatch(this);
        }
    }

    public void baseToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
