/*
 * Shows each LifeOtherBean as a button labelled with its apply name, drawn in one text colour
 * chosen by the creating adapter, and reports taps through OnItemViewClickListener. The colour is
 * fixed at construction and applied when each holder is created. The label and click handler are
 * set again on every bind.
 */
package com.dalsanex.zunyi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dalsanex.zunyi.R;
import com.dalsanex.zunyi.bean.LifeBeanCommon;
import com.dalsanex.zunyi.bean.LifeOtherBean;

import java.util.List;

public class LifeModelSingleAdapter extends RecyclerView.Adapter<LifeModelSingleAdapter.ViewHolder> {
    private Context mContext;
    private List<LifeOtherBean> entityList;
    private String bColor = "#489aff";

    public LifeModelSingleAdapter(Context mContext, List<LifeOtherBean> entityList,String bColor){
        this.mContext = mContext;
        this.entityList = entityList;
        this.bColor = bColor;
    }

    private OnItemViewClickListener mOnItemClickListener;
    public interface OnItemViewClickListener{
        void realItemClick(LifeBeanCommon bean);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.life_single_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.mTitle = (Button)view.findViewById(R.id.click_item);
        // The colour is applied per holder rather than per bind because it is the same for every
        // item; Color.parseColor throws IllegalArgumentException for a string it cannot parse,
        // while a value such as "#ff4c35" parses as RRGGBB.
        holder.mTitle.setTextColor(Color.parseColor(bColor));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final LifeOtherBean entity = entityList.get(position);

        holder.mTitle.setText(entity.getApplyName());

        // The handler is replaced on each bind so a recycled button reports the entity it now
        // shows; setOnItemClickListener must be called before any tap.
        holder.mTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.realItemClick(entity);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Each entry in the given list becomes one button.
        return entityList.size();
    }

    public void setOnItemClickListener(OnItemViewClickListener listener){
        this.mOnItemClickListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public Button mTitle;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
