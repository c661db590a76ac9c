// Stands in for the app's tool library (com.juize.tools), which no registry serves.
package com.juize.tools.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.InputStream;

/**
 * Takes a photo with the camera or picks one from the gallery; the activity forwards onActivityResult to
 * activityResult. The picture is cut to the asked size (default a 600 x 600 square) unless crop is off,
 * in which case it is only scaled down to at most 1280 px on its long side.
 */
public class TakePhotoUtil {

    public static final int REQUEST_TAKE_PHOTO = 0x6b01;
    public static final int REQUEST_SELECT_PHOTO = 0x6b02;
    private static final int DEFAULT_SIZE = 600;
    private static final int MAX_SIDE = 1280;

    private final Activity mActivity;
    private File mPhotoFile;
    private Bitmap mBitmap;
    private boolean mCrop;
    private int mWidth, mHeight;

    public TakePhotoUtil(Activity activity) {
        mActivity = activity;
    }

    public void takePhoto() {
        takePhoto(DEFAULT_SIZE, DEFAULT_SIZE);
    }

    public void takePhoto(boolean crop) {
        setSize(crop, DEFAULT_SIZE, DEFAULT_SIZE);
        startCamera();
    }

    public void takePhoto(int width, int height) {
        setSize(true, width, height);
        startCamera();
    }

    public void selectPhoto() {
        selectPhoto(DEFAULT_SIZE, DEFAULT_SIZE);
    }

    public void selectPhoto(boolean crop) {
        setSize(crop, DEFAULT_SIZE, DEFAULT_SIZE);
        startGallery();
    }

    public void selectPhoto(int width, int height) {
        setSize(true, width, height);
        startGallery();
    }

    private void setSize(boolean crop, int width, int height) {
        mCrop = crop;
        mWidth = width;
        mHeight = height;
    }

    private void startCamera() {
        try {
            File dir = mActivity.getExternalCacheDir() != null ? mActivity.getExternalCacheDir() : mActivity.getCacheDir();
            mPhotoFile = new File(dir, "photo_" + System.currentTimeMillis() + ".jpg");
            Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName(), mPhotoFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            mActivity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        } catch (SecurityException e) {
            Toast.makeText(mActivity, "需要相机权限", Toast.LENGTH_SHORT).show();
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, REQUEST_TAKE_PHOTO);
        } catch (Exception e) {
            Toast.makeText(mActivity, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    private void startGallery() {
        try {
            mActivity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                    REQUEST_SELECT_PHOTO);
        } catch (Exception e) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            try {
                mActivity.startActivityForResult(intent, REQUEST_SELECT_PHOTO);
            } catch (Exception e2) {
                Toast.makeText(mActivity, "无法打开相册", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** True when a photo of ours is ready (getBitmap). */
    public boolean activityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) return false;
        Bitmap bitmap = null;
        if (requestCode == REQUEST_TAKE_PHOTO && mPhotoFile != null && mPhotoFile.exists()) {
            bitmap = decode(Uri.fromFile(mPhotoFile));
            if (bitmap != null) bitmap = rotate(bitmap, mPhotoFile.getAbsolutePath());
        } else if (requestCode == REQUEST_SELECT_PHOTO && data != null && data.getData() != null) {
            bitmap = decode(data.getData());
        }
        if (bitmap == null) return false;
        mBitmap = mCrop ? crop(bitmap, mWidth, mHeight) : bitmap;
        return true;
    }

    public Bitmap getBitmap(Intent data) {
        return mBitmap;
    }

    /** Drops the camera's temporary file and the kept picture. */
    public void clear() {
        if (mPhotoFile != null) mPhotoFile.delete();
        mPhotoFile = null;
        mBitmap = null;
    }

    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = mActivity.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int target = mCrop ? Math.max(mWidth, mHeight) : MAX_SIDE;
            int sample = 1;
            while (Math.min(options.outWidth, options.outHeight) / (sample * 2) >= target
                    || Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE * 2) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap;
            try (InputStream in = mActivity.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null || mCrop) return bitmap;
            float scale = Math.min(1f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            return scale < 1f ? Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true) : bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    private static Bitmap rotate(Bitmap bitmap, String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            if (degrees == 0) return bitmap;
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (Exception e) {
            return bitmap;
        }
    }

    /** Cuts the centre at the width:height ratio and scales it to width x height. */
    private static Bitmap crop(Bitmap bitmap, int width, int height) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int cw = w, ch = h;
        if ((long) w * height > (long) h * width) {
            cw = (int) ((long) h * width / height);
        } else {
            ch = (int) ((long) w * height / width);
        }
        Bitmap centre = Bitmap.createBitmap(bitmap, (w - cw) / 2, (h - ch) / 2, Math.max(1, cw), Math.max(1, ch));
        return Bitmap.createScaledBitmap(centre, width, height, true);
    }
}
