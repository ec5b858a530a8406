/*
 * Lays out one life-service section as exactly three rows: a banner built from one bean, a
 * three-column grid fed by LifeModel5MainAdapter, and a three-column grid of buttons fed by
 * LifeModelSingleAdapter. The position picks the view type, the view type picks the layout and
 * holder, and the holder's class picks which bind branch runs. Each nested grid gets a new child
 * adapter whenever its row is bound, and that adapter's clicks are relayed to this adapter's
 * OnItemViewClickListener. The listener must be registered before the first click, because no
 * handler checks for it.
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

public class LifeModel5Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Type codes shared by getItemViewType and onCreateViewHolder; position 0 is 1, position 1 is
     * 2 and position 2 is 3.
     */
    public static final int TYPE_BANNER = 1;

    public static final int TYPE_TWO = 2;

    public static final int TYPE_THREE = 3;

    /**
     * Banner data; a null value skips binding, so the banner row shows its layout defaults.
     */
    private LifeOtherBean bannerBean;

    /**
     * Passed to LifeModel5MainAdapter when row 1 is bound.
     */
    private List<LifeOtherBean> mainList;

    /**
     * Passed to LifeModelSingleAdapter when row 2 is bound.
     */
    private List<LifeOtherBean> singleList;

    private Context mContext;

    /**
     * Receives banner clicks directly and child-grid clicks through the relays built in
     * onBindViewHolder.
     */
    private OnItemViewClickListener mOnItemClickListener;
    public interface OnItemViewClickListener{
        void childrenItemClick(LifeBeanCommon bean);
    }

    public LifeModel5Adapter(Context mContext, LifeOtherBean bannerBean,
                             List<LifeOtherBean> mainList, List<LifeOtherBean> singleList){

        this.mContext = mContext;
        this.bannerBean = bannerBean;
        this.mainList = mainList;
        this.singleList = singleList;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, position 0 yields TYPE_BANNER, position 1 yields TYPE_TWO, and position 2,
        // the last one given the count of three, yields TYPE_THREE.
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
        // Only an unknown view type would leave this null, and getItemViewType produces none.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType){
            case TYPE_BANNER:
                view = LayoutInflater.from(mContext).inflate(R.layout.model5_banner_item, parent, false);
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

        // Matching on the holder's class rather than the position keeps each branch tied to the
        // layout that was inflated.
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
            // Title and description come from the same bean; the two description parts are joined
            // by a spaced bar, and a null part shows as "null".
            mDesc.setText(bannerBean.getDescTitleone()+"  |  "+bannerBean.getDescTitletwo());
            //设置图片
            if (bannerBean.getImages() != null && !"".equals(bannerBean.getImages())) {
                // If images holds only commas the split is empty, and binding ends without an
                // image request.
                String[] picList = bannerBean.getImages().split(",");
                if (picList.length <= 0) {
                    return;
                }

                // Glide loads the endpoint with "https" changed to "http" plus the first file
                // name; for endpoint E and images "x.png,y.png" the request is E + "x.png".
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
            // The nested grid is made non-focusable so it does not take focus inside the outer
            // list.
            mMainView.setFocusable(false);
            mMainView.setFocusableInTouchMode(false);
            // Rebuilt on every bind of row 1, together with its relay listener.
            LifeModel5MainAdapter mainAdapter = new LifeModel5MainAdapter(mContext,mainList);
            mMainView.setAdapter(mainAdapter);
            mainAdapter.setOnItemClickListener(new LifeModel5MainAdapter.OnItemViewClickListener() {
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
            // "#b88a41" is the button text colour applied by LifeModelSingleAdapter to every entry
            // in this grid.
            LifeModelSingleAdapter singleAdapter = new LifeModelSingleAdapter(mContext,singleList,"#b88a41");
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
        // Always three rows; list contents only change what the nested grids show.
        return 3;
    }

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
            // The banner's click target here is the layout with id model5_banner_item_layout.
            mLayout = (LinearLayout)itemView.findViewById(R.id.model5_banner_item_layout);
        }
    }
    public class MainHolder extends RecyclerView.ViewHolder{

        public RecyclerView mMainView;

        public MainHolder(View itemView) {
            super(itemView);

            mMainView = (RecyclerView)itemView.findViewById(R.id.common_item_list);
            // The grid manager is set once per holder; later binds only replace the adapter.
            mMainView.setLayoutManager(new GridLayoutManager(mContext,3));
        }
    }

    public class SingleHolder extends RecyclerView.ViewHolder{

        public RecyclerView mSingleView;

        public SingleHolder(View itemView) {
            super(itemView);

            mSingleView = (RecyclerView)itemView.findViewById(R.id.single_item_list);
            // The single-entry grid also uses three columns, fixed when the holder is created.
            mSingleView.setLayoutManager(new GridLayoutManager(mContext,3));
        }
    }
}
