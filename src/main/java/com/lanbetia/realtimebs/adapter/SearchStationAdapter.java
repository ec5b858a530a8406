/*
 * Lists query results held as CommonlyBean entries that can stand for either a station or a line,
 * picking an icon and a label for each entry. The view type is the posionType fixed at
 * construction. With ITEM_IMAGE, each entry is classified by whether it has a station id; with any
 * other value, every row is drawn as a line. A nonzero layout id from addFooterView adds one
 * trailing slot that is counted but left unbound.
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
import com.lanbetia.realtimebs.api.Apis;
import com.lanbetia.realtimebs.bean.CommonlyBean;
import com.lanbetia.realtimebs.recycleview.BaseViewHolder;
import com.lanbetia.realtimebs.utils.SettingUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * 查询结果 站点adapter
 */
public class SearchStationAdapter extends RecyclerView.Adapter<BaseViewHolder> {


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
     * Keeps the caller's list by reference, so later replaceAll and addAll calls change it in
     * place.
     */
    public SearchStationAdapter(List<CommonlyBean> datas, Context mContext, int posionType) {
        this.posionType = posionType;
        this.datas = datas;
        this.mContext = mContext;
        itemWidth = (SettingUtil.getScreenWidth(mContext) - SettingUtil.dip2px(mContext, 32)) / 3;
    }

    /**
     * Clears the shared list, refills it and redraws all rows; elements must be non-null.
     */
    public void replaceAll(List<CommonlyBean> elements) {
        if (datas.size() > 0) {
            datas.clear();
        }
        datas.addAll(elements);
        notifyDataSetChanged();
    }

    public void addAll(List<CommonlyBean> elements) {
        datas.addAll(elements);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both branches inflate the same layout, so the view type only affects binding.
        if (viewType ==   ITEM_IMAGE) {
            return new BaseViewHolder((LayoutInflater.from(mContext).inflate(R.layout.ssgj_luxian_item, parent, false)));
        } else {
            return new BaseViewHolder((LayoutInflater.from(mContext).inflate(R.layout.ssgj_luxian_item, parent, false)));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, final int position) {
        // The footer position has no CommonlyBean, so binding skips it to avoid reading past the
        // end of datas.
        if ((viewFooter != 0) && (position == (getItemCount() - 1))) {

        } else {

            int type = getItemViewType(position);
            // The captured position is the one from this bind, and it is passed unchanged to the
            // listener.
            if (mOnItemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(position, holder);
                    }
                });
            }
            final CommonlyBean item = datas.get(position);
            System.out.println("item---------" + item);

            // An exception thrown while setting text or images is caught and ignored, which leaves
            // the row as it was.
            try {
                if (type ==   ITEM_IMAGE) {
                    holder.setText(R.id.name, item.getStationname());
                    // entries without a station id are lines
                    if (TextUtils.isEmpty(item.getStationid())) {
                        holder.setImageResource(R.id.img, R.mipmap.circle_icon02);
                        holder.setText(R.id.name, item.getLinename());
                    } else {
                        holder.setImageResource(R.id.img, R.mipmap.circle_icon01);
                        holder.setText(R.id.name, item.getStationname());
                    }
                } else {
                    // Rows built with any type other than ITEM_IMAGE always show the line icon and
                    // line name, whatever the entry holds.
                    holder.setImageResource(R.id.img, R.mipmap.circle_icon02);
                    holder.setText(R.id.name, item.getLinename());
                }
            } catch (Exception e) {

            }
        }
    }


    /**
     * 获取距离
     */
    private double getDistance(CommonlyBean item) {
        // Multiplies the utility's distance by 1000 before rounding half-up to two decimals; for
        // example 0.5 becomes 500.0.
        double distatce = SettingUtil.getDistatce(Apis.longitude, Apis.latitude, item.getLongitude(), item.getLatitude());
        BigDecimal bg = new BigDecimal(distatce * 1000);
        return bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows; a set footer adds one more.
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
     * A nonzero id makes the count grow by one, so the last index is reported as inserted.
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
