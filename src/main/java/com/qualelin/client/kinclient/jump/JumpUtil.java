/*
 * Turns in-app navigation requests into explicit Intents and starts the matching screens, most of
 * them fixed native activities and the rest web pages shown in HtmlActivity. Every jump method
 * follows one path: return silently when the caller or a required id is null or empty, build an
 * Intent with string-keyed extras, then start it. When a positive requestCode is given and the
 * caller is an Activity or Fragment, the launch goes through startActivityForResult so that caller
 * gets the result; otherwise a plain startActivity is used. Web pages get their address from
 * HtmlUtil together with the app version name read through AppUtil. The class holds no state
 * beyond its constants, so its methods need no set-up and can be called in any order.
 */
package com.qualelin.client.kinclient.jump;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.qualelin.client.kinclient.bill.BillActivity;
import com.qualelin.client.kinclient.bill.BillListActivity;
import com.qualelin.client.kinclient.bus.BusIntroActivity;
import com.qualelin.client.kinclient.circle.ActivitiesPostsActivity;
import com.qualelin.client.kinclient.circle.GroupDetailActivity;
import com.qualelin.client.kinclient.circle.GroupPostsActivity;
import com.qualelin.client.kinclient.circle.MyActivitiesActivity;
import com.qualelin.client.kinclient.circle.MyGroupActivity;
import com.qualelin.client.kinclient.circle.SearchGroupActivity;
import com.qualelin.client.kinclient.coupon.CouponActivity;
import com.qualelin.client.kinclient.entrance.EntranceGuardListActivity;
import com.qualelin.client.kinclient.evaluate.KeeperEvaluateActivity;
import com.qualelin.client.kinclient.family.MyPostsActivity;
import com.qualelin.client.kinclient.hotline.MedicalHelpActivity;
import com.qualelin.client.kinclient.house.HouseActivity;
import com.qualelin.client.kinclient.house.ManageHouseActivity;
import com.qualelin.client.kinclient.html.HtmlActivity;
import com.qualelin.client.kinclient.html.utils.HtmlUtil;
import com.qualelin.client.kinclient.index.ActivitiesListActivity;
import com.qualelin.client.kinclient.index.GrouponListActivity;
import com.qualelin.client.kinclient.index.RecommendListActivity;
import com.qualelin.client.kinclient.index.ReservationListActivity;
import com.qualelin.client.kinclient.message.MessageListActivity;
import com.qualelin.client.kinclient.notice.NoticeListActivity;
import com.qualelin.client.kinclient.order.OrderListActivity;
import com.qualelin.client.kinclient.order.ReservationOrderListActivity;
import com.qualelin.client.kinclient.passage.FaceIdentifyActivity;
import com.qualelin.client.kinclient.repair.ComplaintActivity;
import com.qualelin.client.kinclient.repair.RepairActivity;
import com.qualelin.client.kinclient.repair.RepairListActivity;
import com.qualelin.client.kinclient.setting.AppealActivity;
import com.qualelin.client.kinclient.shop.GrouponDetailActivity;
import com.qualelin.client.kinclient.shop.ProductDetailActivity;
import com.qualelin.client.kinclient.shop.ReservationDetailActivity;
import com.qualelin.client.kinclient.shop.SnapupDetailActivity;
import com.qualelin.client.kinclient.visitor.VisitorActivity;
import com.qualelin.client.kinclient.visitor.VisitorListActivity;
import com.juize.tools.utils.AppUtil;
import com.juize.tools.utils.MarketUtils;
import com.juize.tools.views.dialog.BaseConfirmDialog;

/**
 * APP自定义跳转管理。
 */
public class JumpUtil {
    public static final int JUMP_TYPE_ACTIVITIES_SIGN = 1;

    /**
     * String jump codes run from jump_100 to jump_126 in declaration order with no gaps or
     * repeats, so a new code would take the next free number after jump_126.
     */
    public static final String JUMP_CODE_NONE = "jump_100";
    public static final String JUMP_CODE_ACTIVITIES_LIST = "jump_101";
    public static final String JUMP_CODE_KEEPER_EVALUATE = "jump_102";
    public static final String JUMP_CODE_FACE_IDENTIFY = "jump_103";
    public static final String JUMP_CODE_VISITOR = "jump_104";
    public static final String JUMP_CODE_VISITOR_LIST = "jump_105";
    public static final String JUMP_CODE_REPAIR = "jump_106";
    public static final String JUMP_CODE_REPAIR_LIST = "jump_107";
    public static final String JUMP_CODE_PROPERTY_BILL = "jump_108";
    public static final String JUMP_CODE_COMPLAINT = "jump_109";
    public static final String JUMP_CODE_COMPLAINT_LIST = "jump_110";
    public static final String JUMP_CODE_MEDICAL_HELP = "jump_111";
    public static final String JUMP_CODE_MESSAGE_LIST = "jump_112";
    public static final String JUMP_CODE_NOTICE_LIST = "jump_113";
    public static final String JUMP_CODE_PASSAGE = "jump_114";
    public static final String JUMP_CODE_PRODUCT_LIST = "jump_115";
    public static final String JUMP_CODE_GROUPON_LIST = "jump_116";
    public static final String JUMP_CODE_HOUSE = "jump_117";
    public static final String JUMP_CODE_HOUSE_MANAGE = "jump_118";
    public static final String JUMP_CODE_HOUSE_TENEMENT = "jump_119";
    public static final String JUMP_CODE_MY_ORDER = "jump_120";
    public static final String JUMP_CODE_MY_POSTS = "jump_121";
    public static final String JUMP_CODE_MY_ACTIVITIES = "jump_122";
    public static final String JUMP_CODE_MY_GROUP = "jump_123";
    public static final String JUMP_CODE_MY_INTEGRAL = "jump_124";
    public static final String JUMP_CODE_MY_RESERVATION = "jump_125";
    public static final String JUMP_CODE_MY_BILL = "jump_126";

    /**
     * Resolves a navigation caller into a Context. An Activity or any other Context comes back as
     * itself, and a support Fragment yields the Context of its host. Anything else, null included,
     * yields null, and the callers in this class then start nothing.
     */
    private static Context getContext(Object obj) {
        // Fragment is not a Context, so it needs its own branch; the Activity branch returns the
        // same object the Context branch would.
        if (obj instanceof Activity) {
            return (Activity) obj;
        } else if (obj instanceof Fragment) {
            // Fragment.getContext returns null while the fragment is not attached to a host, and
            // in that case the callers skip the launch.
            return ((Fragment) obj).getContext();
        } else if (obj instanceof Context) {
            return (Context) obj;
        } else {
            return null;
        }
    }

    /**
     * Shows a confirmation dialog announcing a new version. Only a confirm tap opens the app store
     * page for this app's own package name; the cancel choice triggers nothing in this code.
     */
    public static void jumpMarketDetail(Context context) {
        BaseConfirmDialog dialog = new BaseConfirmDialog(context);
        dialog.setConfirmTitle("提示");
        dialog.setConfirmInfo("发现新版本，请前去更新");
        dialog.setConfirmButton("取消", "更新");
        dialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onBaseConfirmClick(boolean isConfirm) {
                if (isConfirm) {
                    // The listener captures the method's context parameter, so the store lookup
                    // uses the same Context that built the dialog, and getPackageName supplies
                    // this app's own id.
                    MarketUtils.goToMarket(context, context.getPackageName());
                }
            }
        });
        // show comes last, so the listener is already attached before the user can tap either
        // button.
        dialog.show();
    }

    /**
     * Opens an activity detail web page from an Activity. Both activityId and projectId must be
     * non-empty, otherwise nothing happens. title and unitCode are passed through unchecked and
     * may be null.
     */
    public static void jumpActivitiesDetail(Activity activity, String activityId, String projectId, String title, String unitCode, int requestCode) {
        // TextUtils.isEmpty treats both null and "" as empty, so either value stops the launch.
        if (activity != null && !TextUtils.isEmpty(activityId) && !TextUtils.isEmpty(projectId)) {
            Intent intent = new Intent(activity, HtmlActivity.class);
            // HtmlUtil builds the page address from the two ids, the app version name and
            // unitCode; this class uses the returned string as is.
            intent.putExtra("key_html_url", HtmlUtil.getActivitiesDetailUrl(activityId, projectId,
                    AppUtil.getVersionName(activity), unitCode));
            intent.putExtra("key_html_title", title);
            // Detail pages opened here pass false for the action-bar flag, while jumpAdvHtml and
            // jumpHtml pass true for arbitrary addresses.
            intent.putExtra("key_html_show_action_bar", false);

            // A requestCode of 0 or below means no result is wanted. For example, 0 starts the
            // page plainly, while 7 sends the page's result back to this activity's
            // onActivityResult with code 7.
            if (requestCode > 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Fragment variant of the same launch. The fragment's host Context is read twice, once for the
     * Intent and once for the version name, so the fragment must be attached when this is called.
     */
    public static void jumpActivitiesDetail(Fragment fragment, String activityId, String projectId, String title, String unitCode, int requestCode) {
        if (fragment != null && !TextUtils.isEmpty(activityId) && !TextUtils.isEmpty(projectId)) {
            Intent intent = new Intent(fragment.getContext(), HtmlActivity.class);
            intent.putExtra("key_html_url", HtmlUtil.getActivitiesDetailUrl(activityId, projectId,
                    AppUtil.getVersionName(fragment.getContext()), unitCode));
            intent.putExtra("key_html_title", title);
            intent.putExtra("key_html_show_action_bar", false);

            if (requestCode > 0) {
                // Starting through the Fragment instead of its host activity sends the result to
                // this fragment's own onActivityResult.
                fragment.startActivityForResult(intent, requestCode);
            } else {
                fragment.startActivity(intent);
            }
        }
    }

    /**
     * Opens the points page for a project in HtmlActivity. projectId must be non-empty. There is
     * no result path here: the page is always started plainly.
     */
    public static void jumpMyIntegral(Context context, String projectId, String title) {
        if (context != null && !TextUtils.isEmpty(projectId)) {
            Intent intent = new Intent(context, HtmlActivity.class);
            intent.putExtra("key_html_url", HtmlUtil.getMyIntegralUrl(projectId,
                    AppUtil.getVersionName(context)));
            intent.putExtra("key_html_title", title);
            intent.putExtra("key_html_show_action_bar", false);

            context.startActivity(intent);
        }
    }

    /**
     * Same shape as jumpMyIntegral, but the address comes from HtmlUtil.getGroupRankingUrl. An
     * empty projectId makes it a no-op.
     */
    public static void jumpGroupRanking(Context context, String projectId, String title) {
        if (context != null && !TextUtils.isEmpty(projectId)) {
            Intent intent = new Intent(context, HtmlActivity.class);
            intent.putExtra("key_html_url", HtmlUtil.getGroupRankingUrl(projectId,
                    AppUtil.getVersionName(context)));
            intent.putExtra("key_html_title", title);
            intent.putExtra("key_html_show_action_bar", false);

            context.startActivity(intent);
        }
    }

    /**
     * Starts the group search screen with no extras; only a null context stops it.
     */
    public static void jumpSearchGroup(Context context, String projectId) {
        if (context != null) {
            context.startActivity(new Intent(context, SearchGroupActivity.class));
        }
    }

    /**
     * Opens a group's detail screen, passing the id and display name under key_group_id and
     * key_group_name. An empty groupId aborts, while groupName may be null. Only an Activity
     * caller is accepted, so a positive requestCode always requests a result.
     */
    public static void jumpGroupDetail(Activity activity, String groupId, String groupName, int requestCode) {
        if (activity != null && !TextUtils.isEmpty(groupId)) {
            Intent intent = new Intent(activity, GroupDetailActivity.class);
            intent.putExtra("key_group_id", groupId);
            intent.putExtra("key_group_name", groupName);

            if (requestCode > 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Opens a post's detail web page from any caller type. getContext first turns the caller into
     * a Context. If that yields null, as for an unattached Fragment or an object that is neither
     * Activity, Fragment nor Context, nothing is started even when both ids are valid.
     */
    public static void jumpPostsDetail(Object object, String postsId, String projectId, String title, int requestCode) {
        if (object != null && !TextUtils.isEmpty(postsId) && !TextUtils.isEmpty(projectId)) {
            Context context = getContext(object);
            if (context != null) {
                Intent intent = new Intent(context, HtmlActivity.class);
                intent.putExtra("key_html_url", HtmlUtil.getPostsDetailUrl(postsId, projectId,
                        AppUtil.getVersionName(context)));
                intent.putExtra("key_html_title", title);
                intent.putExtra("key_html_show_action_bar", false);

                // A result needs both a caller that can receive one and a positive code. A
                // Fragment with code 3 uses fragment.startActivityForResult, while an Application
                // context with code 3 falls through to the plain start below and the code is
                // dropped.
                if (object instanceof Activity && requestCode > 0) {
                    ((Activity) object).startActivityForResult(intent, requestCode);
                } else if (object instanceof Fragment && requestCode > 0) {
                    ((Fragment) object).startActivityForResult(intent, requestCode);
                } else {
                    // Plain start through the resolved Context. For an Activity or Fragment caller
                    // this branch runs whenever requestCode is 0 or negative.
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * Opens the activities list of one group. groupId must be non-empty, and the extras use the
     * same two keys as jumpGroupDetail; jumpGroupPosts below differs only in the target screen.
     */
    public static void jumpGroupActivities(Context context, String groupId, String groupName) {
        if (context != null && !TextUtils.isEmpty(groupId)) {
            Intent intent = new Intent(context, ActivitiesPostsActivity.class);
            intent.putExtra("key_group_id", groupId);
            intent.putExtra("key_group_name", groupName);

            context.startActivity(intent);
        }
    }

    public static void jumpGroupPosts(Context context, String groupId, String groupName) {
        if (context != null && !TextUtils.isEmpty(groupId)) {
            Intent intent = new Intent(context, GroupPostsActivity.class);
            intent.putExtra("key_group_id", groupId);
            intent.putExtra("key_group_name", groupName);

            context.startActivity(intent);
        }
    }

    /**
     * Starts the user's own activities list, passing groupName under key_group_name without
     * checking it, so it may be null. jumpMyPosts and jumpMyGroup below follow the same pattern
     * for their screens.
     */
    public static void jumpMyActivities(Context context, String groupName) {
        if (context != null) {
            Intent intent = new Intent(context, MyActivitiesActivity.class);
            intent.putExtra("key_group_name", groupName);

            context.startActivity(intent);
        }
    }

    public static void jumpMyPosts(Context context, String groupName) {
        if (context != null) {
            Intent intent = new Intent(context, MyPostsActivity.class);
            intent.putExtra("key_group_name", groupName);

            context.startActivity(intent);
        }
    }

    public static void jumpMyGroup(Context context, String groupName) {
        if (context != null) {
            Intent intent = new Intent(context, MyGroupActivity.class);
            intent.putExtra("key_group_name", groupName);

            context.startActivity(intent);
        }
    }

    public static void jumpVisitor(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, VisitorActivity.class));
        }
    }

    /**
     * Opens the visitor list for one project, passed under key_project_id. An empty projectId
     * aborts the launch.
     */
    public static void jumpVisitorList(Context context, String projectId) {
        if (context != null && !TextUtils.isEmpty(projectId)) {
            Intent intent = new Intent(context, VisitorListActivity.class);
            intent.putExtra("key_project_id", projectId);

            context.startActivity(intent);
        }
    }

    /**
     * Opens a given web address in HtmlActivity exactly as passed, without HtmlUtil or the version
     * name, and passes true for the action-bar flag. An empty url aborts.
     */
    public static void jumpAdvHtml(Context context, String url, String title) {
        if (context != null && !TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, HtmlActivity.class);
            intent.putExtra("key_html_url", url);
            intent.putExtra("key_html_title", title);
            intent.putExtra("key_html_show_action_bar", true);

            context.startActivity(intent);
        }
    }

    /**
     * Opens a product detail screen keyed by productId, with isTakeAway forwarded under
     * key_is_take_away. An empty productId aborts.
     */
    public static void jumpProductDetail(Context context, String productId, String productName, boolean isTakeAway) {
        if (context != null && !TextUtils.isEmpty(productId)) {
            Intent intent = new Intent(context, ProductDetailActivity.class);
            intent.putExtra("key_is_take_away", isTakeAway);
            intent.putExtra("key_product_id", productId);

            context.startActivity(intent);
        }
    }

    /**
     * This and jumpSnapupDetail send only key_product_id and differ only in the target screen.
     */
    public static void jumpGrouponDetail(Context context, String productId, String productName) {
        if (context != null && !TextUtils.isEmpty(productId)) {
            Intent intent = new Intent(context, GrouponDetailActivity.class);
            intent.putExtra("key_product_id", productId);

            context.startActivity(intent);
        }
    }

    public static void jumpSnapupDetail(Context context, String productId, String productName) {
        if (context != null && !TextUtils.isEmpty(productId)) {
            Intent intent = new Intent(context, SnapupDetailActivity.class);
            intent.putExtra("key_product_id", productId);

            context.startActivity(intent);
        }
    }

    /**
     * Opens a reservation detail with its id and title. The title goes under key_page_title, the
     * same key that jumpPassage and jumpRepair use for a community name.
     */
    public static void jumpReservationDetail(Context context, String reservationId, String title) {
        if (context != null && !TextUtils.isEmpty(reservationId)) {
            Intent intent = new Intent(context, ReservationDetailActivity.class);
            intent.putExtra("key_reservation_id", reservationId);
            intent.putExtra("key_page_title", title);

            context.startActivity(intent);
        }
    }

    public static void jumpMessageList(Context context, String projectId) {
        if (context != null) {
            context.startActivity(new Intent(context, MessageListActivity.class));
        }
    }

    public static void jumpMuteAppeal(Context context, String projectId) {
        if (context != null) {
            context.startActivity(new Intent(context, AppealActivity.class));
        }
    }

    /**
     * Opens the activities list from any caller type using an explicit instanceof chain instead of
     * getContext. Activity is tested before Context because every Activity is a Context; in the
     * other order an Activity caller would lose its result path.
     */
    public static void jumpActivitiesList(Object object, String projectId, int requestCode) {
        if (object != null) {
            if (object instanceof Activity) {
                Activity activity = (Activity) object;
                Intent intent = new Intent(activity, ActivitiesListActivity.class);
                if (requestCode > 0) {
                    activity.startActivityForResult(intent, requestCode);
                } else {
                    activity.startActivity(intent);
                }
            } else if (object instanceof Fragment) {
                Fragment fragment = (Fragment) object;
                Intent intent = new Intent(fragment.getContext(), ActivitiesListActivity.class);
                if (requestCode > 0) {
                    fragment.startActivityForResult(intent, requestCode);
                } else {
                    fragment.startActivity(intent);
                }
            } else if (object instanceof Context) {
                // A plain Context cannot receive results, so requestCode is ignored in this
                // branch. A caller that matches none of the three types starts nothing.
                Context context = (Context) object;
                context.startActivity(new Intent(context, ActivitiesListActivity.class));
            }
        }
    }

    /**
     * Opens the evaluation screen, putting evaluateType under key_keeper_evaluate_type in each
     * branch; the type is not checked and may be null. Branch order and requestCode handling are
     * the same as in jumpActivitiesList.
     */
    public static void jumpKeeperEvaluate(Object object, String evaluateType, String projectId, int requestCode) {
        if (object != null) {
            if (object instanceof Activity) {
                Activity activity = (Activity) object;
                Intent intent = new Intent(activity, KeeperEvaluateActivity.class);
                intent.putExtra("key_keeper_evaluate_type", evaluateType);
                if (requestCode > 0) {
                    activity.startActivityForResult(intent, requestCode);
                } else {
                    activity.startActivity(intent);
                }
            } else if (object instanceof Fragment) {
                Fragment fragment = (Fragment) object;
                Intent intent = new Intent(fragment.getContext(), KeeperEvaluateActivity.class);
                intent.putExtra("key_keeper_evaluate_type", evaluateType);
                if (requestCode > 0) {
                    fragment.startActivityForResult(intent, requestCode);
                } else {
                    fragment.startActivity(intent);
                }
            } else if (object instanceof Context) {
                Context context = (Context) object;
                Intent intent = new Intent(context, KeeperEvaluateActivity.class);
                intent.putExtra("key_keeper_evaluate_type", evaluateType);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Opens the entrance list titled with communityName, resolving the caller through getContext
     * as jumpPostsDetail does. No id is required, so only a null or unresolvable caller stops the
     * launch.
     */
    public static void jumpPassage(Object object, String communityName, int requestCode) {
        if (object != null) {
            Context context = getContext(object);
            if (context != null) {
                Intent intent = new Intent(context, EntranceGuardListActivity.class);
                intent.putExtra("key_page_title", communityName);

                // Same rule as in jumpPostsDetail: a result is requested only for an Activity or
                // Fragment caller with a positive code.
                if (object instanceof Activity && requestCode > 0) {
                    ((Activity) object).startActivityForResult(intent, requestCode);
                } else if (object instanceof Fragment && requestCode > 0) {
                    ((Fragment) object).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent);
                }
            }
        }
    }

    public static void jumpFaceIdentify(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, FaceIdentifyActivity.class));
        }
    }

    /**
     * Opens the repair form, passing communityName as the page title under key_page_title.
     */
    public static void jumpRepair(Context context, String communityName) {
        if (context != null) {
            Intent intent = new Intent(context, RepairActivity.class);
            intent.putExtra("key_page_title", communityName);
            context.startActivity(intent);
        }
    }

    /**
     * RepairListActivity serves two lists; this launch and jumpComplaintList differ only in the
     * key_incident_type value.
     */
    public static void jumpRepairList(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, RepairListActivity.class);
            // The literal "repair" selects this list. jumpComplaintList passes a different literal
            // under the same key, and that difference is the only thing separating the two
            // launches.
            intent.putExtra("key_incident_type", "repair");
            context.startActivity(intent);
        }
    }

    /**
     * Like the other launches here that carry no extras, this only guards against a null context
     * and never requests a result.
     */
    public static void jumpPropertyBill(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, BillActivity.class));
        }
    }

    public static void jumpComplaint(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, ComplaintActivity.class));
        }
    }

    public static void jumpComplaintList(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, RepairListActivity.class);
            // This literal is handed over exactly as written, so any edit changes what
            // RepairListActivity receives for the complaint list.
            intent.putExtra("key_incident_type", "cmplain");
            context.startActivity(intent);
        }
    }

    public static void jumpMedicalHelp(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, MedicalHelpActivity.class));
        }
    }

    public static void jumpNoticeList(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, NoticeListActivity.class));
        }
    }

    public static void jumpRecommendList(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, RecommendListActivity.class));
        }
    }

    public static void jumpGrouponList(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, GrouponListActivity.class));
        }
    }

    public static void jumpReservationList(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, ReservationListActivity.class));
        }
    }

    /**
     * Opens the house screen. Only an Activity caller is accepted, so a positive requestCode
     * returns the result to that activity; jumpManageHouse below has the same shape.
     */
    public static void jumpHouse(Activity activity, int requestCode) {
        if (activity != null) {
            Intent intent = new Intent(activity, HouseActivity.class);
            if (requestCode > 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
        }
    }

    public static void jumpManageHouse(Activity activity, int requestCode) {
        if (activity != null) {
            Intent intent = new Intent(activity, ManageHouseActivity.class);
            if (requestCode > 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
        }
    }

    /**
     * The order, reservation, bill and coupon lists below are plain starts with no extras, stopped
     * only by a null context.
     */
    public static void jumpOrderList(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, OrderListActivity.class));
        }
    }

    public static void jumpMyReservation(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, ReservationOrderListActivity.class));
        }
    }

    public static void jumpMyBill(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, BillListActivity.class));
        }
    }

    public static void jumpMyCoupon(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, CouponActivity.class));
        }
    }

    /**
     * Opens a family post web page from any caller type. It repeats the three-branch instanceof
     * chain of jumpActivitiesList. Each branch builds its own Intent with the address from
     * HtmlUtil.getFamilyPostsDetailUrl, the title and a false action-bar flag, so any change to
     * the extras must be made in all three branches.
     */
    public static void jumpFamilyPostsDetail(Object object, String familyId, String projectId, String title, int requestCode) {
        if (object != null && !TextUtils.isEmpty(familyId) && !TextUtils.isEmpty(projectId)) {
            if (object instanceof Activity) {
                Activity activity = (Activity) object;
                Intent intent = new Intent(activity, HtmlActivity.class);
                // The version name is read from the same object that starts the page, here the
                // activity itself.
                intent.putExtra("key_html_url", HtmlUtil.getFamilyPostsDetailUrl(familyId, projectId, AppUtil.getVersionName(activity)));
                intent.putExtra("key_html_title", title);
                intent.putExtra("key_html_show_action_bar", false);
                if (requestCode > 0) {
                    activity.startActivityForResult(intent, requestCode);
                } else {
                    activity.startActivity(intent);
                }
            } else if (object instanceof Fragment) {
                // The fragment's Context serves both the Intent and the version lookup, so the
                // fragment must be attached.
                Fragment fragment = (Fragment) object;
                Intent intent = new Intent(fragment.getContext(), HtmlActivity.class);
                intent.putExtra("key_html_url", HtmlUtil.getFamilyPostsDetailUrl(familyId, projectId, AppUtil.getVersionName(fragment.getContext())));
                intent.putExtra("key_html_title", title);
                intent.putExtra("key_html_show_action_bar", false);
                if (requestCode > 0) {
                    fragment.startActivityForResult(intent, requestCode);
                } else {
                    fragment.startActivity(intent);
                }
            } else if (object instanceof Context) {
                // A plain Context always gets a plain start, and requestCode has no effect here.
                Context context = (Context) object;
                Intent intent = new Intent(context, HtmlActivity.class);
                intent.putExtra("key_html_url", HtmlUtil.getFamilyPostsDetailUrl(familyId, projectId, AppUtil.getVersionName(context)));
                intent.putExtra("key_html_title", title);
                intent.putExtra("key_html_show_action_bar", false);

                context.startActivity(intent);
            }
        }
    }

    /**
     * Same structure as jumpFamilyPostsDetail, with the address from
     * HtmlUtil.getCommunityTopicDetailUrl. topicId and projectId must both be non-empty.
     */
    public static void jumpCommunityTopicDetail(Object object, String topicId, String projectId, String title, int requestCode) {
        if (object != null && !TextUtils.isEmpty(topicId) && !TextUtils.isEmpty(projectId)) {
            if (object instanceof Activity) {
                Activity activity = (Activity) object;
                Intent intent = new Intent(activity, HtmlActivity.class);
                intent.putExtra("key_html_url", HtmlUtil.getCommunityTopicDetailUrl(topicId, projectId, AppUtil.getVersionName(activity)));
                intent.putExtra("key_html_title", title);
                intent.putExtra("key_html_show_action_bar", false);
                if (requestCode > 0) {
                    activity.startActivityForResult(intent, requestCode);
                } else {
                    activity.startActivity(intent);
                }
            } else if (object instanceof Fragment) {
                Fragment fragment = (Fragment) object;
                Intent intent = new Intent(fragment.getContext(), HtmlActivity.class);
                intent.putExtra("key_html_url", HtmlUtil.getCommunityTopicDetailUrl(topicId, projectId, AppUtil.getVersionName(fragment.getContext())));
                intent.putExtra("key_html_title", title);
                intent.putExtra("key_html_show_action_bar", false);
                if (requestCode > 0) {
                    fragment.startActivityForResult(intent, requestCode);
                } else {
                    fragment.startActivity(intent);
                }
            } else if (object instanceof Context) {
                Context context = (Context) object;
                Intent intent = new Intent(context, HtmlActivity.class);
                intent.putExtra("key_html_url", HtmlUtil.getCommunityTopicDetailUrl(topicId, projectId, AppUtil.getVersionName(context)));
                intent.putExtra("key_html_title", title);
                intent.putExtra("key_html_show_action_bar", false);

                context.startActivity(intent);
            }
        }
    }

    /**
     * Same structure again, using chamberId and HtmlUtil.getChamberDetailUrl. An empty id or an
     * unrecognised caller type starts nothing.
     */
    public static void jumpChamberDetail(Object object, String chamberId, String projectId, String title, int requestCode) {
        if (object != null && !TextUtils.isEmpty(chamberId) && !TextUtils.isEmpty(projectId)) {
            if (object instanceof Activity) {
                Activity activity = (Activity) object;
                Intent intent = new Intent(activity, HtmlActivity.class);
                intent.putExtra("key_html_url", HtmlUtil.getChamberDetailUrl(chamberId, projectId, AppUtil.getVersionName(activity)));
                intent.putExtra("key_html_title", title);
                intent.putExtra("key_html_show_action_bar", false);
                if (requestCode > 0) {
                    activity.startActivityForResult(intent, requestCode);
                } else {
                    activity.startActivity(intent);
                }
            } else if (object instanceof Fragment) {
                Fragment fragment = (Fragment) object;
                Intent intent = new Intent(fragment.getContext(), HtmlActivity.class);
                intent.putExtra("key_html_url", HtmlUtil.getChamberDetailUrl(chamberId, projectId, AppUtil.getVersionName(fragment.getContext())));
                intent.putExtra("key_html_title", title);
                intent.putExtra("key_html_show_action_bar", false);
                if (requestCode > 0) {
                    fragment.startActivityForResult(intent, requestCode);
                } else {
                    fragment.startActivity(intent);
                }
            } else if (object instanceof Context) {
                Context context = (Context) object;
                Intent intent = new Intent(context, HtmlActivity.class);
                intent.putExtra("key_html_url", HtmlUtil.getChamberDetailUrl(chamberId, projectId, AppUtil.getVersionName(context)));
                intent.putExtra("key_html_title", title);
                intent.putExtra("key_html_show_action_bar", false);

                context.startActivity(intent);
            }
        }
    }

    public static void jumpCommunityBus(Context context) {
        if (context != null) {
            context.startActivity(new Intent(context, BusIntroActivity.class));
        }
    }

    /**
     * Opens a given address in HtmlActivity with the action-bar flag set to true. The extras are
     * the same as in jumpAdvHtml, so both methods produce the same launch for the same arguments.
     */
    public static void jumpHtml(Context context, String url, String title) {
        if (context != null && !TextUtils.isEmpty(url)) {
            Intent intent = new Intent(context, HtmlActivity.class);
            intent.putExtra("key_html_url", url);
            intent.putExtra("key_html_title", title);
            intent.putExtra("key_html_show_action_bar", true);

            context.startActivity(intent);
        }
    }
}
