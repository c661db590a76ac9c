package stubserver;

// Stand-in for the app's backend: the operations behind StubServer's route table (generic list,
// get, save, delete over the seeded collections, and the few actions with real rules).

import com.google.gson.*;

import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ThreadLocalRandom;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static stubserver.StubServer.*;

class Ops {

    static final Set<String> PAGING = Set.of("page", "limit", "pageNo", "pageSize", "access_token", "searchVal", "isAll");
    static final Set<String> RESERVED = Set.of("key", "depth", "has", "only", "all", "self", "flow", "join", "name", "as");

    static JsonElement run(String[] r, Map<String, String> p, String uid) throws Exception {
        String op = r[1], c = r[2];
        JsonObject me = uid == null ? null : find("users", "id", uid);
        List<JsonObject> rows = table(c);
        String key = opt(r, "key") != null ? opt(r, "key") : "id";
        switch (op) {
            case "list": {
                List<JsonObject> l = rows.stream().filter(x -> match(x, r, p, uid)).collect(Collectors.toList());
                if (c.equals("parkingRecords")) for (JsonObject x : l) if (!"1".equals(s(x, "payStatus"))) x.addProperty("actualCostStr", parkFee(x)); // an unpaid stay's cost so far
                return page(l, p, r, uid);
            }
            case "first":
                return rows.stream().filter(x -> match(x, r, p, uid)).findFirst().map(x -> out(x, uid)).orElse(null);
            case "get": {
                JsonObject x = byKey(rows, key, p.get(key), r, uid);
                if (has(r, "read")) markRead(x, uid);
                JsonObject o = out(x, uid);
                if (o != null && opt(r, "self") != null) o.add(opt(r, "self"), out(x, uid));
                if (o != null && o.has("userCommentList")) { // a product's detail shows the comments stored for it
                    JsonArray l = new JsonArray();
                    table("productComments").stream().filter(m -> s(m, "productId").equals(s(x, "id"))).forEach(l::add);
                    o.add("userCommentList", l);
                }
                if (c.equals("billPays")) o.addProperty("type", "是否开发票：" + ("0".equals(s(x, "invoiceType")) ? "否" : "是")); // as the paid bills' list says it
                return o;
            }
            case "save": {
                JsonObject x = p.get(key) == null ? null : rows.stream()
                        .filter(o -> p.get(key).equals(s(o, key)) && (!has(r, "mine") || uid.equals(s(o, "userId")))).findFirst().orElse(null);
                if (x == null) {
                    x = new JsonObject();
                    x.addProperty("id", newId());
                    x.addProperty("createTime", now());
                    if (uid != null) x.addProperty("userId", uid);
                    fixed(r).forEach(x::addProperty);
                    rows.add(x);
                    if (opt(r, "join") != null) { // the new row carries the joined row's fields: join=collection[/parameter naming its id]
                        String[] j = opt(r, "join").split("/");
                        JsonObject o = j.length > 1 ? find(j[0], "id", p.get(j[1])) : find(j[0], key, p.get(key));
                        if (o != null) for (Map.Entry<String, JsonElement> e : o.entrySet()) if (!x.has(e.getKey())) x.add(e.getKey(), e.getValue());
                    }
                    if (opt(r, "name") != null) x.addProperty(opt(r, "name"), s(me, "nickname")); // the field that shows the user's name
                    if (opt(r, "flow") != null) {
                        x.add("transactionLogList", new JsonArray());
                        step(x, find("incidentFlow", "operateId", opt(r, "flow")), p);
                    }
                }
                for (Map.Entry<String, String> e : p.entrySet())
                    if (!e.getKey().equals("id") && !PAGING.contains(e.getKey())) x.addProperty(e.getKey(), e.getValue());
                if (opt(r, "as") != null) // a sent field also kept under the name the record is read by: as=sent>stored,... (an ...ImageList as its pictures)
                    for (String as : opt(r, "as").split(",")) {
                        String[] a = as.split(">");
                        if (p.containsKey(a[0])) x.add(a[1], a[1].endsWith("ImageList") ? images(p.get(a[0])) : new JsonPrimitive(p.get(a[0])));
                    }
                String only = opt(r, "only");
                if (only != null && "1".equals(s(x, only)))
                    for (JsonObject o : rows) if (o != x && s(o, "userId").equals(uid)) o.addProperty(only, "0");
                return out(x, uid);
            }
            case "del": {
                String ids = p.getOrDefault("ids", "").replaceAll("[\\[\\]\" ]", "");
                if (ids.isEmpty()) for (String v : String.valueOf(p.get(key)).split(",")) rows.remove(byKey(rows, key, v, r, uid));
                for (String id : ids.split(",")) rows.removeIf(x -> s(x, "id").equals(id) && (!has(r, "mine") || s(x, "userId").equals(uid)));
                return null;
            }
            case "field": {
                JsonObject x = c.equals("users") ? me : c.equals("projects") ? project(me) : byKey(rows, key, p.get(key), r, uid);
                return x == null ? null : x.get(r[3]);
            }
            case "setfield": {
                String[] f = r[3].split("=");
                String v = p.get(f.length > 1 ? f[1] : f[0]);
                // a list sent as a JSON array (photoArray) arrives as its text
                if (me.get(f[0]) != null && me.get(f[0]).isJsonArray()) me.add(f[0], v != null && v.startsWith("[") ? JsonParser.parseString(v) : GSON.toJsonTree(v == null ? List.of() : List.of(v.split(","))));
                else me.addProperty(f[0], v);
                return null;
            }
            case "unread": {
                String[] yn = opt(r, "has").split(",");
                boolean any = rows.stream().anyMatch(x -> (has(r, "to") ? uid.equals(s(x, "toUserId")) : match(x, r, p, uid)) && !isRead(x, uid));
                return new JsonPrimitive(any ? yn[0] : yn[1]);
            }
            case "read": {
                for (JsonObject x : rows)
                    if ("0".equals(p.get("isAll")) ? match(x, r, p, uid) : s(x, "id").equals(p.get("id"))) markRead(x, uid);
                return null;
            }
            case "tree":
                return tree(c, p, r, Integer.parseInt(Objects.requireNonNullElse(opt(r, "depth"), "4")));
            // sign-in and account
            case "sms": {
                boolean known = find(c, "mobilePhone", p.get("mobile")) != null;
                if (has(r, "new") && known) throw fail("该手机号已注册");
                if (has(r, "old") && !known) throw fail("该手机号未注册");
                String code = String.format("%04d", ThreadLocalRandom.current().nextInt(10000));
                codes.put(p.get("mobile"), code);
                // The code is printed to the server's console instead of being sent to the phone
                // as a text message.
                System.out.println("SMS to " + p.get("mobile") + ": " + code);
                return null;
            }
            case "checkcode":
                checkCode(p.get("mobile"), p.get("volidCode"));
                return null;
            case "register": {
                if (find(c, "mobilePhone", p.get("mobile")) != null) throw fail("该手机号已注册");
                checkCode(p.get("mobile"), p.get("volidCode"));
                JsonObject u = new JsonObject();
                u.addProperty("id", today().replace("-", "") + String.format("%08d", Long.parseLong(newId()))); // 16 digits as the seeded ids: the day and a counter
                u.addProperty("mobilePhone", p.get("mobile"));
                u.addProperty("nickname", p.get("nickname"));
                u.addProperty("password", p.get("password"));
                u.addProperty("isAuth", "0");
                u.addProperty("integral", 0);
                u.addProperty("forbidStatus", "1");
                u.add("projectIds", new JsonArray());
                u.addProperty("createTime", now());
                rows.add(u);
                return user(u);
            }
            case "login": {
                String name = loginField(p.get("username")), pw = loginField(p.get("password"));
                JsonObject u = find(c, "mobilePhone", name.replaceAll("#c$", ""));
                if (u == null || !pw.equals(s(u, "password"))) throw fail("用户名或密码错误");
                JsonObject o = new JsonObject();
                o.addProperty("access_token", newToken(s(u, "id")));
                o.addProperty("token_type", "bearer");
                o.addProperty("expires_in", 7 * 24 * 3600);
                o.addProperty("userId", s(u, "id"));
                o.addProperty("tenant", s(u, "tenant"));
                return o;
            }
            case "retrieve": {
                JsonObject u = find(c, "mobilePhone", p.get("mobilePhone"));
                if (u == null) throw fail("该手机号未注册");
                checkCode(p.get("mobilePhone"), p.get("volidCode"));
                u.addProperty("password", p.get("newPassword"));
                return null;
            }
            case "passwd":
                if (!s(me, "password").equals(p.get("oldPassword"))) throw fail("原密码错误");
                me.addProperty("password", p.get("newPassword"));
                return null;
            case "user":
                return user(me);
            case "saveuser":
                p.forEach((k, v) -> { if (!Set.of("id", "userId", "password", "mobilePhone").contains(k)) me.addProperty(k, v); });
                return user(me);
            case "curuser": {
                JsonObject o = user(me);
                JsonObject h = myHouse(me, s(me, "currentHouseId"));
                if (h != null) h.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
                JsonObject pr = project(me);
                if (pr != null) pr.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
                return o;
            }
            // projects and houses
            case "cityprojects": {
                JsonArray out = new JsonArray();
                for (JsonObject city : table("cities")) {
                    JsonObject o = city.deepCopy();
                    JsonArray l = new JsonArray();
                    rows.stream().filter(x -> s(x, "cityId").equals(s(city, "cityId"))).forEach(l::add);
                    o.add("projectInfoVos", l);
                    out.add(o);
                }
                return out;
            }
            case "myprojects": {
                JsonArray out = new JsonArray();
                for (JsonElement id : me.getAsJsonArray("projectIds")) out.add(find(c, "projectId", id.getAsString()));
                return out;
            }
            case "curproject":
                return project(me);
            case "addproject": {
                JsonObject pr = find(c, "projectId", p.get("projectId"));
                if (pr == null) throw fail("项目不存在");
                JsonArray ids = me.getAsJsonArray("projectIds");
                if (!ids.contains(new JsonPrimitive(p.get("projectId")))) ids.add(p.get("projectId"));
                me.addProperty("currentProjectId", p.get("projectId"));
                currentHouse(me, p.get("projectId"));
                return null;
            }
            case "delproject":
                me.getAsJsonArray("projectIds").remove(new JsonPrimitive(p.get("projectId")));
                if (p.get("projectId").equals(s(me, "currentProjectId"))) me.remove("currentProjectId");
                return null;
            case "switchproject": {
                if (!me.getAsJsonArray("projectIds").contains(new JsonPrimitive(p.get("newProjectId")))) throw fail("未加入该项目");
                me.addProperty("currentProjectId", p.get("newProjectId"));
                if ("1".equals(p.get("autoSwitchHouse"))) currentHouse(me, p.get("newProjectId"));
                return null;
            }
            case "myhouses": {
                JsonArray out = new JsonArray();
                for (JsonObject x : rows)
                    if (s(x, "userId").equals(uid) && (!has(r, "other") || !s(x, "houseId").equals(s(me, "currentHouseId"))))
                        out.add(myHouse(me, s(x, "houseId")));
                return out;
            }
            case "addhouse": {
                JsonObject h = find("houses", "houseId", p.get("houseId"));
                if (h == null) throw fail("房屋不存在");
                if (rows.stream().anyMatch(x -> s(x, "userId").equals(uid) && s(x, "houseId").equals(p.get("houseId")))) throw fail("已添加该房屋");
                JsonObject x = new JsonObject();
                x.addProperty("id", newId());
                x.addProperty("userId", uid);
                x.addProperty("houseId", p.get("houseId"));
                x.addProperty("projectId", s(h, "projectId"));
                x.addProperty("identityType", p.get("identityType"));
                x.addProperty("houseOwner", p.get("houseOwner"));
                boolean owner = "3".equals(p.get("identityType"));
                if (owner && !s(h, "ownerName").equals(p.get("houseOwner"))) throw fail("业主姓名与房屋登记信息不符");
                if (!owner && rows.stream().noneMatch(o -> s(o, "houseId").equals(p.get("houseId")) && "3".equals(s(o, "identityType"))))
                    throw fail("该房屋业主还没注册验证");
                x.addProperty("userStatus", owner ? "0" : "1");
                rows.add(x);
                if (owner) {
                    me.addProperty("isAuth", "1");
                    me.addProperty("currentHouseId", p.get("houseId"));
                }
                return null;
            }
            case "curhouse":
                return myHouse(me, s(me, "currentHouseId"));
            case "switchhouse": {
                JsonObject x = rows.stream().filter(o -> s(o, "userId").equals(uid) && s(o, "houseId").equals(p.get("newHouseId"))).findFirst().orElse(null);
                if (x == null) throw fail("未绑定该房屋");
                me.addProperty("currentHouseId", p.get("newHouseId"));
                me.addProperty("currentProjectId", s(x, "projectId"));
                return null;
            }
            case "houseusers": {
                JsonArray l = new JsonArray(), all = new JsonArray();
                JsonObject own = null;
                for (JsonObject x : rows)
                    if (s(x, "houseId").equals(p.get("houseId"))) {
                        JsonObject o = myHouse(find("users", "id", s(x, "userId")), s(x, "houseId"));
                        o.addProperty("self", s(x, "userId").equals(uid));
                        o.addProperty("owner", "3".equals(s(x, "identityType")));
                        if (s(x, "userId").equals(uid)) own = o; else l.add(o);
                        all.add(o);
                    }
                JsonObject o = new JsonObject();
                o.add("rows", all);
                o.addProperty("total", all.size());
                o.addProperty("currentTenantCount", l.size());
                o.addProperty("isOwner", own != null && own.get("owner").getAsBoolean());
                o.add("ownInfo", own);
                o.add("otherInfos", l);
                return o;
            }
            case "invite": {
                JsonObject u = find("users", "mobilePhone", p.get("mobile"));
                if (u == null) throw fail("该手机号未注册");
                JsonObject h = find("houses", "houseId", p.get("houseId"));
                JsonObject x = new JsonObject();
                x.addProperty("id", newId());
                x.addProperty("userId", s(u, "id"));
                x.addProperty("houseId", p.get("houseId"));
                x.addProperty("projectId", s(h, "projectId"));
                x.addProperty("identityType", p.get("identityType"));
                x.addProperty("userStatus", "0");
                rows.add(x);
                if (!u.getAsJsonArray("projectIds").contains(h.get("projectId"))) u.getAsJsonArray("projectIds").add(h.get("projectId"));
                return null;
            }
            case "audit": {
                JsonObject x = find(c, "id", p.get("auditId"));
                if (x == null) throw fail("记录不存在");
                x.addProperty("userStatus", "1".equals(p.get("isPass")) ? "0" : "2");
                return null;
            }
            case "deluser":
                rows.removeIf(x -> s(x, "houseId").equals(p.get("houseId")) && s(x, "userId").equals(p.get("userId")));
                return null;
            // daily sign-in
            case "signin": {
                String day = has(r, "remedy") ? p.get("date") : today();
                if (has(r, "remedy") && remedies(uid) >= 3) throw fail("本月补签次数已用完");
                if (has(r, "remedy") && !hasCard(uid)) throw fail("无补签卡");
                if (table(c).stream().anyMatch(x -> s(x, "userId").equals(uid) && s(x, "date").equals(day))) throw fail("今天已签到");
                JsonObject x = new JsonObject();
                x.addProperty("id", newId());
                x.addProperty("userId", uid);
                x.addProperty("date", day);
                rows.add(x);
                int gain = has(r, "remedy") ? 1 : 5;
                if (!has(r, "remedy")) {
                    JsonObject t = new JsonObject();
                    t.addProperty("userId", uid);
                    t.addProperty("taskCode", "T01");
                    t.addProperty("createTime", now());
                    table("taskLogs").add(t);
                }
                me.addProperty("integral", me.get("integral").getAsInt() + gain);
                log(uid, has(r, "remedy") ? "补签" : "每日签到", gain);
                if (has(r, "remedy")) {
                    JsonObject l = new JsonObject();
                    l.addProperty("id", newId());
                    l.addProperty("userId", uid);
                    l.addProperty("resignDate", day);
                    l.addProperty("resignDesc", "补签" + day);
                    l.addProperty("resignResult", "补签成功");
                    table("remedyLogs").add(l);
                }
                return new JsonPrimitive("签到成功，积分+" + gain);
            }
            case "signdetail": {
                JsonObject o = new JsonObject();
                o.addProperty("totalIntegral", me.get("integral").getAsInt());
                o.addProperty("isMissSign", signed(uid, day(-1)) ? "1" : "0");
                int run = 0;
                while (signed(uid, day(-run - (signed(uid, today()) ? 0 : 1)))) run++;
                JsonObject sched = new JsonObject();
                sched.addProperty("signCount", run);
                sched.addProperty("nextSignDay", run % 7 + 1);
                sched.addProperty("nextSignIntegral", 5);
                sched.addProperty("isSignToday", signed(uid, today()) ? "1" : "0");
                JsonArray days = new JsonArray();
                for (int i = 0; i < 7; i++) {
                    JsonObject x = new JsonObject();
                    x.addProperty("integral", "5");
                    days.add(x);
                }
                sched.add("signInfo", days);
                o.add("signSchedule", sched);
                JsonArray tasks = new JsonArray();
                for (JsonObject t : table("dailyTasks")) {
                    JsonObject x = t.deepCopy();
                    boolean done = table("taskLogs").stream().anyMatch(l -> s(l, "userId").equals(uid) && s(l, "taskCode").equals(s(t, "taskCode"))
                            && s(l, "createTime").startsWith(today()));
                    x.addProperty("isFinish", done ? "1" : "0");
                    tasks.add(x);
                }
                o.add("dailyTask", tasks);
                return o;
            }
            case "calendar": {
                JsonObject o = new JsonObject();
                o.addProperty("resignCount", 3 - remedies(uid));
                o.addProperty("isHaveCard", hasCard(uid) ? "1" : "0");
                o.addProperty("cardId", s(find("integralProducts", "isCard", "1"), "id"));
                JsonArray l = new JsonArray();
                Calendar cal = Calendar.getInstance();
                int month = cal.get(Calendar.MONTH);
                cal.set(Calendar.DAY_OF_MONTH, 1);
                while (cal.get(Calendar.MONTH) == month) {
                    String d = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
                    JsonObject x = new JsonObject();
                    x.addProperty("date", d);
                    x.addProperty("day", cal.get(Calendar.DAY_OF_MONTH));
                    x.addProperty("weekDay", cal.get(Calendar.DAY_OF_WEEK) - 1);
                    x.addProperty("isMonth", "1");
                    x.addProperty("isToday", d.equals(today()) ? "1" : "0");
                    boolean remedied = table("remedyLogs").stream().anyMatch(y -> s(y, "userId").equals(uid) && s(y, "resignDate").equals(d));
                    x.addProperty("isSign", remedied ? "1" : signed(uid, d) ? "0" : "2");
                    l.add(x);
                    cal.add(Calendar.DAY_OF_MONTH, 1);
                }
                o.add("calenderList", l);
                return o;
            }
            // visitor pass
            case "visitor": {
                JsonObject x = new JsonObject();
                x.addProperty("id", newId());
                x.addProperty("userId", uid);
                p.forEach(x::addProperty);
                x.addProperty("qrVal", String.format("%08d", ThreadLocalRandom.current().nextInt(100000000)));
                JsonObject h = myHouse(me, s(me, "currentHouseId"));
                x.addProperty("visitAddr", h == null ? "" : s(h, "projectName") + s(h, "blockName") + s(h, "buildName") + s(h, "unitName") + s(h, "houseName"));
                x.addProperty("status", "1");
                x.addProperty("createTime", now());
                rows.add(x);
                return x.get("id");
            }
            // parking: the plate's current stay with its fee
            case "parkfee": {
                JsonObject x = rows.stream().filter(o -> s(o, "carPlate").equals(p.get("carPlate")) && s(o, "projectId").equals(p.get("projectId"))
                        && s(o, "exitDate").isEmpty()).findFirst().orElseThrow(() -> fail("未查询到该车辆的停车记录"));
                parkFee(x);
                return out(x, uid);
            }
            case "monthcard": {
                JsonObject o = out(rows.stream().filter(x -> match(x, r, p, uid)).findFirst().orElseThrow(() -> fail("未找到该车辆的月卡")), uid);
                int n = Integer.parseInt(p.getOrDefault("renewalNum", "1"));
                o.addProperty("renewalNum", n);
                o.addProperty("payMoney", String.format("%.2f", Double.parseDouble(s(o, "price")) * n));
                return o;
            }
            case "passcode":
                if (Long.parseLong(p.get("qrNum")) > Long.parseLong("0" + s(me, "qrNum"))) me.addProperty("qrNum", p.get("qrNum"));
                return null;
            case "visitorusable":
                if (!"1".equals(s(project(me), "visitorUsable"))) throw fail("未开通访客权限");
                return new JsonPrimitive("1");
            case "version": { // an update is offered while the sent version is older than the latest, forced ("001") below the lowest still served
                JsonObject o = out(byKey(rows, key, p.get(key), r, uid), uid);
                boolean old = older(p.get("cVersion"), s(o, "lastVersion"));
                o.addProperty("isUpdate", !old ? "000" : older(p.get("cVersion"), s(o, "minVersion")) ? "001" : "002");
                return o;
            }
            case "open": {
                JsonObject d = find(c, "owDeviceId", p.get("owDeviceId"));
                if (d == null || !s(d, "enclosedPid").equals(s(me, "currentProjectId"))) throw fail("无权开启该门禁");
                JsonObject x = new JsonObject();
                x.addProperty("userId", uid);
                x.addProperty("owDeviceId", s(d, "owDeviceId"));
                x.addProperty("createTime", now());
                table("doorOpens").add(x);
                return null;
            }
            case "vehicle":
                if (rows.stream().anyMatch(x -> s(x, "userId").equals(uid) && s(x, "carNum").equals(p.get("carNum")))) throw fail("该车辆已绑定");
                p.put("parkingName", s(find("parkings", "parkingId", p.get("parkingId")), "parkingName"));
                return run(new String[]{r[0], "save", c, "mine"}, p, uid);
            case "payorder": {
                JsonObject o = run(new String[]{r[0], "order", c}, p, uid).getAsJsonObject();
                boolean free = Double.parseDouble(s(o, "actualPrice")) <= 0;
                JsonObject x = find(c, "orderID", p.get("orderID"));
                if (free) for (JsonObject y : x == null ? List.of(o) : List.of(o, x)) {
                    y.addProperty("payStatus", "1");
                    y.addProperty("payDate", now());
                    y.addProperty("payResult", "000");
                }
                return new JsonPrimitive(s(o, "actualId") + "," + s(o, "subId") + "," + s(o, "actualPrice") + "," + (free ? "2" : "1"));
            }
            // orders and payment: orders are created unpaid; settlement gives the sealed pay text
            case "order": {
                JsonObject o = new JsonObject();
                String id = newId();
                o.addProperty("id", id);
                o.addProperty("subId", id);
                o.addProperty("actualId", id);
                o.addProperty("userId", uid);
                double sum = p.values().stream().filter(v -> v.startsWith("[")).mapToDouble(v -> total(JsonParser.parseString(v))).sum();
                if (c.equals("bills"))
                    for (JsonObject x : rows)
                        if (s(x, "userId").equals(uid) && s(x, "houseId").equals(s(me, "currentHouseId")) && "0".equals(s(x, "payStatus")) && s(x, "shouldDate").compareTo(p.getOrDefault("date", "9")) <= 0)
                            sum += Double.parseDouble(s(x, "totalAmount"));
                String sent = p.get("id") != null ? p.get("id") : sent(p, "productId");
                JsonObject item = sum > 0 || c.equals("bills") ? null : rows.stream().filter(x -> sent != null ? s(x, "id").equals(sent) : match(x, new String[]{"", "", ""}, p, uid)).findFirst().orElse(null);
                String n = p.getOrDefault("renewalNum", p.getOrDefault("buyNum", Objects.requireNonNullElse(sent(p, "subNum"), "1")));
                String given = p.getOrDefault("payPrice", p.get("servicePrice")); // a parking stay's fee is computed, never taken as sent
                String price = sum > 0 ? String.format("%.2f", sum) : c.equals("parkingRecords") ? parkFee(item) : given != null ? given
                        : item == null ? "0.00" : String.format("%.2f", Double.parseDouble(s(item, "price")) * Integer.parseInt(n));
                JsonArray goods = goods(c, p), imgs = new JsonArray();
                JsonObject g = goods.isEmpty() ? new JsonObject() : goods.get(0).getAsJsonObject();
                int count = 0;
                for (JsonElement e : goods) {
                    imgs.addAll(e.getAsJsonObject().getAsJsonArray("imgList"));
                    count += e.getAsJsonObject().get("subNum").getAsInt();
                }
                o.addProperty("actualPrice", price);
                o.addProperty("actualCost", price);
                o.addProperty("title", g.has("productName") ? s(g, "productName") : item != null ? s(item, "title") : c.equals("bills") ? "物业缴费" : "商品订单");
                for (String f : new String[]{"companyName", "price", "unit"}) if (g.has(f)) o.add(f, g.get(f));
                o.addProperty("totalNum", goods.isEmpty() ? Integer.parseInt(n) : count);
                o.add("imgList", imgs);
                o.add("subProductInfoList", goods);
                if (p.containsKey("addr")) o.addProperty("deliveryAddr", p.get("addr"));
                o.addProperty("subscribeStatus", "2");
                o.addProperty("subStatus", "2");
                o.addProperty("subStatusStr", c.equals("reservations") ? "待支付" : "待付款");
                o.addProperty("payStatus", "0");
                o.addProperty("isRead", "0");
                o.addProperty("createTime", now());
                o.addProperty("createTimeStr", s(o, "createTime"));
                o.addProperty("code", "SO" + today().replace("-", "") + id); // the order's number: its day and its id
                o.addProperty("userName", s(me, "nickname")); // the buyer
                p.forEach((k, v) -> { if (!o.has(k)) o.addProperty(k, v); });
                table(c.equals("reservations") ? "reservationOrders" : "orders").add(o); // a booking is listed in 我的预约
                return o;
            }
            case "settle": {
                JsonObject o = payable().stream().filter(x -> s(x, "actualId").equals(p.get("actualId"))).findFirst().orElseThrow(() -> fail("订单不存在"));
                JsonObject conf = table(c).stream().filter(x -> s(x, "type").equals(r[3])).findFirst().orElseThrow();
                JsonObject text = conf.deepCopy();
                text.addProperty("outTradeNo", s(o, "actualId"));
                text.addProperty("totalAmount", s(o, "actualPrice"));
                return seal(text.toString());
            }
            case "wxreq": {
                JsonObject o = byKey(payable(), "actualId", p.get("subPayId"), new String[]{"", "", "", "mine"}, uid);
                JsonObject conf = find(c, "type", "wechat"), q = new JsonObject();
                q.addProperty("appid", s(conf, "appId"));
                q.addProperty("partnerid", s(conf, "partnerId"));
                q.addProperty("prepayid", "wx" + s(o, "actualId"));
                q.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
                q.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                // The sign is the upper-case hex of String.hashCode over this object's JSON text,
                // not the MD5 or HMAC-SHA256 signature over the sorted parameters and merchant key
                // that WeChat Pay checks, and the prepayid is made up here rather than issued by
                // WeChat's unified order.
                q.addProperty("sign", Integer.toHexString(q.toString().hashCode()).toUpperCase());
                return q;
            }
            // property bills: the user's month rows grouped by year, and what is still due
            case "billyears": {
                Map<String, JsonObject> years = new TreeMap<>(Comparator.reverseOrder());
                for (JsonObject x : rows)
                    if (match(x, r, p, uid) && s(x, "houseId").equals(s(me, "currentHouseId"))) years.computeIfAbsent(s(x, "year"), k -> {
                        JsonObject y = new JsonObject();
                        y.addProperty("year", k);
                        y.add("billList", new JsonArray());
                        return y;
                    }).getAsJsonArray("billList").add(out(x, uid));
                JsonArray a = new JsonArray();
                years.values().forEach(a::add);
                return a;
            }
            case "billsum": {
                JsonObject o = new JsonObject();
                JsonArray l = new JsonArray();
                double due = 0;
                for (JsonObject x : rows)
                    if (s(x, "userId").equals(uid) && s(x, "houseId").equals(s(me, "currentHouseId"))) {
                        l.add(out(x, uid));
                        if ("0".equals(s(x, "payStatus"))) due += Double.parseDouble(s(x, "totalAmount"));
                    }
                o.addProperty("total", String.format("%.2f", due));
                o.addProperty("payStatus", due > 0 ? "0" : "1");
                o.add("billList", l);
                return o;
            }
            case "invoice": {
                List<String> ids = Arrays.asList(p.getOrDefault("ids", "").split(","));
                JsonObject inv = new JsonObject();
                inv.addProperty("id", newId());
                inv.addProperty("userId", uid);
                p.forEach(inv::addProperty);
                table("billInvoices").add(inv);
                for (JsonObject x : rows)
                    if (s(x, "userId").equals(uid) && ids.contains(s(x, "id"))) {
                        x.addProperty("invoiceStatus", "1");
                        for (String f : new String[]{"invoiceType", "invoiceName", "dutyNum", "unitAddr", "telphone", "bankName", "bankNum"})
                            x.addProperty(f, p.get(f));
                    }
                return null;
            }
            case "cart": {
                double total = 0;
                int count = 0;
                List<String> ids = p.get("specIds") == null ? null : Arrays.asList(p.get("specIds").split(","));
                for (JsonObject x : rows)
                    if (s(x, "userId").equals(uid) && ("1".equals(p.get("selectIsAll")) || ids == null || ids.contains(s(x, "specId")))) {
                        int n = Integer.parseInt(Objects.requireNonNullElse(s(x, "buyNum"), "1").isEmpty() ? "1" : s(x, "buyNum"));
                        count += n;
                        JsonObject sp = spec(find("products", "id", s(x, "productId")), s(x, "specId"));
                        total += n * (sp == null ? 0 : Double.parseDouble(s(sp, "price")));
                    }
                JsonObject o = new JsonObject();
                o.addProperty("count", count);
                o.addProperty("total", String.format("%.2f", total));
                return has(r, "count") ? o.get("count") : o;
            }
            case "cartgroups": {
                Map<String, JsonObject> shops = new LinkedHashMap<>();
                for (JsonObject x : rows) {
                    JsonObject prod = find("products", "id", s(x, "productId")), sp = spec(prod, s(x, "specId"));
                    if (!s(x, "userId").equals(uid) || sp == null) continue;
                    JsonObject shop = shops.computeIfAbsent(s(prod, "companyId"), k -> {
                        JsonObject o = new JsonObject();
                        for (String f : new String[]{"companyId", "companyName", "isInvoice", "couponList"}) o.add(f, prod.get(f));
                        o.add("productInfo", new JsonArray());
                        return o;
                    });
                    JsonObject o = x.deepCopy();
                    for (String f : new String[]{"productName", "productImage", "productImageList", "label", "unit"}) o.add(f, prod.get(f));
                    for (String f : new String[]{"specName", "specImage", "specImageList", "price", "lowestNum"}) o.add(f, sp.get(f));
                    shop.getAsJsonArray("productInfo").add(o);
                }
                return page(new ArrayList<>(shops.values()), p, r, uid);
            }
            // friends: records {userId, friendId, status: apply|friend|black}
            case "friends": {
                JsonArray l = new JsonArray();
                for (JsonObject x : rows) {
                    boolean apply = r[3].equals("apply");
                    if (!s(x, "status").equals(r[3]) || !(apply ? s(x, "friendId") : s(x, "userId")).equals(uid)) continue;
                    JsonObject u = find("users", "id", apply ? s(x, "userId") : s(x, "friendId"));
                    JsonObject o = person(u);
                    o.addProperty("id", s(x, "id"));
                    o.addProperty("isPass", s(x, "status").equals("friend") ? "1" : "0");
                    long unread = table("chats").stream().filter(m -> s(m, "toUserId").equals(uid) && s(m, "fromUserId").equals(s(u, "id")) && "0".equals(s(m, "readFlag"))).count();
                    o.addProperty("unReadNum", unread);
                    String q = p.get("searchVal");
                    if (q == null || q.isEmpty() || s(u, "nickname").contains(q) || s(u, "mobilePhone").contains(q)) l.add(o);
                }
                return page(GSON.fromJson(l, new com.google.gson.reflect.TypeToken<List<JsonObject>>() {}.getType()), p, r, uid);
            }
            case "person": {
                JsonObject u = key.equals("tel") ? find("users", "mobilePhone", p.get("tel")) : find("users", "id", p.get(key));
                if (u == null) throw fail("用户不存在");
                JsonObject o = person(u);
                JsonObject rel = table("friends").stream().filter(x -> s(x, "userId").equals(uid) && s(x, "friendId").equals(s(u, "id"))).findFirst().orElse(null);
                o.addProperty("isFriend", rel != null && s(rel, "status").equals("friend") ? "1" : "0");
                o.addProperty("isBlack", rel != null && s(rel, "status").equals("black") ? "1" : "0");
                o.addProperty("isApply", rel != null && s(rel, "status").equals("apply") ? "1" : "0");
                o.addProperty("isTourist", "0");
                return o;
            }
            case "addfriend":
            case "block": {
                if (find("users", "id", p.get("userId")) == null) throw fail("用户不存在");
                rows.removeIf(x -> s(x, "userId").equals(uid) && s(x, "friendId").equals(p.get("userId")));
                rows.add(relation(uid, p.get("userId"), op.equals("block") ? "black" : "apply"));
                return null;
            }
            case "delfriend":
                rows.removeIf(x -> s(x, "status").equals("friend") && (s(x, "userId").equals(uid) && s(x, "friendId").equals(p.get("userId"))
                        || s(x, "friendId").equals(uid) && s(x, "userId").equals(p.get("userId"))));
                return null;
            case "verify": {
                JsonObject x = find(c, "id", p.get("id"));
                if (x == null) throw fail("记录不存在");
                rows.remove(x);
                if (r.length > 3 || !"1".equals(p.get("isPass"))) return null;
                rows.add(relation(s(x, "userId"), s(x, "friendId"), "friend"));
                rows.add(relation(s(x, "friendId"), s(x, "userId"), "friend"));
                return null;
            }
            case "chathistory": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject x : rows)
                    if (s(x, "fromUserId").equals(uid) && s(x, "toUserId").equals(p.get("userId")) || s(x, "fromUserId").equals(p.get("userId")) && s(x, "toUserId").equals(uid)) {
                        if (s(x, "toUserId").equals(uid)) x.addProperty("readFlag", "1");
                        l.add(0, x);
                    }
                return page(l, p, r, uid);
            }
            // orders, points and coupons
            case "orderdetail": {
                JsonObject x = byKey(rows, key, p.get(key), r, uid), o = new JsonObject();
                JsonObject d = x.has("detailInfo") ? x.getAsJsonObject("detailInfo").deepCopy() : out(x, uid);
                markRead(x, uid);
                if (!d.has("actualCost")) d.addProperty("actualCost", s(x, "actualPrice"));
                JsonArray b = buttons(x);
                d.remove("operateButtonList");
                d.remove("transactionList");
                o.add("detailInfo", d);
                o.add("operateButtonList", b);
                o.add("transactionList", x.has("transactionList") ? x.get("transactionList") : new JsonArray());
                return o;
            }
            case "cash": {
                JsonObject prod = byKey(table("integralProducts"), "id", p.get("productId"), new String[]{"", "", ""}, uid);
                int cost = Integer.parseInt(s(prod, "specIntegral")), have = me.get("integral").getAsInt();
                if (have < cost) throw fail("积分不足");
                me.addProperty("integral", have - cost);
                JsonObject x = new JsonObject();
                x.addProperty("id", newId());
                x.addProperty("userId", uid);
                x.addProperty("productName", s(prod, "productName"));
                x.addProperty("cashTime", now().substring(0, 16));
                x.addProperty("cashIntegral", String.valueOf(cost));
                p.forEach((k, v) -> { if (!x.has(k)) x.addProperty(k, v); });
                rows.add(x);
                log(uid, "兑换" + s(prod, "productName"), -cost);
                return out(x, uid);
            }
            case "grade": { // total, level and points to the next level from the user's points and the grade rules
                JsonObject x = rows.stream().filter(o -> s(o, "userId").equals(uid)).findFirst().map(JsonObject::deepCopy).orElse(new JsonObject());
                int total = me.get("integral").getAsInt(), need = level(x, total);
                x.addProperty("totalIntegral", total);
                x.addProperty("integral", need);
                return x;
            }
            case "integrallog": {
                List<JsonObject> l = rows.stream().filter(x -> s(x, "userId").equals(uid)).collect(Collectors.toList());
                Collections.reverse(l);
                JsonObject o = new JsonObject();
                o.addProperty("curIntegral", s(me, "integral"));
                o.add("integralLog", page(l, p, r, uid));
                return o;
            }
            case "award": {
                JsonObject rule = byKey(rows, key, p.get(key), r, uid);
                int n = Integer.parseInt(s(rule, "integral"));
                me.addProperty("integral", me.get("integral").getAsInt() + n);
                log(uid, s(rule, "ruleName"), n);
                return null;
            }
            case "getcoupon": {
                JsonObject t = byKey(table("couponTemplates"), key, p.get(key), new String[]{"", "", ""}, uid);
                if (rows.stream().anyMatch(x -> s(x, "userId").equals(uid) && s(x, key).equals(p.get(key)))) throw fail("您已领取过该优惠券");
                JsonObject x = t.deepCopy();
                x.addProperty("id", newId());
                x.addProperty("userId", uid);
                x.addProperty("useStatus", "1");
                rows.add(x);
                return out(x, uid);
            }
            case "range": {
                double lo = Double.parseDouble(p.getOrDefault("startIntegral", "0")), hi = Double.parseDouble(p.getOrDefault("endIntegral", "1e9"));
                return page(rows.stream().filter(x -> match(x, r, p, uid) && Double.parseDouble(s(x, "specIntegral")) >= lo
                        && Double.parseDouble(s(x, "specIntegral")) <= hi).collect(Collectors.toList()), p, r, uid);
            }
            case "combo": {
                List<JsonObject> l = new ArrayList<>();
                for (JsonObject x : rows)
                    if (match(x, r, p, uid)) {
                        JsonObject o = out(x, uid);
                        o.addProperty("surplusDays", Math.max(0, java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.now(), java.time.LocalDate.parse(s(x, "invalidTime")))));
                        l.add(o);
                    }
                if (!p.containsKey("id")) return page(l, p, r, uid);
                if (l.isEmpty()) throw fail("记录不存在");
                return l.get(0);
            }
            case "productcoupon": {
                JsonArray a = new JsonArray();
                for (JsonObject t : rows) {
                    JsonObject x = out(t, uid);
                    if (table("coupons").stream().anyMatch(o -> s(o, "userId").equals(uid) && s(o, "couponId").equals(s(t, "couponId")))) x.addProperty("getStatus", "2");
                    a.add(x);
                }
                return a;
            }
            // each sent company's postage: free once its subtotal reaches the sum in its rule 满N元包邮
            case "postage": {
                JsonArray a = new JsonArray();
                for (JsonElement e : JsonParser.parseString(p.getOrDefault("companyProductList", "[]")).getAsJsonArray()) {
                    JsonObject x = find(c, "companyId", s(e.getAsJsonObject(), "companyId"));
                    if (x == null) continue;
                    JsonObject o = x.deepCopy();
                    for (JsonElement rule : x.getAsJsonArray("postageRules")) {
                        java.util.regex.Matcher m = java.util.regex.Pattern.compile("满(\\d+(\\.\\d+)?)元包邮").matcher(rule.getAsString());
                        if (m.find() && total(e) >= Double.parseDouble(m.group(1))) o.addProperty("postage", 0.0);
                    }
                    a.add(o);
                }
                return a;
            }
            case "usablecoupon": {
                double t = total(JsonParser.parseString(p.getOrDefault("companyProductList", "[]")));
                return page(rows.stream().filter(x -> s(x, "userId").equals(uid) && "1".equals(s(x, "useStatus"))
                        && Double.parseDouble("0" + s(x, "minValue")) <= t).collect(Collectors.toList()), Map.of(), r, uid);
            }
            case "setdefault":
                for (JsonObject x : rows) if (s(x, "userId").equals(uid)) x.addProperty("isUse", s(x, "id").equals(p.get("id")) ? "1" : "0");
                return null;
            // the matching rows grouped by field r[3], each group {r[3]: value, r[4]: [rows]}
            case "classify": {
                Map<String, JsonArray> m = new LinkedHashMap<>();
                rows.stream().filter(x -> match(x, r, p, uid)).forEach(x -> m.computeIfAbsent(s(x, r[3]), k -> new JsonArray()).add(out(x, uid)));
                JsonArray a = new JsonArray();
                m.forEach((k, v) -> {
                    JsonObject o = new JsonObject();
                    o.addProperty(r[3], k);
                    o.add(r[4], v);
                    a.add(o);
                });
                return a;
            }
            case "entrance": { // the community's doors, under the user's current house there
                JsonObject o = rows.stream().filter(x -> match(x, r, p, uid)).findFirst().map(x -> out(x, uid)).orElse(null);
                if (o == null) return null;
                JsonObject h = myHouse(me, s(me, "currentHouseId"));
                if (h == null || !s(h, "projectId").equals(s(o, "projectId"))) h = table("userHouses").stream()
                        .filter(x -> s(x, "userId").equals(uid) && s(x, "projectId").equals(s(o, "projectId"))).findFirst().map(x -> myHouse(me, s(x, "houseId"))).orElse(null);
                o.addProperty("houseName", h == null ? "" : s(h, "blockName") + s(h, "buildName") + s(h, "unitName") + s(h, "houseName"));
                return o;
            }
            case "actsign": { // an activity's sign-in by scanned code: 0 not applied, 1 signed now, 2 signed before
                JsonObject a = find("activities", "id", p.get("id"));
                if (a == null || !Set.of("2", "3").contains(s(out(a, uid), "applyStatus"))) return status("0");
                if (rows.stream().anyMatch(x -> s(x, "userId").equals(uid) && s(x, "activityId").equals(p.get("id")))) return status("2");
                JsonObject x = new JsonObject();
                x.addProperty("id", newId());
                x.addProperty("userId", uid);
                x.addProperty("activityId", p.get("id"));
                x.addProperty("createTime", now());
                rows.add(x);
                return status("1");
            }
            case "group": { // a group's page: member count, join and clock-in state from what was stored
                JsonObject o = out(byKey(rows, key, p.get(key), r, uid), uid);
                List<JsonObject> in = table("groupMembers").stream().filter(x -> s(x, "groupId").equals(p.get(key)) && "1".equals(s(x, "followStatus"))).collect(Collectors.toList());
                o.addProperty("memberCount", in.size());
                o.addProperty("status", in.stream().anyMatch(x -> s(x, "userId").equals(uid)) ? "1" : "0");
                o.addProperty("signStatus", signedGroup(p.get(key), uid) ? "1" : "0");
                return o;
            }
            case "groupsign":
                if (signedGroup(p.get("groupId"), uid)) throw fail("今天已打卡");
                return run(new String[]{r[0], "save", c, "mine"}, p, uid);
            case "hasfriend":
                return new JsonPrimitive(rows.stream().anyMatch(x -> s(x, "status").equals("apply") && s(x, "friendId").equals(uid)) ? "1" : "0");
            case "upload":
                return new JsonPrimitive(p.get("file"));
            // work orders (repairs, complaints, supervision): each step of seed "incidentFlow" sets the status and next buttons
            case "incident": {
                JsonObject x = new JsonObject(), d = new JsonObject();
                x.addProperty("id", newId());
                x.addProperty("userId", uid);
                p.forEach(x::addProperty);
                x.addProperty("createTimeStr", now().substring(0, 16));
                x.add("imgList", images(p.get("imgId")));
                d.addProperty("woCode", "WO" + s(x, "id"));
                for (String f : new String[]{"incidentType", "threeCategoryName", "addr", "description", "expectedServiceTimeStr", "createTimeStr"})
                    d.addProperty(f, s(x, f));
                d.addProperty("contactName", s(me, "nickname"));
                d.addProperty("contactTel", s(me, "mobilePhone"));
                d.add("imgList", x.get("imgList"));
                x.add("detailInfo", d);
                x.add("transactionList", new JsonArray());
                step(x, find("incidentFlow", "operateId", "create"), p);
                rows.add(x);
                return x.get("id");
            }
            case "supervise": {
                Map<String, String> q = new LinkedHashMap<>(p);
                q.put("payPrice", String.format("%.2f", Double.parseDouble(p.get("servicePrice")) * Double.parseDouble(p.get("coveredArea"))));
                JsonObject o = run(new String[]{r[0], "order", c}, q, uid).getAsJsonObject(), x = new JsonObject(), d = new JsonObject();
                for (String f : new String[]{"id", "woId", "userId", "projectId", "createTime", "address"}) x.add(f, o.get(f.equals("woId") ? "id" : f));
                for (String f : new String[]{"createTime", "contactorName", "contactTel", "address", "decoreteStage", "coveredArea"}) d.add(f, o.get(f));
                d.add("cost", o.get("actualPrice"));
                x.add("detailInfo", d);
                x.add("transactionList", new JsonArray());
                x.add("orderPayInfo", o);
                x.addProperty("decoreteStatus", "");
                step(x, find("incidentFlow", "operateId", "book"), p);
                table("supervisionOrders").add(x);
                return o;
            }
            case "evaldetail": {
                JsonObject o = rows.stream().filter(x -> match(x, r, p, uid)).findFirst().map(x -> out(x, uid)).orElse(null);
                List<JsonObject> votes = table(r[3]).stream().filter(x -> s(x, "projectId").equals(p.get("projectId")) && s(x, "createTime").startsWith(today().substring(0, 7))).collect(Collectors.toList());
                JsonObject v = votes.stream().filter(x -> s(x, "userId").equals(uid)).findFirst().orElse(null);
                if (o == null) return null;
                if (v != null) {
                    o.addProperty("isEvaluate", "1");
                    o.addProperty("evaluateType", s(v, "evaluateType"));
                }
                // this month's votes: their number, mean and each level's share; the butler's faces 1-3 (3 satisfied), the property's stars 1-5 (a mean from 4 满意, from 3 一般)
                int n = votes.size();
                double mean = votes.stream().mapToInt(x -> Integer.parseInt(s(x, "evaluateType"))).average().orElse(0);
                JsonArray shares = new JsonArray();
                for (String t : new String[]{"1", "2", "3", "4", "5"}) {
                    long k = votes.stream().filter(x -> s(x, "evaluateType").equals(t)).count();
                    if (k > 0) shares.add(GSON.toJsonTree(Map.of("evaluateType", t, "evaluateSum", k, "evaluateScale", String.format("%.1f%%", 100.0 * k / n))));
                }
                o.addProperty("evaluateNum", n);
                o.addProperty("satisfaction", n == 0 ? "0%" : Math.round(100.0 * votes.stream().filter(x -> s(x, "evaluateType").equals("3")).count() / n) + "%");
                o.addProperty("currentUserNum", n);
                o.addProperty("average", String.format("%.1f", mean));
                o.addProperty("evaluate", n == 0 ? "" : mean >= 4 ? "满意" : mean >= 3 ? "一般" : "不满意");
                o.addProperty("currentDate", today().substring(0, 7));
                o.add("propertyInfoList", shares);
                return o;
            }
            case "operate": {
                JsonObject x = rows.stream().filter(o -> s(o, "id").equals(p.get("id")) && s(o, "userId").equals(uid)).findFirst()
                        .orElseGet(() -> List.of("orders", "reservationOrders", "busOrders").stream().map(t -> find(t, "id", p.get("id"))).filter(o -> o != null && s(o, "userId").equals(uid))
                                .findFirst().orElseGet(() -> byKey(table("supervisionOrders"), "id", p.get("id"), new String[]{"", "", "", "mine"}, uid)));
                JsonElement b = null;
                for (JsonElement e : buttons(x)) if (s(e.getAsJsonObject(), "operateId").equals(p.get("operateId"))) b = e;
                if (b == null) throw fail("工单当前状态不能" + s(find("incidentFlow", "operateId", p.get("operateId")), "operateName"));
                step(x, b.getAsJsonObject(), p);
                return null;
            }
            case "page":
                return new JsonPrimitive(page(r, p, uid, me));
            default:
                throw fail("未知操作 " + op);
        }
    }

    static final String[][] FIELDS = {{"title", ""}, {"topicTagName", "话题"}, {"description", ""}, {"content", ""}, {"nickName", "发布人"},
            {"userName", "发布人"}, {"signer", "推荐人"}, {"groupName", "小组"}, {"createTime", "发布时间"}, {"begTime", "开始时间"}, {"endTime", "结束时间"},
            {"address", "地点"}, {"cost", "费用"}, {"applyNum", "报名人数"}, {"applyStatus", "报名状态"}, {"price", "价格"}, {"deadline", "截止时间"},
            {"upNum", "点赞"}, {"commentNum", "评论"}};
    static final String[] APPLY = {"", "可报名", "已报名", "已报名", "报名已截止", "活动已结束", "报名人数已满", "已取消（退款审核中）", "已取消（退款完成）", "已取消（拒绝退款）"};
    static final List<String> PICTURES = List.of("postImageList", "imgList", "activitCcoverList", "recommendImages", "productImageUrl", "fileIds", "imgIds");

    /**
     * The server's web pages that html.utils.HtmlUtil opens, plain HTML without scripts: the user's points (minePoint), the
     * community's groups by members (ranking), or the row of the module's tables (route option module=table,...) with its
     * fields, pictures, vote options, comments and the links of html.HtmlLoadingHelper (back at the top, product, share).
     */
    static String page(String[] r, Map<String, String> p, String uid, JsonObject me) {
        String m = p.getOrDefault("module", ""), id = p.get("id"), tables = opt(r, m);
        StringBuilder h = new StringBuilder();
        if (m.equals("minePoint")) {
            h.append(item("我的积分", s(me, "integral")));
            List<JsonObject> l = table("integralLogs").stream().filter(x -> s(x, "userId").equals(uid)).collect(Collectors.toList());
            Collections.reverse(l);
            for (JsonObject x : l) h.append(item(s(x, "logName") + " " + s(x, "logDate"), s(x, "integral")));
        } else if (m.equals("ranking")) {
            Map<String, Long> n = new LinkedHashMap<>();
            for (JsonObject g : table("groups"))
                if (s(g, "projectId").equals(p.get("projectId")))
                    n.put(s(g, "name"), table("groupMembers").stream().filter(x -> s(x, "groupId").equals(s(g, "id")) && "1".equals(s(x, "followStatus"))).count());
            n.entrySet().stream().sorted(Map.Entry.<String, Long>comparingByValue().reversed()).forEach(e -> h.append(item(e.getKey(), e.getValue() + "人")));
        } else {
            JsonObject x = null;
            for (String t : tables == null ? new String[0] : tables.split(",")) if (x == null) x = find(t, "id", id);
            if (x == null) return html(item("", "内容不存在或已删除"));
            JsonObject o = out(x, uid);
            for (Map.Entry<String, JsonElement> e : x.entrySet()) // a nested object's fields (a goods row's productInfo) as the row's own
                if (e.getValue().isJsonObject()) e.getValue().getAsJsonObject().entrySet().forEach(f -> { if (!o.has(f.getKey())) o.add(f.getKey(), f.getValue()); });
            for (String[] f : FIELDS)
                if (!s(o, f[0]).isEmpty()) h.append(item(f[1], f[0].equals("applyStatus") && s(o, f[0]).matches("\\d") ? APPLY[Integer.parseInt(s(o, f[0]))] : s(o, f[0])));
            List<String> pics = new ArrayList<>();
            java.util.regex.Matcher u = java.util.regex.Pattern.compile("https?://[^\"',\\]\\s]+").matcher(PICTURES.stream().map(f -> s(o, f)).collect(Collectors.joining(" ")));
            while (u.find()) pics.add(u.group());
            for (String pic : pics) h.append("<p><img src=\"").append(esc(pic)).append("\" width=\"100%\"></p>");
            if (s(o, "options").startsWith("[")) // a vote's options, each with the votes stored for it
                for (JsonElement e : JsonParser.parseString(s(o, "options")).getAsJsonArray())
                    h.append(item(e.getAsString(), table("votes").stream().filter(v -> s(v, "objectId").equals(id) && s(v, "option").equals(e.getAsString())).count() + "票"));
            for (JsonObject c : table("comments"))
                if (s(c, "objectId").equals(id)) h.append(item(s(find("users", "id", s(c, "userId")), "nickname"), s(c, "content")));
            if (!s(o, "productId").isEmpty()) h.append(link("?toProduct=1&id=" + s(o, "productId"), "查看商品"));
            JsonObject share = new JsonObject();
            share.addProperty("title", s(o, "title"));
            share.addProperty("describe", s(o, o.has("content") ? "content" : "description"));
            share.addProperty("url", "?module=" + m + "Share&id=" + id);
            share.addProperty("imgSrc", pics.isEmpty() ? "" : pics.get(0));
            h.append(link("?module=" + m + "Share&data=" + java.net.URLEncoder.encode(share.toString(), java.nio.charset.StandardCharsets.UTF_8).replace("+", "%20"), "分享"));
        }
        return html(h.toString());
    }

    static String html(String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + link("?backNative=1&naRefresh=1", "返回") + body + "</body></html>";
    }

    static String item(String label, String value) {
        return "<p>" + (label.isEmpty() ? "" : esc(label) + "：") + esc(value) + "</p>";
    }

    static String link(String href, String word) {
        return "<p><a href=\"" + esc(href) + "\">" + esc(word) + "</a></p>";
    }

    static String esc(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    /** Sets the level (gradeTitle, gradeImg) that the grade rules give for the points; returns the points to the next level, 0 at the top. */
    static int level(JsonObject x, int total) {
        int need = 0;
        for (JsonElement e : table("gradeRules").get(0).getAsJsonArray("userGradeVo")) {
            int at = Integer.parseInt(s(e.getAsJsonObject(), "integral"));
            if (at <= total) {
                x.addProperty("gradeTitle", s(e.getAsJsonObject(), "gradeTitle"));
                x.addProperty("gradeImg", s(e.getAsJsonObject(), "gradeImg"));
            } else if (need == 0) need = at - total;
        }
        return need;
    }

    /** The user's current house becomes their house in the project, or none where they have none there. */
    static void currentHouse(JsonObject me, String projectId) {
        JsonObject h = table("userHouses").stream().filter(x -> s(x, "userId").equals(s(me, "id")) && s(x, "projectId").equals(projectId)).findFirst().orElse(null);
        if (h != null) me.addProperty("currentHouseId", s(h, "houseId")); else me.remove("currentHouseId");
    }

    /**
     * A parking stay's fee, also kept on the record: from its entry (or, once paid, from the end of the time to
     * leave), free within the car park's free minutes, then each started hour at its hour price.
     */
    static String parkFee(JsonObject x) throws Exception {
        if (x == null) throw fail("未查询到该车辆的停车记录");
        JsonObject pk = find("parkings", "parkingId", s(x, "parkingId"));
        boolean paid = "1".equals(s(x, "payStatus"));
        long m = (System.currentTimeMillis() - new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(s(x, paid ? "payDate" : "startDate")).getTime()) / 60000;
        long over = paid ? m - Long.parseLong(s(pk, "overTime")) : m;
        x.addProperty("orderType", paid ? over <= 0 ? "2" : "3" : "1");
        x.addProperty("overTime", Math.abs(over));
        x.addProperty("fee", String.format("%.2f", over <= (paid ? 0 : Long.parseLong(s(pk, "freeTime"))) ? 0 : Math.ceil(over / 60.0) * Double.parseDouble(s(pk, "hourPrice"))));
        x.addProperty("parkingHourLong", m / 60 + "小时" + m % 60 + "分钟");
        x.addProperty("endDate", now());
        return s(x, "fee");
    }

    /** The goods of an order's sent product lists, each with the stored name, price, unit, company and picture and the sent count. */
    static JsonArray goods(String c, Map<String, String> p) {
        JsonArray a = new JsonArray();
        for (JsonElement co : JsonParser.parseString(p.getOrDefault("companyProductList", "[]")).getAsJsonArray()) {
            JsonArray l = co.getAsJsonObject().getAsJsonArray("subProductList");
            if (l != null) for (JsonElement e : l) {
                JsonObject x = e.getAsJsonObject(), prod = find(c, "id", s(x, "productId")), sp = spec(prod, s(x, "specId")), g = new JsonObject();
                g.addProperty("productName", s(prod, "title"));
                g.addProperty("price", s(sp != null ? sp : prod, "price"));
                g.addProperty("unit", s(prod, "unit"));
                g.addProperty("companyName", s(prod, "companyName"));
                g.addProperty("subNum", s(x, "subNum"));
                g.add("imgList", images(s(prod, "productImage")));
                a.add(g);
            }
        }
        return a;
    }

    /** The shop's orders and the bookings, which are paid alike. */
    static List<JsonObject> payable() {
        return Stream.concat(table("orders").stream(), table("reservationOrders").stream()).collect(Collectors.toList());
    }

    /** An order's buttons: the stored ones, or for an unpaid order that has none, pay and cancel. */
    static JsonArray buttons(JsonObject x) {
        if (x.has("operateButtonList")) return x.getAsJsonArray("operateButtonList");
        JsonArray b = new JsonArray();
        if (!"0".equals(s(x, "payStatus"))) return b;
        b.add(GSON.toJsonTree(Map.of("buttonType", "02", "operateName", "立即支付")));
        b.add(find("incidentFlow", "operateId", "orderCancel"));
        return b;
    }

    static JsonArray images(String urls) {
        JsonArray a = new JsonArray();
        for (String u : String.valueOf(urls).split(","))
            if (!u.isEmpty() && !u.equals("null")) {
                JsonObject i = new JsonObject();
                i.addProperty("url", u);
                a.add(i);
            }
        return a;
    }

    /** Logs the step b on work order x and moves it to b's status and next buttons (kept when b has none). */
    static void step(JsonObject x, JsonObject b, Map<String, String> p) {
        JsonObject t = new JsonObject();
        t.addProperty("currStep", s(b, "operateName"));
        t.addProperty("createTime", now());
        t.addProperty("description", p.containsKey("expressNum") ? (p.get("expressCompany") + " " + p.get("expressNum")).trim() : p.getOrDefault("description", ""));
        t.addProperty("appraisalVal", p.getOrDefault("appraisalVal", "0"));
        t.add("imgList", images(p.get("imgIds")));
        String log = x.has("transactionLogList") ? "transactionLogList" : "transactionList";
        if (!x.has(log)) x.add(log, new JsonArray());
        x.getAsJsonArray(log).add(t);
        if (b.has("status")) x.addProperty(x.has("decoreteStatus") ? "decoreteStatus" : x.has("subStatusStr") ? "subStatusStr" : "woStatusStr", s(b, "status"));
        for (String f : new String[]{"woStatus", "subscribeStatus", "subStatus"}) if (b.has(f)) x.add(f, b.get(f));
        if (!b.has("next")) return;
        JsonArray next = new JsonArray();
        for (JsonElement id : b.getAsJsonArray("next")) next.add(find("incidentFlow", "operateId", id.getAsString()));
        x.add("operateButtonList", next);
    }

    /** True where version a (dotted numbers) comes before b. */
    static boolean older(String a, String b) {
        String[] x = String.valueOf(a).split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int u = i < x.length && x[i].matches("\\d+") ? Integer.parseInt(x[i]) : 0, v = i < y.length && y[i].matches("\\d+") ? Integer.parseInt(y[i]) : 0;
            if (u != v) return u < v;
        }
        return false;
    }

    static String s(JsonObject o, String f) {
        JsonElement e = o == null ? null : o.get(f);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonObject spec(JsonObject prod, String specId) {
        if (prod != null && prod.has("productSpecInfo")) for (JsonElement e : prod.getAsJsonArray("productSpecInfo")) if (s(e.getAsJsonObject(), "id").equals(specId)) return e.getAsJsonObject();
        return null;
    }

    static JsonObject find(String c, String f, String v) {
        return table(c).stream().filter(x -> v != null && v.equals(s(x, f))).findFirst().orElse(null);
    }

    static Map<String, String> fixed(String[] r) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 3; i < r.length; i++) {
            int j = r[i].indexOf('=');
            if (j > 0 && !RESERVED.contains(r[i].substring(0, j))) m.put(r[i].substring(0, j), r[i].substring(j + 1));
        }
        return m;
    }

    /** Owned by the user when the route says "mine"; fixed options and every param the record has must be equal. */
    static boolean match(JsonObject x, String[] r, Map<String, String> p, String uid) {
        if (has(r, "mine") && !s(x, "userId").equals(uid)) return false;
        // queryType: 1 what I started, 2 what I liked or commented on
        if ("1".equals(p.get("queryType")) && !s(x, "userId").equals(uid)) return false;
        if ("2".equals(p.get("queryType")) && Stream.of("likes", "comments").flatMap(t -> table(t).stream())
                .noneMatch(y -> s(y, "userId").equals(uid) && s(y, "objectId").equals(s(x, "id")))) return false;
        JsonObject y = x.has("applies") ? out(x, uid) : x; // fields as the user is answered them
        for (Map.Entry<String, String> e : fixed(r).entrySet()) if (!e.getValue().equals(s(y, e.getKey()))) return false;
        for (Map.Entry<String, String> e : p.entrySet())
            if (!PAGING.contains(e.getKey()) && e.getValue() != null && !e.getValue().isEmpty() && y.has(e.getKey()) && !e.getValue().equals(opt(r, "all"))
                    && y.get(e.getKey()).isJsonPrimitive() && !e.getValue().equals(s(y, e.getKey()))) return false;
        String q = p.get("searchVal");
        return q == null || q.isEmpty() || x.toString().contains(q);
    }

    static JsonObject byKey(List<JsonObject> rows, String key, String v, String[] r, String uid) {
        return rows.stream().filter(x -> v != null && (v.equals(s(x, "id")) || v.equals(s(x, key)))
                && (!has(r, "mine") || s(x, "userId").equals(uid))).findFirst().orElseThrow(() -> fail("记录不存在"));
    }

    static JsonElement page(List<JsonObject> l, Map<String, String> p, String[] r, String uid) {
        String pg = p.getOrDefault("page", p.get("pageNo")), lim = p.getOrDefault("limit", p.get("pageSize"));
        int total = l.size();
        if (pg != null && lim != null) {
            int from = Math.max(0, (Integer.parseInt(pg) - 1) * Integer.parseInt(lim));
            l = l.subList(Math.min(from, total), Math.min(from + Integer.parseInt(lim), total));
        }
        JsonArray a = new JsonArray();
        l.forEach(x -> a.add(out(x, uid)));
        if (!has(r, "rows")) return a;
        JsonObject o = new JsonObject();
        o.add("rows", a);
        o.addProperty("total", total);
        return o;
    }

    /** Copy for the answer: no password; per-user read flag for shared records. */
    static JsonObject out(JsonObject x, String uid) {
        if (x == null) return null;
        JsonObject o = x.deepCopy();
        o.remove("password");
        if (o.has("readers")) {
            o.addProperty("isReader", o.getAsJsonArray("readers").contains(new JsonPrimitive(String.valueOf(uid))) ? "1" : "0");
            o.remove("readers");
        }
        if (o.has("applies")) { // an activity's apply status is the user's own: as stored once applied, else from its dates
            JsonElement a = o.getAsJsonObject("applies").get(String.valueOf(uid));
            String t = now();
            o.addProperty("applyStatus", a != null ? a.getAsString() : t.compareTo(s(o, "endTime")) > 0 ? "5" : t.compareTo(s(o, "begTime")) > 0 ? "4" : "1");
            o.remove("applies");
        }
        return o;
    }

    static boolean isRead(JsonObject x, String uid) {
        if (x.has("readers")) return x.getAsJsonArray("readers").contains(new JsonPrimitive(uid));
        return !"0".equals(s(x, x.has("readFlag") ? "readFlag" : "isRead"));
    }

    static void markRead(JsonObject x, String uid) {
        if (x.has("readers")) {
            if (!isRead(x, uid)) x.getAsJsonArray("readers").add(uid);
        } else if (x.has("isRead")) x.addProperty("isRead", "1");
    }

    static void checkCode(String phone, String code) {
        if (code == null || !code.equals(codes.get(phone))) throw fail("验证码错误");
    }

    static JsonObject user(JsonObject u) {
        JsonObject o = out(u, null);
        o.addProperty("isAddCurrentProject", u.has("currentProjectId") ? "1" : "0");
        level(o, u.get("integral").getAsInt());
        return o;
    }

    static JsonObject person(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", s(u, "id"));
        o.addProperty("userName", s(u, "nickname"));
        o.addProperty("profilePhoto", s(u, "profilePhoto"));
        o.addProperty("sex", s(u, "sex"));
        o.addProperty("mobilePhone", s(u, "mobilePhone"));
        return o;
    }

    static JsonObject relation(String a, String b, String status) {
        JsonObject x = new JsonObject();
        x.addProperty("id", newId());
        x.addProperty("userId", a);
        x.addProperty("friendId", b);
        x.addProperty("status", status);
        x.addProperty("createTime", now());
        return x;
    }

    static JsonObject project(JsonObject me) {
        return me == null ? null : find("projects", "projectId", s(me, "currentProjectId"));
    }

    /** The user's tie to a house, with the house, its place in the project and the user's details. */
    static JsonObject myHouse(JsonObject u, String houseId) {
        JsonObject h = find("houses", "houseId", houseId);
        if (h == null || u == null) return null;
        JsonObject o = h.deepCopy();
        for (String[] lv : new String[][]{{"floors", "floorId"}, {"units", "unitId"}, {"builds", "buildId"}, {"blocks", "blockId"}, {"projects", "projectId"}}) {
            JsonObject x = find(lv[0], lv[1], s(o, lv[1]));
            if (x != null) x.entrySet().forEach(e -> { if (!o.has(e.getKey())) o.add(e.getKey(), e.getValue()); });
        }
        table("userHouses").stream().filter(x -> s(x, "userId").equals(s(u, "id")) && s(x, "houseId").equals(houseId)).findFirst()
                .ifPresent(x -> {
                    o.addProperty("auditId", s(x, "id"));
                    o.addProperty("identityType", s(x, "identityType"));
                    o.addProperty("userStatus", s(x, "userStatus"));
                });
        o.addProperty("buildingName", s(o, "buildName"));
        o.addProperty("isNow", houseId.equals(s(u, "currentHouseId")) ? "1" : "0");
        o.addProperty("userId", s(u, "id"));
        o.addProperty("userName", s(u, "nickname"));
        o.addProperty("mobilePhone", s(u, "mobilePhone"));
        o.addProperty("profilePhoto", s(u, "profilePhoto"));
        o.addProperty("currentTenantCount", table("userHouses").stream().filter(x -> s(x, "houseId").equals(houseId)).count());
        o.add("number", o.get("currentTenantCount"));
        return o;
    }

    static final String[][] LEVELS = {{"blocks", "blockId", "buildInfoVos"}, {"builds", "buildId", "unitInfoVos"},
            {"units", "unitId", "floorInfoVos"}, {"floors", "floorId", "houseInfoVos"}, {"houses", "houseId", ""}};

    /** Nested block → build → unit → floor → house lists, from level c down `depth` levels. */
    static JsonArray tree(String c, Map<String, String> p, String[] r, int depth) {
        int lv = 0;
        while (!LEVELS[lv][0].equals(c)) lv++;
        JsonArray a = new JsonArray();
        for (JsonObject x : table(c))
            if (match(x, r, p, null)) {
                JsonObject o = x.deepCopy();
                if (depth > 0 && lv < 4) {
                    Map<String, String> q = Map.of(LEVELS[lv][1], s(x, LEVELS[lv][1]));
                    o.add(LEVELS[lv][2], tree(LEVELS[lv + 1][0], q, new String[]{"", "", ""}, depth - 1));
                }
                a.add(o);
            }
        return a;
    }

    static boolean signedGroup(String groupId, String uid) {
        return table("groupSigns").stream().anyMatch(x -> s(x, "groupId").equals(groupId) && s(x, "userId").equals(uid) && s(x, "createTime").startsWith(today()));
    }

    static JsonObject status(String v) {
        JsonObject o = new JsonObject();
        o.addProperty("status", v);
        return o;
    }

    static String today() {
        return day(0);
    }

    static String day(int offset) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    /** The first value of the field in the product lists that the request sent, or null. */
    static String sent(Map<String, String> p, String field) {
        for (String v : p.values())
            if (v.startsWith("[")) {
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"" + field + "\":\"?([^\",}]+)").matcher(v);
                if (m.find()) return m.group(1);
            }
        return null;
    }

    /** Sum of every "totalPrice" in an order's product lists. */
    static double total(JsonElement e) {
        double t = 0;
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) t += total(x);
        else if (e.isJsonObject()) for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet())
            t += x.getKey().equals("totalPrice") && x.getValue().isJsonPrimitive() ? x.getValue().getAsDouble() : total(x.getValue());
        return t;
    }

    static long remedies(String uid) {
        return table("remedyLogs").stream().filter(x -> s(x, "userId").equals(uid) && s(x, "resignDate").startsWith(today().substring(0, 7))).count();
    }

    /** Remedy cards exchanged in the points shop and not yet used by a remedy sign-in. */
    static boolean hasCard(String uid) {
        String card = s(find("integralProducts", "isCard", "1"), "id");
        return table("integralCashes").stream().filter(x -> s(x, "userId").equals(uid) && s(x, "productId").equals(card)).count()
                > table("remedyLogs").stream().filter(x -> s(x, "userId").equals(uid)).count();
    }

    /** A line of the user's points log. */
    static void log(String uid, String name, int n) {
        JsonObject l = new JsonObject();
        l.addProperty("userId", uid);
        l.addProperty("logName", name);
        l.addProperty("logDate", today());
        l.addProperty("integral", (n > 0 ? "+" : "") + n);
        table("integralLogs").add(l);
    }

    static boolean signed(String uid, String d) {
        return table("signIns").stream().anyMatch(x -> s(x, "userId").equals(uid) && s(x, "date").equals(d));
    }
}
