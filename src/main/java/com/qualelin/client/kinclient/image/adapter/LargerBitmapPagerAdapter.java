/*
 * Pages through bitmaps already in memory, one BitmapFragment per page. The adapter passes each
 * page only its index in the arguments Bundle, and the fragment fetches the bitmap from
 * ViewLargerImageHelper's static list when it builds its view. The list given to the constructor
 * only sets the page count, so it must match the helper's list in length and order. Tapping a page
 * finishes the host activity.
 */
package com.qualelin.client.kinclient.image.adapter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qualelin.client.kinclient.image.ViewLargerImageHelper;

import java.util.List;

/**
 * 查看内存中的图片(ViewLargerImageHelper 保存的 Bitmap 列表)，点击图片关闭
 */
public class LargerBitmapPagerAdapter extends FragmentStatePagerAdapter {

    private List<Bitmap> mList;

    public LargerBitmapPagerAdapter(FragmentManager fm, List<Bitmap> list) {
        super(fm);
        mList = list;
    }

    @Override
    public Fragment getItem(int position) {
        BitmapFragment fragment = new BitmapFragment();
        Bundle args = new Bundle();
        // Only the index goes in the arguments, not the Bitmap, so the Bundle stays small and
        // still holds everything the page needs when the fragment is recreated from saved state.
        args.putInt("key_image_index", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    public static class BitmapFragment extends Fragment {
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
            List<Bitmap> list = ViewLargerImageHelper.getBitmapList();
            // Missing arguments fall back to page 0; an index past the end of the helper's list,
            // or a null list, leaves the ImageView empty instead of throwing.
            int index = getArguments() == null ? 0 : getArguments().getInt("key_image_index");
            if (list != null && index < list.size()) {
                imageView.setImageBitmap(list.get(index));
            }
            return imageView;
        }
    }
}
