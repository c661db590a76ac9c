/*
 * Adds a publish button to the inherited post list. The button opens the posting screen for a
 * result under request code 126. When that screen returns OK, this screen also marks its own
 * result OK. It then closes if it was opened with key_is_from_integral set to true, and otherwise
 * reloads the list from page 1.
 */
package com.qualelin.client.kinclient.family;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.gzzt.client.R;
import com.juize.tools.utils.ResubmitUtil;
import com.juize.tools.utils.VisibleUtil;

/**
 * 社区话题：本小区的邻里说说，可发布；从积分任务进入时发布成功后带结果返回
 */
public class CommunityTopicActivity extends FriendPostsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View v_posted = findViewById(R.id.id_posted);
        VisibleUtil.visible(v_posted);
        v_posted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A quick repeat tap is dropped, so the posting screen is not launched twice.
                if (ResubmitUtil.isRepeatClick()) return;
                startActivityForResult(new Intent(CommunityTopicActivity.this, FamilyPostedActivity.class), 126);
            }
        });
    }

    @Override
    protected String getTitleText() {
        return "社区话题";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 126 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            if (getIntent().getBooleanExtra("key_is_from_integral", false)) {
                finish();
            } else {
                refreshView();
            }
        }
    }
}
