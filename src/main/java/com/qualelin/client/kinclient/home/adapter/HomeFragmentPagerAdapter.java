/*
 * Supplies the home screen's ViewPager with one fragment per module in a ModuleInfo list, and
 * supplies the tab titles and icon resources for an icon tab indicator. setList filters the
 * incoming modules through getList and notifies the pager. Every later page lookup reads mList by
 * position, so setList must run before the pager asks for items. A module's kind is decided by the
 * ModuleUtil predicates in one fixed order, and that order also indexes LABELS, ICONS and the
 * isRefresh flags. Refresh flags set through setRefresh make instantiateItem swap a page's
 * existing fragment for a new one the next time that page is built.
 */
package com.qualelin.client.kinclient.home.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.gzzt.client.R;
import com.qualelin.client.kinclient.home.fragment.CommunityFragment;
import com.qualelin.client.kinclient.home.fragment.HomeFragment;
import com.qualelin.client.kinclient.home.fragment.MineFragment;
import com.qualelin.client.kinclient.home.fragment.MyCommunityFragment;
import com.qualelin.client.kinclient.home.fragment.ShopFragment;
import com.qualelin.client.kinclient.home.fragment.StewardFragment;
import com.qualelin.client.kinclient.models.module.ModuleInfo;
import com.qualelin.client.kinclient.models.module.ModuleUtil;
import com.juize.tools.utils.LogUtil;
import com.juize.tools.views.viewpager.indicator.IconPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentPagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter {

    //首页
    public static final int HOMEPAGE_HOME = 1;
    //商城
    public static final int HOMEPAGE_SHOP = 2;
    //管家
    public static final int HOMEPAGE_STEWARD = 3;
    //圈子
    public static final int HOMEPAGE_CIRCLE = 4;
    //我的
    public static final int HOMEPAGE_MINE = 5;
    /**
     * HOMEPAGE_FAMILY and HOMEPAGE_MY_COMMUNITY are further page ids accepted by getPageIndex;
     * HOMEPAGE_FAMILY resolves to a circle module, the same as HOMEPAGE_CIRCLE.
     */
    public static final int HOMEPAGE_FAMILY = 6;
    public static final int HOMEPAGE_MY_COMMUNITY = 7;

    /**
     * Icon drawables indexed by module kind: 0 home, 1 shop (also read for my-community), 2
     * steward, 3 circle, 4 mine; getIconResId reads only indexes 0 to 4.
     */
    private final int[] ICONS = new int[]{
            R.drawable.selector_tab_home,
            R.drawable.selector_tab_shop,
            R.drawable.selector_tab_steward,
            R.drawable.selector_tab_circle,
            R.drawable.selector_tab_mine,
            R.drawable.selector_tab_family
    };

    /**
     * Tab titles indexed the same way as ICONS, so shop and my-community modules both read index
     * 1.
     */
    private final String[] LABELS = new String[]{
            "首页",
            "我的社区",
            "彩虹大使",
            "幸福社",
            "我的"
    };
    private FragmentManager fm;
    private Context mContext;
    private List<ModuleInfo> mList;
    /**
     * One refresh flag per kind slot 0 to 4, with shop and my-community sharing slot 1; set in
     * bulk by setRefresh(boolean) and consumed one page at a time by instantiateItem.
     */
    private boolean[] isRefresh;

    public HomeFragmentPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        // Kept so instantiateItem can run its own transaction when it replaces a fragment.
        this.fm = fm;
        this.mContext = context;
        isRefresh = new boolean[]{false, false, false, false, false};
    }

    /**
     * Stores the filtered copy from getList, which always holds at least one module. Because
     * getItemPosition returns POSITION_NONE, the notifyDataSetChanged call makes the pager rebuild
     * every page.
     */
    public void setList(List<ModuleInfo> list) {
        mList = getList(list);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int i) {
        ModuleInfo moduleInfo = mList.get(i);
        if (moduleInfo != null) {
            if (ModuleUtil.isHome(moduleInfo)) {
                HomeFragment homeFragment = new HomeFragment();
                homeFragment.setModuleInfo(moduleInfo);
                return homeFragment;
            } else if (ModuleUtil.isShop(moduleInfo)) {
                ShopFragment shopFragment = new ShopFragment();
                shopFragment.setModuleInfo(moduleInfo);
                return shopFragment;
            } else if (ModuleUtil.isSteward(moduleInfo)) {
                StewardFragment stewardFragment = new StewardFragment();
                stewardFragment.setModuleInfo(moduleInfo);
                return stewardFragment;
            } else if (ModuleUtil.isCircle(moduleInfo)) {
                CommunityFragment circleFragment = new CommunityFragment();
                circleFragment.setModuleInfo(moduleInfo);
                return circleFragment;
            } else if (ModuleUtil.isMine(moduleInfo)) {
                MineFragment mineFragment = new MineFragment();
                mineFragment.setModuleInfo(moduleInfo);
                return mineFragment;
            } else if (ModuleUtil.isMyCommunity(moduleInfo)) {
                MyCommunityFragment myCommunityFragment = new MyCommunityFragment();
                myCommunityFragment.setModuleInfo(moduleInfo);
                return myCommunityFragment;
            }
        }
        return null;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        LogUtil.e("HomeFragmentPagerAdapter", "getItemPosition..." + object);
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LogUtil.e("HomeFragmentPagerAdapter", "instantiateItem..." + position + ", " + getRefresh(position));
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        if (getRefresh(position)) {
            String fragmentTag = fragment.getTag();
            FragmentTransaction ft = fm.beginTransaction();
            ft.remove(fragment);
            fragment = getItem(position);
            ft.add(container.getId(), fragment, fragmentTag);
            ft.attach(fragment);
            // commitAllowingStateLoss lets the swap run even after the host's state has been
            // saved; the change is then not part of that saved state.
            ft.commitAllowingStateLoss();
            setRefresh(position, false);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Zero while mList is null, so the pager asks for no items before setList runs.
        return mList != null ? mList.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        ModuleInfo moduleInfo = mList.get(position);
        if (moduleInfo != null) {
            if (ModuleUtil.isHome(moduleInfo)) {
                return LABELS[0];
            } else if (ModuleUtil.isShop(moduleInfo)) {
                return LABELS[1];
            } else if (ModuleUtil.isSteward(moduleInfo)) {
                return LABELS[2];
            } else if (ModuleUtil.isCircle(moduleInfo)) {
                return LABELS[3];
            } else if (ModuleUtil.isMine(moduleInfo)) {
                return LABELS[4];
            } else if (ModuleUtil.isMyCommunity(moduleInfo)) {
                return LABELS[1];
            }
        }
        return "";
    }

    @Override
    public String[] getIconPath(int index) {
        return null;
    }

    @Override
    public int getIconResId(int index) {
        ModuleInfo moduleInfo = mList.get(index);
        if (moduleInfo != null) {
            if (ModuleUtil.isHome(moduleInfo)) {
                return ICONS[0];
            } else if (ModuleUtil.isShop(moduleInfo)) {
                return ICONS[1];
            } else if (ModuleUtil.isSteward(moduleInfo)) {
                return ICONS[2];
            } else if (ModuleUtil.isCircle(moduleInfo)) {
                return ICONS[3];
            } else if (ModuleUtil.isMine(moduleInfo)) {
                return ICONS[4];
            } else if (ModuleUtil.isMyCommunity(moduleInfo)) {
                return ICONS[1];
            }
        }
        return 0;
    }

    /**
     * Sets the flag of every kind present in the current list to the same value; kinds absent from
     * mList keep their old flags. The change takes effect only when instantiateItem next runs for
     * those pages.
     */
    public void setRefresh(boolean refresh) {
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                ModuleInfo moduleInfo = mList.get(i);
                if (moduleInfo != null) {
                    if (ModuleUtil.isHome(moduleInfo)) {
                        isRefresh[0] = refresh;
                    } else if (ModuleUtil.isShop(moduleInfo)) {
                        isRefresh[1] = refresh;
                    } else if (ModuleUtil.isSteward(moduleInfo)) {
                        isRefresh[2] = refresh;
                    } else if (ModuleUtil.isCircle(moduleInfo)) {
                        isRefresh[3] = refresh;
                    } else if (ModuleUtil.isMine(moduleInfo)) {
                        isRefresh[4] = refresh;
                    } else if (ModuleUtil.isMyCommunity(moduleInfo)) {
                        isRefresh[1] = refresh;
                    }
                }
            }
        }
    }

    /**
     * Reads the kind slot for the module at this position; a null or unmatched module reports no
     * refresh.
     */
    private boolean getRefresh(int position) {
        ModuleInfo moduleInfo = mList.get(position);
        if (moduleInfo != null) {
            if (ModuleUtil.isHome(moduleInfo)) {
                return isRefresh[0];
            } else if (ModuleUtil.isShop(moduleInfo)) {
                return isRefresh[1];
            } else if (ModuleUtil.isSteward(moduleInfo)) {
                return isRefresh[2];
            } else if (ModuleUtil.isCircle(moduleInfo)) {
                return isRefresh[3];
            } else if (ModuleUtil.isMine(moduleInfo)) {
                return isRefresh[4];
            } else if (ModuleUtil.isMyCommunity(moduleInfo)) {
                return isRefresh[1];
            }
        }
        return false;
    }

    /**
     * Writes the flag of the kind slot for position i. Because shop and my-community share slot 1,
     * clearing one after its swap also clears any pending refresh of the other.
     */
    private void setRefresh(int i, boolean refresh) {
        ModuleInfo moduleInfo = mList.get(i);
        if (moduleInfo != null) {
            if (ModuleUtil.isHome(moduleInfo)) {
                isRefresh[0] = refresh;
            } else if (ModuleUtil.isShop(moduleInfo)) {
                isRefresh[1] = refresh;
            } else if (ModuleUtil.isSteward(moduleInfo)) {
                isRefresh[2] = refresh;
            } else if (ModuleUtil.isCircle(moduleInfo)) {
                isRefresh[3] = refresh;
            } else if (ModuleUtil.isMine(moduleInfo)) {
                isRefresh[4] = refresh;
            } else if (ModuleUtil.isMyCommunity(moduleInfo)) {
                isRefresh[1] = refresh;
            }
        }
    }

    /**
     * Keeps the non-null modules whose Android version passes ModuleUtil.isSupportVersion, in
     * input order. For a null, empty or fully filtered input it falls back to two modules with
     * codes M01 and M05, so the pager always gets at least one page.
     */
    private List<ModuleInfo> getList(List<ModuleInfo> list) {
        List<ModuleInfo> moduleInfos = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                ModuleInfo info = list.get(i);
                if (info != null) {
                    if (ModuleUtil.isSupportVersion(mContext, info.getAndroidVersion())) {
                        moduleInfos.add(info);
                    }
                }
            }
        }

        if (moduleInfos.size() == 0) {
            ModuleInfo info1 = new ModuleInfo();
            info1.setCode("M01");
            info1.setName("首页");
            moduleInfos.add(info1);

            ModuleInfo info5 = new ModuleInfo();
            info5.setCode("M05");
            info5.setName("我的");
            moduleInfos.add(info5);
        }

        return moduleInfos;
    }

    /**
     * Returns the position of the first steward module, or -1 when the list is null, empty or has
     * no steward module.
     */
    public int getStewardIndex() {
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                if (ModuleUtil.isSteward(mList.get(i))) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Takes one of the HOMEPAGE_* ids and returns the position of the first module of that kind,
     * or -1. For example, with modules [home, steward, mine], getPageIndex(HOMEPAGE_MINE) returns
     * 2. An id outside 1 to 7 matches nothing, so -1 is returned after the whole list is scanned.
     */
    public int getPageIndex(int index) {
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                if (index == HOMEPAGE_HOME) {
                    if (ModuleUtil.isHome(mList.get(i))) {
                        return i;
                    }
                } else if (index == HOMEPAGE_SHOP) {
                    if (ModuleUtil.isShop(mList.get(i))) {
                        return i;
                    }
                } else if (index == HOMEPAGE_STEWARD) {
                    if (ModuleUtil.isSteward(mList.get(i))) {
                        return i;
                    }
                } else if (index == HOMEPAGE_CIRCLE) {
                    if (ModuleUtil.isCircle(mList.get(i))) {
                        return i;
                    }
                } else if (index == HOMEPAGE_MINE) {
                    if (ModuleUtil.isMine(mList.get(i))) {
                        return i;
                    }
                } else if (index == HOMEPAGE_FAMILY) {
                    if (ModuleUtil.isCircle(mList.get(i))) {
                        return i;
                    }
                } else if (index == HOMEPAGE_MY_COMMUNITY) {
                    if (ModuleUtil.isMyCommunity(mList.get(i))) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

}
