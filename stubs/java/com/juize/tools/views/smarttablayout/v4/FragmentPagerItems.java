// Stands in for the app's tool library (com.juize.tools), which no registry serves.
package com.juize.tools.views.smarttablayout.v4;

import android.content.Context;

import java.util.ArrayList;

public class FragmentPagerItems extends ArrayList<FragmentPagerItem> {
    final Context mContext;

    public FragmentPagerItems(Context context) {
        mContext = context;
    }
}
