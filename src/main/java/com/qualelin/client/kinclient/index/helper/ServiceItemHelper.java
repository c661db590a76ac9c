/*
 * Builds the flat row list for a multi-section service screen by appending ServiceItemBean entries
 * to a caller-owned list. Each add method ignores a null target list, and most also skip empty or
 * null data. A section is usually a header bean followed by one bean wrapping the data list, or by
 * the items themselves. Before wrapping, each item is stamped with a numeric date type, so every
 * row and sub-item carries the code its view is chosen by. Sections appear in the order the caller
 * invokes these methods, and the passed item objects and lists are changed in place.
 */
package com.qualelin.client.kinclient.index.helper;

import android.view.View;

import com.qualelin.client.kinclient.circle.data.GroupInfo;
import com.qualelin.client.kinclient.evaluate.data.KeeperEvaluateInfo;
import com.qualelin.client.kinclient.evaluate.data.PropertyEvaluateInfo;
import com.qualelin.client.kinclient.family.data.FamilyAdInfo;
import com.qualelin.client.kinclient.family.data.FamilyPostsInfo;
import com.qualelin.client.kinclient.index.data.ActivitiesInfo;
import com.qualelin.client.kinclient.index.data.ServiceItemBean;
import com.qualelin.client.kinclient.models.module.ModuleInfo;
import com.qualelin.client.kinclient.notice.data.NoticeInfo;
import com.qualelin.client.kinclient.shop.data.GrouponInfo;
import com.qualelin.client.kinclient.shop.data.RecommendInfo;
import com.qualelin.client.kinclient.shop.data.ReservationInfo;
import com.qualelin.client.kinclient.supervision.data.DecorateSupervisionInfo;

import java.util.ArrayList;
import java.util.List;

public class ServiceItemHelper {

    /**
     * Adds one menu row of type 2 holding the module. A menu with no children is still added; only
     * the child stamping is skipped.
     */
    public static void addServiceMenu(List<ServiceItemBean> list, ModuleInfo moduleInfo) {
        if (list == null || moduleInfo == null) {
            return;
        }
        // Every non-null child is stamped with date type 2, the same code as the wrapping row, so
        // it can be rendered inside that menu.
        if (moduleInfo.getChildren() != null && moduleInfo.getChildren().size() > 0) {
            for (int j = 0; j < moduleInfo.getChildren().size(); j++) {
                ModuleInfo bean = moduleInfo.getChildren().get(j);
                if (bean != null) {
                    bean.setDateType(2);
                }
            }
        }
        ServiceItemBean menuBean = new ServiceItemBean(2);
        menuBean.setInfo(moduleInfo);
        list.add(menuBean);
    }

    /**
     * Unlike the other list sections, this row is added even when noticeList is null or empty; the
     * list is stored as given.
     */
    public static void addServiceNotice(List<ServiceItemBean> list, List<NoticeInfo> noticeList, boolean hasNext) {
        if (list == null) {
            return;
        }
        ServiceItemBean noticeBean = new ServiceItemBean(30);
        noticeBean.setList(noticeList);
        // The page size field is reused as a flag: 1 when more notices exist, 0 otherwise.
        noticeBean.setPageSize(hasNext ? 1 : 0);
        list.add(noticeBean);
    }

    /**
     * Items are stamped with 4 and kept inside a single type-4 row rather than added as rows of
     * their own.
     */
    public static void addServiceActivities(List<ServiceItemBean> list, List<ActivitiesInfo> infoList) {
        if (list == null || infoList == null || infoList.size() <= 0) {
            return;
        }
        for (int j = 0; j < infoList.size(); j++) {
            if (infoList.get(j) != null) {
                infoList.get(j).setDateType(4);
            }
        }
        ServiceItemBean serviceItemBean = new ServiceItemBean(4);
        serviceItemBean.setList(infoList);
        list.add(serviceItemBean);
    }

    /**
     * Appends a type-15 header row, then one type-5 row wrapping the stamped list. Recommend,
     * groupon and reservation sections all follow this header-plus-wrapper pattern.
     */
    public static void addServiceRecommend(List<ServiceItemBean> list, List<RecommendInfo> infoList) {
        if (list == null || infoList == null || infoList.size() <= 0) {
            return;
        }
        ServiceItemBean itemBean = new ServiceItemBean(15);
        list.add(itemBean);
        for (int j = 0; j < infoList.size(); j++) {
            if (infoList.get(j) != null) {
                infoList.get(j).setDateType(5);
            }
        }
        ServiceItemBean serviceItemBean = new ServiceItemBean(5);
        serviceItemBean.setList(infoList);
        list.add(serviceItemBean);
    }

    public static void addServiceGroupon(List<ServiceItemBean> list, List<GrouponInfo> infoList) {
        if (list == null || infoList == null || infoList.size() <= 0) {
            return;
        }
        ServiceItemBean itemBean = new ServiceItemBean(34);
        list.add(itemBean);
        for (int j = 0; j < infoList.size(); j++) {
            if (infoList.get(j) != null) {
                infoList.get(j).setDateType(35);
            }
        }
        ServiceItemBean serviceItemBean = new ServiceItemBean(35);
        serviceItemBean.setList(infoList);
        list.add(serviceItemBean);
    }

    /**
     * Adds nothing when both lists are null or empty. Otherwise it adds a type-64 header whose
     * page size records which lists have data, then the item rows for one list.
     */
    public static void addServiceRecommendGroupon(List<ServiceItemBean> list, List<RecommendInfo> recommendList, List<GrouponInfo> grouponList) {
        if (list == null || ((recommendList == null || recommendList.size() <= 0) &&
                (grouponList == null || grouponList.size() <= 0))) {
            return;
        }
        ServiceItemBean moduleInfo = new ServiceItemBean(64);
        // Page size is 3 when both lists have items, 1 when only recommend does, and 2 when only
        // groupon does.
        if (recommendList != null && recommendList.size() > 0 && grouponList != null && grouponList.size() > 0) {
            moduleInfo.setPageSize(3);
        } else if (recommendList != null && recommendList.size() > 0) {
            moduleInfo.setPageSize(1);
        } else if (grouponList != null && grouponList.size() > 0) {
            moduleInfo.setPageSize(2);
        }
        list.add(moduleInfo);
        // When recommend has items, only recommend rows are built and the method returns, so the
        // groupon loop runs only when the recommend list is empty.
        if (recommendList != null && recommendList.size() > 0) {
            ServiceItemBean serviceItemBean;
            List<RecommendInfo> infoList = null;
            for (int j = 0; j < recommendList.size(); j++) {
                // Starts a new type-65 row at every even index, which gives rows of two. For
                // example, five items give rows holding items 0–1, 2–3 and 4.
                if (j % 2 == 0) {
                    infoList = new ArrayList<>();
                    serviceItemBean = new ServiceItemBean(65);
                    serviceItemBean.setList(infoList);
                    list.add(serviceItemBean);
                }
                // A null item still uses its index, so its row ends up shorter. A row whose items
                // are both null stays empty, because the row was already added at the even index.
                if (recommendList.get(j) != null) {
                    recommendList.get(j).setDateType(5);
                    infoList.add(recommendList.get(j));
                }
            }
            return;
        }
        // Groupon items are appended directly as rows, which needs GrouponInfo to be a
        // ServiceItemBean. Null items are skipped.
        if (grouponList != null && grouponList.size() > 0) {
            for (int j = 0; j < grouponList.size(); j++) {
                if (grouponList.get(j) != null) {
                    grouponList.get(j).setDateType(35);
                    list.add(grouponList.get(j));
                }
            }
            return;
        }
    }

    /**
     * Appends a type-62 header, then a type-63 row wrapping the list with each item stamped 63.
     */
    public static void addServiceReservation(List<ServiceItemBean> list, List<ReservationInfo> infoList) {
        if (list == null || infoList == null || infoList.size() <= 0) {
            return;
        }
        ServiceItemBean itemBean = new ServiceItemBean(62);
        list.add(itemBean);
        for (int j = 0; j < infoList.size(); j++) {
            if (infoList.get(j) != null) {
                infoList.get(j).setDateType(63);
            }
        }
        ServiceItemBean serviceItemBean = new ServiceItemBean(63);
        serviceItemBean.setList(infoList);
        list.add(serviceItemBean);
    }

    /**
     * Adds an empty type-16 row with no data.
     */
    public static void addServiceBlank(List<ServiceItemBean> list) {
        if (list == null) {
            return;
        }
        ServiceItemBean serviceItemBean = new ServiceItemBean(16);
        list.add(serviceItemBean);
    }

    /**
     * Unlike the other group sections, this one is always added. A null list becomes a new empty
     * list, so the row holds at least the trailing entry.
     */
    public static void addMyGroup(List<ServiceItemBean> list, List<GroupInfo> infoList) {
        if (list == null) {
            return;
        }
        if (infoList == null) {
            infoList = new ArrayList<>();
        }
        for (int j = 0; j < infoList.size(); j++) {
            if (infoList.get(j) != null) {
                infoList.get(j).setDateType(39);
            }
        }
        // 最后一个
        GroupInfo groupInfo = new GroupInfo();
        // A blank GroupInfo stamped 40 is appended to the caller's list itself, so calling this
        // twice on the same list adds two trailing entries.
        groupInfo.setDateType(40);
        infoList.add(groupInfo);
        ServiceItemBean serviceItemBean = new ServiceItemBean(36);
        serviceItemBean.setList(infoList);
        list.add(serviceItemBean);
    }

    /**
     * The hot and newest group sections stamp items 39 like addMyGroup, but they skip empty input
     * and add no trailing entry. They differ only in row type, 37 versus 38.
     */
    public static void addHotGroup(List<ServiceItemBean> list, List<GroupInfo> infoList) {
        if (list == null || infoList == null || infoList.size() <= 0) {
            return;
        }
        for (int j = 0; j < infoList.size(); j++) {
            if (infoList.get(j) != null) {
                infoList.get(j).setDateType(39);
            }
        }
        ServiceItemBean serviceItemBean = new ServiceItemBean(37);
        serviceItemBean.setList(infoList);
        list.add(serviceItemBean);
    }

    public static void addNewestGroup(List<ServiceItemBean> list, List<GroupInfo> infoList) {
        if (list == null || infoList == null || infoList.size() <= 0) {
            return;
        }
        for (int j = 0; j < infoList.size(); j++) {
            if (infoList.get(j) != null) {
                infoList.get(j).setDateType(39);
            }
        }
        ServiceItemBean serviceItemBean = new ServiceItemBean(38);
        serviceItemBean.setList(infoList);
        list.add(serviceItemBean);
    }

    /**
     * Adds a type-41 header and then each non-null activity as its own row. addServiceActivities
     * instead wraps them in one row.
     */
    public static void addNewestActivities(List<ServiceItemBean> list, List<ActivitiesInfo> infoList) {
        if (list == null || infoList == null || infoList.size() <= 0) {
            return;
        }
        ServiceItemBean itemBean = new ServiceItemBean(41);
        list.add(itemBean);
        for (int j = 0; j < infoList.size(); j++) {
            if (infoList.get(j) != null) {
                infoList.get(j).setDateType(4);
                list.add(infoList.get(j));
            }
        }
    }

    /**
     * The keeper, property and decorate-supervision evaluations are single objects added directly
     * as rows, stamped 48, 49 and 52 respectively.
     */
    public static void addServiceKeeperEvaluate(List<ServiceItemBean> list, KeeperEvaluateInfo info) {
        if (list == null || info == null) {
            return;
        }
        info.setDateType(48);
        list.add(info);
    }

    public static void addServicePropertyEvaluate(List<ServiceItemBean> list, PropertyEvaluateInfo info) {
        if (list == null || info == null) {
            return;
        }
        info.setDateType(49);
        list.add(info);
    }

    public static void addServiceDecorateSupervision(List<ServiceItemBean> list, DecorateSupervisionInfo info) {
        if (list == null || info == null) {
            return;
        }
        info.setDateType(52);
        list.add(info);
    }

    /**
     * Adds a bare type-55 row that carries no data.
     */
    public static void addServiceFamilyMenu(List<ServiceItemBean> list) {
        if (list == null) {
            return;
        }
        ServiceItemBean menuBean = new ServiceItemBean(55);
        list.add(menuBean);
    }

    /**
     * The stamp code 56 is the same as the wrapping row's type.
     */
    public static void addServiceFamilyAd(List<ServiceItemBean> list, List<FamilyAdInfo> infoList) {
        if (list == null || infoList == null || infoList.size() <= 0) {
            return;
        }
        for (int j = 0; j < infoList.size(); j++) {
            if (infoList.get(j) != null) {
                infoList.get(j).setDateType(56);
            }
        }
        ServiceItemBean serviceItemBean = new ServiceItemBean(56);
        serviceItemBean.setList(infoList);
        list.add(serviceItemBean);
    }

    /**
     * Each post becomes its own row, with the date type chosen from its type string.
     */
    public static void addServiceFamilyPosts(List<ServiceItemBean> list, List<FamilyPostsInfo> infoList) {
        if (list == null || infoList == null || infoList.size() <= 0) {
            return;
        }
        FamilyPostsInfo postsInfo;
        for (int j = 0; j < infoList.size(); j++) {
            postsInfo = infoList.get(j);
            if (postsInfo == null) {
                continue;
            }
            // Types "2" and "3" both map to 58, and "7" reuses the activities code 4.
            if ("1".equals(postsInfo.getTypeStr())) {
                postsInfo.setDateType(57);
            } else if ("2".equals(postsInfo.getTypeStr())) {
                postsInfo.setDateType(58);
            } else if ("3".equals(postsInfo.getTypeStr())) {
                postsInfo.setDateType(58);
            } else if ("4".equals(postsInfo.getTypeStr())) {
                postsInfo.setDateType(59);
            } else if ("5".equals(postsInfo.getTypeStr())) {
                postsInfo.setDateType(61);
            } else if ("6".equals(postsInfo.getTypeStr())) {
                postsInfo.setDateType(47);
            } else if ("7".equals(postsInfo.getTypeStr())) {
                postsInfo.setDateType(4);
            } else {
                // A post with any other type string, or with a null type, is dropped and not
                // added.
                continue;
            }
            list.add(postsInfo);
        }
    }

    /**
     * page item position 左右clip padding
     *
     * @param v          控件view
     * @param clip       左右clip padding
     * @param clipPX     左右clip padding px 尺寸
     * @param position   坐标
     * @param itemLength item长度
     */
    public static void setServiceItemClip(View v, boolean clip, int clipPX, int position, int itemLength) {
        // When clip is false the view's padding is left exactly as it is.
        if (!clip) {
            return;
        }
        // Every position except the last gets right padding of clipPX, and the last gets none;
        // left padding is always set to 0. For example, itemLength 3 pads positions 0 and 1 and
        // leaves position 2 flush. An itemLength of 0 or less changes nothing.
        if (itemLength > 1) {
            if (position == itemLength - 1) {
                v.setPadding(0, v.getPaddingTop(), 0, v.getPaddingBottom());
            } else {
                v.setPadding(0, v.getPaddingTop(), clipPX, v.getPaddingBottom());
            }
        } else if (itemLength == 1) {
            v.setPadding(0, v.getPaddingTop(), 0, v.getPaddingBottom());
        }
    }

}
