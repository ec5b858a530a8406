/*
 * Shows a grid of the app entries stored with type "2" in the local database, read through the
 * xUtils DbManager held by ContextUtil. Tapping an entry launches it by app name through
 * ActivityUtil and passes that name to HomeActivity's sendAppLog. It matches TravelFragment apart
 * from the type filter.
 */
package com.dalsanex.zunyi.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dalsanex.buscard.utlis.ContextUtil;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.activity.HomeActivity;
import com.dalsanex.zunyi.adapter.AppAdapter;
import com.dalsanex.zunyi.baen.AppItem;
import com.dalsanex.zunyi.utils.ActivityUtil;

import java.util.List;

import org.xutils.ex.DbException;

public class PaymentFragment extends Fragment {
    private View view;
    private GridView gridView;
    private List<AppItem> appItemList;
    private AppAdapter appAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.common_layout, container, false);
        gridView = (GridView) view.findViewById(R.id.gridView);
        try {
            // If the query throws a DbException, the trace is printed and appItemList stays null.
            appItemList = ContextUtil.getInstance().dbManager.selector(AppItem.class).where("type", "=", "2")
                    .findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }

        // The adapter is attached only when at least one row exists. Otherwise the grid stays
        // empty and no item can be tapped.
        if (appItemList != null && appItemList.size() > 0) {
            Log.i("insertApp---", appItemList.size() + "");
            appAdapter = new AppAdapter(getActivity(), appItemList);
            gridView.setAdapter(appAdapter);
        }

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The position indexes appItemList directly, which matches because the adapter was
                // built from this same list.
                ActivityUtil.startActivity(getActivity(), appItemList.get(position).getAppName());
                HomeActivity.homeActivity.sendAppLog(appItemList.get(position).getAppName());
            }
        });
        return view;
    }
}
