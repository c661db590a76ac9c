package stubserver;

// Stand-in for the app's backend: the HTTP API (one route table over in-memory collections loaded
// from stubs/server/seed.json) and the chat relay / pass-code WebSocket, on 127.0.0.1 only.
// Port from System property "kin.server" (default http://127.0.0.1:18080); chat on port + 1.

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ThreadLocalRandom;

public class StubServer {

    static final String LOGIN_KEY = "AES_KEY_PLACEHOLDER";
    static final Gson GSON = new Gson();
    static final Map<String, List<JsonObject>> db = new ConcurrentHashMap<>();
    static final Map<String, String> tokens = new ConcurrentHashMap<>(), codes = new ConcurrentHashMap<>();
    static final Map<String, String[]> routes = new HashMap<>();
    static HttpServer http;
    static Relay relay;
    static Path files;
    static int seq = 1000;

    /** path, operation, collection, options (see run). Routes marked "open" need no token. */
    static final String ROUTES = """
            /oauth/token login users open
            /auth/user/register register users open
            /auth/user/retrievePassword retrieve users open
            /auth/sms/getAuthCode sms users open new
            /auth/sms/getForgetAuthCode sms users open old
            /auth/sms/checkAuthCode checkcode users open
            /app/version/checkVersion version versions open key=cType
            /app/bizAdv/getAppAdv first appAds open
            /app/bizProject/getCityList list cities open
            /app/clientUser/getUserInfo user users
            /app/clientUser/getCurrentUserInfo curuser users
            /app/clientUser/updateUserInfo saveuser users
            /app/clientUser/changePassword passwd users
            /app/clientUser/updateMobileInfo saveuser users
            /app/bizProject/getCityProjectList cityprojects projects
            /app/bizProject/getAllProjectList myprojects projects
            /app/bizProject/getCurrentProject curproject projects
            /app/bizProject/addProject addproject projects
            /app/bizProject/deleteProject delproject projects
            /app/bizProject/switchProject switchproject projects
            /app/bizProject/getOtherProjectHouseDetail myhouses userHouses other
            /app/bizHouse/getBlockBuildList tree blocks depth=1 homeArea=true
            /app/bizHouse/getHouseInfoList tree blocks homeArea=true
            /app/bizIncident/getPublicArea tree blocks homeArea=false
            /app/bizHouse/getUnitList tree units
            /app/bizHouse/getFloorList tree floors
            /app/bizHouse/getHouseList list houses
            /app/bizHouse/addHouse addhouse userHouses
            /app/bizHouse/getAllHouseList myhouses userHouses
            /app/bizHouse/getOtherHouseDetail myhouses userHouses other
            /app/bizHouse/getCurrentHouse field users currentHouseId
            /app/bizHouse/getCurrentHouseDetail curhouse userHouses
            /app/bizHouse/switchHouse switchhouse userHouses
            /app/bizHouse/deleteHouse del userHouses mine key=houseId
            /app/bizHouse/getHouseUserList houseusers userHouses
            /app/bizHouse/getHouseUserDetail houseusers userHouses
            /app/bizHouse/inviteUser invite userHouses
            /app/bizHouse/auditUser audit userHouses
            /app/bizHouse/deleteUser deluser userHouses
            /app/bizIncident/getHomeHouse myhouses userHouses
            /app/bizNotice/getNoticeList list notices
            /app/bizNotice/getNoticeDetail get notices read
            /app/bizNotice/readNotice read notices
            /app/bizNotice/hasUnread unread notices has=1,0
            /app/bizMessage/getMessageList list messages mine
            /app/bizMessage/readMessage read messages mine
            /app/bizMessage/getUnreadSign unread messages mine has=0,1
            /app/bizSignIn/userSignIn signin signIns
            /app/bizSignIn/getSignInDetail signdetail signIns
            /app/bizSignIn/getSignCalendar calendar signIns
            /app/bizSignIn/remedySign signin signIns remedy
            /app/bizSignIn/getRemedyLog list remedyLogs mine
            /app/bizSignIn/finishDailyTask save taskLogs mine
            /app/bizVisitor/getVisitorList list visitors mine
            /app/bizVisitor/getVisitorDetail get visitors mine
            /app/bizVisitor/saveVisitor visitor visitors
            /app/bizVisitor/getUsableVisitor visitorusable projects
            /app/bizPassage/getLastQrNum field users qrNum
            /app/bizPassage/refreshPasscode passcode users
            /app/bizPassage/getRefreshTime field projects qrRefreshTime
            /app/bizFace/getFace field users faceImgs
            /app/bizFace/uploadFace setfield users faceImgs=photoArray
            /app/bizFace/updateFace setfield users faceStatus=projectId
            /app/settlement/getAliSettlementInfoByActualId settle settings alipay
            /app/settlement/getWechatSettlementInfoByActualId settle settings wechat
            /app/settlement/getWechatPayInfo wxreq settings
            /im/houseKeeper/getHouseKeeper first keepers
            /app/module/getModuleList list modules
            """
            + """
            /app/bizAdv/getShopAdv list ads module=shop
            /app/bizAdv/getModuleAdv list ads
            /app/bizBill/getAllBillList billyears bills mine
            /app/bizBill/getNoPayBillList billyears bills mine payStatus=0
            /app/bizBill/getUserBillList billsum bills
            /app/bizBill/getBillDetail get billPays mine
            /app/bizBill/getBillOrder order bills mine
            /app/bizBill/payBill list billPays mine
            /app/bizBill/getInvoiceList list billPays mine invoiceStatus=0
            /app/bizBill/addInvoice invoice billPays
            /app/bizParking/getParking first parkings
            /app/bizParking/getParkingList list parkings
            /app/bizParking/getMonthCardList list monthCards mine
            /app/bizParking/getMonthCardDetail monthcard monthCards mine
            /app/bizParking/payMonthCard payorder monthCards
            /app/bizParking/getParkingRecord parkfee parkingRecords
            /app/bizParking/payParking payorder parkingRecords
            /app/bizParking/getParkingResult get orders mine key=subId
            /app/bizParking/getRecordList list parkingRecords mine
            /app/bizVehicle/getVehicleList list vehicles mine
            /app/bizVehicle/addVehicle vehicle vehicles
            /app/bizVehicle/deleteVehicle del vehicles mine
            /app/bizEntrance/getEntranceList entrance entrances
            /app/bizEntrance/remoteOpen open doors
            /app/bizIncident/getRepairType list incidentTypes
            /app/bizIncident/getIncidentTypeList list incidentTypes
            /app/bizIncident/createIncident incident incidents
            /app/bizIncident/getIncidentList list incidents mine
            /app/bizIncident/getIncidentDetail get incidents mine
            /app/bizIncident/operateIncident operate incidents
            /app/file/upload upload files
            /app/bizEvaluate/getKeeperEvaluateDetail evaldetail keeperEvaluates keeperVotes
            /app/bizEvaluate/getKeeperEvaluateValue list evaluateValues
            /app/bizEvaluate/saveKeeperEvaluate save keeperVotes mine
            /app/bizEvaluate/getPropertyEvaluateDetail evaldetail propertyEvaluates propertyVotes
            /app/bizEvaluate/savePropertyEvaluate save propertyVotes mine
            /app/bizSupervision/getDecorateSupervision first supervisions
            /app/bizSupervision/getSupervisionDetail get supervisions
            /app/bizSupervision/getSupervisionHouse myhouses userHouses
            /app/bizSupervision/saveSupervision supervise supervisions mine
            /app/bizSupervision/getOrderList list supervisionOrders mine
            /app/bizSupervision/getOrderDetail get supervisionOrders mine
            /app/bizHotline/getHotlineList list hotlines
            /app/bizHotline/getSupervise field projects supervisePhone
            /app/bizFeedback/reportFeedback save feedbacks mine
            /app/bizFeedback/saveFeedback save feedbacks mine
            /app/bizUserIntegral/addIntegral award integralRules key=ruleCode
            /app/bizUserIntegral/getProjectCurrentIntegral first integrals mine
            /app/bizUserIntegral/getProjectIntegral list integrals
            /app/bizUserIntegral/getIntegralLog integrallog integralLogs mine
            /app/bizGroup/getGroupList classify groups classifyName groupList
            /app/bizGroup/getHotGroupList list groups
            /app/bizGroup/getNewestGroupList list groups
            /app/bizGroup/getMyGroupList list groupMembers mine followStatus=1
            /app/bizGroup/getGroupDetail group groups
            /app/bizGroup/getGroupMember list groupMembers
            /app/bizGroup/addGroup save groupMembers mine key=groupId join=groups name=userName
            /app/bizGroup/signGroup groupsign groupSigns
            /app/bizGroup/checkForbid field users forbidStatus
            /app/bizPosts/getPostsList list posts
            /app/bizPosts/getMyPosts list posts mine
            /app/bizPosts/savePosts save posts mine join=groups/groupId name=nickName isUp=0 as=postImages>postImageList
            /app/bizPosts/deletePosts del posts mine
            /app/bizPosts/likePosts save likes mine key=objectId
            /app/bizPosts/commentPosts save comments mine
            /app/bizActivity/getMyActivities list activities applyStatus=2
            /app/bizActivity/signActivity actsign activitySigns
            /app/bizCombo/getComboList combo combos mine
            /app/bizCombo/getComboDetail combo combos mine
            /app/bizCombo/getComboHistory list comboHistory mine
            /app/bizCoupon/getMyCoupon list coupons mine
            /app/bizCoupon/getCoupon getcoupon coupons mine key=couponId
            /app/bizCoupon/getProductCoupon productcoupon couponTemplates
            /app/bizCoupon/getUsableCoupon usablecoupon coupons mine
            /app/bizCoupon/getCompanyPostage postage postages
            /app/bizMerchant/getMerchantList list merchants rows
            /app/bizMerchant/getMerchantAdv list ads module=merchant
            /app/bizMerchant/getMerchantClassify list merchantClassifies
            /app/bizMerchant/getMerchantComment first merchantComments
            /app/bizMerchant/getMerchantProduct list products
            /app/bizMerchant/getMerchantTags list merchantTags
            """
            + """
            /app/bizAppHomePage/getAppActivityList list activities
            /app/bizAppHomePage/getRecommendGroupInfo list groupons
            /app/bizAppHomePage/getRecommendGroupList list groupons
            /app/bizAppHomePage/getRecommendList list products
            /app/bizAppHomePage/getRecommendProductInfo list recommends
            /app/bizAppHomePage/getReservationIndex list reservations
            /app/bizAppHomePage/getReservationMore list reservations
            /app/bizAppProduct/buySeckillProduct order groupons mine
            /app/bizAppProduct/getBerserkProductInfo get groupons
            /app/bizAppProduct/getClassifyList list productClassifies
            /app/bizAppProduct/getCompanyInfo get merchants key=companyId
            /app/bizAppProduct/getGroupProductInfo get groupons
            /app/bizAppProduct/getGroupProductList list groupons
            /app/bizAppProduct/getProductInfo get products
            /app/bizAppProduct/getProductList list products
            /app/bizAppProduct/getUserCommentList list productComments
            /app/bizProductGoodtoVisit/getGoodVisitDetailsApp get fineGoods
            /app/bizProductGoodtoVisit/getGoodVisitListApp list fineGoods
            /app/bizProductRecommend/getRecommendProductApp list recommends
            /app/bizReservationPerson/buyReservationProduct order reservations mine
            /app/bizReservationPerson/getNewReservationDetail orderdetail reservationOrders mine
            /app/bizReservationPerson/getNewReservationInfo get reservations
            /app/bizReservationPerson/getNewReservationList list reservationOrders mine all=99
            /app/bizReservationPerson/getReservationList list reservations
            /app/bizReservationPerson/getServiceClassifyList list productClassifies
            /app/bizReservationPerson/saveReservation save reservationOrders mine
            /app/bizShoppingCart/delShoppingCart del carts mine
            /app/bizShoppingCart/getShoppingCartCount cart carts mine count
            /app/bizShoppingCart/getShoppingCartList cartgroups carts mine
            /app/bizShoppingCart/getShoppingStatisInfo cart carts mine
            /app/bizShoppingCart/saveShoppingCart save carts mine
            /app/bizShoppingCart/updateShoppingCart save carts mine
            /app/commodity/buyCompanyProduct order products mine
            /app/commodity/buyGroupProduct order groupons mine
            /app/commodity/getIsReadByOrder unread orders mine has=1,0
            /app/commodity/getOffQr field orders offQr key=id
            /app/commodity/getSubListForClientApp list orders mine all=99
            /app/commodity/getSubVipListForClientApp list orders mine all=99
            /app/orderEngine/getSubDetailByClient orderdetail orders mine read
            /app/bizIntegralProduct/cashIntegralProduct cash integralCashes mine
            /app/bizIntegralProduct/getCashList list integralCashes mine
            /app/bizIntegralProduct/getCurrentIntegral field users integral
            /app/bizIntegralProduct/getIntegralProductInfo get integralProducts
            /app/bizIntegralProduct/getIntegralProductList range integralProducts all=0
            /app/bizIntegralProduct/getScreenList list integralFilters
            /app/bizBusReservationWo/allReader read busNews
            /app/bizBusReservationWo/getAdvImgList list ads module=bus
            /app/bizBusReservationWo/getBusImagetextInfo field projects busIntro
            /app/bizBusReservationWo/getBusReservationWoInfo get busOrders mine self=busReservationWoVo
            /app/bizBusReservationWo/getInformationInfo get busNews
            /app/bizBusReservationWo/getInformationList list busNews
            /app/bizBusReservationWo/getMyReservationWoList list busOrders mine rows all=99
            /app/bizBusReservationWo/reservationWo save busOrders mine flow=busBook as=contactName>sponsorName,contactTel>sponsorTel
            /app/busRoute/departureTime get busRoutes key=routeId
            /app/busRoute/home list busRoutes
            /app/busRoute/moreCarInfo list busCars
            /app/busRoute/routeDetail get busRoutes key=routeId
            /im/brainpower/changeBrainpowerQuestion list brainQuestions
            /im/brainpower/evaluateOperate save brainEvaluates mine key=msgId
            /im/brainpower/getBottomBrainpowerFunctionList list brainFunctions
            /im/brainpower/getGuessQuestList list brainQuestions
            /im/goodFriend/deleteFriend delfriend friends
            /im/goodFriend/getAddBlack block friends
            /im/goodFriend/getAddFriend addfriend friends
            /im/goodFriend/getFriendApplys friends friends apply rows
            /im/goodFriend/getFriendBlacks friends friends black rows
            /im/goodFriend/getNames friends friends friend rows
            /im/goodFriend/getSearchFriend person users key=tel
            /im/goodFriend/getUserInfoById person users key=userId
            /im/goodFriend/getUserInfoList friends friends friend rows
            /im/goodFriend/isHasApply hasfriend friends apply
            /im/goodFriend/isHasMessage unread chats has=1,0 to
            /im/goodFriend/removeBlacklists verify friends friend
            /im/goodFriend/verifyFriend verify friends
            /im/message/getChatHistory chathistory chats
            /app/bizUserGrade/getGradeRule first gradeRules
            /app/bizUserGrade/getMyGrade grade grades
            /app/bizChamber/getChamberList list chambers
            /app/bizChamber/saveChamber save chambers mine ballotStatus=1 join=topicTags/topicTagId name=userName
            /app/bizChamber/getTopicTagList list topicTags
            /app/bizFamily/getPostsList list familyPosts
            /app/bizFamily/savePosts save familyPosts mine name=nickName
            /app/bizActivity/getActivitiesList list activities
            /app/bizActivity/getGroupActivities list activities
            /app/bizPosts/getTopPosts list posts isTop=1
            /app/bizUserAddress/list list addresses mine
            /app/bizUserAddress/getUsing first addresses mine isUse=1
            /app/bizUserAddress/save save addresses mine only=isUse
            /app/bizUserAddress/update save addresses mine only=isUse
            /app/bizInvoice/list list invoices mine
            /app/bizInvoice/getDefault first invoices mine isDefault=1
            /app/bizInvoice/save save invoices mine only=isDefault
            /app/bizInvoice/update save invoices mine only=isDefault
            /app/bizInvoice/delete del invoices mine
            /app/bizUserAddress/delete del addresses mine
            /app/bizUserAddress/setDefault setdefault addresses
            /app/bizUserAddress/verifyDelivery first postages
            /html/ page users ownerCircle=posts,familyPosts activity=activities findGoods=fineGoods familyInfor=familyPosts communityTopic=familyPosts assemblyHall=chambers
            """;

    public static void main(String[] args) throws IOException {
        start(port());
    }

    public static int port() {
        return URI.create(System.getProperty("kin.server", "http://127.0.0.1:18080")).getPort();
    }

    public static synchronized void start(int port) throws IOException {
        if (http != null) return;
        for (String line : ROUTES.split("\n")) {
            String[] r = line.trim().split("\\s+");
            if (r.length > 2) routes.put(r[0], r);
        }
        Path seed = Paths.get(System.getProperty("kin.seed", "stubs/server/seed.json"));
        JsonObject root = JsonParser.parseString(Files.readString(seed)).getAsJsonObject();
        db.clear();
        tokens.clear();
        codes.clear();
        for (Map.Entry<String, JsonElement> e : root.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            List<JsonObject> list = Collections.synchronizedList(new ArrayList<>());
            for (JsonElement x : e.getValue().getAsJsonArray()) list.add(x.getAsJsonObject());
            db.put(e.getKey(), list);
        }
        files = Files.createTempDirectory("kinstub");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", StubServer::handle);
        http.start();
        relay = new Relay(port + 1);
        relay.setReuseAddr(true);
        relay.start();
        System.out.println("stub server on 127.0.0.1:" + port + ", chat on " + (port + 1));
    }

    public static synchronized void stop() {
        if (http == null) return;
        http.stop(0);
        try {
            relay.stop(500);
        } catch (InterruptedException ignored) {
        }
        http = null;
    }

    /** The last SMS code issued to the phone (the stand-in "sends" it to the log). */
    public static String lastCode(String phone) {
        return codes.get(phone);
    }

    /**
     * Stands in for a door reading a pass QR code (laid out as passage.passphrase.EncodeUtil writes it): opens when
     * its code is the user's current one, and reports the scan on the user's pass-code socket.
     */
    public static boolean scanPassCode(String qr) {
        String body = qr.substring(2, qr.length() - 24);
        StringBuilder id = new StringBuilder(), code = new StringBuilder();
        for (int i = 0; i < 24; i += 6) {
            id.append(body, i, i + 4);
            code.append(body, i + 4, i + 6);
        }
        id.append(body.substring(24));
        JsonObject u = Ops.find("users", "id", id.toString());
        boolean ok = u != null && !Ops.s(u, "qrNum").isEmpty() && Long.parseLong(Ops.s(u, "qrNum")) == Long.parseLong(code.toString());
        if (ok) {
            JsonObject x = new JsonObject();
            x.addProperty("userId", id.toString());
            x.addProperty("qrNum", code.toString());
            x.addProperty("createTime", now());
            table("doorOpens").add(x);
        }
        String msg = "{\"act\":\"openDoor\",\"code\":\"" + (ok ? "000" : "001") + "\",\"describe\":\"" + (ok ? "开门成功" : "二维码已失效，请刷新") + "\"}";
        for (WebSocket w : relay.getConnections()) if (("passcode:" + id).equals(w.getAttachment())) w.send(msg);
        return ok;
    }

    public static List<JsonObject> table(String name) {
        return db.computeIfAbsent(name, k -> Collections.synchronizedList(new ArrayList<>()));
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static Fail fail(String msg) {
        return new Fail(1, msg);
    }

    static void handle(HttpExchange ex) throws IOException {
        JsonObject res = new JsonObject();
        String page = null;
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                Path f = files.resolve(path.substring(7)).normalize();
                byte[] b = f.startsWith(files) && Files.exists(f) ? Files.readAllBytes(f) : new byte[0];
                ex.sendResponseHeaders(b.length > 0 ? 200 : 404, b.length > 0 ? b.length : -1);
                ex.getResponseBody().write(b);
                ex.close();
                return;
            }
            Map<String, String> p = params(ex);
            String[] r = routes.get(path);
            if (r == null) throw fail("接口不存在：" + path);
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : p.getOrDefault("access_token", p.get("Authorization")); // a web page's URL carries it as Authorization=
            String uid = token == null ? null : tokens.get(token);
            if (uid == null && !has(r, "open")) throw new Fail(401, "登录已过期，请重新登录");
            JsonElement data;
            synchronized (db) {
                data = Ops.run(r, p, uid);
            }
            if (r[1].equals("page")) page = data.getAsString();
            res.addProperty("code", 0);
            res.addProperty("msg", "成功");
            res.add("data", data == null ? JsonNull.INSTANCE : data);
        } catch (Fail f) {
            res.addProperty("code", f.code);
            res.addProperty("msg", f.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            res.addProperty("code", 1);
            res.addProperty("msg", "服务器错误：" + e);
        }
        byte[] b = (page != null ? page : new GsonBuilder().serializeNulls().disableHtmlEscaping().create().toJson(res)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", page != null ? "text/html; charset=utf-8" : "application/json;charset=UTF-8");
        ex.sendResponseHeaders(200, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    static boolean has(String[] r, String opt) {
        return Arrays.asList(r).subList(3, r.length).contains(opt);
    }

    static String opt(String[] r, String name) {
        for (int i = 3; i < r.length; i++) if (r[i].startsWith(name + "=")) return r[i].substring(name.length() + 1);
        return null;
    }

    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) multipart(body, type.substring(type.indexOf("boundary=") + 9), p);
        else {
            String s = new String(body, StandardCharsets.UTF_8).trim();
            if (s.startsWith("{")) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(s).getAsJsonObject().entrySet())
                    if (!e.getValue().isJsonNull())
                        p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            } else form(s, p);
        }
        return p;
    }

    static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
    }

    /** Text parts become params; file parts are stored and their URLs joined by commas under the part name. */
    static void multipart(byte[] body, String boundary, Map<String, String> p) throws IOException {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + boundary.replace("\"", ""))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), val = part.substring(h + 4, Math.max(h + 4, part.length() - 2));
            String name = attr(head, "name"), file = attr(head, "filename");
            if (name == null) continue;
            if (file == null) p.put(name, new String(val.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            else {
                String stored = (seq++) + "_" + file.replaceAll("[^\\w.]", "_");
                Files.write(files.resolve(stored), val.getBytes(StandardCharsets.ISO_8859_1));
                String url = base() + "/files/" + stored;
                p.merge(name, url, (a, b) -> a + "," + b);
            }
        }
    }

    static String attr(String head, String name) {
        int i = head.indexOf(" " + name + "=\"");
        return i < 0 ? null : head.substring(i + name.length() + 3, head.indexOf('"', i + name.length() + 3));
    }

    static String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String newId() {
        return String.valueOf(++seq);
    }

    static String newToken(String uid) {
        String t = UUID.randomUUID().toString();
        tokens.put(t, uid);
        return t;
    }

    /** As com.juize.tools.crypto.AESUtil: AES/CBC/PKCS5, key and IV = UTF-8 bytes cut/zero-padded to 16, Base64 text. */
    static Cipher aes(int mode, String key) throws Exception {
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] k = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
        c.init(mode, new SecretKeySpec(k, "AES"), new IvParameterSpec(k));
        return c;
    }

    /** Decrypts a login field the way LoginElement encrypts it. */
    static String loginField(String s) {
        try {
            return new String(aes(Cipher.DECRYPT_MODE, LOGIN_KEY).doFinal(Base64.getMimeDecoder().decode(s)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw fail("用户名或密码错误");
        }
    }

    /** Settlement text for pay/utils/CryptoUtils: an AES key sealed with the stand-in's RSA public key, and the text under it. */
    static JsonObject seal(String text) throws Exception {
        String aes = Long.toHexString(ThreadLocalRandom.current().nextLong() | Long.MIN_VALUE);
        byte[] der = Base64.getMimeDecoder().decode(Files.readString(Paths.get(System.getProperty("kin.paykey",
                "stubs/server/pay_publickey"))).replaceAll("(?s).*-----BEGIN PUBLIC KEY-----|-----END PUBLIC KEY-----.*", ""));
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der)));
        JsonObject o = new JsonObject();
        o.addProperty("key", Base64.getEncoder().encodeToString(c.doFinal(aes.getBytes(StandardCharsets.UTF_8))));
        o.addProperty("text", Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, aes).doFinal(text.getBytes(StandardCharsets.UTF_8))));
        return o;
    }

    /** Relays chat messages between signed-in users: {"status":101,"data":<message json>} to toUserId; /passcode sockets get door scans. */
    static class Relay extends WebSocketServer {
        Relay(int port) {
            super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake hs) {
            Map<String, String> q = new HashMap<>();
            String d = hs.getResourceDescriptor();
            form(d.contains("?") ? d.substring(d.indexOf('?') + 1) : "", q);
            String uid = tokens.get(String.valueOf(q.get("access_token")));
            if (uid == null) conn.close(4001, "登录已过期");
            else if (d.startsWith("/passcode")) {
                conn.setAttachment("passcode:" + uid);
                conn.send("{\"act\":\"connect\",\"code\":\"000\",\"describe\":\"连接成功\"}");
            } else conn.setAttachment(uid);
        }

        @Override
        public void onMessage(WebSocket conn, String text) {
            JsonObject m = JsonParser.parseString(text).getAsJsonObject();
            m.addProperty("fromUserId", (String) conn.getAttachment());
            m.addProperty("id", newId());
            m.addProperty("readFlag", "0");
            if (!m.has("createTime")) m.addProperty("createTime", now());
            table("chats").add(m);
            JsonObject out = new JsonObject();
            out.addProperty("status", 101);
            out.addProperty("msg", "");
            out.addProperty("data", m.toString());
            String to = m.has("toUserId") ? m.get("toUserId").getAsString() : "";
            for (WebSocket w : getConnections())
                if (to.equals(w.getAttachment())) w.send(out.toString());
            // the butler's smart assistant: answers a known function point (seed "brainFunctions"), then asks for an evaluation
            JsonObject f = "1".equals(Ops.s(m, "isInteligence")) ? Ops.find("brainFunctions", "functionPoint", Ops.s(m, "message")) : null;
            if (f == null) return;
            JsonObject b = new JsonObject();
            b.addProperty("msgId", Ops.s(m, "id"));
            b.addProperty("text", Ops.s(m, "message"));
            b.add("answer", f.get("answer"));
            conn.send("{\"status\":102,\"msg\":\"\",\"data\":" + GSON.toJson(b.toString()) + "}");
            conn.send("{\"status\":100,\"msg\":\"\",\"data\":\"\"}");
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            ex.printStackTrace();
        }

        @Override
        public void onStart() {
        }
    }
}
