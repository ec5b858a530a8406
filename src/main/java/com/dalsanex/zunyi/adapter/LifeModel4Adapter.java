/*
 * Builds a fixed three-row list for one life-service section. Row 0 is a banner drawn from a
 * single bean, row 1 is a three-column grid of main entries, and row 2 is a three-column grid of
 * single-button entries. getItemViewType maps each position to a holder type, onCreateViewHolder
 * inflates the matching layout, and onBindViewHolder either fills the banner or installs a fresh
 * child adapter over mainList or singleList. Clicks from the banner and from both child adapters
 * all end in the one OnItemViewClickListener. That listener must be set through
 * setOnItemClickListener before any row is clicked, because every click handler calls it directly.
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

public class LifeModel4Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type values returned by getItemViewType and switched on in onCreateViewHolder;
     * positions 0, 1 and 2 map to 1, 2 and 3 in that order.
     */
    public static final int TYPE_BANNER = 1;

    public static final int TYPE_TWO = 2;

    public static final int TYPE_THREE = 3;

    /**
     * Source of the banner row; when it is null the banner holder is still created but left with
     * its inflated defaults.
     */
    private LifeOtherBean bannerBean;

    /**
     * Entries for the nested grid in row 1, handed to LifeModel4MainAdapter on every bind of that
     * row.
     */
    private List<LifeOtherBean> mainList;

    /**
     * Entries for the nested grid in row 2, handed to LifeModelSingleAdapter on every bind of that
     * row.
     */
    private List<LifeOtherBean> singleList;

    private Context mContext;

    /**
     * Single receiver for every click in this section, including the clicks relayed from both
     * child adapters.
     */
    private OnItemViewClickListener mOnItemClickListener;
    public interface OnItemViewClickListener{
        void childrenItemClick(LifeBeanCommon bean);
    }

    public LifeModel4Adapter(Context mContext, LifeOtherBean bannerBean,
                             List<LifeOtherBean> mainList, List<LifeOtherBean> singleList){

        this.mContext = mContext;
        this.bannerBean = bannerBean;
        this.mainList = mainList;
        this.singleList = singleList;
    }

    @Override
    public int getItemViewType(int position) {
        // Position alone decides the type: 0 gives TYPE_BANNER, 1 gives TYPE_TWO and anything else
        // gives TYPE_THREE. Since getItemCount is 3, position 2 is the only one reaching the last
        // branch.
        int itemType = 0;
        if(position==0){
            itemType = 1;
        }else if(position ==1){
            itemType = 2;
        }else{
            itemType = 3;
        }
        return itemType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a type outside 1 to 3, which getItemViewType never yields.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType){
            case TYPE_BANNER:
                view = LayoutInflater.from(mContext).inflate(R.layout.model4_banner_item, parent, false);
                holder = new BannerHolder(view);
                break;
            case TYPE_TWO:
                view = LayoutInflater.from(mContext).inflate(R.layout.life_model_common_list, parent, false);
                holder = new MainHolder(view);
                break;
            case TYPE_THREE:
                view = LayoutInflater.from(mContext).inflate(R.layout.life_model_single_list, parent, false);
                holder = new SingleHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The bean check lets the banner row show its plain inflated layout when no banner data
        // was supplied.
        if(holder instanceof BannerHolder && bannerBean != null) {
            final BannerHolder banHolder = (BannerHolder) holder;

            banHolder.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.childrenItemClick(bannerBean);
                }
            });

            ImageView mBgImg = banHolder.mBgImg;
            TextView mTitle = banHolder.mTitle;
            TextView mDesc = banHolder.mDesc;

            mTitle.setText(bannerBean.getApplyName());
            // Both description parts are joined with a spaced bar; string concatenation writes a
            // null part as the text "null".
            mDesc.setText(bannerBean.getDescTitleone()+"  |  "+bannerBean.getDescTitletwo());
            //设置图片
            if (bannerBean.getImages() != null && !"".equals(bannerBean.getImages())) {
                // Only the first comma-separated entry is used; an images value made only of
                // commas splits to an empty array and leaves the background untouched.
                String[] picList = bannerBean.getImages().split(",");
                if (picList.length <= 0) {
                    return;
                }

                // The URL is the endpoint with every "https" replaced by "http", followed by the
                // first file name; for example, endpoint E and images "a.jpg,b.jpg" load E +
                // "a.jpg". adv_default shows while loading and on failure.
                Glide.with(mContext).load(bannerBean.getEndpoint().replace("https", "http")+picList[0])
                        .placeholder(R.mipmap.adv_default)
                        .error(R.mipmap.adv_default)
                        .centerCrop()
                        .dontAnimate()
                        .into(mBgImg);
            }
        }else if(holder instanceof MainHolder){

            MainHolder mainHolder = (MainHolder)holder;

            RecyclerView mMainView = mainHolder.mMainView;
            // Focus is turned off so the nested grid does not take focus away inside the outer
            // list.
            mMainView.setFocusable(false);
            mMainView.setFocusableInTouchMode(false);
            // A new child adapter and relay listener are built on each bind of this row, so the
            // grid always shows the mainList reference held now.
            LifeModel4MainAdapter mainAdapter = new LifeModel4MainAdapter(mContext,mainList);
            mMainView.setAdapter(mainAdapter);
            mainAdapter.setOnItemClickListener(new LifeModel4MainAdapter.OnItemViewClickListener() {
                @Override
                public void realItemClick(LifeBeanCommon bean) {
                    mOnItemClickListener.childrenItemClick(bean);
                }
            });
        }else if(holder instanceof SingleHolder){

            SingleHolder singleHolder = (SingleHolder)holder;
            RecyclerView mSingleView = singleHolder.mSingleView;
            mSingleView.setFocusable(false);
            mSingleView.setFocusableInTouchMode(false);
            // The colour string given here becomes the text colour of every button in the
            // single-entry grid.
            LifeModelSingleAdapter singleAdapter = new LifeModelSingleAdapter(mContext,singleList,"#ff4c35");
            mSingleView.setAdapter(singleAdapter);
            singleAdapter.setOnItemClickListener(new LifeModelSingleAdapter.OnItemViewClickListener() {
                @Override
                public void realItemClick(LifeBeanCommon bean) {
                    mOnItemClickListener.childrenItemClick(bean);
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemViewClickListener listener){
        this.mOnItemClickListener = listener;
    }


    @Override
    public int getItemCount() {
        // The count is fixed at three whatever the list sizes; an empty list yields an empty grid
        // row rather than removing the row.
        return 3;
    }

    /**
     * Looks up the banner views once per holder; the click target is the layout with id
     * model4_banner_layout, not the image.
     */
    public class BannerHolder extends RecyclerView.ViewHolder{

        public ImageView mBgImg;
        public TextView mTitle;
        public TextView mDesc;
        public LinearLayout mLayout;

        public BannerHolder(View itemView) {
            super(itemView);

            mBgImg = (ImageView)itemView.findViewById(R.id.bg_banner);
            mTitle = (TextView)itemView.findViewById(R.id.adv_title);
            mDesc = (TextView)itemView.findViewById(R.id.adv_desc);
            mLayout = (LinearLayout)itemView.findViewById(R.id.model4_banner_layout);
        }
    }
    public class MainHolder extends RecyclerView.ViewHolder{

        public RecyclerView mMainView;

        public MainHolder(View itemView) {
            super(itemView);

            mMainView = (RecyclerView)itemView.findViewById(R.id.common_item_list);
            // The three-column grid manager is attached once when the holder is created, so
            // rebinding only swaps the adapter.
            mMainView.setLayoutManager(new GridLayoutManager(mContext,3));
        }
    }

    public class SingleHolder extends RecyclerView.ViewHolder{

        public RecyclerView mSingleView;

        public SingleHolder(View itemView) {
            super(itemView);

            mSingleView = (RecyclerView)itemView.findViewById(R.id.single_item_list);
            mSingleView.setLayoutManager(new GridLayoutManager(mContext,3));
        }
    }
}
