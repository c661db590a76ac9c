/*
 * Static helpers over ModuleInfo. The is… predicates test a module's code string against fixed
 * codes through isCode, and the lookup methods find modules by position or code in a flat list or
 * a nested tree. removeDuplicateModule cleans a list in place, and isSupportVersion compares the
 * installed app version with a required one. Some predicates accept any of two or three codes. No
 * state is kept, so the methods can be called in any order.
 */
package com.qualelin.client.kinclient.models.module;

import android.content.Context;
import android.text.TextUtils;

import com.juize.tools.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

public class ModuleUtil {

    /**
     * Returns false for a null module or an empty code; a module whose own code is null also gives
     * false, because the comparison is made on the given code.
     */
    private static boolean isCode(ModuleInfo info, String code) {
        if (info == null || TextUtils.isEmpty(code)) {
            return false;
        }
        return code.equals(info.getCode());
    }

    public static boolean isHome(ModuleInfo info) {
        return isCode(info, "M01");
    }

    public static boolean isShop(ModuleInfo info) {
        return isCode(info, "M02");
    }

    public static boolean isShopTakeaway(ModuleInfo info) {
        return false;
    }

    public static boolean isShopTakeaway(String code) {
        return false;
    }

    public static boolean isShopReservation(ModuleInfo info) {
        return false;
    }

    public static boolean isSteward(ModuleInfo info) {
        return isCode(info, "M03");
    }

    public static boolean isCircle(ModuleInfo info) {
        return isCode(info, "M04");
    }

    public static boolean isMine(ModuleInfo info) {
        return isCode(info, "M05");
    }

    //社区
    public static boolean isMyCommunity(ModuleInfo info) {
        return isCode(info, "M06");
    }

    //通行
    public static boolean isPassage(ModuleInfo info) {
        // Either code counts as a match.
        return isCode(info, "M0101") || isCode(info, "M0603");
    }

    //访客
    public static boolean isVisitor(ModuleInfo info) {
        return isCode(info, "M0102") || isCode(info, "M0605");
    }

    //物业报修
    public static boolean isRepair(ModuleInfo info) {
        return isCode(info, "M0103") || isCode(info, "M0602");
    }

    //物业账单
    public static boolean isPropertyBill(ModuleInfo info) {
        return isCode(info, "M0104");
    }

    //物业投诉
    public static boolean isComplaint(ModuleInfo info) {
        return isCode(info, "M0105");
    }

    //紧急求助
    public static boolean isMedicalHelp(ModuleInfo info) {
        return isCode(info, "M0106");
    }

    //班车
    public static boolean isCommunityBus(ModuleInfo info) {
        return isCode(info, "M0111");
    }

    //便民服务
    public static boolean isConvenience(ModuleInfo info) {
        return isCode(info, "M0110");
    }

    //邻里饭店
    public static boolean isOwnerDining(ModuleInfo info) {
        return isCode(info, "M0112");
    }

    //家人健康
    public static boolean isFamilyHealth(ModuleInfo info) {
        return isCode(info, "M0113");
    }

    //儿童托管
    public static boolean isChildCustody(ModuleInfo info) {
        return isCode(info, "M0114");
    }

    //精品推荐
    public static boolean isShopRecommend(ModuleInfo info) {
        return isCode(info, "M0201");
    }

    public static boolean isShopFineGoods(ModuleInfo info) {
        return isCode(info, "M0202");
    }

    //智能优选
    public static boolean isShopOptimize(ModuleInfo info) {
        return isCode(info, "M0206");
    }

    //抓团购
    public static boolean isShopGroupon(ModuleInfo info) {
        return isCode(info, "M0204");
    }

    //旅游
    public static boolean isShopTravel(ModuleInfo info) {
        return isCode(info, "M0208");
    }

    public static boolean isShopMerchant(ModuleInfo info) {
        // True for any of the three codes.
        return isCode(info, "M0205") || isCode(info, "M0203") || isCode(info, "M0207");
    }

    public static boolean isMyHouse(ModuleInfo info) {
        return isCode(info, "M0501");
    }

    public static boolean isMyOrder(ModuleInfo info) {
        return isCode(info, "M0502");
    }

    public static boolean isMyPosts(ModuleInfo info) {
        return isCode(info, "M0503");
    }

    public static boolean isMyActivities(ModuleInfo info) {
        return isCode(info, "M0504");
    }

    public static boolean isMyGroup(ModuleInfo info) {
        return isCode(info, "M0505");
    }

    public static boolean isMyIntegral(ModuleInfo info) {
        return isCode(info, "M0507");
    }

    public static boolean isMyReservation(ModuleInfo info) {
        return isCode(info, "M0508");
    }

    public static boolean isMyBill(ModuleInfo info) {
        return isCode(info, "M0506");
    }

    public static boolean isMyScan(ModuleInfo info) {
        return isCode(info, "M0509");
    }

    public static boolean isMyCoupon(ModuleInfo info) {
        return isCode(info, "M0510");
    }

    public static boolean isMyCombo(ModuleInfo info) {
        return isCode(info, "M0513");
    }

    public static boolean isMyCardBag(ModuleInfo info) {
        return isCode(info, "M0514");
    }

    public static boolean isPayment(ModuleInfo info) {
        return isCode(info, "M0601");
    }

    public static boolean isExpress(ModuleInfo info) {
        return isCode(info, "M0604");
    }


    /**
     * True when AppUtil.compareVersionName returns zero or more for the installed version name
     * against the given one, so an equal version also counts as supported.
     */
    public static boolean isSupportVersion(Context context, String version) {
        int result = AppUtil.compareVersionName(AppUtil.getVersionName(context), version);
        return result >= 0;
    }

    public static ModuleInfo getModule(List<ModuleInfo> list, int position) {
        // Returns null for a null list or a position at or past the end; the position must not be
        // negative, as it is passed on to list.get.
        if (list == null || position >= list.size()) {
            return null;
        }
        return list.get(position);
    }

    /**
     * Searches depth first, checking each module before its children and stopping at the first
     * match: for [A with child B coded X, C coded X], B is returned. Null entries are skipped, and
     * null is returned for an empty list, an empty code or no match.
     */
    public static ModuleInfo getModuleDepth(List<ModuleInfo> list, String code) {
        if (list == null || list.size() <= 0 || TextUtils.isEmpty(code)) {
            return null;
        }
        ModuleInfo info = null;
        for (int i = 0; i < list.size(); i++) {
            info = list.get(i);
            if (info == null) {
                continue;
            }
            if (code.equals(info.getCode())) {
                return info;
            }
            if (info.getChildren() != null && info.getChildren().size() > 0) {
                // info is reused for the child result, so a miss in the subtree leaves it null and
                // the loop goes on to the next sibling.
                info = getModuleDepth(info.getChildren(), code);
                if (info != null) {
                    return info;
                }
            }
        }
        return null;
    }

    /**
     * Looks only at the top level, returning the first module whose code matches; children are not
     * searched.
     */
    public static ModuleInfo getModule(List<ModuleInfo> list, String code) {
        if (list == null || list.size() <= 0 || TextUtils.isEmpty(code)) {
            return null;
        }
        ModuleInfo info = null;
        for (int i = 0; i < list.size(); i++) {
            info = list.get(i);
            if (info != null && code.equals(info.getCode())) {
                return info;
            }
        }
        return null;
    }

    /**
     * Changes the given list in place, so it must be modifiable; the first module with each code
     * is kept, and modules that are null or have an empty code are dropped.
     */
    public static void removeDuplicateModule(List<ModuleInfo> list) {
        if (list == null || list.size() <= 0) {
            return;
        }
        List<String> codeList = new ArrayList<String>();
        ModuleInfo info = null;
        for (int i = 0; i < list.size(); i++) {
            info = list.get(i);
            if (info == null || TextUtils.isEmpty(info.getCode())) {
                // Stepping i back after a removal makes the loop look at the element that moved
                // into index i. With codes [M01, null, M01, M02], the null and the second M01 are
                // removed and [M01, M02] remains.
                list.remove(i);
                i--;
                continue;
            }
            // codeList.contains scans the list, so the pass grows quadratically with list size.
            if (codeList.contains(info.getCode())) {
                list.remove(i);
                i--;
            } else {
                codeList.add(info.getCode());
            }
        }
    }

}
