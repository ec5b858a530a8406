/*
 * Binds each LifeOtherBean in a list to a grid cell that shows a title, a price line, a short
 * description and an image, and reports taps through OnItemViewClickListener. onCreateViewHolder
 * looks up the cell's views once and stores them on the holder. onBindViewHolder then sets every
 * one of them on each bind, so recycled cells carry no earlier content. setOnItemClickListener
 * must be called before a cell is tapped, since the click handler calls the listener directly.
 */
package com.dalsanex.zunyi.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.dalsanex.zunyi.bean.LifeOtherBean;

import java.util.List;

public class LifeModel4MainAdapter extends RecyclerView.Adapter<LifeModel4MainAdapter.ViewHolder> {
    private Context mContext;
    private List<LifeOtherBean> entityList;

    public LifeModel4MainAdapter(Context mContext, List<LifeOtherBean> entityList){
        this.mContext = mContext;
        this.entityList = entityList;
    }

    /**
     * Set through setOnItemClickListener; LifeModel4Adapter installs one that forwards each bean
     * to its own listener.
     */
    private OnItemViewClickListener mOnItemClickListener;
    public interface OnItemViewClickListener{
        void realItemClick(LifeBeanCommon bean);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The views are resolved here rather than in the holder constructor, so the holder fields
        // are filled only through this method.
        View view = LayoutInflater.from(mContext).inflate(R.layout.model4_main_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.mRight = (ImageView)view.findViewById(R.id.goods_img);
        holder.mTitle = (TextView)view.findViewById(R.id.title);
        holder.mDesc1 = (TextView)view.findViewById(R.id.price);
        holder.mDesc2 = (TextView)view.findViewById(R.id.short_desc);
        holder.mLayout = (LinearLayout)view.findViewById(R.id.model4_main_item_layout);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The click listener is replaced on each bind, so a recycled cell reports the entity it
        // currently shows.
        final LifeOtherBean entity = entityList.get(position);
        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.realItemClick(entity);
            }
        });
        holder.mTitle.setText(entity.getApplyName());
        // When a description is empty its text is cleared so a recycled holder shows nothing stale.
        if(entity.getDescTitleone()!=null && !"".equals(entity.getDescTitleone())){
            holder.mDesc1.setText(entity.getDescTitleone());
            // An isRed value of "1" turns the price red (#f41c2b); any other value, null included,
            // gives grey (#9d9d9d).
            if("1".equals(entity.getIsRed())){
                holder.mDesc1.setTextColor(Color.parseColor("#f41c2b"));
            }else{
                holder.mDesc1.setTextColor(Color.parseColor("#9d9d9d"));
            }
        }else{
            holder.mDesc1.setText("");
        }

        if(entity.getDescTitletwo()!=null && !"".equals(entity.getDescTitletwo())){
            // The second description gets a leading " | " so that it reads as a continuation of
            // the price text.
            holder.mDesc2.setText(" | "+entity.getDescTitletwo());
        }else{
            holder.mDesc2.setText("");
        }

        //设置图片
        if(entity.getImages()!=null && !"".equals(entity.getImages())){
            // An images value made only of commas splits to an empty array; the default life_joy
            // picture is then loaded so the cell does not keep a recycled image.
            String [] picList = entity.getImages().split(",");
            if(picList.length<=0){
                Glide.with(mContext).load(R.mipmap.life_joy).into(holder.mRight);
                return;
            }

            // Loads the endpoint, with "https" replaced by "http", followed by the first listed
            // file; life_joy covers both loading and failure.
            Glide.with(mContext).load(entity.getEndpoint().replace("https","http")+picList[0])
                    .placeholder(R.mipmap.life_joy)
                    .error(R.mipmap.life_joy)
                    .centerCrop()
                    .dontAnimate()
                    .into(holder.mRight);
        }else{
            // With no images at all, the default picture replaces whatever a recycled cell showed
            // before.
            Glide.with(mContext).load(R.mipmap.life_joy).into(holder.mRight);
        }
    }

    @Override
    public int getItemCount() {
        // The size is read from the list reference given to the constructor each time it is asked
        // for.
        return entityList.size();
    }

    public void setOnItemClickListener(OnItemViewClickListener listener){
        this.mOnItemClickListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public ImageView mRight;
        public TextView mTitle;
        public TextView mDesc1;
        public TextView mDesc2;
        public LinearLayout mLayout;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
