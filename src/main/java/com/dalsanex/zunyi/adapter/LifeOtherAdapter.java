/*
 * Lays out a vertical list of category sections, each bound from a LifeCategoryBean whose data
 * field holds a JSON array of LifeOtherBean items. getItemViewType picks one of three section
 * layouts from positionType, and onCreateViewHolder inflates the matching holder. onBindViewHolder
 * parses the JSON, takes the first element as the "more" entry and splits the rest into a top list
 * and a lower list for a nested LifeModel3Adapter, LifeModel4Adapter or LifeModel5Adapter. Taps on
 * children come back through that inner adapter and are forwarded to the single listener set
 * through setOnItemClickListener.
 */
package com.dalsanex.zunyi.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.xsjshopping.util.JsonUitl;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.bean.LifeBeanCommon;
import com.dalsanex.zunyi.bean.LifeCategoryBean;
import com.dalsanex.zunyi.bean.LifeOtherBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:其他类型
 */


public class LifeOtherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Sections in display order, held by reference; after the caller changes this list, the
     * RecyclerView needs a notify call to redraw.
     */
    private List<LifeCategoryBean> entityList;
    private Context mContext;
    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder; they only
     * need to differ from one another.
     */
    public static final int TYPE_THREE=3;
    public static final int TYPE_FOUR=4;
    public static final int TYPE_FIVE=5;
    /**
     * Receives child taps from every nested adapter; it is read when a tap happens, so setting it
     * after binding still takes effect.
     */
    private OnItemViewClickListener mOnItemClickListener;
    public LifeOtherAdapter(Context mContext, List<LifeCategoryBean> entityList){
        this.mContext=mContext;
        this.entityList=entityList;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type outside the three codes, and getItemViewType never
        // returns such a code.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_THREE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.model3_item, parent, false);
            viewHolder = new ViewHolder3(view);
        } else if (viewType == TYPE_FOUR) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.model4_item, parent, false);
            viewHolder = new ViewHolder4(view);
        } else if (viewType == TYPE_FIVE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.model5_item, parent, false);
            viewHolder = new ViewHolder5(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A section with null data or isShowItem() false clears the title and child adapter of a
        // recycled holder and returns early.
        final LifeCategoryBean bean=entityList.get(position);
        String jsonStr=entityList.get(position).getData();
        if (jsonStr==null){
            clearHolder(holder);
            return;
        }
        if(!bean.isShowItem()){
            clearHolder(holder);
            return;
        }
        // Parsed on every bind, so each rebind builds fresh lists and a fresh child adapter for
        // this section.
        final List<LifeOtherBean> list= JsonUitl.stringToList(jsonStr,LifeOtherBean.class);;
        if (holder instanceof ViewHolder3) {
            ViewHolder3 viewHolder = (ViewHolder3) holder;
            viewHolder.mTitle.setText(bean.getAppCgyName());
            List<LifeOtherBean> listTop = new ArrayList<>();//上数据
            List<LifeOtherBean> listView = new ArrayList<>();
            LifeOtherBean moreBean=null;
            // Element 0 becomes the "more" entry, passed to the child adapter on its own rather
            // than as a shown child; it stays null for an empty array.
            if(list.size()>0){
                moreBean=list.get(0);
            }
            // With one to five elements, everything after element 0 goes to the top list and the
            // lower list stays empty; a one-element array gives an empty subList, and an empty
            // array leaves both lists empty.
            if (list.size() > 0&&list.size()<=5) {
                listTop.addAll(list.subList(1, list.size()));//去除更多
            } else if(list.size()>5){
                // Longer arrays put indexes 1-4 in the top list and 5-7 in the lower list, and the
                // break at 7 drops the rest. For example, ten elements give more=0, top=1..4 and
                // lower=5..7, and elements 8 and 9 are not shown.
                for (int i=1;i<list.size();i++){
                    if (i<5){
                        listTop.add(list.get(i));
                    }else{
                        listView.add(list.get(i));
                    }
                    if(i==7){
                        break;
                    }
                }
            }
                RecyclerView mMainView=viewHolder.mMainView;
                mMainView.setFocusable(false);
                //关键代码,传递false否则会强制获取焦点
                mMainView.setFocusableInTouchMode(false);
                // A new child adapter is set on each bind and replaces whatever a recycled holder
                // carried.
                LifeModel3Adapter adapter=new LifeModel3Adapter(mContext,moreBean,listTop,listView);
                mMainView.setAdapter(adapter);
                adapter.setOnItemClickListener(new LifeModel3Adapter.OnItemViewClickListener() {
                    @Override
                    public void childrenItemClick(LifeBeanCommon entity) {
                        // Passes the child's entity unchanged to the outer listener.
                        mOnItemClickListener.childItem(entity);
                    }
                });

        } else if (holder instanceof ViewHolder4) {
            ViewHolder4 viewHolder = (ViewHolder4) holder;
            viewHolder.mTitle.setText(bean.getAppCgyName());
            List<LifeOtherBean> listTop = new ArrayList<>();//上数据
            List<LifeOtherBean> listView = new ArrayList<>();
            LifeOtherBean moreBean=null;
            if(list.size()>0){
                moreBean=list.get(0);
            }
            // Same split as the first layout with a limit of four: up to four elements put
            // everything after element 0 on top.
            if (list.size() > 0&&list.size()<=4) {
                listTop.addAll(list.subList(1, list.size()));//去除更多
            } else if(list.size()>4){
                // Indexes 1-3 go on top and 4-6 below. For example, nine elements give top=1..3
                // and lower=4..6, and elements 7 and 8 are dropped.
                for (int i=1;i<list.size();i++){
                    if (i<4){
                        listTop.add(list.get(i));
                    }else{
                        listView.add(list.get(i));
                    }
                    if(i==6){
                        break;
                    }
                }
            }
            RecyclerView mMainView=viewHolder.mMainView;
            mMainView.setFocusable(false);
            //关键代码,传递false否则会强制获取焦点
            mMainView.setFocusableInTouchMode(false);
            LifeModel4Adapter adapter=new LifeModel4Adapter(mContext,moreBean,listTop,listView);
            mMainView.setAdapter(adapter);
            adapter.setOnItemClickListener(new LifeModel4Adapter.OnItemViewClickListener() {
                @Override
                public void childrenItemClick(LifeBeanCommon entity) {
                    mOnItemClickListener.childItem(entity);
                }
            });
        } else if (holder instanceof ViewHolder5) {
            ViewHolder5 viewHolder = (ViewHolder5) holder;
            viewHolder.mTitle.setText(bean.getAppCgyName());
            List<LifeOtherBean> listTop = new ArrayList<>();//上数据
            List<LifeOtherBean> listView = new ArrayList<>();
            LifeOtherBean moreBean=null;
            if(list.size()>0){
                moreBean=list.get(0);
            }
            // The split rules match the second layout exactly; only the child adapter type
            // differs.
            if (list.size() > 0&&list.size()<=4) {
                listTop.addAll(list.subList(1, list.size()));//去除更多
            } else if(list.size()>4){
                for (int i=1;i<list.size();i++){
                    if (i<4){
                        listTop.add(list.get(i));
                    }else{
                        listView.add(list.get(i));
                    }
                    if(i==6){
                        break;
                    }
                }
            }
            RecyclerView mMainView=viewHolder.mMainView;
            mMainView.setFocusable(false);
            //关键代码,传递false否则会强制获取焦点
            mMainView.setFocusableInTouchMode(false);
            LifeModel5Adapter adapter=new LifeModel5Adapter(mContext,moreBean,listTop,listView);
            mMainView.setAdapter(adapter);
            adapter.setOnItemClickListener(new LifeModel5Adapter.OnItemViewClickListener() {
                @Override
                public void childrenItemClick(LifeBeanCommon entity) {
                    mOnItemClickListener.childItem(entity);
                }
            });
        }

    }

    /**
     * Setting a null adapter detaches the previous child adapter, so the nested list draws nothing
     * until a later bind sets a new one.
     */
    private void clearHolder(RecyclerView.ViewHolder holder) {
        if (holder instanceof ViewHolder3) {
            ((ViewHolder3) holder).mTitle.setText("");
            ((ViewHolder3) holder).mMainView.setAdapter(null);
        } else if (holder instanceof ViewHolder4) {
            ((ViewHolder4) holder).mTitle.setText("");
            ((ViewHolder4) holder).mMainView.setAdapter(null);
        } else if (holder instanceof ViewHolder5) {
            ((ViewHolder5) holder).mTitle.setText("");
            ((ViewHolder5) holder).mMainView.setAdapter(null);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero sections.
        return entityList!=null?entityList.size():0;
    }

    @Override
    public int getItemViewType(int position) {
        final LifeCategoryBean bean=entityList.get(position);
        // positionType is compared as text: "2" selects the first layout, "3" the second, and any
        // other value, null included, the third.
        if ("2".equals(bean.getPositionType())){
            return TYPE_THREE;
        }else if("3".equals(bean.getPositionType())){
            return TYPE_FOUR;
        }else{
            return TYPE_FIVE;
        }
    }

    public class ViewHolder3 extends RecyclerView.ViewHolder {
        public TextView mTitle;
        public RecyclerView mMainView;
        /**
         * Each holder gives its nested list a vertical LinearLayoutManager once, when it is
         * created; rebinding only swaps the adapter.
         */
        public ViewHolder3(View view) {
            super(view);
            mTitle = (TextView) view.findViewById(R.id.model_title);
            mMainView = (RecyclerView)view.findViewById(R.id.main_list_view);
            mMainView.setLayoutManager(new LinearLayoutManager(mContext));
        }
    }

    public class ViewHolder4 extends RecyclerView.ViewHolder {
        public TextView mTitle;
        public RecyclerView mMainView;
        public ViewHolder4(View view) {
            super(view);
            mTitle = (TextView) view.findViewById(R.id.model_title);
            mMainView = (RecyclerView)view.findViewById(R.id.main_list_view);
            mMainView.setLayoutManager(new LinearLayoutManager(mContext));
        }
    }

    public class ViewHolder5 extends RecyclerView.ViewHolder {
        public TextView mTitle;
        public RecyclerView mMainView;
        public ViewHolder5(View view) {
            super(view);
            mTitle = (TextView) view.findViewById(R.id.model_title);
            mMainView = (RecyclerView)view.findViewById(R.id.main_list_view);
            mMainView.setLayoutManager(new LinearLayoutManager(mContext));
        }
    }
    /**
     * One listener serves all sections; replacing it also redirects taps from children that are
     * already bound.
     */
    public void setOnItemClickListener(OnItemViewClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
    /**
     * Callback for a tapped child item in any section.
     */
    public interface OnItemViewClickListener {
        void childItem(LifeBeanCommon entity);
    }
}
