/*
 * Part of the stand-in for the app's backend server (which cannot be had here): the catalogue read
 * from data/seed.json, the state kept in memory (users, tokens, sent codes, collections, feedback,
 * uploaded images) and the answer of every API the app calls. Media paths stay relative here;
 * StubServer makes them absolute with its own address.
 */
package com.book.forum.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Indexes the seed once, in the constructor: labels and sub-categories, items grouped by label (an
 * item's known sub-category picks its label), and episodes tied to their playlists. handle and
 * upload lock the instance. handle sends each API name to a builder that reads those indexes and
 * the mutable users, tokens, codes, collections, feedback and uploads. It answers JSON, or throws
 * ApiException with "1" for a refused request, "100" for a missing or unknown required token, and
 * "404" for an unknown API. Catalogue lists sort by createTime then id, newest first, and paged
 * lists hold pageSize rows (seed value, else 10).
 */
final class Backend {

    /** An answer with a code other than "0". */
    static final class ApiException extends Exception {
        private static final long serialVersionUID = 1L;
        final String code;

        ApiException(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** Bytes of an uploaded file, served back under its relative path. */
    static final class Stored {
        final byte[] bytes;
        final String contentType;

        Stored(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    private static final class User {
        String id, phone, password, openId;
        String userName, name, imgUrl, sex, birthda, province, city, area, mailbox, status, createTime;
    }

    private static final class Collect {
        int id, pId, baseId, typeTwoId;
        String userId, type, title, imgUrl, createTime;
    }

    private static final class Feedback {
        int id;
        String userId, title, describe, contactWay, imgUrl, createTime;
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String NOT_LOGGED_IN = "100";
    private static final String FAIL = "1";

    private final SecureRandom random = new SecureRandom();
    private final int pageSize;
    private final JsonObject seed;
    private final String videoUrl, audioUrl, avatarUrl;

    /* catalogue indexes */
    private final Map<Integer, JsonObject> labels = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> subs = new LinkedHashMap<>();
    private final Map<Integer, Integer> subLabel = new HashMap<>();
    /** item arrays of the seed by label id (101 and 102 share "videos", split by sub-category) */
    private final Map<Integer, List<JsonObject>> itemsByLabel = new HashMap<>();
    private final Map<Integer, JsonObject> videos = new HashMap<>(), radios = new HashMap<>();
    private final Map<Integer, JsonObject> images = new HashMap<>(), featured = new HashMap<>();
    private final Map<Integer, JsonObject> specials = new HashMap<>(), articles = new HashMap<>();
    private final Map<Integer, JsonObject> videoEpisodes = new HashMap<>(), audioEpisodes = new HashMap<>();
    /** episode id to its playlist */
    private final Map<Integer, JsonObject> episodeParent = new HashMap<>();

    /* state */
    private final List<User> users = new ArrayList<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final List<Collect> collects = new ArrayList<>();
    private final List<Feedback> feedbacks = new ArrayList<>();
    private final Map<String, Stored> uploads = new HashMap<>();
    private int nextUserId = 10001, nextCollectId = 1, nextFeedbackId = 1, nextUploadId = 1;

    Backend(JsonObject seed) {
        this.seed = seed;
        this.pageSize = seed.has("pageSize") ? seed.get("pageSize").getAsInt() : 10;
        JsonObject media = seed.getAsJsonObject("media");
        videoUrl = str(media, "video");
        audioUrl = str(media, "audio");
        avatarUrl = str(media, "avatar");
        for (JsonElement e : seed.getAsJsonArray("labels")) {
            JsonObject label = e.getAsJsonObject();
            int id = num(label, "id");
            labels.put(id, label);
            itemsByLabel.put(id, new ArrayList<>());
            for (JsonElement s : label.getAsJsonArray("subs")) {
                JsonObject sub = s.getAsJsonObject();
                subs.put(num(sub, "id"), sub);
                subLabel.put(num(sub, "id"), id);
            }
        }
        index("videos", 0, videos);
        index("images", 103, images);
        index("featured", 104, featured);
        index("specials", 105, specials);
        index("radios", 106, radios);
        index("articles", 107, articles);
        for (JsonObject v : videos.values()) {
            indexEpisodes(v, videoEpisodes);
        }
        for (JsonObject r : radios.values()) {
            indexEpisodes(r, audioEpisodes);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            User user = new User();
            user.id = str(u, "id");
            user.phone = str(u, "phone");
            user.password = str(u, "password");
            user.openId = str(u, "openId");
            user.userName = str(u, "userName");
            user.name = str(u, "name");
            user.imgUrl = str(u, "imgUrl");
            user.sex = str(u, "sex");
            user.birthda = str(u, "birthda");
            user.province = str(u, "province");
            user.city = str(u, "city");
            user.area = str(u, "area");
            user.mailbox = str(u, "mailbox");
            user.status = str(u, "status");
            user.createTime = str(u, "createTime");
            users.add(user);
            if (str(u, "token") != null) {
                tokens.put(str(u, "token"), user);
            }
            nextUserId = Math.max(nextUserId, Integer.parseInt(user.id) + 1);
        }
        if (seed.has("feedbacks")) {
            for (JsonElement e : seed.getAsJsonArray("feedbacks")) {
                JsonObject o = e.getAsJsonObject();
                Feedback fb = new Feedback();
                fb.id = nextFeedbackId++;
                fb.userId = str(o, "userId");
                fb.title = str(o, "title");
                fb.describe = str(o, "describe");
                fb.contactWay = str(o, "contactWay");
                fb.imgUrl = str(o, "imgUrl");
                fb.createTime = str(o, "createTime");
                feedbacks.add(fb);
            }
        }
    }

    private void index(String key, int label, Map<Integer, JsonObject> into) {
        for (JsonElement e : seed.getAsJsonArray(key)) {
            JsonObject item = e.getAsJsonObject();
            into.put(num(item, "id"), item);
            int itemLabel = item.has("sub") ? subLabel.getOrDefault(num(item, "sub"), label) : label;
            itemsByLabel.computeIfAbsent(itemLabel, k -> new ArrayList<>()).add(item);
        }
    }

    private void indexEpisodes(JsonObject list, Map<Integer, JsonObject> into) {
        for (JsonElement e : list.getAsJsonArray("episodes")) {
            JsonObject ep = e.getAsJsonObject();
            into.put(num(ep, "id"), ep);
            episodeParent.put(num(ep, "id"), list);
        }
    }

    Stored upload(String path) {
        synchronized (this) {
            return uploads.get(path);
        }
    }

    /** The data of one API call, or an ApiException for a non-"0" answer. */
    synchronized JsonElement handle(String api, Form f, String token) throws ApiException {
        switch (api) {
            case "version": return seed.getAsJsonObject("version").deepCopy();
            case "getHomeInfo": return homeBanners(f.integer("type"));
            case "typeList": return typeList(f.integer("isShow"));
            case "getHomeList": return homeList(f.integer("typeId"), page(f));
            case "getOneTypeInfoNew": return oneTypeInfo(f.integer("typeId"));
            case "getTwoTypeImg": return twoTypeImg(f.integer("typeIdTwo"));
            case "getTwoTypeInfo": return twoTypeInfo(f.integer("typeIdTwo"), page(f), optionalUser(token));
            case "audioList": return audioList(f.integer("baseId"), f.integer("type"), optionalUser(token));
            case "specialDetail": return specialDetail(f.integer("baseId"), f.integer("type"));
            case "getInformationInfo": return information(f.integer("typeId"));
            case "listAudio": return listAudio(f.integer("type"), f.text("ids"));
            case "login": return login(f.text("phone"), f.get("password"));
            case "thirdLogin": return thirdLogin(f);
            case "checkPhone": return checkPhone(f.text("phone"));
            case "sendCode": return sendCode(f.text("phone"));
            case "register": return register(f.text("phone"), f.get("password"), f.text("idCode"));
            case "changePassword": return changePassword(f.text("phone"), f.get("password"), f.text("idCode"));
            case "guideList": return guideList();
            case "guideDetail": return guideDetail(f.text("id"));
            case "aboutList": return seed.getAsJsonArray("about").deepCopy();
            case "memberDetail": return memberDetail(user(token));
            case "memberUpdate": return memberUpdate(user(token), f);
            case "feedbackInsert": return feedbackInsert(user(token), f);
            case "feedbackList": return feedbackList(user(token), page(f), f.text("type"));
            case "collectionInsert": return collectionInsert(user(token), f);
            case "collectionList": return collectionList(user(token), f.integer("type"), page(f));
            case "collectionRemove": return collectionRemove(user(token), f.text("ids"));
            default: throw new ApiException("404", "接口不存在：" + api);
        }
    }

    /* ---------- catalogue ---------- */

    private JsonElement homeBanners(int type) {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            if (type != 0 && num(b, "type") != type) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", num(b, "id"));
            row.addProperty("title", str(b, "title"));
            row.addProperty("imgUrl", str(b, "imgUrl"));
            row.addProperty("typeId", num(b, "typeId"));
            row.addProperty("typeTwoId", num(b, "typeTwoId"));
            row.addProperty("baseId", num(b, "baseId"));
            row.addProperty("pId", num(b, "pId"));
            out.add(row);
        }
        return out;
    }

    private JsonElement typeList(int isShow) {
        JsonArray out = new JsonArray();
        for (JsonObject label : labels.values()) {
            if (isShow == 1 && num(label, "isShow") != 1) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.addProperty("id", num(label, "id"));
            row.addProperty("name", str(label, "name"));
            row.addProperty("imgUrl", str(label, "imgUrl"));
            row.addProperty("isShow", num(label, "isShow"));
            row.addProperty("lev", 1);
            out.add(row);
        }
        return out;
    }

    private JsonElement homeList(int typeId, int page) throws ApiException {
        int label = typeId == 0 ? 101 : typeId;
        List<JsonObject> items = sorted(labelItems(label));
        JsonArray rows = new JsonArray();
        for (JsonObject item : page(items, page)) {
            rows.add(baseRow(item));
        }
        return rows(rows);
    }

    private JsonElement oneTypeInfo(int typeId) throws ApiException {
        if (typeId == 0) {
            throw new ApiException(FAIL, "参数缺失：typeId");
        }
        if (typeId == 100) {
            JsonArray out = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray("lives")) {
                JsonObject l = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("id", num(l, "id"));
                row.addProperty("title", str(l, "title"));
                row.addProperty("imgUrl", str(l, "imgUrl"));
                row.addProperty("startTime", str(l, "startTime"));
                row.addProperty("already", num(l, "already"));
                row.addProperty("videUrl", str(l, "videUrl"));
                row.addProperty("creatime", str(l, "createTime"));
                row.addProperty("tName", str(labels.get(100), "name"));
                out.add(row);
            }
            return out;
        }
        JsonObject label = labels.get(typeId);
        if (label == null) {
            throw new ApiException(FAIL, "分类不存在");
        }
        JsonObject type = new JsonObject();
        type.addProperty("id", typeId);
        type.addProperty("name", str(label, "name"));
        type.addProperty("imgUrl", str(label, "imgUrl"));
        JsonArray typeList = new JsonArray();
        for (JsonElement s : label.getAsJsonArray("subs")) {
            JsonObject sub = s.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("id", num(sub, "id"));
            row.addProperty("name", str(sub, "name"));
            row.addProperty("pid", typeId);
            row.addProperty("lev", 2);
            typeList.add(row);
        }
        JsonObject out = new JsonObject();
        out.add("type", type);
        out.add("typeList", typeList);
        return out;
    }

    private JsonElement twoTypeImg(int typeIdTwo) throws ApiException {
        List<JsonObject> items = sorted(subItems(typeIdTwo));
        JsonArray out = new JsonArray();
        for (JsonObject item : items.subList(0, Math.min(3, items.size()))) {
            out.add(videoRow(item));
        }
        return out;
    }

    private JsonElement twoTypeInfo(int typeIdTwo, int page, User user) throws ApiException {
        List<JsonObject> items = sorted(subItems(typeIdTwo));
        int label = subLabel.getOrDefault(typeIdTwo, 0);
        JsonArray rows = new JsonArray();
        for (JsonObject item : page(items, page)) {
            JsonObject row;
            if (label == 101 || label == 102) {
                row = videoRow(item);
            } else {
                row = baseRow(item);
                if (label == 106) {
                    row.addProperty("describe", str(item, "describe"));
                } else if (label == 105) {
                    row.addProperty("isCollection", collected(user, "105", num(item, "id")) ? "1" : "0");
                }
            }
            rows.add(row);
        }
        return rows(rows);
    }

    private JsonElement audioList(int baseId, int type, User user) throws ApiException {
        if (baseId == 0) {
            throw new ApiException(FAIL, "参数缺失：baseId");
        }
        JsonObject list = null;
        if (type != 2) {
            list = videos.get(baseId);
        }
        if (list == null && type != 1) {
            list = radios.get(baseId);
        }
        if (list == null) {
            throw new ApiException(FAIL, "播单不存在");
        }
        JsonArray episodes = new JsonArray();
        for (JsonElement e : list.getAsJsonArray("episodes")) {
            episodes.add(episode(e.getAsJsonObject(), list, user));
        }
        JsonObject top = episodes.size() > 0 ? episodes.get(0).getAsJsonObject().deepCopy() : baseRow(list);
        top.addProperty("count", episodes.size());
        top.add("list", episodes);
        return top;
    }

    /** One episode as BPlayBean / LocalAudioBean read it. */
    private JsonObject episode(JsonObject ep, JsonObject list, User user) {
        boolean audio = radios.get(num(list, "id")) == list;
        int label = labelOf(list);
        JsonObject row = new JsonObject();
        row.addProperty("id", num(ep, "id"));
        row.addProperty("title", str(ep, "title"));
        row.addProperty("name", str(ep, "title"));
        row.addProperty("audioUrl", ep.has("audioUrl") ? str(ep, "audioUrl") : audio ? audioUrl : videoUrl);
        row.addProperty("imgUrl", ep.has("imgUrl") ? str(ep, "imgUrl") : str(list, "imgUrl"));
        row.addProperty("typeId", String.valueOf(label));
        row.addProperty("type", audio ? "2" : "1");
        row.addProperty("baseId", num(list, "id"));
        row.addProperty("tName", str(subs.get(num(list, "sub")), "name"));
        row.addProperty("createTime", str(ep, "createTime"));
        row.addProperty("count", list.getAsJsonArray("episodes").size());
        row.addProperty("author", ep.has("author") ? str(ep, "author") : str(list, "author"));
        if (ep.has("duration")) {
            row.addProperty("duration", str(ep, "duration"));
        }
        row.addProperty("isCollection", collected(user, String.valueOf(label), num(ep, "id")) ? "1" : "0");
        return row;
    }

    private JsonElement specialDetail(int baseId, int type) throws ApiException {
        if (baseId == 0) {
            throw new ApiException(FAIL, "参数缺失：baseId");
        }
        JsonObject item = null;
        if (type == 0 || type == 1) {
            item = specials.get(baseId);
        }
        if (item == null && (type == 0 || type == 2)) {
            item = featured.get(baseId);
        }
        if (item == null && (type == 0 || type == 3)) {
            item = articles.get(baseId);
        }
        if (item == null) {
            throw new ApiException(FAIL, "内容不存在");
        }
        JsonObject out = new JsonObject();
        out.addProperty("title", str(item, "title"));
        out.addProperty("author", str(item, "author"));
        out.addProperty("describe", str(item, "describe"));
        out.addProperty("imgUrl", str(item, "imgUrl"));
        out.addProperty("createTime", str(item, "createTime"));
        return out;
    }

    private JsonElement information(int typeId) throws ApiException {
        if (typeId == 0) {
            throw new ApiException(FAIL, "参数缺失：typeId");
        }
        JsonObject label = labels.get(typeId);
        if (label == null) {
            throw new ApiException(FAIL, "分类不存在");
        }
        JsonObject out = new JsonObject();
        out.addProperty("id", typeId);
        out.addProperty("name", str(label, "name"));
        JsonArray list = new JsonArray();
        if (typeId == 100) {
            for (JsonElement e : seed.getAsJsonArray("lives")) {
                JsonObject l = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("id", num(l, "id"));
                row.addProperty("title", str(l, "title"));
                row.addProperty("imgUrl", str(l, "imgUrl"));
                row.addProperty("createTime", str(l, "createTime"));
                row.addProperty("typeId", 100);
                row.addProperty("typeIdTwo", 0);
                list.add(row);
            }
            out.add("vieoList", list);
        } else {
            for (JsonObject item : page(sorted(labelItems(typeId)), 1)) {
                list.add(baseRow(item));
            }
            out.add("baseList", list);
        }
        return out;
    }

    private JsonElement listAudio(int type, String ids) {
        JsonArray out = new JsonArray();
        for (int id : ids(ids)) {
            JsonObject ep = null;
            if (type != 2) {
                ep = videoEpisodes.get(id);
            }
            if (ep == null && type != 1) {
                ep = audioEpisodes.get(id);
            }
            if (ep != null) {
                JsonObject row = episode(ep, episodeParent.get(id), null);
                row.remove("isCollection");
                out.add(row);
            }
        }
        return out;
    }

    private JsonElement guideList() {
        JsonArray out = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("guides")) {
            JsonObject g = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.addProperty("id", str(g, "id"));
            row.addProperty("title", str(g, "title"));
            row.addProperty("createTime", str(g, "createTime"));
            out.add(row);
        }
        return out;
    }

    private JsonElement guideDetail(String id) throws ApiException {
        if (id == null) {
            throw new ApiException(FAIL, "参数缺失：id");
        }
        for (JsonElement e : seed.getAsJsonArray("guides")) {
            JsonObject g = e.getAsJsonObject();
            if (id.equals(str(g, "id"))) {
                return g.deepCopy();
            }
        }
        throw new ApiException(FAIL, "指南不存在");
    }

    /* ---------- accounts ---------- */

    private JsonElement login(String phone, String password) throws ApiException {
        checkPhoneFormat(phone);
        User user = byPhone(phone);
        if (user == null) {
            throw new ApiException(FAIL, "该账号未注册");
        }
        if (password == null || password.isEmpty()) {
            throw new ApiException(FAIL, "请输入密码");
        }
        if (!password.equals(user.password)) {
            throw new ApiException(FAIL, "密码错误");
        }
        JsonObject out = new JsonObject();
        out.addProperty("id", user.id);
        out.addProperty("token", newToken(user));
        out.addProperty("phone", user.phone);
        return out;
    }

    private JsonElement thirdLogin(Form f) throws ApiException {
        String openId = f.text("openId");
        if (openId == null) {
            throw new ApiException(FAIL, "授权信息缺失");
        }
        User user = null;
        for (User u : users) {
            if (openId.equals(u.openId)) {
                user = u;
            }
        }
        if (user == null) {
            user = newUser(null, null);
            user.openId = openId;
            String name = f.text("name");
            if (name != null) {
                user.userName = name;
                user.name = name;
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("id", user.id);
        out.addProperty("accessToken", newToken(user));
        return out;
    }

    private JsonElement checkPhone(String phone) throws ApiException {
        checkPhoneFormat(phone);
        if (byPhone(phone) != null) {
            throw new ApiException(FAIL, "该账号已注册");
        }
        return new JsonObject();
    }

    private JsonElement sendCode(String phone) throws ApiException {
        checkPhoneFormat(phone);
        int code = 100000 + random.nextInt(900000);
        codes.put(phone, String.valueOf(code));
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        return out;
    }

    private JsonElement register(String phone, String password, String idCode) throws ApiException {
        checkPhoneFormat(phone);
        if (byPhone(phone) != null) {
            throw new ApiException(FAIL, "该账号已注册");
        }
        checkCode(phone, idCode);
        if (password == null || password.isEmpty()) {
            throw new ApiException(FAIL, "请输入密码");
        }
        newUser(phone, password);
        codes.remove(phone);
        return new JsonObject();
    }

    private JsonElement changePassword(String phone, String password, String idCode) throws ApiException {
        checkPhoneFormat(phone);
        User user = byPhone(phone);
        if (user == null) {
            throw new ApiException(FAIL, "该账号未注册");
        }
        checkCode(phone, idCode);
        if (password == null || password.isEmpty()) {
            throw new ApiException(FAIL, "请输入密码");
        }
        user.password = password;
        codes.remove(phone);
        return new JsonObject();
    }

    private JsonElement memberDetail(User u) {
        JsonObject out = new JsonObject();
        out.addProperty("id", u.id);
        out.addProperty("userName", u.userName);
        out.addProperty("imgUrl", u.imgUrl == null ? avatarUrl : u.imgUrl);
        out.addProperty("phone", u.phone);
        out.addProperty("name", u.name);
        out.addProperty("birthda", u.birthda);
        out.addProperty("sex", u.sex);
        out.addProperty("province", u.province);
        out.addProperty("city", u.city);
        out.addProperty("area", u.area);
        out.addProperty("mailbox", u.mailbox);
        out.addProperty("status", u.status);
        out.addProperty("createTime", u.createTime);
        return out;
    }

    private JsonElement memberUpdate(User u, Form f) throws ApiException {
        String id = f.text("id");
        if (id != null && !id.equals(u.id)) {
            throw new ApiException(FAIL, "无权修改其他用户的信息");
        }
        String sex = f.text("sex");
        if (sex != null && !sex.equals("男") && !sex.equals("女")) {
            throw new ApiException(FAIL, "性别只能是男或女");
        }
        String birthda = f.text("birthda");
        if (birthda != null && !birthda.matches("\\d{4}-\\d{2}-\\d{2}")) {
            throw new ApiException(FAIL, "出生日期格式错误");
        }
        if (f.text("name") != null) {
            u.name = f.text("name");
        }
        if (sex != null) {
            u.sex = sex;
        }
        if (birthda != null) {
            u.birthda = birthda;
        }
        if (f.text("province") != null) {
            u.province = f.text("province");
        }
        if (f.text("city") != null) {
            u.city = f.text("city");
        }
        if (f.text("area") != null) {
            u.area = f.text("area");
        }
        if (f.text("mailbox") != null) {
            u.mailbox = f.text("mailbox");
        }
        if (f.text("status") != null) {
            u.status = f.text("status");
        }
        Form.Upload img = f.file("img");
        if (img != null) {
            u.imgUrl = store(img);
        }
        return memberDetail(u);
    }

    /* ---------- feedback ---------- */

    private JsonElement feedbackInsert(User u, Form f) throws ApiException {
        String title = f.text("title");
        String describe = f.text("describe");
        String contactWay = f.text("contactWay");
        if (title == null) {
            throw new ApiException(FAIL, "请填写标题");
        }
        if (describe == null) {
            throw new ApiException(FAIL, "请填写反馈内容");
        }
        if (contactWay == null) {
            throw new ApiException(FAIL, "请填写联系方式");
        }
        Feedback fb = new Feedback();
        fb.id = nextFeedbackId++;
        fb.userId = u.id;
        fb.title = title;
        fb.describe = describe;
        fb.contactWay = contactWay;
        Form.Upload img = f.file("img");
        fb.imgUrl = img == null ? null : store(img);
        fb.createTime = now();
        feedbacks.add(fb);
        JsonObject out = new JsonObject();
        out.addProperty("id", fb.id);
        return out;
    }

    private JsonElement feedbackList(User u, int page, String type) {
        List<Feedback> mine = new ArrayList<>();
        for (Feedback fb : feedbacks) {
            if (fb.userId.equals(u.id)) {
                mine.add(fb);
            }
        }
        Comparator<Feedback> byId = Comparator.comparingInt(fb -> fb.id);
        mine.sort("0".equals(type) ? byId : byId.reversed());
        JsonArray rows = new JsonArray();
        for (Feedback fb : page(mine, page)) {
            JsonObject row = new JsonObject();
            row.addProperty("id", fb.id);
            row.addProperty("title", fb.title);
            row.addProperty("describe", fb.describe);
            if (fb.imgUrl != null) {
                row.addProperty("imgUrl", fb.imgUrl);
            }
            row.addProperty("createTime", fb.createTime);
            row.addProperty("contactWay", fb.contactWay);
            rows.add(row);
        }
        return rows(rows);
    }

    /* ---------- collections ---------- */

    private JsonElement collectionInsert(User u, Form f) throws ApiException {
        String type = f.text("type");
        if (type == null || "0".equals(type)) {
            type = f.integer("typeId") == 0 ? null : String.valueOf(f.integer("typeId"));
        }
        int pId = f.integer("pId");
        if (type == null || pId == 0) {
            throw new ApiException(FAIL, "参数缺失：type、pId");
        }
        Collect c = new Collect();
        c.pId = pId;
        c.type = type;
        if (type.equals("101") || type.equals("102")) {
            JsonObject ep = videoEpisodes.get(pId);
            JsonObject list = ep == null ? null : episodeParent.get(pId);
            if (list == null || !type.equals(String.valueOf(labelOf(list)))) {
                throw new ApiException(FAIL, "收藏的内容不存在");
            }
            c.baseId = num(list, "id");
            c.title = str(ep, "title");
            c.imgUrl = ep.has("imgUrl") ? str(ep, "imgUrl") : str(list, "imgUrl");
            c.typeTwoId = num(list, "sub");
        } else if (type.equals("106")) {
            JsonObject ep = audioEpisodes.get(pId);
            if (ep == null) {
                throw new ApiException(FAIL, "收藏的内容不存在");
            }
            JsonObject list = episodeParent.get(pId);
            c.baseId = num(list, "id");
            c.title = str(ep, "title");
            c.imgUrl = ep.has("imgUrl") ? str(ep, "imgUrl") : str(list, "imgUrl");
            c.typeTwoId = num(list, "sub");
        } else if (type.equals("105")) {
            JsonObject item = specials.get(pId);
            if (item == null) {
                throw new ApiException(FAIL, "收藏的内容不存在");
            }
            c.baseId = pId;
            c.title = str(item, "title");
            c.imgUrl = str(item, "imgUrl");
            c.typeTwoId = num(item, "sub");
        } else {
            throw new ApiException(FAIL, "不支持的收藏类型");
        }
        JsonObject out = new JsonObject();
        for (Collect old : collects) {
            if (old.userId.equals(u.id) && old.type.equals(type) && old.pId == pId) {
                collects.remove(old);
                out.addProperty("isCollection", "0");
                return out;
            }
        }
        c.id = nextCollectId++;
        c.userId = u.id;
        c.createTime = now();
        collects.add(c);
        out.addProperty("id", c.id);
        out.addProperty("isCollection", "1");
        return out;
    }

    private JsonElement collectionList(User u, int type, int page) {
        List<Collect> mine = new ArrayList<>();
        for (Collect c : collects) {
            if (c.userId.equals(u.id) && (type == 0 || c.type.equals(String.valueOf(type)))) {
                mine.add(c);
            }
        }
        mine.sort(Comparator.comparingInt((Collect c) -> c.id).reversed());
        JsonArray rows = new JsonArray();
        for (Collect c : page(mine, page)) {
            JsonObject row = new JsonObject();
            row.addProperty("id", c.id);
            row.addProperty("pId", c.pId);
            row.addProperty("baseId", c.baseId);
            row.addProperty("typeTwoId", c.typeTwoId);
            row.addProperty("title", c.title);
            row.addProperty("imgUrl", c.imgUrl);
            row.addProperty("createTime", c.createTime);
            rows.add(row);
        }
        return rows(rows);
    }

    private JsonElement collectionRemove(User u, String ids) throws ApiException {
        List<Integer> list = ids(ids);
        if (list.isEmpty()) {
            throw new ApiException(FAIL, "请选择要删除的收藏");
        }
        int removed = 0;
        for (int id : list) {
            for (Collect c : collects) {
                if (c.id == id && c.userId.equals(u.id)) {
                    collects.remove(c);
                    removed++;
                    break;
                }
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("count", removed);
        return out;
    }

    private boolean collected(User u, String type, int pId) {
        if (u == null) {
            return false;
        }
        for (Collect c : collects) {
            if (c.userId.equals(u.id) && c.type.equals(type) && c.pId == pId) {
                return true;
            }
        }
        return false;
    }

    /* ---------- helpers ---------- */

    private User user(String token) throws ApiException {
        if (token == null || token.trim().isEmpty()) {
            throw new ApiException(NOT_LOGGED_IN, "请先登录");
        }
        User u = tokens.get(token.trim());
        if (u == null) {
            throw new ApiException(NOT_LOGGED_IN, "登录已失效，请重新登录");
        }
        return u;
    }

    private User optionalUser(String token) {
        return token == null ? null : tokens.get(token.trim());
    }

    private User byPhone(String phone) {
        for (User u : users) {
            if (phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    private User newUser(String phone, String password) {
        User u = new User();
        u.id = String.valueOf(nextUserId++);
        u.phone = phone;
        u.password = password;
        u.userName = phone != null ? phone : "用户" + u.id;
        u.name = phone != null ? "用户" + phone.substring(phone.length() - 4) : u.userName;
        u.status = "0";
        u.createTime = now();
        users.add(u);
        return u;
    }

    private String newToken(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        return token;
    }

    private static void checkPhoneFormat(String phone) throws ApiException {
        if (phone == null) {
            throw new ApiException(FAIL, "请输入手机号");
        }
        if (!phone.matches("1\\d{10}")) {
            throw new ApiException(FAIL, "手机号格式不正确");
        }
    }

    private void checkCode(String phone, String idCode) throws ApiException {
        if (idCode == null) {
            throw new ApiException(FAIL, "请输入验证码");
        }
        if (!idCode.equals(codes.get(phone))) {
            throw new ApiException(FAIL, "验证码错误");
        }
    }

    /** Keeps an uploaded image in memory and answers its relative path. */
    private String store(Form.Upload up) {
        String ext = "";
        if (up.fileName != null) {
            int dot = up.fileName.lastIndexOf('.');
            if (dot >= 0) {
                ext = up.fileName.substring(dot + 1).toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
            }
        }
        if (ext.isEmpty()) {
            String ct = up.contentType == null ? "" : up.contentType.toLowerCase(Locale.ROOT);
            ext = ct.contains("jpeg") || ct.contains("jpg") ? "jpg" : ct.contains("gif") ? "gif" : ct.contains("webp") ? "webp" : "png";
        }
        String path = "upload/" + (nextUploadId++) + "." + ext;
        String type = up.contentType != null && up.contentType.startsWith("image/") ? up.contentType : StubServer.contentType(path);
        uploads.put(path, new Stored(up.bytes, type));
        return path;
    }

    private int labelOf(JsonObject item) {
        return item.has("sub") ? subLabel.get(num(item, "sub")) : 0;
    }

    private List<JsonObject> labelItems(int label) throws ApiException {
        List<JsonObject> items = itemsByLabel.get(label);
        if (items == null) {
            throw new ApiException(FAIL, "分类不存在");
        }
        return items;
    }

    private List<JsonObject> subItems(int typeIdTwo) throws ApiException {
        if (typeIdTwo == 0) {
            return new ArrayList<>(); // 尚未选定分类
        }
        if (!subs.containsKey(typeIdTwo)) {
            throw new ApiException(FAIL, "分类不存在");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : itemsByLabel.get(subLabel.get(typeIdTwo))) {
            if (num(item, "sub") == typeIdTwo) {
                out.add(item);
            }
        }
        return out;
    }

    /** Newest first, then by id descending. */
    private static List<JsonObject> sorted(List<JsonObject> items) {
        List<JsonObject> out = new ArrayList<>(items);
        out.sort(Comparator.comparing((JsonObject o) -> str(o, "createTime"), Comparator.nullsLast(Comparator.naturalOrder()))
                .thenComparingInt(o -> num(o, "id")).reversed());
        return out;
    }

    private JsonObject baseRow(JsonObject item) {
        JsonObject row = new JsonObject();
        row.addProperty("id", num(item, "id"));
        row.addProperty("title", str(item, "title"));
        row.addProperty("imgUrl", str(item, "imgUrl"));
        row.addProperty("typeId", labelOf(item));
        row.addProperty("typeIdTwo", num(item, "sub"));
        row.addProperty("createTime", str(item, "createTime"));
        return row;
    }

    private JsonObject videoRow(JsonObject item) {
        JsonObject row = baseRow(item);
        row.addProperty("creatime", str(item, "createTime"));
        row.addProperty("total", item.has("episodes") ? item.getAsJsonArray("episodes").size() : 0);
        return row;
    }

    private static JsonObject rows(JsonArray rows) {
        JsonObject out = new JsonObject();
        out.add("rows", rows);
        return out;
    }

    private static int page(Form f) {
        int page = f.integer("page");
        if (page <= 0) {
            page = f.integer("currentPage");
        }
        return page <= 0 ? 1 : page;
    }

    private <T> List<T> page(List<T> all, int page) {
        int from = (page - 1) * pageSize;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return all.subList(from, Math.min(all.size(), from + pageSize));
    }

    private static List<Integer> ids(String ids) {
        List<Integer> out = new ArrayList<>();
        if (ids == null) {
            return out;
        }
        for (String s : ids.split(",")) {
            try {
                if (!s.trim().isEmpty()) {
                    out.add(Integer.parseInt(s.trim()));
                }
            } catch (NumberFormatException e) {
                // a piece that is no number names nothing
            }
        }
        return out;
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e instanceof JsonNull ? null : e.getAsString();
    }

    private static int num(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e instanceof JsonNull ? 0 : e.getAsInt();
    }
}
