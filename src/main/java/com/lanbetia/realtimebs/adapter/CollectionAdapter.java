/*
 * Shows saved collection entries in a RecyclerView, each with a collection name, line name, first
 * and last bus times, fare and a start → end label. The caller owns the list, which replaceAll and
 * addAll change in place before a full rebind. Both view types inflate collection_item, so the
 * type split does not change the layout. When a listener is set, tapping the cancel view calls
 * selectItem and tapping the row calls onItemClick, both with the bound position; a nonzero
 * viewFooter adds one trailing row that is left unbound.
 */
package com.lanbetia.realtimebs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbetia.realtimebs.R;
import com.lanbetia.realtimebs.bean.CollectionBean;
import com.lanbetia.realtimebs.recycleview.BaseViewHolder;
import com.lanbetia.realtimebs.utils.SettingUtil;

import java.util.List;

public class CollectionAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_FOOTER = 0;
    private static final int ITEM_IMAGE = 1;
    private static final int ITEM_IMAGES = 2;
    public int bigBus = -1;
    private List<CollectionBean> datas;
    private Context mContext;
    private View footerView;
    private int viewFooter;
    private int itemWidth;
    private int posionType;
    private OnItemClickListener mOnItemClickListener;

    public CollectionAdapter(List<CollectionBean> elements, Context context, int poType) {
        this.posionType = poType;
        this.datas = elements;
        this.mContext = context;
        // One third of the screen width minus 32dp, computed once from the context passed in.
        itemWidth = (SettingUtil.getScreenWidth(context) - SettingUtil.dip2px(context, 32)) / 3;
    }

    public void replaceAll(List<CollectionBean> elements) {
        if (datas.size() > 0) {
            datas.clear();
        }
        datas.addAll(elements);
        notifyDataSetChanged();
    }


    public void addAll(List<CollectionBean> elements) {
        datas.addAll(elements);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        if (viewType == ITEM_IMAGE) {
            holder = new BaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.collection_item, parent, false));
        } else {
            holder = new BaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.collection_item, parent, false));
        }

        return holder;
    }


    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        // The footer row has no bean behind it, so it is skipped before datas.get could run past
        // the end.
        if (viewFooter != 0 && position == getItemCount() - 1) {
            return;
        }
        getItemViewType(position);

        CollectionBean bean = datas.get(position);
        holder.setText(R.id.name, bean.getCollectionName());
        holder.setText(R.id.lineName, bean.getLinename());
        String shouMoBanCar = "";
        // Times show only when reserve2 and reserve3 are both non-empty, e.g. "08:00" and "22:00"
        // give "首末班车：08:00-22:00"; if either is missing, the span reads 暂无 (none).
        if (TextUtils.isEmpty(bean.getReserve2()) || TextUtils.isEmpty(bean.getReserve3())) {
            shouMoBanCar = "首末班车：暂无";
        } else {
            shouMoBanCar = "首末班车：" + bean.getReserve2() + "-" + bean.getReserve3();
        }

        // The fare is appended after two spaces, e.g. reserve4 "2" adds "  票价：2"; an empty value
        // adds 暂无.
        if (TextUtils.isEmpty(bean.getReserve4())) {
            shouMoBanCar = shouMoBanCar + "  票价：暂无";
        } else {
            shouMoBanCar = shouMoBanCar + "  票价：" + bean.getReserve4();
        }

        holder.setText(R.id.remark, shouMoBanCar);
        // A null start or end is printed as the text "null" by string concatenation.
        holder.setText(R.id.startEnd, bean.getStart() + " → " + bean.getEnd());

        // Both listeners are attached only when a listener exists at bind time, and both capture
        // the position from this bind.
        if (mOnItemClickListener != null) {
            // Tapping the cancel view calls selectItem, not onItemClick.
            holder.setOnClickListener(R.id.cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.selectItem(position);
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(position, holder);
                }
            });


        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows; a nonzero viewFooter adds one.
        int wc = datas == null ? 0 : datas.size();
        return viewFooter != 0 ? wc + 1 : wc;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last data row is ITEM_IMAGES, but both types inflate the same layout.
        return datas.size() - 1 == position ? ITEM_IMAGES : ITEM_IMAGE;
    }


    /**
     * Notifies an insertion at the new last index, the footer position.
     */
    public void addFooterView(int view) {
        viewFooter = view;
        notifyItemInserted(getItemCount() - 1);
    }

    public void setFooterVisible(int visible) {
        footerView.setVisibility(visible);
    }

    public interface OnItemClickListener {
        void onItemClick(int pos, BaseViewHolder holder);

        void selectItem(int pos);
    }

    /**
     * Must be called before binding for rows to get click handlers.
     */
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
