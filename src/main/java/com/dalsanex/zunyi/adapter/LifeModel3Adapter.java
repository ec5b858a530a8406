/*
 * Lays out a fixed three-row page in a RecyclerView: a banner at position 0, a two-column grid of
 * mainList entries at position 1, and a three-column grid of singleList entries at position 2.
 * getItemViewType maps each position to a type constant, and onCreateViewHolder inflates the
 * matching layout and holder. Binding a grid row builds a fresh inner adapter over the shared list
 * each time. The banner tap and the taps from both inner adapters all go to the one listener set
 * with setOnItemClickListener. The banner row is filled in only when a bannerBean was given.
 */
package com.dalsanex.zunyi.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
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

public class LifeModel3Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * These constants are returned by getItemViewType and switched on in onCreateViewHolder, so
     * the three values must stay distinct.
     */
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;

    private Context mContext;

    private LifeOtherBean bannerBean;
    private List<LifeOtherBean> mainList;
    private List<LifeOtherBean> singleList;

    public LifeModel3Adapter(Context mContext, LifeOtherBean bannerBean, List<LifeOtherBean> mainList, List<LifeOtherBean> singleList) {
        this.mContext = mContext;
        this.bannerBean = bannerBean;
        this.mainList = mainList;
        this.singleList = singleList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Stays null only for a type outside the switch, and getItemViewType returns just the
        // three listed types.
        RecyclerView.ViewHolder mHolder = null;
        View mView;

        switch (type) {
            case TYPE_BANNER:
                mView = LayoutInflater.from(mContext).inflate(R.layout.model3_banner_item, viewGroup, false);
                mHolder = new LifeModel3Adapter.BannerHolder(mView);
                break;
            case TYPE_TWO:
                mView = LayoutInflater.from(mContext).inflate(R.layout.life_model_common_list, null);
                mHolder = new LifeModel3Adapter.MainHolder(mView);
                break;
            case TYPE_THREE:
                mView = LayoutInflater.from(mContext).inflate(R.layout.life_model_single_list, viewGroup, false);
                mHolder = new LifeModel3Adapter.SingleHolder(mView);
                break;
        }
        return mHolder;
    }

    //横幅ViewHolder
    public class BannerHolder extends RecyclerView.ViewHolder {
        public ImageView mBgImg; //广告背景
        public TextView mTitle;
        public TextView mDesc;
        public LinearLayout mLayout;

        public BannerHolder(View view) {
            super(view);
            mBgImg = (ImageView) view.findViewById(R.id.bg_banner);
            mTitle = (TextView) view.findViewById(R.id.adv_title);
            mDesc = (TextView) view.findViewById(R.id.adv_desc);
            mLayout = (LinearLayout) view.findViewById(R.id.model3_banner_layout);
        }
    }

    //主列表ViewHolder,内部为两列网格
    public class MainHolder extends RecyclerView.ViewHolder {
        public RecyclerView mMainView;

        public MainHolder(View view) {
            super(view);
            mMainView = (RecyclerView) view.findViewById(R.id.common_item_list);
            // The column count is fixed once per holder, so a rebind only swaps the inner adapter.
            mMainView.setLayoutManager(new GridLayoutManager(mContext, 2));
        }
    }

    //单项列表ViewHolder,内部为三列网格
    public class SingleHolder extends RecyclerView.ViewHolder {
        public RecyclerView mSingleView;

        public SingleHolder(View view) {
            super(view);
            mSingleView = (RecyclerView) view.findViewById(R.id.single_item_list);
            mSingleView.setLayoutManager(new GridLayoutManager(mContext, 3));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        // With a null bannerBean the banner holder is left unbound and keeps whatever its layout
        // shows.
        if(viewHolder instanceof LifeModel3Adapter.BannerHolder && null != bannerBean) {
            LifeModel3Adapter.BannerHolder holder = (LifeModel3Adapter.BannerHolder) viewHolder;
            //设置横幅点击事件
            holder.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // bannerBean is handed over as a LifeBeanCommon, the same type the grid rows
                    // pass, so one listener handles all three rows.
                    mOnItemClickListener.childrenItemClick(bannerBean);
                }
            });

            ImageView mBgImgView = holder.mBgImg;
            TextView mTitleView = holder.mTitle;
            TextView mDescView = holder.mDesc;
            mTitleView.setText(bannerBean.getApplyName());
            // Joins the two descriptions with a padded bar, e.g. "A" and "B" give "A  |  B".
            mDescView.setText(bannerBean.getDescTitleone() + "  |  " + bannerBean.getDescTitletwo());

            //加载图片
            if(null == bannerBean.getImages() || "".equals(bannerBean.getImages())) {
                return;
            }
            // String.split drops trailing empty strings, so an images value of "," yields an empty
            // array, and the length check below returns before imgArr[0] would throw.
            String[] imgArr = bannerBean.getImages().split(",");
            if(imgArr.length <= 0) {
                return;
            }
            String imgUrl = bannerBean.getEndpoint().replace("https", "http") + imgArr[0];
            Glide.with(mContext).load(imgUrl).placeholder(R.mipmap.adv_default).error(R.mipmap.adv_default).centerCrop().dontAnimate().into(mBgImgView);
        } else if(viewHolder instanceof LifeModel3Adapter.MainHolder) {
            LifeModel3Adapter.MainHolder holder = (LifeModel3Adapter.MainHolder) viewHolder;
            //recyclerView所在的item设置不获取焦点
            RecyclerView innerList = holder.mMainView;
            innerList.setFocusable(false);
            innerList.setFocusableInTouchMode(false);

            // A new adapter is built on every bind over the same mainList reference, so the grid
            // shows that list as it is at bind time.
            LifeModel3MainAdapter cAdapter = new LifeModel3MainAdapter(mContext, mainList);
            innerList.setAdapter(cAdapter);

            //设置内部监听事件
            cAdapter.setOnItemClickListener(new LifeModel3MainAdapter.OnItemViewClickListener() {
                @Override
                public void realItemClick(LifeBeanCommon item) {
                    // The outer listener is read at tap time, not at bind time, so it only has to
                    // be set before a grid cell is tapped.
                    mOnItemClickListener.childrenItemClick(item);
                }
            });
        } else if(viewHolder instanceof LifeModel3Adapter.SingleHolder) {
            LifeModel3Adapter.SingleHolder holder = (LifeModel3Adapter.SingleHolder) viewHolder;
            //recyclerView所在的item设置不获取焦点
            RecyclerView innerList = holder.mSingleView;
            innerList.setFocusable(false);
            innerList.setFocusableInTouchMode(false);

            LifeModelSingleAdapter invokerAdapter = new LifeModelSingleAdapter(mContext, singleList, "#489aff");
            innerList.setAdapter(invokerAdapter);

            //设置监听事件
            invokerAdapter.setOnItemClickListener(new LifeModelSingleAdapter.OnItemViewClickListener() {
                @Override
                public void realItemClick(LifeBeanCommon item) {
                    mOnItemClickListener.childrenItemClick(item);
                }
            });
        }
    }

    private OnItemViewClickListener mOnItemClickListener; //点击事件

    public interface OnItemViewClickListener {
        void childrenItemClick(LifeBeanCommon item);
    }

    /**
     * Must be set before any row is tapped, since the banner and both inner grids call it
     * directly.
     */
    public void setOnItemClickListener(OnItemViewClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }

    /**
     * 总共多少项
     */
    @Override
    public int getItemCount() {
        // Always three rows, one per type, whatever the list sizes; an empty mainList or
        // singleList still gets its row, just with an empty grid.
        return 3;
    }

    //获取判断的类型
    @Override
    public int getItemViewType(int position) {
        // Position 0 gives the banner, 1 the two-column grid, and anything else the three-column
        // grid; with getItemCount at 3, that is exactly position 2.
        if(0 == position) {
            return TYPE_BANNER;
        } else if(1 == position) {
            return TYPE_TWO;
        } else {
            return TYPE_THREE;
        }
    }
}
