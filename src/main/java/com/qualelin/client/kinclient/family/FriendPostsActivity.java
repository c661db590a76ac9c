/*
 * Loads the posts of the user named by the key_user_id extra, within the current project, in place
 * of the signed-in user's own posts. Each page is fetched with the inherited pageIndex and
 * pageSize. Results go through the parent's onPostsLoaded and onPostsFailed, so paging, the empty
 * and failed states and the footer row behave exactly as in the parent. Liking, commenting and
 * sharing are all inherited unchanged.
 */
package com.qualelin.client.kinclient.family;

import android.view.View;

import butterknife.BindView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.gzzt.client.R;
import com.qualelin.client.kinclient.family.download.FamilyPostsElement;
import com.qualelin.client.kinclient.utils.CacheUtil;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyUtil;

/**
 * 好友的帖子（邻里说说），用户id由"key_user_id"传入
 */
public class FriendPostsActivity extends MyPostsActivity {

    @BindView(R.id.id_action_bar)
    View vActionBar;

    private FamilyPostsElement mFamilyPostsElement;

    @Override
    protected String getTitleText() {
        return "TA的帖子";
    }

    @Override
    protected void getPostsList() {
        // The element is built on the first fetch and then reused for each page, so onDestroy
        // hands this same object to cancelPendingRequests.
        if (mFamilyPostsElement == null) mFamilyPostsElement = new FamilyPostsElement();
        mFamilyPostsElement.setParams(CacheUtil.getProjectId(), getIntent().getStringExtra("key_user_id"), pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mFamilyPostsElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String data) {
                // An unparseable or empty reply still reaches onPostsLoaded, which treats a null
                // list as zero items.
                onPostsLoaded(mFamilyPostsElement.parseResponse(data));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                onPostsFailed(error);
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VolleyUtil.getInstance().cancelPendingRequests(mFamilyPostsElement);
    }
}
