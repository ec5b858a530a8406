/*
 * Binds a list of BsmBean stops to a RecyclerView, showing each stop's name, its 1-based number, a
 * selected-state highlight, a bus marker and up to three card numbers. The list belongs to the
 * caller, and replaceAll and addAll change it in place, each followed by a full rebind.
 * getItemViewType gives ITEM_IMAGES only to the last data row, so onCreateViewHolder inflates
 * bus_line_item2 for that row and bus_line_item for the rest. A nonzero viewFooter adds one
 * trailing row that onBindViewHolder leaves unbound, and bigBus picks which row's marker uses the
 * large bus image.
 */
package com.lanbetia.realtimebs.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanbetia.realtimebs.R;
import com.lanbetia.realtimebs.bean.BsmBean;
import com.lanbetia.realtimebs.recycleview.BaseViewHolder;
import com.lanbetia.realtimebs.utils.SettingUtil;

import java.util.List;

public class BusLineAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_FOOTER = 0;
    private static final int ITEM_IMAGE = 1;
    private static final int ITEM_IMAGES = 2;
    private List<BsmBean> datas;
    /**
     * Adapter position whose marker gets the large image; -1 matches no row because positions
     * start at 0.
     */
    public int bigBus = -1;
    private Context mContext;
    private View footerView;
    /**
     * Only compared against zero: any nonzero value counts one footer row after the data rows.
     */
    private int viewFooter;
    private int itemWidth;
    private int posionType;
    private OnItemClickListener mOnItemClickListener;

    public BusLineAdapter(List<BsmBean> elements, Context context, int poType) {
        this.posionType = poType;
        this.datas = elements;
        this.mContext = context;
        // One third of the screen width after removing 32dp; for example, if dip2px(32) gives 96px
        // on a 1080px screen, the result is (1080 - 96) / 3 = 328px.
        itemWidth = (SettingUtil.getScreenWidth(context) - SettingUtil.dip2px(context, 32)) / 3;
    }

    /**
     * Clears and refills the caller's list, so that list must be mutable and every other holder of
     * it sees the change; passing that same list as elements clears it before the copy, leaving it
     * empty.
     */
    public void replaceAll(List<BsmBean> elements) {
        if (datas.size() > 0) {
            datas.clear();
        }
        datas.addAll(elements);
        notifyDataSetChanged();
    }


    /**
     * Appends to the end, then rebinds every row rather than only the inserted range.
     */
    public void addAll(List<BsmBean> elements) {
        datas.addAll(elements);
        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        if (viewType == ITEM_IMAGE) {
            holder = new BaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.bus_line_item, parent, false));
        } else {
            holder = new BaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.bus_line_item2, parent, false));
        }

        return holder;
    }


    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        // The footer row has no bean, so returning here keeps datas.get from being called with
        // position equal to datas.size().
        if (viewFooter != 0 && position == getItemCount() - 1) {
            return;
        }
        getItemViewType(position);
        if (mOnItemClickListener != null) {
            // The click reports the position this holder was bound with; the listener is set only
            // if one exists at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(position, holder);
                }
            });


        }
        BsmBean bean = datas.get(position);
        System.out.println("item---" + bean);
        // Any exception while filling the row is swallowed, and the holder's remaining views keep
        // what its previous row showed.
        try {
            holder.setText(R.id.name, bean.getStationname());
            holder.setText(R.id.number, position + 1 + "");
            // Selected stop: cyan 16sp name, white number on buss_rot2, location icon shown;
            // otherwise black 15sp name, cyan number on buss_rot, icon hidden.
            if (bean.isSelect()) {
                holder.setTextColor(R.id.name, Color.parseColor("#03bcd1"));
                holder.setTextColor(R.id.number, Color.parseColor("#ffffff"));
                holder.setTextSize(R.id.name, 16);
                holder.setBackgroundResource(R.id.number, R.drawable.buss_rot2);
                holder.setVisible(R.id.location, true);
            } else {
                holder.setTextColor(R.id.name, Color.parseColor("#000000"));
                holder.setTextColor(R.id.number, Color.parseColor("#03bcd1"));
                holder.setTextSize(R.id.name, 15);
                holder.setVisible(R.id.location, false);
                holder.setBackgroundResource(R.id.number, R.drawable.buss_rot);
            }
            RelativeLayout layout = holder.getRale(R.id.layout);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
            // The marker block shows only when the bean's own position field equals its adapter
            // position; other rows use INVISIBLE, which keeps the block's space so row heights
            // stay equal.
            if (position == bean.getPosition()) {
                layout.setVisibility(View.VISIBLE);
                if (bean.getLeftlist() != null) {
                    // shift the bus marker by the first offset in the list
                    params.leftMargin = SettingUtil.dip2px(mContext, bean.getLeftlist().get(0));
                    // One offset leaves the count blank; more show the list size, e.g. three
                    // offsets show "3".
                    if (bean.getLeftlist().size() <= 1) {
                        holder.setText(R.id.bussnum, "");
                    } else {
                        holder.setText(R.id.bussnum, "" + bean.getLeftlist().size());
                    }
                    // Only the bigBus row gets the large image, and if its first offset is exactly
                    // 5, the location icon shown above is hidden again.
                    if (bigBus == position) {
                        holder.setImageResource(R.id.img, R.mipmap.bus_big);
                        if (bean.getLeftlist().get(0) == 5) {
                            holder.setVisible(R.id.location, false);
                        }
                    } else {
                        holder.setImageResource(R.id.img, R.mipmap.bus_small);
                    }
                }

            } else {
                layout.setVisibility(View.INVISIBLE);
            }
            // join at most the first three card numbers
            String name = "";
            // k == 2 stops after the third entry, e.g. [A, B, C, D] gives "A,B,C"; an empty first
            // entry leaves name empty, so the next entry starts without a leading comma.
            for (int k = 0; k < bean.getCardList().size(); k++) {
                if (TextUtils.isEmpty(name)) {
                    name = bean.getCardList().get(k);
                } else {
                    name = name + "," + bean.getCardList().get(k);
                }
                if (k == 2) {
                    break;
                }
            }

            if (bean.getCardList().size() <= 0) {
                name = "";
            }
            // Written even when empty, so a recycled holder does not keep the previous row's card
            // numbers.
            holder.setText(R.id.cardNo, name + "");

        } catch (Exception e) {
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows; the footer adds one, e.g. 10 stops plus a footer give
        // 11.
        int wc = datas == null ? 0 : datas.size();
        return viewFooter != 0 ? wc + 1 : wc;
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 stops only position 4 is ITEM_IMAGES; a footer at position 5 gets ITEM_IMAGE.
        return datas.size() - 1 == position ? ITEM_IMAGES : ITEM_IMAGE;
    }


    /**
     * Notifies an insertion at the last index, which is the footer row once view is nonzero.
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
     * Holders bound before this call get no click listener until they are bound again.
     */
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
