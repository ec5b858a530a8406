/*
 * Shows the saved collection entries in a vertical list and lets the user open or delete them.
 * initView() loads every CollectionBean from the database, wraps the list in an adapter and wires
 * two callbacks. A tap copies the entry into a CommonlyBean and opens BusLineActivity. The delete
 * callback removes the entry from both the database and the in-memory list.
 */
package com.lanbetia.realtimebs.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbetia.realtimebs.R;
import com.lanbetia.realtimebs.adapter.CollectionAdapter;
import com.lanbetia.realtimebs.base.BaseActivity;
import com.lanbetia.realtimebs.bean.CollectionBean;
import com.lanbetia.realtimebs.bean.CommonlyBean;
import com.lanbetia.realtimebs.db.XutilsDataDao;
import com.lanbetia.realtimebs.db.XutlisDataImpl;
import com.lanbetia.realtimebs.recycleview.BaseViewHolder;

import java.util.List;

/**
 * The layout id comes from getLayoutId() and view setup happens in initView(), both hooks of
 * BaseActivity.
 */
public class CollectionActivity extends BaseActivity {

    //xml
    private ImageView close;
    private TextView titleText;
    private RecyclerView recyclerView;

    //other
    CollectionAdapter adapter;
    private List<CollectionBean> list;//收藏列表
    /**
     * Shared by initView() and the delete callback, so it must be assigned before the callback can
     * fire.
     */
    private XutlisDataImpl dataDao;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collection;
    }

    @Override
    protected void initView() {

        dataDao = XutilsDataDao.getInstance(this);
        // The result can be null, which is checked below; the list instance is kept and mutated by
        // the delete callback.
        list  = dataDao.queryAll(CollectionBean.class);

        close = (ImageView)findViewById(R.id.close);
        titleText = (TextView)findViewById(R.id.title_text);
        recyclerView = (RecyclerView)findViewById(R.id.recyclerview);

        titleText.setText("收藏");
        recyclerView.setLayoutManager(new LinearLayoutManager(CollectionActivity.this,LinearLayoutManager.VERTICAL,false));
        // Only null counts as having no entries, so an empty but non-null list still gets an
        // adapter and shows no toast.
        if(list!=null){
            System.out.println("list---"+list);
            // The third argument, 1, is passed through to the adapter unchanged; its meaning is
            // defined there.
            adapter = new CollectionAdapter(list,CollectionActivity.this,1);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickLitener(new CollectionAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, BaseViewHolder holder) {
                    // Every field BusLineActivity needs is copied one by one from the saved entry
                    // into a new CommonlyBean, which is then sent as the Serializable "bus" extra.
                    CommonlyBean bean = new CommonlyBean();
                    bean.setEnd(list.get(position).getEnd());
                    bean.setDirection(list.get(position).getDirection());
                    bean.setLineid(list.get(position).getLineid());
                    bean.setReserve2(list.get(position).getReserve2());
                    bean.setReserve3(list.get(position).getReserve3());
                    bean.setReserve4(list.get(position).getReserve4());
                    bean.setStart(list.get(position).getStart());
                    bean.setLinename(list.get(position).getLinename());

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bus",bean);
                    Intent intent = new Intent();
                    intent.setClass(CollectionActivity.this,BusLineActivity.class);
                    intent.putExtras(bundle);
                    // The collection name travels as a separate "station" extra beside the bundle.
                    intent.putExtra("station",list.get(position).getCollectionName());
                    startActivity(intent);
                }

                @Override
                public void selectItem(int position) {
                    // The entry is read for the database delete before list.remove(position) runs,
                    // because after the removal that position points at the next entry or is out
                    // of range.
                    dataDao.delete(list.get(position));
                    list.remove(position);
                    // A full refresh redraws every row, so positions handed to later callbacks
                    // match the shortened list.
                    adapter.notifyDataSetChanged();
                }
            });
        }else{
            showToast("暂无收藏");
        }
        // Finishing the activity is the only action on close; nothing is saved here because each
        // deletion is written straight away.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
