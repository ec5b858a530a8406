/*
 * Feeds a RecyclerView with nearby stations from a StationBean list, showing each station's name
 * and its distance from the coordinates held in Apis. A separate CommonlyBean list given to
 * addBusLine is drawn only on the first row, as space-joined line names plus a count; it stays
 * null until addBusLine is called. Every row takes the posionType passed at construction as its
 * view type, so all rows are created and bound the same way. A nonzero layout id passed to
 * addFooterView adds one trailing position that is counted but left unbound.
 */
package com.lanbetia.realtimebs.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbetia.realtimebs.R;
import com.lanbetia.realtimebs.api.Apis;
import com.lanbetia.realtimebs.bean.CommonlyBean;
import com.lanbetia.realtimebs.bean.StationBean;
import com.lanbetia.realtimebs.recycleview.BaseViewHolder;
import com.lanbetia.realtimebs.utils.SettingUtil;

import java.math.BigDecimal;
import java.util.List;

public class NearbyStationAdapter extends RecyclerView.Adapter<BaseViewHolder> {


    private static final int TYPE_FOOTER = 0;
    private static final int ITEM_IMAGE = 1;
    private static final int ITEM_IMAGES = 2;

    private List<StationBean> datas;
    private Context mContext;
    private int itemWidth;

    private OnItemClickListener mOnItemClickListener;

    private View footerView;
    private int viewFooter;
    private int posionType;


    private List<CommonlyBean> commonlyBeanList;


    /**
     * The list is stored by reference, so replaceAll and addAll change the caller's list as well.
     * itemWidth is a third of the screen width after removing 32dp; for example a 1080 px screen
     * where 32dp is 96 px gives (1080 - 96) / 3 = 328.
     */
    public NearbyStationAdapter(List<StationBean> datas, Context mContext, int posionType) {
        this.posionType = posionType;
        this.datas = datas;
        this.mContext = mContext;
        itemWidth = (SettingUtil.getScreenWidth(mContext) - SettingUtil.dip2px(mContext, 32)) / 3;
    }

    /**
     * Clears and refills the same list object, then redraws every row; elements must not be null,
     * because Collection.addAll throws on a null argument.
     */
    public void replaceAll(List<StationBean> elements) {
        if (datas.size() > 0) {
            datas.clear();
        }
        datas.addAll(elements);
        notifyDataSetChanged();
    }

    public void addAll(List<StationBean> elements) {
        datas.addAll(elements);
        notifyDataSetChanged();
    }

    /**
     * The list is only read when row 0 is bound, but the whole set is redrawn so the first row
     * picks up the new summary.
     */
    public void addBusLine(List<CommonlyBean> dataBusList) {
        this.commonlyBeanList = dataBusList;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Both branches inflate the same layout, so the view type never changes a row's look; only
        // the binding differs.
        if (viewType ==   ITEM_IMAGE) {
            return new BaseViewHolder((LayoutInflater.from(mContext).inflate(R.layout.ssgj_cydz_item, parent, false)));
        } else {
            return new BaseViewHolder((LayoutInflater.from(mContext).inflate(R.layout.ssgj_cydz_item, parent, false)));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, final int position) {

        // When a footer id is set, the last position has no StationBean behind it, so it is
        // skipped to keep datas.get from running past the end.
        if ((viewFooter != 0) && (position == (getItemCount() - 1))) {

        } else {

            int type = getItemViewType(position);
            if (mOnItemClickListener != null) {
                // The listener captures the position from this bind, so a click reports whatever
                // position the holder was most recently bound to.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnItemClickListener.onItemClick(position, holder);
                    }
                });
            }
            final StationBean item = datas.get(position);
            System.out.println("item---------" + item);
            // Only ITEM_IMAGE rows get text; with any other posionType a row keeps whatever the
            // inflated or recycled layout already shows.
            if (type ==   ITEM_IMAGE) {
                holder.setText(R.id.homeStationname, "" + item.getStationname());
                holder.setText(R.id.jl_text1, getDistance(item) +   "km");
                // Holders are recycled, so every other row hides R.id.relat explicitly; otherwise
                // a block shown at position 0 could reappear further down.
                if (position == 0) {
                    if (commonlyBeanList != null && commonlyBeanList.size() > 0) {
                        holder.setVisible(R.id.relat, true);
                        holder.setText(R.id   .lux_all, "" + getLine());
                        // With three CommonlyBean entries the text is "3" followed by the suffix
                        // character.
                        holder.setText(R.id   .bussnum, commonlyBeanList.size() +   "路");
                    } else {
                        holder.setVisible(R.id.relat, false);
                    }
                } else {
                    holder.setVisible(R.id.relat, false);
                }
            }
        }
    }


    /**
     * 获取距离
     */
    private double getDistance(StationBean item) {
        // Rounds the value from SettingUtil half-up to two decimals before it is shown with a km
        // suffix; for example 0.456 becomes 0.46.
        double distatce = SettingUtil.getDistatce(Apis.longitude, Apis.latitude, item.getLongitude(), item.getLatitude());
        BigDecimal bg = new BigDecimal(distatce);
        return bg.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty; the footer adds one slot on top of the data.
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
     * Storing a nonzero id makes getItemCount grow by one, so the new last index is the inserted
     * footer position.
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


    /**
     * Each name is followed by a space, so the result keeps a trailing space; names "1" and "5"
     * give "1 5 ". The caller checks that the list is non-null and not empty first.
     */
    private String getLine() {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < commonlyBeanList.size(); i++) {
            stringBuffer.append(commonlyBeanList.get(i).getLinename());
            stringBuffer.append(" ");
        }
        return stringBuffer.toString();
    }

}
