/*
 * Collects pairs of an image view and its picture path, and turns them into one separator-joined
 * path string plus the tapped position when a view is tapped. It then either passes both to a
 * ViewLargerImageListener or opens ViewLargerImageActivity with them. Entries with index -1 keep
 * insertion order, while indexed entries are ordered by their index after a sort. The static
 * viewLargerBitmap route instead parks the bitmap list in a static field, which the activity reads
 * on creation and resets when it finishes.
 */
package com.qualelin.client.kinclient.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.juize.tools.utils.ImageStrUtil;
import com.juize.tools.utils.ResubmitUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 大图查看类
 */
public class ViewLargerImageHelper {
    private int imageIndex;
    private Context mContext;
    private ViewLargerImageListener mListener;
    private List<ViewUrlInfo> mList;
    private String imagePaths;
    /**
     * Shared by every instance and by the activity; it holds the very list object the caller
     * passed, not a copy.
     */
    private static List<Bitmap> sBitmapList;
    private boolean showIndex; // 是否显示索引

    public ViewLargerImageHelper(Context context) {
        mContext = context;
        mListener = null;
        imageIndex = 0;
        mList = new ArrayList<>();
        showIndex = true;
    }

    public ViewLargerImageHelper(Context context, boolean showIndex) {
        mContext = context;
        mListener = null;
        imageIndex = 0;
        mList = new ArrayList<>();
        this.showIndex = showIndex;
    }

    /**
     * Leaves mContext null, so if this constructor gets a null listener, a tap reaches
     * viewLargerImage with no context and nothing opens.
     */
    public ViewLargerImageHelper(ViewLargerImageListener listener) {
        mListener = listener;
        imageIndex = 0;
        mList = new ArrayList<>();
        showIndex = true;
    }

    /**
     * 添加图片查看点击监听，不做索引处理，默认显示为添加时顺序
     * @param view                  图片所在控件
     * @param imagePath            图片链接或本地图片路径
     */
    public void addImageClickListener(View view, String imagePath) {
        // A view already registered keeps its place and only has its path replaced; a null view
        // still adds an entry, so its path appears in the gallery but there is nothing to tap to
        // open it.
        if (view != null) {
            boolean isHave = false;
            for (int i=0; i<mList.size(); i++) {
                ViewUrlInfo info = mList.get(i);
                if (info != null) {
                    if (info.view != null && info.view == view) {
                        isHave = true;
                        info.url = imagePath;
                        break;
                    }
                }
            }
            if (!isHave) {
                mList.add(new ViewUrlInfo(view, imagePath, -1));
                // The listener is attached only on first registration, because an existing entry's
                // view already has one.
                view.setOnClickListener(new ImageClickListener(-1));
            }
        } else {
            mList.add(new ViewUrlInfo(view, imagePath, -1));
        }
    }

    /**
     * 添加图片查看点击监听
     * @param view                  图片所在控件
     * @param imagePath            图片链接或本地图片路径
     * @param index                 图片索引，用于查看大图时确定位置
     */
    public void addImageClickListener(View view, String imagePath, int index) {
        // Negative indexes are ignored entirely; entries are matched by index rather than by view,
        // so registering index 3 again replaces both its path and its view.
        if (index >= 0) {
            boolean isHave = false;
            for (int i=0; i<mList.size(); i++) {
                ViewUrlInfo info = mList.get(i);
                if (info != null) {
                    if (info.index == index) {
                        isHave = true;
                        info.url = imagePath;
                        info.view = view;
                        break;
                    }
                }
            }
            if (!isHave) {
                mList.add(new ViewUrlInfo(view, imagePath, index));
            }
            if (view != null) {
                // Any other entry still pointing at this view is unlinked, so a recycled view
                // moved from index 1 to index 4 no longer opens index 1's image.
                view.setOnClickListener(new ImageClickListener(-1));
                for (int i=0; i<mList.size(); i++) {
                    ViewUrlInfo info = mList.get(i);
                    if (info != null) {
                        if (info.view != null && info.view == view && info.index != index) {
                            info.view = null;
                        }
                    }
                }
            }
        }
    }

    class ViewUrlInfo {
        public View view;           // 视图
        public String url;          // 图片链接或本地图片路径
        public int index;           // 图片索引，用于查看大图时确定位置

        public ViewUrlInfo(View view, String url, int index) {
            this.view = view;
            this.url = url;
            this.index = index;
        }
    }

    class ImageClickListener implements View.OnClickListener {
        private int mIndex;
        public ImageClickListener(int index) {
            mIndex = index;
        }

        @Override
        public void onClick(View v) {
            if (ResubmitUtil.isRepeatClick()) {
                return;
            }
            // Collections.sort is stable, so -1 entries come first in insertion order and indexed
            // ones follow by index; for example indexes 2, -1, 0 become -1, 0, 2.
            Collections.sort(mList, new Comparator<ViewUrlInfo>() {
                @Override
                public int compare(ViewUrlInfo lhs, ViewUrlInfo rhs) {
                    return lhs.index - rhs.index;
                }
            });
            boolean found = false;
            boolean determined = false;
            int index = 0;
            for (int i=0; i<mList.size(); i++) {
                ViewUrlInfo info = mList.get(i);
                if (info != null) {
                    // The tapped position is the entry's place in the sorted list, matched by
                    // identity; with the order above, tapping the view of index 2 gives position
                    // 2.
                    if (info.view != null && info.view == v) {
                        if (info.index >= 0) {
                            determined = true;
                        }
                        found = true;
                        index = i;
                        break;
                    }
                }
            }
            // Nothing happens when no entry points at the tapped view, such as after clear().
            if (found) {
                if (mListener != null) {
                    mListener.onViewLargerImage(getImageUrls(determined), index);
                } else {
                    ViewLargerImageHelper.viewLargerImage(mContext, getImageUrls(determined), index, showIndex);
                }
            }
        }
    }

    /**
     * 清除当前已设定的点击查看事件
     */
    public void clear() {
        // Views keep their click listeners, but taps on them open nothing afterwards, because the
        // list no longer contains them.
        mList.clear();
    }

    /**
     * 获取所有图片链接
     * @param determined        根据索引确定位置
     * @return  所有图片链接
     */
    private String getImageUrls(boolean determined) {
        // onClick has already sorted the list the same way, so the paths come out in the order the
        // tapped position was counted in.
        if (determined) {
            Collections.sort(mList, new Comparator<ViewUrlInfo>() {
                @Override
                public int compare(ViewUrlInfo lhs, ViewUrlInfo rhs) {
                    return lhs.index - rhs.index;
                }
            });
        }
        String result = null;
        for (int i=0; i<mList.size(); i++) {
            ViewUrlInfo info = mList.get(i);
            if (info != null) {
                // Null paths become empty segments so the page count still matches the entries:
                // "a", null, "c" join to "a", separator, nothing, separator, "c"; an empty list
                // returns null.
                if (result == null) {
                    if (info.url == null) {
                        result = "";
                    } else {
                        result = info.url;
                    }
                } else {
                    result += ImageStrUtil.getImageSeparator();
                    result += info.url == null ? "" : info.url;
                }
            }
        }
        return result;
    }

    /**
     * 浏览大图接口
     * @param context  打开活动的上下文
     * @param imagePath 图片地址链接或本地路径地址
     * @param index 初始图片位置
     * @param showIndex 是否展示索引
     */
    public static void viewLargerImage(Context context, String imagePath, int index, boolean showIndex){
        if(context != null){
            Intent intent = new Intent(context, ViewLargerImageActivity.class);
            // Only the path string travels in the intent; the activity shows these paths as long
            // as the string is non-empty, and otherwise falls back to the static bitmap list.
            intent.putExtra("key_view_image_path", imagePath);
            intent.putExtra("key_view_image_index", index);
            intent.putExtra("key_view_show_index", showIndex);
            context.startActivity(intent);
        }
    }

    public static List<Bitmap> getBitmapList() {
        return sBitmapList;
    }

    public static void setBitmapList(List<Bitmap> bitmapList) {
        sBitmapList = bitmapList;
    }

    /**
     * The list is stored before launching because the activity reads it in onCreate; a null
     * context or list does nothing, and a later call replaces any list stored earlier.
     */
    public static void viewLargerBitmap(Context context, List<Bitmap> list, int index, boolean showIndex) {
        if (context != null) {
            if (list != null) {
                setBitmapList(list);
                Intent intent = new Intent(context, ViewLargerImageActivity.class);
                intent.putExtra("key_view_image_index", index);
                intent.putExtra("key_view_show_index", showIndex);
                context.startActivity(intent);
            }
        }
    }

    /**
     * 点击查看大图监听器
     */
    public interface ViewLargerImageListener {
        /**
         * 使用其它方式查看大图，即需自行实现点击后查看大图
         * @param imageUrls    图片链接或本地图片路径
         * @param index         图片索引，用于查看大图时确定位置
         */
        void onViewLargerImage(String imageUrls, int index);
    }
}
