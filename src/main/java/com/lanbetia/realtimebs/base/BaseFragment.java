/*
 * lazyFetchData runs at most once per created view, and only when that view exists and the
 * fragment is marked visible to the user. Both onCreateView and setUserVisibleHint check, because
 * the visibility hint can arrive before or after the view is made. onDestroyView resets both
 * flags, so a recreated view fetches again.
 */
package com.lanbetia.realtimebs.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Fragments of the app: the layout is given by getLayoutId, its views are bound, initView sets it
 * up, and lazyFetchData runs the first time the fragment is shown to the user.
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;
    /**
     * True from view creation to destruction, so a hint that arrives earlier cannot fetch before
     * the views are bound.
     */
    private boolean viewReady;
    /**
     * Set before lazyFetchData runs, so a visibility change during the fetch cannot start a second
     * one.
     */
    private boolean fetched;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void lazyFetchData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        viewReady = true;
        fetchIfVisible();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        fetchIfVisible();
    }

    private void fetchIfVisible() {
        if (viewReady && !fetched && getUserVisibleHint()) {
            fetched = true;
            lazyFetchData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewReady = false;
        fetched = false;
        unbinder.unbind();
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }
}
