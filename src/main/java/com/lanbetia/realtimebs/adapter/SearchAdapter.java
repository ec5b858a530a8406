/*
 * Shows search results from a SearchBean list; each row has a line name, an optional service-time
 * span in parentheses, and start→end text when the entry has a line id. Unlike the sibling
 * adapters, the view type depends on position: once addFooterView sets a layout id, the last
 * position is TYPE_FOOTER and is inflated from that id. That footer view is kept so
 * setFooterVisible can toggle it. One listener receives all clicks; data rows report their own
 * position and the footer reports datas.size() + 1.
 */
package com.lanbetia.realtimebs.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbetia.realtimebs.R;
import com.lanbetia.realtimebs.bean.SearchBean;
import com.lanbetia.realtimebs.recycleview.BaseViewHolder;
import com.lanbetia.realtimebs.utils.SettingUtil;

import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<BaseViewHolder> {


    private static final int TYPE_FOOTER = 0;
    private static final int ITEM_IMAGE = 1;
    private static final int ITEM_IMAGES = 2;

    private List<SearchBean> datas;
    private Context mContext;
    private int itemWidth;

    private OnItemClickListener mOnItemClickListener;

    private View footerView;
    private int viewFooter;


    /**
     * The list is held by reference, so replaceAll and addAll change the caller's list; itemWidth
     * is a third of the screen width minus 32dp.
     */
    public SearchAdapter(List<SearchBean> datas, Context mContext) {
        this.datas = datas;
        this.mContext = mContext;
        itemWidth = (SettingUtil.getScreenWidth(mContext) - SettingUtil.dip2px(mContext, 32)) / 3;
    }

    /**
     * Empties and refills the shared list, then redraws every row; a null argument throws from
     * addAll.
     */
    public void replaceAll(List<SearchBean> elements) {
        if (datas.size() > 0) {
            datas.clear();
        }
        datas.addAll(elements);
        notifyDataSetChanged();
    }

    public void addAll(List<SearchBean> elements) {
        datas.addAll(elements);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType ==   ITEM_IMAGE) {
            return new BaseViewHolder((LayoutInflater.from(mContext).inflate(R.layout.search_item, parent, false)));
        }
        // Only TYPE_FOOTER reaches this point, which means viewFooter is nonzero. The inflated
        // view is saved for setFooterVisible, and only the most recently created footer is kept.
        footerView = LayoutInflater.from(mContext).inflate(viewFooter, parent, false);
        return new BaseViewHolder(footerView);
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, final int position) {
        if ((viewFooter != 0) && (position == (getItemCount() - 1))) {
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // the footer reports a position past the last data item
                        mOnItemClickListener.onItemClick(datas.size() + 1, holder);
                    }
                });
            }
        } else {
            // Data rows report their own adapter position, which here matches the index in datas.
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(position, holder);
                    }
                });
            }
            int type = getItemViewType(position);

            // getItemViewType has already sent the footer position to the other branch, so this
            // index is always inside datas.
            final SearchBean item = datas.get(position);
            if (type ==   ITEM_IMAGE) {
                // Any exception while filling a row is swallowed, which leaves that row partly
                // filled.
                try {
                    String time =   "";
                    // The span is built only when both times are present; for example "06:00" and
                    // "22:00" give "(06:00-22:00)". Otherwise the empty string clears text left by
                    // a recycled row.
                    if (!TextUtils.isEmpty(item.getReserve2()) && !TextUtils.isEmpty(item.getReserve3())) {
                        time =   "(" + (!TextUtils.isEmpty(item.getReserve2()) ? item.getReserve2() :   "") + "-" + (!TextUtils.isEmpty(item.getReserve3()) ? item.getReserve3() :   "") +   ")";
                    }
                    holder.setText(R.id.time, time);
                    holder.setText(R.id.name, item.getLinename());
                    holder.setImageResource(R.id.icon, R.mipmap.circle_icon02);
                    // Entries without a line id get an empty startEnd so that a recycled row does
                    // not keep an old route.
                    if (TextUtils.isEmpty(item.getLineid())) {
                        holder.setText(R.id.startEnd,   "");
                    } else {
                        holder.setText(R.id.startEnd, item.getStart() +   "→" + item.getEnd());
                    }

                } catch (Exception e) {

                }
            }
        }
    }





    @Override
    public int getItemCount() {
        int count = (datas == null) ? 0 : datas.size();
        if (viewFooter != 0) {
            count++;
        }
        return count;
    }


    @Override
    public int getItemViewType(int position) {
        // Uses the same test as onBindViewHolder, so the footer type and the footer binding always
        // refer to the same position.
        if ((viewFooter != 0) && (position == (getItemCount() - 1))) {
            return TYPE_FOOTER;
        } else {
            return ITEM_IMAGE;
        }
    }

    /**
     * Once the id is stored, getItemCount includes the footer, so getItemCount() - 1 is the
     * inserted footer position.
     */
    public void addFooterView(int footerView) {
        this.viewFooter = footerView;
        notifyItemInserted(getItemCount() - 1);
    }

    public void setFooterVisible(int state) {
        // The footer view exists only after onCreateViewHolder has inflated it; before that, the
        // call does nothing. state is a View visibility constant.
        if (footerView != null) {
            footerView.setVisibility(state);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(int position, BaseViewHolder viewHolder);
    }

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

}
