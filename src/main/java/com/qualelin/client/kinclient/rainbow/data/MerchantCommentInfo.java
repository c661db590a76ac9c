/*
 * Holds one merchant's comment page as Gson builds it in MerchantCommentElement: an overall
 * ScoreInfo with per-tag scores, and a list of product comments. Every field starts null and stays
 * null when the JSON lacks its key, so callers must null-check both the score block and the
 * comment list.
 */
package com.qualelin.client.kinclient.rainbow.data;

import com.qualelin.client.kinclient.shop.data.ProductCommentInfo;
import com.juize.tools.views.pulltorefresh.adapter.BaseDataInfo;

import java.util.List;

public class MerchantCommentInfo {
    private ScoreInfo merchantTag = null;
    private List<ProductCommentInfo> comments = null;

    public List<ProductCommentInfo> getComments() {
        return comments;
    }

    public void setComments(List<ProductCommentInfo> comments) {
        this.comments = comments;
    }

    public ScoreInfo getMerchantTag() {
        return merchantTag;
    }

    public void setMerchantTag(ScoreInfo merchantTag) {
        this.merchantTag = merchantTag;
    }

    /**
     * Scores are kept as the strings received, so any numeric use needs parsing by the caller.
     */
    public static class ScoreInfo extends BaseDataInfo {
        private String score = null;
        private List<TagScoreInfo> tags = null;

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public List<TagScoreInfo> getTags() {
            return tags;
        }

        public void setTags(List<TagScoreInfo> tags) {
            this.tags = tags;
        }
    }

    /**
     * One named score entry in ScoreInfo's tag list, where name and score are both nullable
     * strings.
     */
    public static class TagScoreInfo {
        private String name = null;
        private String score = null;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }
}
