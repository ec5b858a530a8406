/*
 * Binds a list of recharge amounts to rows, each showing the amount followed by 元, and remembers
 * which row was tapped. The tapped position is kept in selected and applied as the TextView's
 * selected state during binding; the raw amount string goes to the optional OnRechargeListener.
 */
package com.lannenex.buscard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsanex.buscard.R;

import java.util.List;

/**
 * 充值金额(元)选项，点中的一项显示为选中
 */
public class RechargeRecyclerAdapter extends RecyclerView.Adapter<RechargeRecyclerAdapter.Holder> {

    public interface OnRechargeListener {
        void onItemClick(String data);
    }

    private final Context context;
    private final List<String> list;
    private OnRechargeListener listener;
    /**
     * -1 means no row is selected, so position == selected is false for every row until a tap.
     */
    private int selected = -1;

    public RechargeRecyclerAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnRechargeListener(OnRechargeListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.recycler_recharge_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final String amount = list.get(position);
        holder.tvMoney.setText(amount + "元");
        holder.tvMoney.setSelected(position == selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's current adapter position instead of the bound position, which
                // may be stale after items move; it is -1 when the row is no longer in the
                // adapter, which again means nothing selected.
                selected = holder.getAdapterPosition();
                if (listener != null) {
                    // The listener receives the plain list entry, e.g. "50", not the displayed
                    // "50元"; with no listener a tap only records selected.
                    listener.onItemClick(amount);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tvMoney;

        Holder(View itemView) {
            super(itemView);
            // The item layout must contain a TextView with id tv_recharge_money, or tvMoney is
            // null and binding fails.
            tvMoney = (TextView) itemView.findViewById(R.id.tv_recharge_money);
        }
    }
}
