/*
 * Renders CommonlyBean entries in one of two forms chosen by the posionType given at construction,
 * which serves as the view type for every row. ITEM_IMAGE rows show a station name with the
 * station icon. Any other type shows the line icon, line name, first and last service times and
 * start-end terminals. A nonzero layout id from addFooterView adds one trailing position that is
 * counted but not bound.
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
import com.lanbetia.realtimebs.bean.CommonlyBean;
import com.lanbetia.realtimebs.recycleview.BaseViewHolder;
import com.lanbetia.realtimebs.utils.SettingUtil;

import java.util.List;

public class StationAdapter extends RecyclerView.Adapter<BaseViewHolder> {


    private static final int TYPE_FOOTER = 0;
    private static final int ITEM_IMAGE = 1;
    private static final int ITEM_IMAGES = 2;

    private List<CommonlyBean> datas;
    private Context mContext;
    private int itemWidth;

    private OnItemClickListener mOnItemClickListener;

    private View footerView;
    private int viewFooter;
    private int posionType;


    /**
     * The list is stored by reference; replaceAll and addAll modify the caller's list directly.
     */
    public StationAdapter(List<CommonlyBean> datas, Context mContext, int posionType) {
        this.posionType = posionType;
        this.datas = datas;
        this.mContext = mContext;
        itemWidth = (SettingUtil.getScreenWidth(mContext) - SettingUtil.dip2px(mContext, 32)) / 3;
    }

    /**
     * Clears and refills the shared list, then forces a full redraw; passing null throws.
     */
    public void replaceAll(List<CommonlyBean> elements) {
        if (datas.size() > 0) {
            datas.clear();
        }
        datas.addAll(elements);
        notifyDataSetChanged();
    }

    public void addAll(List<CommonlyBean> elements) {
        System.out.println("elements.size()----" + elements.size());
        datas.addAll(elements);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both branches inflate the same layout, so the two row forms share one set of view ids.
        if (viewType ==   ITEM_IMAGE) {
            return new BaseViewHolder((LayoutInflater.from(mContext).inflate(R.layout.ssgj_seachstation_item, parent, false)));
        } else {
            return new BaseViewHolder((LayoutInflater.from(mContext).inflate(R.layout.ssgj_seachstation_item, parent, false)));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, final int position) {
        // With a footer set, the last position is not backed by datas and is left unbound.
        if ((viewFooter != 0) && (position == (getItemCount() - 1))) {

        } else {

            int type = getItemViewType(position);
            // Clicks report the position from the latest bind of this holder.
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(position, holder);
                    }
                });
            }
            final CommonlyBean item = datas.get(position);
            // Exceptions while filling the row are caught and ignored, so a failure leaves the row
            // partly filled.
            try {
                if (type ==   ITEM_IMAGE) {
                    holder.setText(R.id.name, item.getStationname());
                    holder.setImageResource(R.id.img, R.mipmap.circle_icon01);
                } else {
                    holder.setImageResource(R.id.img, R.mipmap.circle_icon02);
                    holder.setText(R.id.name, item.getLinename());
                    String time =   "";
                    // The times appear only when both values are present; "06:00" and "22:00"
                    // become the fixed label followed by "06:00-22:00". Otherwise the empty string
                    // clears recycled text.
                    if (!TextUtils.isEmpty(item.getReserve2()) && !TextUtils.isEmpty(item.getReserve3())) {
                        time =   "首末班车：" + (!TextUtils.isEmpty(item.getReserve2()) ? item.getReserve2() :   "") + "-" + (!TextUtils.isEmpty(item.getReserve3()) ? item.getReserve3() :   "");
                    }

                    holder.setText(R.id.startEnd, time);
                    // String concatenation turns a null start or end into the text "null".
                    holder.setText(R.id.jl_text, item.getStart() +   "-" + item.getEnd());
                }
            } catch (Exception e) {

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
        return posionType;
    }

    /**
     * Storing a nonzero id adds the footer to getItemCount, whose last index is then reported as
     * inserted.
     */
    public void addFooterView(int footerView) {
        this.viewFooter = footerView;
        notifyItemInserted(getItemCount() - 1);
    }

    public void setFooterVisible(int state) {
        footerView.setVisibility(state);
    }


    public interface OnItemClickListener {
        void onItemClick(int position, BaseViewHolder viewHolder);
    }

    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }


}
