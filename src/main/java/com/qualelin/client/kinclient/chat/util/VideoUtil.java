/*
 * Builds a thumbnail for a video file from its frame at time zero, scaled and cropped to the
 * requested size; it returns null when no frame can be read.
 */
package com.qualelin.client.kinclient.chat.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;

public class VideoUtil {

    /**
     * 取视频第一帧并缩放为指定大小，失败返回null
     */
    public static Bitmap createVideoThumbnail(String path, int width, int height) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            bitmap = retriever.getFrameAtTime(0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Release runs whether or not reading succeeded, and a failure in release itself
                // is only logged.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (bitmap != null) {
            // OPTIONS_RECYCLE_INPUT recycles the full-size frame, so only the returned thumbnail
            // stays usable.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }
}
