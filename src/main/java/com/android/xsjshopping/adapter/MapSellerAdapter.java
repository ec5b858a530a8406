/*
 * Binds a list of sellers to rows showing the name, credit with type, and address, and reports
 * each tap as the tapped Seller. The list is held by reference, so callers who change it must
 * notify the adapter themselves. The click listener may be set at any time, because it is read
 * only when a tap happens.
 */
package com.android.xsjshopping.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.xsjshopping.R;
import com.android.xsjshopping.bean.Seller;

import java.util.List;

/**
 * The sellers listed under the map; a tap gives the seller to the listener.
 */
public class MapSellerAdapter extends RecyclerView.Adapter<MapSellerAdapter.ViewHolder> {
    private final List<Seller> sellers;
    private final Context context;
    /**
     * Optional; while it is null, taps do nothing.
     */
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onClick(Seller seller);
    }

    public MapSellerAdapter(List<Seller> sellers, Context context) {
        this.sellers = sellers;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so the row's layout params apply.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.map_seller_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Seller seller = sellers.get(position);
        holder.name.setText(seller.getSellerName());
        // Credit and type share one line, e.g. credit "4" and type "餐饮" give "4星|餐饮"; a null value
        // prints as "null".
        holder.type.setText(seller.getCreditValue() + "星|" + seller.getSellerTypeName());
        holder.address.setText(seller.getAddress());
        // A new listener on each bind captures this row's seller, so a recycled row never reports
        // the seller it showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onClick(seller);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return sellers.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView type;
        final TextView address;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            type = itemView.findViewById(R.id.type);
            address = itemView.findViewById(R.id.address);
        }
    }
}
