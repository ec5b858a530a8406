/*
 * Binds LifeOtherBean entries into grid cells built from model3_main_item, each showing a title,
 * up to two description texts and an icon. Each bind reads the entry by position and fills the
 * texts, using empty strings when a description is missing. It then reloads the icon through Glide
 * after clearing any earlier load on the recycled view. A tap on the cell area hands the entry to
 * the listener from setOnItemClickListener, which LifeModel3Adapter uses to forward taps to its
 * own listener. The list is kept by reference, not copied.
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

public class LifeModel3MainAdapter extends RecyclerView.Adapter<LifeModel3MainAdapter.ViewHolder> {
    private List<LifeOtherBean> entityList;
    private Context mContext;

    public LifeModel3MainAdapter(Context mContext, List<LifeOtherBean> entityList) {
        this.mContext = mContext;
        this.entityList = entityList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Private, yet onCreateViewHolder sets it directly, since the holder is an inner class of
         * this adapter.
         */
        private LinearLayout mLayout; //条目点击区域

        public ImageView mRight; //右侧图标
        public TextView mTitle; //标题
        public TextView mDesc1; //描述信息1
        public TextView mDesc2; //描述信息2
        public View mDivider; //分隔线

        public ViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public LifeModel3MainAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View mView = LayoutInflater.from(mContext).inflate(R.layout.model3_main_item, viewGroup, false);
        LifeModel3MainAdapter.ViewHolder mHolder = new LifeModel3MainAdapter.ViewHolder(mView);

        mHolder.mRight = (ImageView) mView.findViewById(R.id.icon_right);
        mHolder.mTitle = (TextView) mView.findViewById(R.id.title);
        mHolder.mDesc1 = (TextView) mView.findViewById(R.id.desc1);
        mHolder.mDesc2 = (TextView) mView.findViewById(R.id.desc2);
        mHolder.mDivider = mView.findViewById(R.id.divider);
        mHolder.mLayout = (LinearLayout) mView.findViewById(R.id.main_item_layout);


        return mHolder;
    }

    @Override
    public void onBindViewHolder(LifeModel3MainAdapter.ViewHolder viewHolder, int i) {
        final LifeOtherBean entity = entityList.get(i);
        //设置点击事件
        viewHolder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The entry passes as a LifeBeanCommon, so LifeOtherBean has to be usable as one
                // for this to compile.
                mOnItemClickListener.realItemClick(entity);
            }
        });

        //设置标题
        viewHolder.mTitle.setText(entity.getApplyName());
        // In the two-column grid that LifeModel3Adapter sets up, odd positions such as 1 and 3 sit
        // in the right column, and those cells hide the divider.
        if(i % 2 == 1) {
            viewHolder.mDivider.setVisibility(View.GONE); //隐藏分隔线
        }

        //设置描述信息1
        if(null != entity.getDescTitleone() && !"".equals(entity.getDescTitleone())) {
            viewHolder.mDesc1.setText(entity.getDescTitleone());
            // Only the exact string "1" picks the highlight colour; null or any other value gets
            // the plain colour.
            if("1".equals(entity.getIsRed())) {
                viewHolder.mDesc1.setTextColor(Color.parseColor("#f41c2b"));
            } else {
                viewHolder.mDesc1.setTextColor(Color.parseColor("#9d9d9d"));
            }
        } else {
            // Cleared explicitly so a recycled cell does not keep the previous entry's text.
            viewHolder.mDesc1.setText("");
        }

        //设置描述信息2
        if(null != entity.getDescTitletwo() && !"".equals(entity.getDescTitletwo())) {
            // Prefixes a separator, so "B" shows as " | B" after the first description.
            viewHolder.mDesc2.setText(" | " + entity.getDescTitletwo());
        } else {
            viewHolder.mDesc2.setText("");
        }

        //加载图片
        Glide.clear(viewHolder.mRight);
        viewHolder.mRight.setImageResource(R.mipmap.icon_none);
        if(null == entity.getImages() || "".equals(entity.getImages())) {
            return;
        }
        // A value made only of commas, such as ",,", splits to an empty array, which the length
        // check catches.
        String[] iconArr = entity.getImages().split(",");
        if(iconArr.length <= 0) {
            return;
        }
        // Only the first listed image is used, appended to the endpoint after every "https" there
        // becomes "http".
        String imgUrl = entity.getEndpoint().replace("https", "http") + iconArr[0];
        Glide.with(mContext).load(imgUrl).placeholder(R.mipmap.icon_none).error(R.mipmap.icon_none).centerCrop().dontAnimate().into(viewHolder.mRight);
    }

    @Override
    public int getItemCount() {
        return entityList.size();
    }

    private OnItemViewClickListener mOnItemClickListener; //点击事件

    public interface OnItemViewClickListener {
        // 子项点击
        void realItemClick(LifeBeanCommon item);
    }

    public void setOnItemClickListener(OnItemViewClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }
}
