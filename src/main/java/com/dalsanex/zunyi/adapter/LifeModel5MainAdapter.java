/*
 * Binds each LifeOtherBean to a grid cell with an icon, a title and one description, and passes
 * taps to OnItemViewClickListener. onCreateViewHolder resolves the cell's views once per holder,
 * and onBindViewHolder fills them for each position. The click handler calls the listener set
 * through setOnItemClickListener, which must be in place before the first tap.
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

public class LifeModel5MainAdapter extends RecyclerView.Adapter<LifeModel5MainAdapter.ViewHolder> {
    private Context mContext;
    private List<LifeOtherBean> entityList;

    public LifeModel5MainAdapter(Context mContext, List<LifeOtherBean> entityList){
        this.mContext = mContext;
        this.entityList = entityList;
    }

    /**
     * Set by setOnItemClickListener; LifeModel5Adapter installs one that relays to its own
     * listener.
     */
    private OnItemViewClickListener mOnItemClickListener;
    public interface OnItemViewClickListener{
        void realItemClick(LifeBeanCommon bean);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses model5_main_item; only four views are looked up because this cell has a single
        // description line.
        View view = LayoutInflater.from(mContext).inflate(R.layout.model5_main_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.mRight = (ImageView)view.findViewById(R.id.icon_img);
        holder.mTitle = (TextView)view.findViewById(R.id.title);
        holder.mDesc1 = (TextView)view.findViewById(R.id.desc);
        holder.mLayout = (LinearLayout)view.findViewById(R.id.model5_main_item_layout);

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The entity is captured for the click handler, and the handler is replaced on each bind,
        // so a recycled cell reports its current entity.
        final LifeOtherBean entity = entityList.get(position);
        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.realItemClick(entity);
            }
        });
        holder.mTitle.setText(entity.getApplyName());
        if(entity.getDescTitleone()!=null && !"".equals(entity.getDescTitleone())){
            holder.mDesc1.setText(entity.getDescTitleone());
            // An isRed value of "1" gives red text (#f41c2b); anything else, null included, gives
            // grey (#9d9d9d).
            if("1".equals(entity.getIsRed())){
                holder.mDesc1.setTextColor(Color.parseColor("#f41c2b"));
            }else{
                holder.mDesc1.setTextColor(Color.parseColor("#9d9d9d"));
            }
        }

        //设置图片
        if(entity.getImages()!=null && !"".equals(entity.getImages())){
            // When images holds only commas the split is empty, and binding stops before any image
            // request.
            String [] picList = entity.getImages().split(",");
            if(picList.length<=0){
                return;
            }

            // The image URL is the endpoint with "https" turned into "http" plus the first
            // comma-separated name; icon_none shows while loading and on error.
            Glide.with(mContext).load(entity.getEndpoint().replace("https","http")+picList[0])
                    .placeholder(R.mipmap.icon_none)
                    .error(R.mipmap.icon_none)
                    .centerCrop()
                    .dontAnimate()
                    .into(holder.mRight);
        }
    }

    @Override
    public int getItemCount() {
        // Counts the list reference passed to the constructor.
        return entityList.size();
    }

    public void setOnItemClickListener(OnItemViewClickListener listener){
        this.mOnItemClickListener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        public ImageView mRight;
        public TextView mTitle;
        public TextView mDesc1;
        public LinearLayout mLayout;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

}
