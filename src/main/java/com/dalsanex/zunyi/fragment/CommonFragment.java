/*
 * Shows the user's common apps in a grid. getData loads the rows marked isCommon from the local
 * database, sorts them with ComparatorDate, appends a fixed "全部" entry and installs a fresh
 * adapter. A tap launches the app named by the tapped item through ActivityUtil and reports it
 * through HomeActivity.homeActivity.sendAppLog.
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
import com.dalsanex.zunyi.utils.ComparatorDate;

import java.util.Collections;
import java.util.List;

import org.xutils.ex.DbException;

public class CommonFragment extends Fragment {

    private View view ;
    private GridView gridView;
    private AppAdapter appAdapter;
    private List<AppItem> appItemList;
    /**
     * Set in onCreateView so code outside the fragment can reach the live instance, for example to
     * call getData again.
     */
    public static CommonFragment commonFragment;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.common_layout,container,false);
        gridView = (GridView) view.findViewById(R.id.gridView);
        // getData must run after gridView is found, because it sets the adapter on it.
        commonFragment = this;
        getData();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes appItemList, which holds the appended "全部" entry as its last
                // item, so that cell also goes through startActivity by its name.
                ActivityUtil.startActivity(getActivity(),appItemList.get(position).getAppName());
                HomeActivity.homeActivity.sendAppLog(appItemList.get(position).getAppName());

            }
        });
        return view;
    }




    /**
     * If the query throws, appItemList keeps its earlier value (null on the first call) and the
     * grid is left as it was. Otherwise the list is rebuilt and a new adapter replaces the old
     * one.
     */
    public void getData(){


        try {
            appItemList= ContextUtil.getInstance().dbManager.selector(AppItem.class).where("isCommon","=",true).findAll();
        } catch (DbException e) {
            e.printStackTrace();
        }

        //排序
        if (appItemList!=null) {
            ComparatorDate mc = new ComparatorDate();
            Collections.sort(appItemList, mc);
            Log.i("insertApp---", appItemList.size() + "");
            // Added after sorting so it always stays last. The size logged above does not count
            // it.
            appItemList.add(new AppItem("全部", R.mipmap.home_proicon05, "0", true));
            appAdapter = new AppAdapter(getActivity(), appItemList);
            gridView.setAdapter(appAdapter);
        }
    }

}
