/*
 * Shows one image per page from an array of URLs or local paths. Each page is an ImageFragment
 * that gets its path through the arguments Bundle and loads it with Glide, showing the placeholder
 * drawable if the load fails. Tapping the image finishes the host activity.
 */
package com.qualelin.client.kinclient.image.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.gzzt.client.R;

/**
 * 按图片链接或本地路径查看大图，点击图片关闭
 */
public class LargerImagePagerAdapter extends FragmentStatePagerAdapter {

    private String[] mImages;

    public LargerImagePagerAdapter(FragmentManager fm, String[] images) {
        super(fm);
        mImages = images;
    }

    @Override
    public Fragment getItem(int position) {
        ImageFragment fragment = new ImageFragment();
        Bundle args = new Bundle();
        // A null array makes getCount() return 0, so the pager only calls this with positions
        // inside the array.
        args.putString("key_image_path", mImages[position]);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return mImages == null ? 0 : mImages.length;
    }

    public static class ImageFragment extends Fragment {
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
            // Without arguments the path is null and is passed to Glide unchanged.
            String path = getArguments() == null ? null : getArguments().getString("key_image_path");
            // Glide.with(this) ties the request to this fragment's lifecycle, so the load stops
            // when the fragment is destroyed.
            Glide.with(this).load(path).error(R.drawable.pic_image_placeholder).into(imageView);
            return imageView;
        }
    }
}
