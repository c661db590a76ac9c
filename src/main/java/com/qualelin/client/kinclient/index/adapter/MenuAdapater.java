/*
 * Splits a list of menu modules into ViewPager pages of five and builds each page's view on
 * demand. instantiateItem works out how many modules fall on the page and shows a fixed
 * arrangement of menu and spacer slots for that count. It then fills the visible slots in order
 * from the page's slice of the list. Each menu view is tagged with its ModuleInfo and wired to the
 * shared click listener, so the listener must be set before pages are instantiated.
 */
package com.qualelin.client.kinclient.index.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.models.module.ModuleInfo;
import com.qualelin.client.kinclient.views.HomeMenuView;
import com.juize.tools.utils.VisibleUtil;

import java.util.List;

public class MenuAdapater extends PagerAdapter {
    /**
     * Modules per page; this is also the slot count assumed by the five-element arrays in
     * instantiateItem.
     */
    private int PAGESIZE = 5;

    private List<ModuleInfo> mList;
    private Context mContext;
    private View.OnClickListener mListener;

    public MenuAdapater(Context context) {
        mContext = context;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        mListener = listener;
    }

    /**
     * Does not notify the pager, so the page count and page contents only refresh after the caller
     * calls notifyDataSetChanged.
     */
    public void setList(List<ModuleInfo> list) {
        mList = list;
    }

    /**
     * Rounds up: 12 modules give (12 + 4) / 5 = 3 pages, 10 give exactly 2, and a null list gives
     * none.
     */
    @Override
    public int getCount() {
        if (mList != null) {
            int count = mList.size();
            return (count + PAGESIZE - 1) / PAGESIZE;
        } else {
            return 0;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        View rootView = inflater.inflate(R.layout.layout_item_menu, null);

        // Index 0 holds the id_menu view and is never toggled below; indexes 1 to 4 are the
        // spacers paired with menu slots 2 to 5.
        View[] vsMenus = new View[5];
        vsMenus[0] = rootView.findViewById(R.id.id_menu);
        vsMenus[1] = rootView.findViewById(R.id.id_space2);
        vsMenus[2] = rootView.findViewById(R.id.id_space3);
        vsMenus[3] = rootView.findViewById(R.id.id_space4);
        vsMenus[4] = rootView.findViewById(R.id.id_space5);

        HomeMenuView[] menuViews = new HomeMenuView[5];
        menuViews[0] = (HomeMenuView) rootView.findViewById(R.id.id_menu1);
        menuViews[1] = (HomeMenuView) rootView.findViewById(R.id.id_menu2);
        menuViews[2] = (HomeMenuView) rootView.findViewById(R.id.id_menu3);
        menuViews[3] = (HomeMenuView) rootView.findViewById(R.id.id_menu4);
        menuViews[4] = (HomeMenuView) rootView.findViewById(R.id.id_menu5);

        // number of menu items on this page
        int count = mList.size() - PAGESIZE * position;

        // The count is the number of modules left from this page's start, capped at five; for
        // example, page 2 of 12 modules has 12 - 10 = 2.
        if (count > PAGESIZE) {
            count = PAGESIZE;
        }
        // Each count keeps its items spread out: 2 uses the first and last slots, 3 uses the
        // first, middle and last, and 4 drops only the middle slot.
        if (count == 1) {
            VisibleUtil.visible(menuViews[0]);
            VisibleUtil.gone(vsMenus[1]);
            VisibleUtil.gone(menuViews[1]);
            VisibleUtil.gone(vsMenus[2]);
            VisibleUtil.gone(menuViews[2]);
            VisibleUtil.gone(vsMenus[3]);
            VisibleUtil.gone(menuViews[3]);
            VisibleUtil.gone(vsMenus[4]);
            VisibleUtil.gone(menuViews[4]);
        } else if (count == 2) {
            VisibleUtil.visible(menuViews[0]);
            VisibleUtil.gone(vsMenus[1]);
            VisibleUtil.gone(menuViews[1]);
            VisibleUtil.gone(vsMenus[2]);
            VisibleUtil.gone(menuViews[2]);
            VisibleUtil.gone(vsMenus[3]);
            VisibleUtil.visible(vsMenus[4]);
            VisibleUtil.gone(menuViews[3]);
            VisibleUtil.visible(menuViews[4]);
        } else if (count == 3) {
            VisibleUtil.visible(menuViews[0]);
            VisibleUtil.gone(vsMenus[1]);
            VisibleUtil.gone(menuViews[1]);
            VisibleUtil.visible(vsMenus[2]);
            VisibleUtil.visible(menuViews[2]);
            VisibleUtil.gone(vsMenus[3]);
            VisibleUtil.visible(vsMenus[4]);
            VisibleUtil.gone(menuViews[3]);
            VisibleUtil.visible(menuViews[4]);
        } else if (count == 4) {
            VisibleUtil.visible(menuViews[0]);
            VisibleUtil.visible(vsMenus[1]);
            VisibleUtil.visible(menuViews[1]);
            VisibleUtil.gone(vsMenus[2]);
            VisibleUtil.gone(menuViews[2]);
            VisibleUtil.visible(vsMenus[3]);
            VisibleUtil.visible(menuViews[3]);
            VisibleUtil.visible(vsMenus[4]);
            VisibleUtil.visible(menuViews[4]);
        } else if (count == 5) {
            VisibleUtil.visible(menuViews[0]);
            VisibleUtil.visible(vsMenus[1]);
            VisibleUtil.visible(menuViews[1]);
            VisibleUtil.visible(vsMenus[2]);
            VisibleUtil.visible(menuViews[2]);
            VisibleUtil.visible(vsMenus[3]);
            VisibleUtil.visible(menuViews[3]);
            VisibleUtil.visible(vsMenus[4]);
            VisibleUtil.visible(menuViews[4]);
        }

        // Visible slots take consecutive modules from left to right; for page 2 of 12 modules,
        // slot 0 gets module 10 and slot 4 gets module 11, and the bounds check skips a visible
        // slot once the list runs out.
        int index = 0;
        for (int i = 0; i < menuViews.length; i++) {
            if (menuViews[i].getVisibility() == View.VISIBLE) {
                if (PAGESIZE * position + index < mList.size()) {
                    ModuleInfo moduleInfo = mList.get(PAGESIZE * position + index);
                    if (moduleInfo != null) {
                        menuViews[i].setMenuItem(moduleInfo.getLogo(), moduleInfo.getName());
                    } else {
                        // A null module shows blank text and leaves a null tag for the listener to
                        // receive.
                        menuViews[i].setMenuItem("", "");
                    }
                    menuViews[i].setTag(moduleInfo);
                    menuViews[i].setOnClickListener(mListener);
                }
                index++;
            }
        }

        // The page view itself is returned as the key object, which is why isViewFromObject
        // compares by identity and destroyItem casts it back to a View.
        container.addView(rootView);
        return rootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

}
