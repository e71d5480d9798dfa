/** Stand-in for the app's PHP backend: in-memory state seeded from seed.json and every API answer computed from it. */
package com.telvitix.cloudedge.server;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

class Backend {
    /** Member statuses in the order of the level ids 1, 2, 3. */
    static final String[] STATUS = {"普通会员", "VIP", "超级会员"};
    static final String[] TAG_TYPES = {"性格", "食物", "电影", "运动"};
    static final String[] SIGNS = {"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    static final int[] SIGN_START = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /** A failure whose message is shown to the user. */
    static class Fail extends RuntimeException {
        Fail(String msg) {
            super(msg);
        }
    }

    static class Member {
        String id, phone, password = "", nickname = "", sex = "", birthday = "", height = "", weight = "", job = "";
        String region = "", signature = "", avatar = "", vip_end = "", super_end = "", recommender_code, inviter = "";
        /** Latitude and longitude; empty while unknown. */
        String la = "", lo = "";
        String account_bank = "", bank_card = "", bank_name = "", bank_phone = "";
        List<String> images = new ArrayList<>();
        List<Integer> tags = new ArrayList<>();
        double recharge_wallet, withdraw_wallet, fenxiangshouyi, charm, tycoon, brought;
    }

    static class Tag {
        int id;
        String name, type;
    }

    static class Gift {
        String id, name, image_url, virtual_value;
    }

    static class Product {
        String id, name, rmb_money;
        double beans;
    }

    static class Seed {
        List<Tag> tags;
        List<Map<String, Object>> industries;
        List<Gift> gifts;
        List<Map<String, String>> levels;
        Map<String, List<Map<String, String>>> member_products;
        List<Product> wallet_products;
        String param, share_link;
        List<Member> members, ads;
    }

    /** A friend request; status "0" pending, "1" accepted, "2" declined. */
    static class Req {
        String from, to, status = "0", time = now();
    }

    static class Follow {
        String from, to, time = now();
    }

    static class GiftRec {
        String from, to, time = now();
        Gift gift;
    }

    static class Record {
        String user, type, time = now();
        double money;
    }

    private final Seed seed;
    private final Map<String, Member> users = new LinkedHashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<Req> requests = new ArrayList<>();
    private final Set<String> friends = new HashSet<>();
    private final List<Follow> follows = new ArrayList<>();
    private final List<GiftRec> gifts = new ArrayList<>();
    private final List<Record> records = new ArrayList<>();
    private final List<Map<String, String>> notifications = new ArrayList<>();
    private final List<Map<String, String>> orders = new ArrayList<>();
    private final Map<String, Set<String>> views = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Set<String> seededImages = new HashSet<>();
    private final Random random = new Random();
    private int nextId;

    Backend() {
        seed = new Gson().fromJson(new InputStreamReader(
                Backend.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8), Seed.class);
        for (Member m : seed.members) {
            add(m);
            seededImages.add(m.avatar);
            seededImages.addAll(m.images);
        }
        for (Member ad : seed.ads) {
            seededImages.add(ad.avatar);
        }
        for (Gift g : seed.gifts) {
            seededImages.add(g.image_url);
        }
    }

    private void add(Member m) {
        nextId = Math.max(nextId, Integer.parseInt(m.id));
        if (m.recommender_code == null) {
            m.recommender_code = "YQ" + (10000 + Integer.parseInt(m.id));
        }
        users.put(m.id, m);
    }

    synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    synchronized String store(String fileName, byte[] bytes) {
        int dot = fileName.lastIndexOf('.');
        String name = "up" + System.currentTimeMillis() + "_" + (uploads.size() + 1) + (dot >= 0 ? fileName.substring(dot) : "");
        uploads.put(name, bytes);
        return name;
    }

    /** Stored upload bytes, or null; seeded names answer "seed" so the caller draws a placeholder. */
    synchronized Object image(String name) {
        return uploads.containsKey(name) ? uploads.get(name) : seededImages.contains(name) ? "seed" : null;
    }

    /** Answers one endpoint (the last path segment); null for an unknown one. */
    synchronized Object call(String endpoint, Map<String, String> p) {
        switch (endpoint) {
            case "sendCode": {
                String phone = need(p, "phone", "请输入手机号");
                String code;
                do {
                    code = String.valueOf(100000 + random.nextInt(900000));
                } while (code.equals(codes.get(phone)));
                codes.put(phone, code);
                return code;
            }
            case "regist": {
                String phone = need(p, "phone", "请输入手机号");
                String password = need(p, "password", "请输入密码");
                if (byPhone(phone) != null) {
                    throw new Fail("该手机号已注册");
                }
                Member inviter = null;
                if (!s(p, "code").isEmpty()) {
                    for (Member m : users.values()) {
                        if (m.recommender_code.equalsIgnoreCase(s(p, "code"))) {
                            inviter = m;
                        }
                    }
                    if (inviter == null) {
                        throw new Fail("邀请码不存在");
                    }
                }
                Member m = new Member();
                m.id = String.valueOf(nextId + 1);
                m.phone = phone;
                m.password = password;
                m.inviter = inviter == null ? "" : inviter.id;
                add(m);
                return userModel(m);
            }
            case "pswLogin": {
                Member m = registered(p);
                if (!m.password.equals(s(p, "password"))) {
                    throw new Fail("密码错误");
                }
                return userModel(m);
            }
            case "codeLogin":
                return userModel(registered(p));
            case "forgetPsw": {
                Member m = registered(p);
                m.password = need(p, "password", "请输入密码");
                return "";
            }
            case "savePersonalInfo":
                return savePersonalInfo(user(p, "userID"), p);
            case "fileImgInfo":
                return need(p, "file", "请选择图片");
            case "getTags":
                return tagGroups(null);
            case "getJobList":
                return seed.industries;
            case "getHomeUsersInfo":
                return home(p);
            case "getUserDetails":
                return details(user(p, "userID"), users.get(s(p, "myID")));
            case "getFriendList":
                return friendList(user(p, "userID"));
            case "askFriend":
                return askFriend(user(p, "myID"), user(p, "userID"));
            case "askList":
                return askList(user(p, "userID"));
            case "dealAskFriend": {
                Member me = user(p, "myID");
                Req found = null;
                for (Req r : requests) {
                    if (r.to.equals(me.id) && r.from.equals(s(p, "userID")) && "0".equals(r.status)) {
                        found = r;
                    }
                }
                if (found == null) {
                    throw new Fail("没有待处理的好友申请");
                }
                found.status = "1".equals(s(p, "dealStatus")) ? "1" : "2";
                if ("1".equals(found.status)) {
                    friends.add(pair(found.from, found.to));
                }
                return new ArrayList<String>();
            }
            case "deleteFriend":
                friends.remove(pair(user(p, "myID").id, s(p, "userID")));
                return new ArrayList<String>();
            case "myFavList": {
                Member me = user(p, "userID");
                List<Object> list = new ArrayList<>();
                for (int i = follows.size() - 1; i >= 0; i--) {
                    if (follows.get(i).from.equals(me.id)) {
                        list.add(userBean(users.get(follows.get(i).to), false));
                    }
                }
                return list;
            }
            case "favOrCancel":
                return favOrCancel(user(p, "myID"), user(p, "userID"), s(p, "type"));
            case "getAllGift_Android": {
                Member me = users.get(s(p, "userID"));
                return map("gift", seed.gifts, "recharge_wallet", num(me == null ? 0 : me.recharge_wallet));
            }
            case "sendGift":
                return sendGift(user(p, "myID"), user(p, "userID"), s(p, "giftID"));
            case "sendNotifcation":
                notifications.add(new HashMap<>(p));
                return "";
            case "getGiftList":
                return giftList(user(p, "userID"));
            case "getRankingList":
                return ranking(users.get(s(p, "userID")));
            // rechargeMoney_Android and buyMember credit nothing: only a confirmed order does (see settle).
            case "getMoneyBagInfo":
            case "rechargeMoney_Android": {
                Member me = user(p, "userID");
                if (endpoint.equals("getMoneyBagInfo") && !p.containsKey("count")) {
                    return Collections.singletonList(userBean(me, true));
                }
                return wallet(me, p.containsKey("count") ? integer(p, "count") : 20);
            }
            case "bindCard": {
                Member me = user(p, "userID");
                me.bank_name = need(p, "name", "请输入持卡人姓名");
                me.bank_card = need(p, "cardNum", "请输入银行卡号");
                me.account_bank = s(p, "openBank").isEmpty() ? s(p, "bank") : s(p, "openBank");
                me.bank_phone = s(p, "phone");
                return p.containsKey("phone") ? new ArrayList<String>() : "";
            }
            case "getMoney":
                return withdraw(user(p, "userID"), s(p, "money"), s(p, "type"));
            case "getMemberLevelInfo":
            case "buyMember":
                return memberLevel(user(p, "userID"));
            case "getMemberProductsInfo":
                return seed.member_products;
            case "getMyShare": {
                Member me = user(p, "userID");
                double total = 0;
                for (Member m : users.values()) {
                    if (m.inviter.equals(me.id)) {
                        total += m.brought;
                    }
                }
                return map("info", map("recommender_code", me.recommender_code, "shouyizonge", num(total)),
                        "list", invitees(me, true));
            }
            case "getParameter":
                return seed.share_link;
            case "index.php":
                return alipayOrder(p);
            case "getWechatPayParam":
                return wechatOrder(p);
            default:
                return null;
        }
    }

    // ---- users and profiles ----

    private Member registered(Map<String, String> p) {
        Member m = byPhone(need(p, "phone", "请输入手机号"));
        if (m == null) {
            throw new Fail("该手机号未注册");
        }
        return m;
    }

    private Member byPhone(String phone) {
        for (Member m : users.values()) {
            if (phone.equals(m.phone)) {
                return m;
            }
        }
        return null;
    }

    private Member user(Map<String, String> p, String key) {
        String id = s(p, key);
        if (id.isEmpty() || "0".equals(id)) {
            throw new Fail("请先登录");
        }
        Member m = users.get(id);
        if (m == null) {
            throw new Fail("用户不存在");
        }
        return m;
    }

    private Object savePersonalInfo(Member m, Map<String, String> p) {
        // An empty field is one the screen does not edit, so the stored value stays; but the edit
        // screen, the one that sends tags, edits the signature, so its empty one is stored.
        if (!s(p, "images").isEmpty()) {
            m.images = split(s(p, "images"));
            if (!m.images.isEmpty()) {
                m.avatar = m.images.get(0);
            }
        }
        if (!s(p, "tags").isEmpty()) {
            m.tags = new ArrayList<>();
            for (String t : split(s(p, "tags"))) {
                if (t.matches("\\d+") && tag(Integer.parseInt(t)) != null) {
                    m.tags.add(Integer.parseInt(t));
                }
            }
        }
        m.sex = edited(p, "gender", m.sex);
        m.nickname = edited(p, "name", m.nickname);
        m.birthday = edited(p, "birthday", m.birthday);
        m.height = edited(p, "height", m.height);
        m.weight = edited(p, "weight", m.weight);
        m.job = edited(p, "job", m.job);
        m.region = edited(p, "city", m.region);
        m.signature = s(p, "tags").isEmpty() ? edited(p, "sign", m.signature) : s(p, "sign");
        return Collections.singletonList(userBean(m, true));
    }

    private Map<String, Object> userModel(Member m) {
        List<Object> images = new ArrayList<>();
        for (String image : m.images) {
            images.add(map("image_url", image, "is_choose", false));
        }
        return map("userInfo", userBean(m, true), "user_tags", tagGroups(m.tags), "user_images", images);
    }

    private Map<String, Object> userBean(Member m, boolean self) {
        Map<String, Object> b = map("id", m.id, "avatar", m.avatar, "nickname", m.nickname, "years", years(m),
                "sex", m.sex, "constellation", constellation(m), "member_status", status(m), "industry", m.job,
                "jobName", jobName(m.job), "birthday", m.birthday, "weight", m.weight, "height", m.height,
                "region", m.region, "signature", m.signature);
        if (self) {
            b.put("phone", m.phone);
        }
        return b;
    }

    private String years(Member m) {
        Calendar birth = birth(m);
        if (birth == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return String.valueOf(age);
    }

    private String constellation(Member m) {
        Calendar birth = birth(m);
        if (birth == null) {
            return "";
        }
        int month = birth.get(Calendar.MONTH) + 1;
        return SIGNS[birth.get(Calendar.DAY_OF_MONTH) >= SIGN_START[month - 1] ? month - 1 : (month + 10) % 12];
    }

    private Calendar birth(Member m) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(m.birthday));
            return c;
        } catch (java.text.ParseException e) {
            return null;
        }
    }

    private String jobName(String jobId) {
        for (Map<String, Object> industry : seed.industries) {
            for (Object job : (List<?>) industry.get("jobs")) {
                if (jobId.equals(((Map<?, ?>) job).get("jobID"))) {
                    return (String) ((Map<?, ?>) job).get("name");
                }
            }
        }
        return "";
    }

    private String status(Member m) {
        return STATUS[m.super_end.compareTo(today()) >= 0 ? 2 : m.vip_end.compareTo(today()) >= 0 ? 1 : 0];
    }

    private long quota(Member m, String key) {
        String id = String.valueOf(Arrays.asList(STATUS).indexOf(status(m)) + 1);
        for (Map<String, String> level : seed.levels) {
            if (level.get("id").equals(id)) {
                return Long.parseLong(level.get(key));
            }
        }
        return 0;
    }

    private Tag tag(int id) {
        for (Tag t : seed.tags) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    /** Tags grouped by type; with ids given only those tags, all selected. */
    private List<Object> tagGroups(List<Integer> ids) {
        List<Object> groups = new ArrayList<>();
        for (String type : TAG_TYPES) {
            List<Object> list = new ArrayList<>();
            for (Tag t : seed.tags) {
                if (t.type.equals(type) && (ids == null || ids.contains(t.id))) {
                    list.add(map("id", t.id, "name", t.name, "is_selected", ids != null));
                }
            }
            groups.add(map("type", type, "tag", list));
        }
        return groups;
    }

    // ---- home and member details ----

    private Object home(Map<String, String> p) {
        Set<Integer> selected = new HashSet<>();
        for (String t : split(s(p, "tags"))) {
            if (t.matches("\\d+")) {
                selected.add(Integer.parseInt(t));
            }
        }
        boolean byTags = "1".equals(s(p, "hasCondition")) && !selected.isEmpty();
        int gender = integer(p, "gender");
        String city = s(p, "city");
        Member self = users.get(s(p, "userID"));
        if (self != null && !s(p, "la").isEmpty() && !s(p, "lo").isEmpty()) {
            self.la = s(p, "la");
            self.lo = s(p, "lo");
        }
        List<Object> found = new ArrayList<>();
        for (Member m : users.values()) {
            if (m.id.equals(s(p, "userID")) || m.nickname.isEmpty()
                    || gender == 1 && !"男".equals(m.sex) || gender == 2 && !"女".equals(m.sex)
                    || !inRange(years(m), s(p, "minAge"), s(p, "maxAge"))
                    || !inRange(m.height, s(p, "minHeight"), s(p, "maxHeight"))
                    || !inRange(km(m, s(p, "la"), s(p, "lo")), s(p, "minDistance"), s(p, "maxDistance"))
                    || !city.isEmpty() && !"全国".equals(city) && (m.region.isEmpty() || !m.region.contains(city) && !city.contains(m.region))
                    || byTags && Collections.disjoint(selected, m.tags)) {
                continue;
            }
            found.add(userBean(m, false));
        }
        int page = Math.max(1, integer(p, "pages"));
        List<Object> result = new ArrayList<>(found.subList(Math.min((page - 1) * 10, found.size()), Math.min(page * 10, found.size())));
        if (page == 1 && !result.isEmpty()) {
            for (Member ad : seed.ads) {
                result.add(Math.min(3, result.size()), map("id", ad.id, "avatar", ad.avatar, "nickname", ad.nickname, "sex", "广告"));
            }
        }
        List<Object> tags = new ArrayList<>();
        for (Tag t : seed.tags) {
            tags.add(map("id", t.id, "name", t.name, "is_selected", selected.contains(t.id)));
        }
        return map("user", result, "tags", tags);
    }

    /** 999 (or more) as the upper bound means no limit; an unknown value passes. */
    private static boolean inRange(String value, String min, String max) {
        try {
            double v = Double.parseDouble(value);
            double hi = max.isEmpty() ? 999 : Double.parseDouble(max);
            return v >= (min.isEmpty() ? 0 : Double.parseDouble(min)) && (hi >= 999 || v <= hi);
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /** Great-circle distance in km from la/lo to the member; "" when either location is unknown. */
    private static String km(Member m, String la, String lo) {
        try {
            double a = Math.toRadians(Double.parseDouble(la)), b = Math.toRadians(Double.parseDouble(m.la));
            double c = Math.sin(a) * Math.sin(b) + Math.cos(a) * Math.cos(b)
                    * Math.cos(Math.toRadians(Double.parseDouble(m.lo) - Double.parseDouble(lo)));
            return String.valueOf(6371 * Math.acos(Math.min(1, c)));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    private Object details(Member m, Member viewer) {
        if (viewer != null && viewer != m) {
            String key = viewer.id + "|" + today();
            if (!views.containsKey(key)) {
                views.put(key, new HashSet<String>());
            }
            Set<String> seen = views.get(key);
            if (!seen.contains(m.id) && seen.size() >= quota(viewer, "browse_number")) {
                return map("over", true);
            }
            seen.add(m.id);
        }
        List<Object> images = new ArrayList<>();
        for (String image : m.images) {
            images.add(map("image_url", image, "is_choose", false));
        }
        List<Object> received = new ArrayList<>();
        for (int i = gifts.size() - 1; i >= 0; i--) {
            if (gifts.get(i).to.equals(m.id)) {
                received.add(map("image_url", gifts.get(i).gift.image_url, "name", gifts.get(i).gift.name));
            }
        }
        String passed = "";
        if (viewer != null && friends.contains(pair(viewer.id, m.id))) {
            passed = "好友";
        } else if (viewer != null && pending(viewer.id, m.id) != null) {
            passed = "否";
        }
        return map("over", false, "image_url", images, "charm", num(m.charm), "charm_name", "魅力榜第" + rank(m, "charm") + "名",
                "tycoon", num(m.tycoon), "tycoon_name", "土豪榜第" + rank(m, "money") + "名", "nickname", m.nickname,
                "years", years(m), "constellation", constellation(m), "height", m.height, "weight", m.weight,
                "industryName", jobName(m.job), "sex", m.sex, "signature", m.signature,
                "collecting", viewer != null && following(viewer.id, m.id) ? "1" : "0",
                "tags", tagGroups(m.tags), "giftname", received, "passed", passed);
    }

    // ---- friends and favourites ----

    private static String pair(String a, String b) {
        return a.compareTo(b) < 0 ? a + "|" + b : b + "|" + a;
    }

    private Req pending(String from, String to) {
        for (Req r : requests) {
            if (r.from.equals(from) && r.to.equals(to) && "0".equals(r.status)) {
                return r;
            }
        }
        return null;
    }

    private boolean following(String from, String to) {
        for (Follow f : follows) {
            if (f.from.equals(from) && f.to.equals(to)) {
                return true;
            }
        }
        return false;
    }

    private Object friendList(Member me) {
        List<Object> list = new ArrayList<>();
        for (Member f : users.values()) {
            if (friends.contains(pair(me.id, f.id))) {
                list.add(map("id", f.id, "avatar", f.avatar, "name", f.nickname, "concern", following(me.id, f.id) ? "1" : "0",
                        "member_status", status(f), "enable", "1", "unReadCount", 0));
            }
        }
        Req last = null;
        for (Req r : requests) {
            if (r.from.equals(me.id) || r.to.equals(me.id)) {
                last = r;
            }
        }
        Follow fav = null;
        for (Follow f : follows) {
            if (f.from.equals(me.id)) {
                fav = f;
            }
        }
        boolean received = last != null && last.to.equals(me.id);
        return map("friends", list,
                "asking", last == null ? null : map("time", last.time, "apply", received ? "1" : "0",
                        "name", users.get(received ? last.from : last.to).nickname,
                        "hasNew", received && "0".equals(last.status) ? "1" : "0"),
                "favour", fav == null ? null : map("time", fav.time, "name", users.get(fav.to).nickname));
    }

    private Object askFriend(Member me, Member other) {
        if (me == other) {
            throw new Fail("不能添加自己为好友");
        }
        if (friends.contains(pair(me.id, other.id))) {
            throw new Fail("你们已经是好友了");
        }
        if (pending(me.id, other.id) != null) {
            throw new Fail("已发送好友申请，请等待对方通过");
        }
        if (pending(other.id, me.id) != null) {
            throw new Fail("对方已向你发起好友申请，请在好友申请中处理");
        }
        int sentToday = 0;
        for (Req r : requests) {
            if (r.from.equals(me.id) && r.time.startsWith(today())) {
                sentToday++;
            }
        }
        if (sentToday >= quota(me, "add_number")) {
            return map("over", true);
        }
        Req r = new Req();
        r.from = me.id;
        r.to = other.id;
        requests.add(r);
        return map("over", false);
    }

    private Object askList(Member me) {
        List<Object> list = new ArrayList<>();
        for (int i = requests.size() - 1; i >= 0; i--) {
            Req r = requests.get(i);
            if (r.from.equals(me.id) || r.to.equals(me.id)) {
                Member other = users.get(r.from.equals(me.id) ? r.to : r.from);
                list.add(map("user_id", other.id, "avatar", other.avatar, "nickname", other.nickname, "apply_time", r.time,
                        "type", r.from.equals(me.id) ? "0" : "1", "apply_status", r.status));
            }
        }
        return list;
    }

    private Object favOrCancel(Member me, Member other, String type) {
        if ("1".equals(type)) {
            if (me == other) {
                throw new Fail("不能关注自己");
            }
            if (!following(me.id, other.id)) {
                Follow f = new Follow();
                f.from = me.id;
                f.to = other.id;
                follows.add(f);
            }
        } else if ("2".equals(type)) {
            for (int i = follows.size() - 1; i >= 0; i--) {
                if (follows.get(i).from.equals(me.id) && follows.get(i).to.equals(other.id)) {
                    follows.remove(i);
                }
            }
        } else {
            throw new Fail("参数错误");
        }
        return new ArrayList<String>();
    }

    // ---- gifts and rankings ----

    private Object sendGift(Member me, Member other, String giftId) {
        Gift gift = null;
        for (Gift g : seed.gifts) {
            if (g.id.equals(giftId)) {
                gift = g;
            }
        }
        if (gift == null) {
            throw new Fail("礼物不存在");
        }
        if (me == other) {
            throw new Fail("不能给自己送礼物");
        }
        double value = Double.parseDouble(gift.virtual_value);
        if (me.recharge_wallet < value) {
            throw new Fail("余额不足");
        }
        me.recharge_wallet -= value;
        me.tycoon += value;
        other.withdraw_wallet += value;
        other.charm += value;
        GiftRec rec = new GiftRec();
        rec.from = me.id;
        rec.to = other.id;
        rec.gift = gift;
        gifts.add(rec);
        record(me, "送礼", value);
        return map("recharge_wallet", num(me.recharge_wallet));
    }

    private Object giftList(Member me) {
        List<Object> get = new ArrayList<>();
        List<Object> sent = new ArrayList<>();
        for (int i = gifts.size() - 1; i >= 0; i--) {
            GiftRec g = gifts.get(i);
            if (g.to.equals(me.id) || g.from.equals(me.id)) {
                (g.to.equals(me.id) ? get : sent).add(map("id", g.gift.id, "nickname", users.get(g.to.equals(me.id) ? g.from : g.to).nickname,
                        "name", g.gift.name, "gift_time", g.time, "virtual_value", g.gift.virtual_value, "image_url", g.gift.image_url));
            }
        }
        return map("get", get, "sent", sent);
    }

    /** kind: charm, money (tycoon) or fav (follower count). */
    private double value(Member m, String kind) {
        if (kind.equals("charm")) {
            return m.charm;
        }
        if (kind.equals("money")) {
            return m.tycoon;
        }
        int count = 0;
        for (Follow f : follows) {
            if (f.to.equals(m.id)) {
                count++;
            }
        }
        return count;
    }

    private List<Member> ranked(final String kind) {
        List<Member> list = new ArrayList<>(users.values());
        Collections.sort(list, new Comparator<Member>() {
            @Override
            public int compare(Member a, Member b) {
                int c = Double.compare(value(b, kind), value(a, kind));
                return c != 0 ? c : Integer.compare(Integer.parseInt(a.id), Integer.parseInt(b.id));
            }
        });
        return list;
    }

    private String rank(Member m, String kind) {
        return String.valueOf(ranked(kind).indexOf(m) + 1);
    }

    private Object ranking(Member me) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (String kind : new String[]{"charm", "money", "fav"}) {
            List<Object> list = new ArrayList<>();
            for (Member m : ranked(kind)) {
                list.add(map("avatar", m.avatar, "paiming", String.valueOf(list.size() + 1), "nickname", m.nickname,
                        "value", num(value(m, kind))));
            }
            result.put(kind, list);
        }
        if (me != null) {
            result.put("info", map("charm", num(me.charm), "charm_paiming", rank(me, "charm"), "tycoon", num(me.tycoon),
                    "tycoon_paiming", rank(me, "money"), "concerned", num(value(me, "fav")), "concern_paiming", rank(me, "fav")));
        }
        return result;
    }

    // ---- wallet, members, invitations, payments ----

    private void record(Member m, String type, double money) {
        Record r = new Record();
        r.user = m.id;
        r.type = type;
        r.money = money;
        records.add(r);
    }

    private Object wallet(Member me, int count) {
        List<Object> list = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0 && list.size() < count; i--) {
            Record r = records.get(i);
            if (r.user.equals(me.id)) {
                list.add(map("type", r.type, "time", r.time, "money", num(r.money)));
            }
        }
        List<Object> products = new ArrayList<>();
        for (Product product : seed.wallet_products) {
            products.add(map("id", product.id, "name", product.name, "rmb_money", product.rmb_money));
        }
        return map("info", map("recharge_wallet", num(me.recharge_wallet), "withdraw_wallet", num(me.withdraw_wallet),
                "fenxiangshouyi", num(me.fenxiangshouyi), "account_bank", me.account_bank, "bank_card", me.bank_card,
                "name", me.bank_name, "phone", me.bank_phone, "param", seed.param),
                "android_products", products, "list", list);
    }

    /** type "0" from the gift (withdraw) wallet, "1" from share income. */
    private Object withdraw(Member me, String money, String type) {
        double amount;
        try {
            amount = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            throw new Fail("请输入正确的金额");
        }
        if (("1".equals(type) ? me.fenxiangshouyi : me.withdraw_wallet) < amount) {
            throw new Fail("余额不足");
        }
        if ("1".equals(type)) {
            me.fenxiangshouyi -= amount;
        } else {
            me.withdraw_wallet -= amount;
        }
        record(me, "提现", amount);
        return new ArrayList<String>();
    }

    private Object memberLevel(Member me) {
        return map("level", seed.levels,
                "VIP", map("end_time", me.vip_end.compareTo(today()) >= 0 ? me.vip_end : ""),
                "superVIP", map("end_time", me.super_end.compareTo(today()) >= 0 ? me.super_end : ""));
    }

    private List<Object> invitees(Member me, boolean withDown) {
        List<Object> list = new ArrayList<>();
        for (Member m : users.values()) {
            if (m.inviter.equals(me.id)) {
                list.add(map("nickname", m.nickname, "money", num(m.brought), "avatar", m.avatar,
                        "down", withDown ? invitees(m, false) : null));
            }
        }
        return list;
    }

    /** Stores a pending order for a wallet product (purchase_time_id) or a member product (memberID); null when unknown. */
    private Map<String, String> order(Map<String, String> p, String total) {
        Member me = users.get(s(p, "userID"));
        boolean member = p.containsKey("memberID");
        String product = s(p, member ? "memberID" : "purchase_time_id");
        if (me == null || total.isEmpty() || (member ? memberProduct(product) : walletProduct(product)) == null) {
            return null;
        }
        String no = s(p, "out_trade_no").isEmpty() ? String.valueOf(System.currentTimeMillis()) : s(p, "out_trade_no");
        Map<String, String> order = new HashMap<>();
        order.put("out_trade_no", no);
        order.put("user", me.id);
        order.put(member ? "member" : "product", product);
        orders.add(order);
        if (BackendServer.paid) {
            settle(me, order);
        }
        return order;
    }

    private Object alipayOrder(Map<String, String> p) {
        Map<String, String> order = order(p, s(p, "total"));
        if (order == null) {
            throw new Fail("订单参数错误");
        }
        String biz = "{\"out_trade_no\":\"" + order.get("out_trade_no") + "\",\"total_amount\":\"" + s(p, "total")
                + "\",\"subject\":\"" + s(p, "subject") + "\",\"product_code\":\"QUICK_MSECURITY_PAY\"}";
        try {
            return "app_id=2021000000000000&biz_content=" + URLEncoder.encode(biz, "UTF-8")
                    + "&charset=utf-8&method=alipay.trade.app.pay&out_trade_no=" + order.get("out_trade_no")
                    + "&total_amount=" + s(p, "total") + "&timestamp=" + URLEncoder.encode(now(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private Object wechatOrder(Map<String, String> p) {
        String price = priceFen(p);
        if (price != null && !price.equals(s(p, "total_fee"))) {
            return map("retcode", -1, "retmsg", "订单金额错误");
        }
        Map<String, String> order = order(p, s(p, "total_fee"));
        if (order == null) {
            return map("retcode", -1, "retmsg", "订单参数错误");
        }
        // The prepay id is built from the local order number, whereas a real WeChat Pay prepay id
        // can only come from WeChat's unified order API.
        return map("prepayid", "wx" + order.get("out_trade_no"), "noncestr", Long.toHexString(random.nextLong()),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay");
    }

    /** The price in fen of the product a pay request names, or null when there is no such product. */
    private String priceFen(Map<String, String> p) {
        String rmb = null;
        if (p.containsKey("memberID")) {
            for (List<Map<String, String>> tier : seed.member_products.values()) {
                for (Map<String, String> product : tier) {
                    if (product.get("id").equals(s(p, "memberID"))) {
                        rmb = product.get("rmb_money");
                    }
                }
            }
        } else if (walletProduct(s(p, "purchase_time_id")) != null) {
            rmb = walletProduct(s(p, "purchase_time_id")).rmb_money;
        }
        return rmb == null ? null : String.valueOf(Math.round(Double.parseDouble(rmb) * 100));
    }

    private Product walletProduct(String id) {
        for (Product product : seed.wallet_products) {
            if (product.id.equals(id)) {
                return product;
            }
        }
        return null;
    }

    private String memberProduct(String id) {
        for (Map.Entry<String, List<Map<String, String>>> e : seed.member_products.entrySet()) {
            for (Map<String, String> product : e.getValue()) {
                if (product.get("id").equals(id)) {
                    return e.getKey();
                }
            }
        }
        return null;
    }

    /** Applies a confirmed payment (only when a test set BackendServer.paid). */
    private void settle(Member me, Map<String, String> order) {
        if (order.containsKey("product")) {
            double beans = walletProduct(order.get("product")).beans;
            me.recharge_wallet += beans;
            record(me, "充值", beans);
            Member inviter = users.get(me.inviter);
            if (inviter != null) {
                inviter.fenxiangshouyi += beans / 10;
                me.brought += beans / 10;
            }
            return;
        }
        boolean vip = "memberProductsVipInfo".equals(memberProduct(order.get("member")));
        int months = 0;
        for (Map<String, String> product : seed.member_products.get(vip ? "memberProductsVipInfo" : "memberProductsInfo")) {
            if (product.get("id").equals(order.get("member"))) {
                months = Integer.parseInt(product.get("duration"));
            }
        }
        String end = vip ? me.vip_end : me.super_end;
        Calendar c = Calendar.getInstance();
        if (end.compareTo(today()) >= 0) {
            try {
                c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(end));
            } catch (java.text.ParseException e) {
                throw new IllegalStateException(e);
            }
        }
        c.add(Calendar.MONTH, months);
        end = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
        if (vip) {
            me.vip_end = end;
        } else {
            me.super_end = end;
        }
    }

    // ---- helpers ----

    static String s(Map<String, String> p, String key) {
        return p.containsKey(key) ? p.get(key).trim() : "";
    }

    private static String need(Map<String, String> p, String key, String message) {
        if (s(p, key).isEmpty()) {
            throw new Fail(message);
        }
        return s(p, key);
    }

    private static String edited(Map<String, String> p, String key, String current) {
        return s(p, key).isEmpty() ? current : s(p, key);
    }

    private static int integer(Map<String, String> p, String key) {
        try {
            return Integer.parseInt(s(p, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static List<String> split(String list) {
        List<String> result = new ArrayList<>();
        for (String item : list.split(",")) {
            if (!item.trim().isEmpty()) {
                result.add(item.trim());
            }
        }
        return result;
    }

    private static String num(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(Math.round(d * 100) / 100.0);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            m.put((String) keyValues[i], keyValues[i + 1]);
        }
        return m;
    }
}
