/*
 * Shows a flat list of LifeTopBean entries, each with a title and the first of its comma-separated
 * images loaded by Glide. A tap on a row is reported to the listener set through
 * setOnItemClickListener.
 */
package com.dalsanex.zunyi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.bean.LifeBeanCommon;
import com.dalsanex.zunyi.bean.LifeTopBean;

import java.util.List;

public class LifeTopAdapter extends RecyclerView.Adapter<LifeTopAdapter.ViewHolder> {
    private OnItemViewClickListener mOnItemClickListener;
    private Context mContext;
    private List<LifeTopBean> entityList;
    public LifeTopAdapter(Context mContext, List<LifeTopBean> entityList) {
        this.mContext = mContext;
        this.entityList = entityList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Child views are looked up once here and kept on the holder, so binding does no
        // findViewById calls.
        View view = LayoutInflater.from(mContext).inflate(R.layout.life_model1_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.mSmallImg = (ImageView) view.findViewById(R.id.img);
        viewHolder.mTitle = (TextView) view.findViewById(R.id.title);
        viewHolder.mLayout = (LinearLayout) view.findViewById(R.id.view_layout);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
         final LifeTopBean entity = entityList.get(position);
         // The listener is read when the row is tapped, not when it is bound, and it receives the
         // bean as a LifeBeanCommon.
         holder.mLayout.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 mOnItemClickListener.childItem(entity);
             }
         });
        holder.mTitle.setText(entity.getApplyName());
        // images holds paths separated by commas, and only the first is loaded. split drops
        // trailing empty strings, so the array is empty only when the text is nothing but commas;
        // in that case no load is started.
        String []adds=entity.getImages().split(",");
         if(adds.length<=0){
             return;
         }
        // The URL is the endpoint with every "https" changed to "http", followed by the first
        // path. The placeholder image shows while loading and again on error.
        Glide.with(mContext)
                .load(entity.getEndpoint().replace("https", "http") + adds[0])
                .placeholder(R.mipmap.icon_none)
                .error(R.mipmap.icon_none)
                .centerCrop()
                .dontAnimate()
                .into(holder.mSmallImg);
    }

    @Override
    public int getItemCount() {
        return entityList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView mSmallImg;
        public TextView mTitle;
        public LinearLayout mLayout;
        public ViewHolder(View view) {
            super(view);
        }
    }
    public void setOnItemClickListener(OnItemViewClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
    public interface OnItemViewClickListener {
        void childItem(LifeBeanCommon entity);
    }
}
