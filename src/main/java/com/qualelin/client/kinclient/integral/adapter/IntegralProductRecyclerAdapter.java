/*
 * Adapter for a RecyclerView in a staggered grid that shows product rows and a footer row from one
 * list. getItemViewType asks each list element for getDateType(): 0 inflates and binds a product
 * row, 1 a footer row, and any other value throws. setList swaps in a new list and rebinds
 * everything. The click listener has to be set before rows are created, because each product
 * holder attaches it in its constructor. Each clicked row's view carries its data item as its tag
 * for that listener.
 */
package com.qualelin.client.kinclient.integral.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.integral.data.IntegralProductInfo;
import com.juize.tools.glide.GlideUtil;
import com.juize.tools.utils.DimenUtil;
import com.juize.tools.utils.ScreenUtil;
import com.juize.tools.utils.VisibleUtil;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseRecyclerViewHolder;

import java.util.List;

public class IntegralProductRecyclerAdapter extends RecyclerView.Adapter{

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    /**
     * Mixed list of product and footer elements; every element whose getDateType() is 0 must be an
     * IntegralProductInfo, because onBindViewHolder casts it to that type.
     */
    private List<? extends BaseDataInfo> mList;

    public IntegralProductRecyclerAdapter(Context context){
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * Keeps the caller's list reference and redraws every row; passing null makes getItemCount
     * return 0.
     */
    public void setList(List<? extends BaseDataInfo> list){
        this.mList = list;
        notifyDataSetChanged();
    }

    private View.OnClickListener mListener;
    /**
     * Read only by ContentViewHolder's constructor, so rows already created keep whatever listener
     * was set when they were built.
     */
    public void setItemClickListener(View.OnClickListener listener){
        this.mListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 0: product item, 1: footer
        if( viewType == 0 ){
            // Inflated without a parent, so the layout root's own params are not applied; explicit
            // width and height params are set on the next line instead.
            View itemView = mLayoutInflater.inflate(R.layout.layout_recycler_item_integral_product, null);
            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ContentViewHolder(itemView);
        }else if( 1 == viewType ){
            View footView = mLayoutInflater.inflate(R.layout.layout_recycler_item_foot, null);
            // The footer must carry StaggeredGridLayoutManager.LayoutParams, because
            // onBindViewHolder casts to that type to set full span; another params type would
            // throw ClassCastException there.
            footView.setLayoutParams(new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new FootViewHolder(footView);
        }else{
            throw new RuntimeException("there is no type that matches the type " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentViewHolder) {
            ContentViewHolder viewHolder = (ContentViewHolder) holder;

            // The position maps straight to the list index; a null element returns before any view
            // is touched.
            IntegralProductInfo dataItem = (IntegralProductInfo)mList.get(position);
            if( dataItem == null ){
                return;
            }
            GlideUtil.loadRoundTopImage(mContext, dataItem.getProductImage(), viewHolder.iv_pic, R.drawable.pic_image_placeholder);
            viewHolder.tv_name.setText(dataItem.getProductName());

            // Joins the labels with commas, e.g. ["a","b","c"] gives "a,b,c"; while the text is
            // still empty, a label replaces it rather than being appended, so ["", "x"] gives "x".
            String labels = "";
            if(dataItem.getLabel() != null && dataItem.getLabel().size() > 0){
                for(int i=0; i< dataItem.getLabel().size(); i++){
                    if(TextUtils.isEmpty(labels)){
                        labels = dataItem.getLabel().get(i);
                    }else{
                        labels += ",";
                        labels += dataItem.getLabel().get(i);
                    }
                }
            }
            viewHolder.tv_label.setText(labels);
            // The integral value gets the 积分 suffix, e.g. 200 shows as "200积分".
            viewHolder.tv_integral.setText(dataItem.getSpecIntegral() +"积分");

            // The status view is hidden when the status text is null or empty, and shown with that
            // text otherwise.
            if (TextUtils.isEmpty(dataItem.getCashStatusStr())) {
                VisibleUtil.gone(viewHolder.tv_status);
            } else {
                VisibleUtil.visible(viewHolder.tv_status);
                viewHolder.tv_status.setText(dataItem.getCashStatusStr());
            }

            // The listener set in the holder's constructor reads the clicked item back from this
            // tag.
            viewHolder.v_item.setTag(dataItem);

        }else if(holder instanceof FootViewHolder){
            FootViewHolder viewHolder = (FootViewHolder) holder;
            // Makes the footer span every column of the staggered grid rather than sitting in one
            // column.
            StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams)viewHolder.v_root.getLayoutParams();
            params.setFullSpan(true);

        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Called only for positions below getItemCount, so mList is non-null here.
        return mList.get(position).getDateType();
    }

    /**
     * Holds the footer root so its layout params can be changed at bind time.
     */
    class FootViewHolder extends BaseRecyclerViewHolder{
        private View v_root;
        public FootViewHolder(View itemView) {
            super(itemView);
            this.v_root = itemView;
        }
    }

    class ContentViewHolder extends BaseRecyclerViewHolder{
        private View v_item;
        private ImageView iv_pic;
        private TextView tv_name;
        private TextView tv_label;
        private TextView tv_integral;
        private TextView tv_status;

        public ContentViewHolder(View itemView) {
            super(itemView);
            v_item = itemView.findViewById(R.id.id_item);
            iv_pic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_label = (TextView) itemView.findViewById(R.id.tv_label);
            tv_integral = (TextView) itemView.findViewById(R.id.tv_integral);
            tv_status = (TextView) itemView.findViewById(R.id.tv_status);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iv_pic.getLayoutParams();
            // Sets the picture height to one column's width, so the picture is square. Example:
            // with a 1080 px screen and 40 dp = 120 px, the height is (1080 − 120) / 2 = 480 px.
            // The params object is changed in place before the first layout.
            params.height = getWidth(mContext);

            // Uses the listener current at creation time; the data item comes from the tag set in
            // onBindViewHolder.
            v_item.setOnClickListener(mListener);
        }

        private int getWidth(Context context){
            return (ScreenUtil.getScreenWidth(context) - DimenUtil.dp2px(context, 40.0F))/2;
        }
    }

}
