/*
 * Lists a group's posts by reusing the paging and display of MyPostsActivity and replacing only
 * how a page is fetched.
 */
package com.qualelin.client.kinclient.circle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.qualelin.client.kinclient.circle.download.PostsListElement;
import com.qualelin.client.kinclient.family.MyPostsActivity;
import com.juize.tools.volley.ListStringRequest;
import com.juize.tools.volley.VolleyUtil;

/**
 * 小组精华帖列表，可点赞、评论、分享（列表之外同 family.MyPostsActivity）
 */
public class GroupPostsActivity extends MyPostsActivity {

    private PostsListElement mPostsListElement;

    @Override
    protected void getPostsList() {
        // One element is created lazily and reused for every page, so the same object is passed to
        // cancelPendingRequests in onDestroy.
        if (mPostsListElement == null) mPostsListElement = new PostsListElement();
        // The group id comes from the launching Intent's "key_group_id" extra, and pageIndex and
        // pageSize come from the parent.
        mPostsListElement.setParams(getIntent().getStringExtra("key_group_id"), "2", pageIndex, pageSize);
        VolleyUtil.getInstance().addToRequestQueue(new ListStringRequest(mPostsListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String data) {
                // Parsing is left to the element, and the result or error goes back to the
                // parent's handlers.
                onPostsLoaded(mPostsListElement.parseResponse(data));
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
        VolleyUtil.getInstance().cancelPendingRequests(mPostsListElement);
    }
}
