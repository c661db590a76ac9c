/*
 * Holder with getters only, pairing totalTime with a list of ads. Each AdvInfo extends
 * BaseDataInfo and adds its Android image list, and nothing here sets the fields.
 */
package com.qualelin.client.kinclient.ad.data;

import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;
import com.qualelin.client.kinclient.data.ImageInfo;
import java.util.List;

public class AppAdvInfo {

    private int totalTime;
    private List<AdvInfo> adList;

    public int getTotalTime() {
        return totalTime;
    }

    public List<AdvInfo> getAdList() {
        return adList;
    }

    public static class AdvInfo extends BaseDataInfo {
        private List<ImageInfo> androidImg;

        public List<ImageInfo> getAndroidImg() {
            return androidImg;
        }
    }
}
