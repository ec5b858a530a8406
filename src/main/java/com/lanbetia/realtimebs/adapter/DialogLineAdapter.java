/*
 * Shows lines as checkable rows in a dialog list and lets the user select at most two of the
 * caller's CommonlyBean entries. The selection is kept in each bean's select flag: binding copies
 * the flag into the selectLine CheckBox and the selectImg image, and a row tap changes the flag
 * and then rebinds the whole list. Before a new selection is allowed, the tap handler counts
 * selected beans across all of datas, so the limit covers every row, not just the visible ones.
 * Every view type inflates dialog_busline_item.
 */
package com.lanbetia.realtimebs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Toast;

import com.lanbetia.realtimebs.R;
import com.lanbetia.realtimebs.bean.CommonlyBean;
import com.lanbetia.realtimebs.recycleview.BaseViewHolder;
import com.lanbetia.realtimebs.utils.SettingUtil;

import java.util.List;

public class DialogLineAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private static final int TYPE_FOOTER = 0;
    private static final int ITEM_IMAGE = 1;
    private static final int ITEM_IMAGES = 2;
    public int bigBus = -1;
    private List<CommonlyBean> datas;
    private Context mContext;
    private View footerView;
    private int viewFooter;
    private int itemWidth;
    private int selectNum;
    private int posionType;
    private OnItemClickListener mOnItemClickListener;

    public DialogLineAdapter(List<CommonlyBean> elements, Context context, int poType) {
        this.posionType = poType;
        this.datas = elements;
        this.mContext = context;
        itemWidth = (SettingUtil.getScreenWidth(context) - SettingUtil.dip2px(context, 32)) / 3;
    }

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

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        if (viewType == ITEM_IMAGE) {
            holder = new BaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.dialog_busline_item, parent, false));
        } else {
            holder = new BaseViewHolder(LayoutInflater.from(mContext).inflate(R.layout.dialog_busline_item, parent, false));
        }

        return holder;
    }


    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {
        // Leaves the footer row unbound, since it has no bean.
        if (viewFooter != 0 && position == getItemCount() - 1) {
            return;
        }
        getItemViewType(position);
        // This listener is replaced a few lines below by the selection handler, which is the one a
        // row tap reaches.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(position, holder);
                }
            });


        }
        final CommonlyBean bean = datas.get(position);
        final CheckBox checkBox = holder.getView(R.id.selectLine);
        // Sets the box from the flag so a recycled holder shows this row's state, not the previous
        // one.
        checkBox.setChecked(bean.isSelect());
        // The image follows the flag: selected when set, not_selected otherwise.
        if (bean.isSelect()) {
            selectNum = selectNum + 1;
            holder.setImageResource(R.id.selectImg, R.mipmap.selected);
        } else {
            holder.setImageResource(R.id.selectImg, R.mipmap.not_selected);
        }


        // toggles the selection; at most two lines may be selected
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts the selected beans, e.g. two flags set gives num 2, which blocks a third.
                int num = 0;
                for (int k = 0; k < datas.size(); k++) {
                    if (datas.get(k).isSelect()) {
                        num = num + 1;
                    }
                }
                // The checkbox shows the flag from the last bind; a checked row is always
                // deselected, with no limit check.
                if (checkBox.isChecked()) {
                    datas.get(position).setSelect(false);
                } else {
                    // The toast says at most 2 routes may be selected, and the flag stays false.
                    if (num >= 2) {
                        Toast.makeText(mContext, "最多选择2条路线", Toast.LENGTH_SHORT).show();
                    } else {
                        datas.get(position).setSelect(true);
                    }
                }
                // Rebinds every row so each checkbox and image picks up the changed flag.
                notifyDataSetChanged();
            }
        });
        try {
            // The label is the line name followed by (start-end), e.g. "12(A-B)"; any exception is
            // ignored and the label keeps its old text.
            holder.setText(R.id.lineName, bean.getLinename() + "(" + bean.getStart() + "-" + bean.getEnd() + ")");


        } catch (Exception e) {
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
        // Only the last data row is ITEM_IMAGES, and both types inflate the same layout.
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
     * Must be called before binding; the selection handler is attached either way.
     */
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
