package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the app's HTTP backend (the real one can't be had here): the state and the answers
 * behind {@link BackendServer}. The state lives in memory, seeded from stubs/backend/data.json
 * (settings, the one user of this device, tags, girls), and every answer is computed from the
 * request and that state. It serves the endpoints of the start-to-Home jobs (app config, room
 * status, recommend lists, follow/unfollow, return reward, launch and install-referrer reports)
 * in the shapes the app's models (com.example.config.model.*) parse; CommonResponse code 0 is
 * success. The app sends no user identity, so every request is the seeded user's.
 */
public final class Backend {
    private static final int CODE_OK = 0;
    private static final int CODE_FAILED = 1;
    /** The answer's code when the user's coins don't cover what was asked. */
    static final int CODE_NO_COINS = 2;

    private final JsonObject settings;
    private final JsonArray tags;
    private final List<GirlState> girls = new ArrayList<>();
    private final Map<String, GirlState> girlsById = new HashMap<>();

    private final JsonObject user;
    private int coins;
    /** What changed the balance, oldest first: amount (negative for a spend), what for, when. */
    private final List<JsonObject> coinLog = new ArrayList<>();
    private final Set<String> follows = new LinkedHashSet<>();
    /** The gifts on offer, by id (data.json "gifts"). */
    private final Map<Long, JsonObject> gifts = new LinkedHashMap<>();
    /** The messages of each chat, oldest first, keyed by the other side's udid (or the id sent). */
    private final Map<String, List<JsonObject>> chats = new LinkedHashMap<>();
    /** Every gift the user sent, oldest first: to (udid), giftId, num, coins, scene, time. */
    private final List<JsonObject> giftsSent = new ArrayList<>();
    private boolean freeCoinsClaimed;
    private String installReferrer;
    private final List<Map<String, String>> launchReports = new ArrayList<>();

    private String baseUrl = "http://localhost/";

    // ---- profile state: the seed's "profile" part and what the user did on profiles
    private final JsonObject profile;
    /** Udids of the girls whose locked media the user unlocked. */
    private final Set<String> unlocked = new HashSet<>();
    /** Udids of the girls whose WhatsApp number the user unlocked. */
    private final Set<String> whatsappUnlocked = new HashSet<>();
    /** Udids of the girls the user blocked (by reporting them). */
    private final Set<String> blocked = new LinkedHashSet<>();
    /** The udid of each stay-on-profile report, oldest first. */
    private final List<String> stays = new ArrayList<>();
    /** Girl reports (udid, reason, content, scene, reportContent) and feedback, oldest first. */
    private final List<JsonObject> reports = new ArrayList<>();
    private final List<JsonObject> feedback = new ArrayList<>();
    /** The user's own photos and videos (mediaType, cover, url, duration, width, height). */
    private final List<JsonObject> resources = new ArrayList<>();

    public Backend(JsonObject seed) {
        settings = seed.getAsJsonObject("settings").deepCopy();
        tags = seed.getAsJsonArray("tags").deepCopy();
        user = seed.getAsJsonObject("user").deepCopy();
        coins = user.get("coins").getAsInt();
        for (JsonElement e : seed.getAsJsonArray("girls")) {
            GirlState girl = new GirlState(e.getAsJsonObject().deepCopy());
            girls.add(girl);
            girlsById.put(girl.udid, girl);
            girlsById.put(girl.authorId, girl);
        }
        for (JsonElement e : seed.getAsJsonArray("gifts")) {
            gifts.put(e.getAsJsonObject().get("id").getAsLong(), e.getAsJsonObject().deepCopy());
        }
        profile = seed.getAsJsonObject("profile").deepCopy();
        for (JsonElement e : user.getAsJsonArray("follows")) {
            GirlState girl = girlsById.get(e.getAsString());
            if (girl != null) follows.add(girl.udid);
        }
    }

    /** Where this backend is reached; image urls are made relative to it. */
    void setBaseUrl(String url) {
        baseUrl = url.endsWith("/") ? url : url + "/";
    }

    /** The answer to one request, or null for a path this backend does not serve. */
    public synchronized Object answer(String method, String path, Map<String, String> params) {
        switch (method + " " + path) {
            case "GET app/config":
                return config();
            case "GET user/room-status":
                return roomStatus();
            case "GET girl/recommend":
                return recommend(params);
            case "POST girl/follow":
                return follow(params.get("authorId"), true);
            case "POST girl/unfollow":
                return follow(params.get("authorId"), false);
            case "POST coins/back-free":
                return claimBackFreeCoins();
            case "POST app/launch":
                return reportLaunch(params);
            case "POST app/install-referrer":
                return reportInstallReferrer(params.get("referrer"));
            case "POST chat/send":
                return sendMessage(params);
            case "POST chat/send-gift":
                return sendGift(params);
            // ---- profile: girl and user profiles, reports and feedback
            case "GET girl/detail":
                return girlDetail(params.get("udid"));
            case "GET girl/videos":
                return girlVideos(params);
            case "POST girl/unlock":
                return unlockGirl(params.get("authorId"));
            case "GET girl/whatsapp":
                return whatsapp(params.get("authorId"));
            case "POST girl/stay":
                return stayOnProfile(params.get("udid"));
            case "POST girl/report":
                return reportGirl(params);
            case "POST girl/unblock":
                return unblockGirl(params.get("id"));
            case "GET user/detail":
                return userDetail(params.get("deviceId"));
            case "POST upload":
                return upload(params);
            case "POST user/resource":
                return addResource(params);
            case "GET feedback/questions":
                return questions();
            case "POST feedback/report":
                return sendFeedback(params);
            default:
                return null;
        }
    }

    // ---- what a test reads back

    /** The launch reports received, oldest first, each with the fields the app sent. */
    public synchronized List<Map<String, String>> launchReports() {
        List<Map<String, String>> copy = new ArrayList<>();
        for (Map<String, String> report : launchReports) copy.add(new LinkedHashMap<>(report));
        return copy;
    }

    /** The install referrer the app reported, null before it did. */
    public synchronized String installReferrer() {
        return installReferrer;
    }

    /** The user's coin balance. */
    public synchronized int coins() {
        return coins;
    }

    /** The backend's settings (config, prices, rewards), live: a test may change what it serves. */
    public synchronized JsonObject settings() {
        return settings;
    }

    /** The messages of the chat with id (a girl's udid or authorId), oldest first. */
    public synchronized List<JsonObject> chat(String id) {
        return new ArrayList<>(chats.getOrDefault(chatKey(id), List.of()));
    }

    /** The gifts the user sent, oldest first. */
    public synchronized List<JsonObject> giftsSent() {
        return new ArrayList<>(giftsSent);
    }

    /** The udids of the girls the user follows, in the order followed. */
    public synchronized List<String> follows() {
        return new ArrayList<>(follows);
    }

    /** The girl reports received, oldest first. */
    public synchronized List<JsonObject> reports() {
        return new ArrayList<>(reports);
    }

    /** The feedback received, oldest first. */
    public synchronized List<JsonObject> feedback() {
        return new ArrayList<>(feedback);
    }

    /** The user's own photos and videos, oldest first. */
    public synchronized List<JsonObject> resources() {
        return new ArrayList<>(resources);
    }

    /** The udid of each stay-on-profile report, oldest first. */
    public synchronized List<String> stays() {
        return new ArrayList<>(stays);
    }

    // ---- app config and room status

    /** ConfigData: the first pages to show, the home tabs, the official account, texts and lists. */
    private JsonObject config() {
        JsonObject config = new JsonObject();
        config.add("showInitAgreePage", settings.get("showInitAgreePage"));
        config.add("showInitLoginPage", settings.get("showInitLoginPage"));
        config.add("showInitInfoPage", settings.get("showInitInfoPage"));
        config.add("tabList", settings.get("tabList"));
        JsonObject official = settings.getAsJsonObject("officialAccount");
        JsonObject account = new JsonObject();
        account.add("authorId", official.get("authorId"));
        account.add("udid", official.get("udid"));
        account.add("nickname", official.get("nickname"));
        account.addProperty("avatar", url(official.get("avatarPath").getAsString()));
        account.addProperty("type", "official");
        config.add("officialAccount", account);
        config.add("newAppInfo", settings.get("newAppInfo"));
        config.add("reportTypeMap", settings.get("reportTypeMap"));
        config.add("liveSensitiveWordList", settings.get("liveSensitiveWordList"));
        config.add("chatGameDataList", new JsonArray());
        return config;
    }

    /** RoomStatusData: the user's coins, VIP, prices and switches, and the official account's chat. */
    private JsonObject roomStatus() {
        long vipExpireTime = user.get("vipExpireTime").getAsLong();
        boolean vip = vipExpireTime > System.currentTimeMillis();
        JsonObject status = new JsonObject();
        status.addProperty("callingStatus", "idle");
        status.addProperty("callId", "");
        status.add("deviceId", user.get("deviceId"));
        status.addProperty("coins", coins);
        status.addProperty("vipExpireTime", vipExpireTime);
        status.add("paidUser", user.get("paidUser"));
        status.add("oldPaidUser", user.get("oldPaidUser"));
        status.add("countryCode", user.get("country"));
        status.add("coinsPerMin", settings.get("coinsPerMin"));
        status.add("payList", payList());
        status.addProperty("bindPhoneCoins",
                user.get("phoneBound").getAsBoolean() ? 0 : settings.get("bindPhoneCoins").getAsInt());
        status.add("showFeedbackIcon", settings.get("showFeedbackIcon"));
        status.add("freeMatchTimes", user.get("freeMatchTimes"));
        status.addProperty("unlockNewCgTab", vip);
        status.addProperty("referrer", installReferrer);
        status.add("officialAdminNotifyUdid", settings.getAsJsonObject("officialAccount").get("udid"));
        status.add("safeUser", profile.getAsJsonObject("user").get("safeUser"));
        if (isSet("extraPayPath")) {
            JsonObject extraPayInfo = new JsonObject();
            extraPayInfo.addProperty("url", url(settings.get("extraPayPath").getAsString()));
            status.add("extraPayInfo", extraPayInfo);
        }
        if (isSet("installment")) {
            JsonObject offer = settings.getAsJsonObject("installment");
            JsonObject installment = new JsonObject();
            installment.addProperty("bannerUrl", url(offer.get("bannerPath").getAsString()));
            installment.add("productId", offer.get("productId"));
            status.add("installmentMap", installment);
        }
        JsonObject reward = backFreeCoins();
        if (reward != null && !freeCoinsClaimed) {
            JsonObject bean = new JsonObject();
            bean.add("title", reward.get("title"));
            bean.add("desc", reward.get("desc"));
            bean.add("freeCoins", reward.get("coins"));
            status.add("freeCoinsBean", bean);
        }
        return status;
    }

    // ---- girls

    /**
     * GirlList: the girls of one type (new: joined within newGirlDays, newest first; popular: all,
     * most liked first; hot: not offline, best reply rate first), in the area tagType names
     * ("All" or empty: any) and with every tag of tagIds, cut from item offset page, size long.
     */
    private JsonObject recommend(Map<String, String> params) {
        String type = params.getOrDefault("type", "");
        int offset = Math.max(0, intParam(params, "page"));
        int size = Math.max(0, intParam(params, "size"));
        String area = params.getOrDefault("tagType", "");
        Set<Integer> tagIds = new HashSet<>();
        for (String id : params.getOrDefault("tagIds", "").split(",")) {
            if (!id.isBlank()) tagIds.add(Integer.parseInt(id.trim()));
        }
        int newGirlDays = settings.get("newGirlDays").getAsInt();

        List<GirlState> matching = new ArrayList<>();
        for (GirlState girl : girls) {
            if (type.equals("new") && girl.joinedDaysAgo > newGirlDays) continue;
            if (type.equals("hot") && girl.status.equals("Offline")) continue;
            if (!area.isEmpty() && !area.equalsIgnoreCase("All") && !area.equalsIgnoreCase(girl.area)) continue;
            if (!girl.tags.containsAll(tagIds)) continue;
            matching.add(girl);
        }
        switch (type) {
            case "new":
                matching.sort(Comparator.comparingInt(g -> g.joinedDaysAgo));
                break;
            case "popular":
                matching.sort(Comparator.comparingInt((GirlState g) -> g.likeCount).reversed());
                break;
            case "hot":
                matching.sort(Comparator.comparingInt((GirlState g) -> g.replyRate).reversed());
                break;
            case "":
                break;
            default:
                throw new IllegalArgumentException("unknown type: " + type);
        }

        JsonArray items = new JsonArray();
        for (int i = offset; i < Math.min(matching.size(), offset + size); i++) {
            items.add(girlJson(matching.get(i), type.equals("new")));
        }
        JsonObject list = new JsonObject();
        list.addProperty("count", matching.size());
        list.add("itemList", items);
        list.add("recGirlList", new JsonArray());
        list.add("bannerList", new JsonArray());
        list.addProperty("showPartyBanner", false);
        if (matching.isEmpty()) list.add("emptyListDesc", settings.get("emptyListDesc"));
        return list;
    }

    /** Girl, as lists show her: pictures, status, tags, price and whether the user follows her. */
    private JsonObject girlJson(GirlState girl, boolean markNew) {
        JsonObject seed = girl.seed;
        String picture = url("img/girls/" + girl.udid + ".jpg");
        String thumb = url("img/girls/" + girl.udid + "_thumb.jpg");
        JsonObject json = new JsonObject();
        json.addProperty("authorId", girl.authorId);
        json.addProperty("udid", girl.udid);
        json.add("nickname", seed.get("nickname"));
        json.addProperty("avatar", picture);
        json.addProperty("thumb", thumb);
        JsonArray avatarList = new JsonArray();
        JsonObject avatar = new JsonObject();
        avatar.addProperty("url", picture);
        avatar.addProperty("thumbnailUrl", thumb);
        avatarList.add(avatar);
        json.add("avatarList", avatarList);
        json.addProperty("type", "chatGirl");
        json.add("locale", seed.get("locale"));
        json.addProperty("gender", "female");
        json.add("age", seed.get("age"));
        json.add("description", seed.get("description"));
        json.addProperty("girlOnlineStatus", girl.status);
        json.addProperty("likeCount", girl.likeCount);
        json.addProperty("replyRate", girl.replyRate);
        json.add("coinsPerMin", seed.get("coinsPerMin"));
        json.add("oriCoinsPerMin", seed.get("coinsPerMin"));
        json.add("feedBtnType", settings.get("feedBtnType"));
        json.addProperty("liked", follows.contains(girl.udid));
        json.addProperty("living", false);
        json.addProperty("locked", false);
        json.addProperty("blocked", false);
        json.addProperty("recNewCg", markNew);
        if (markNew) {
            json.addProperty("label", "New");
            json.addProperty("labelType", "new");
        }
        JsonArray shownTags = new JsonArray();
        for (JsonElement e : tags) {
            JsonObject tag = e.getAsJsonObject();
            boolean own = girl.tags.contains(tag.get("tagId").getAsInt());
            boolean ownArea = tag.get("tagType").getAsString().equals("area")
                    && tag.get("showName").getAsString().equals(girl.area);
            if (own || ownArea) shownTags.add(tag.deepCopy());
        }
        json.add("showTagList", shownTags);
        if (seed.has("party")) {
            JsonObject party = seed.getAsJsonObject("party").deepCopy();
            party.addProperty("cover", url("img/party/" + girl.udid + ".jpg"));
            json.add("partyInfo", party);
        }
        return json;
    }

    /** CommonResponse: the user now follows (or no longer follows) the girl; her like count follows. */
    private JsonObject follow(String id, boolean follow) {
        GirlState girl = id == null ? null : girlsById.get(id);
        if (girl == null) return response(CODE_FAILED, "no such girl: " + id);
        if (follow && follows.add(girl.udid)) girl.likeCount++;
        if (!follow && follows.remove(girl.udid)) girl.likeCount--;
        return response(CODE_OK, follow ? "followed" : "unfollowed");
    }

    // ---- chat and gifts

    /** CommonResponseT&lt;ChatItem&gt;: a message from the user stored in the chat with toId. */
    private JsonObject sendMessage(Map<String, String> params) {
        String content = params.getOrDefault("content", "");
        if (content.isBlank()) return response(CODE_FAILED, "empty message");
        return messageSent(params.get("toId"), params.getOrDefault("msgType", "text"), content,
                params.get("translateStr"));
    }

    /**
     * CommonResponseT&lt;ChatItem&gt;: a gift (content: the GiftModel, by id and giftNum) sent to toId as
     * a message. Coin gifts cost the catalogue's price times the count, refused when the coins are
     * short; the gift is recorded as sent.
     */
    private JsonObject sendGift(Map<String, String> params) {
        JsonObject sent = com.google.gson.JsonParser.parseString(params.get("content")).getAsJsonObject();
        JsonObject gift = gifts.get(sent.get("id").getAsLong());
        if (gift == null) return response(CODE_FAILED, "no such gift");
        int num = Math.max(1, sent.has("giftNum") ? sent.get("giftNum").getAsInt() : 1);
        int price = gift.get("coins").getAsInt() * num;
        String to = chatKey(params.get("toId"));
        if ("coins".equals(gift.get("costType").getAsString())
                && !charge(price, "Gift " + gift.get("name").getAsString() + " x" + num)) {
            return response(CODE_NO_COINS, "Not enough coins");
        }
        JsonObject record = new JsonObject();
        record.addProperty("to", to);
        record.add("giftId", gift.get("id"));
        record.addProperty("num", num);
        record.addProperty("coins", price);
        record.addProperty("scene", Boolean.parseBoolean(params.get("fromProfile")) ? "profile" : "chat");
        record.addProperty("time", System.currentTimeMillis());
        giftsSent.add(record);
        return messageSent(params.get("toId"), "gift", params.get("content"), null);
    }

    private JsonObject messageSent(String toId, String msgType, String content, String translateStr) {
        String key = chatKey(toId);
        if (key == null) return response(CODE_FAILED, "no receiver");
        List<JsonObject> chat = chats.computeIfAbsent(key, k -> new ArrayList<>());
        JsonObject item = new JsonObject();
        item.addProperty("chatId", new ArrayList<>(chats.keySet()).indexOf(key) + 1);
        item.addProperty("index", chat.size() + 1);
        item.addProperty("fromId", "-1");
        item.addProperty("msgType", msgType);
        item.addProperty("content", content);
        item.addProperty("translateStr", translateStr);
        item.addProperty("sendTime", System.currentTimeMillis());
        chat.add(item);
        JsonObject answer = response(CODE_OK, "ok");
        answer.add("data", item);
        return answer;
    }

    /** A chat's key: the girl's udid for a girl (by udid or authorId), else the id as sent. */
    private String chatKey(String id) {
        if (id == null || id.isBlank()) return null;
        GirlState girl = girlsById.get(id);
        return girl != null ? girl.udid : id;
    }

    // ---- coins

    /** CommonResponse: the return reward's coins go onto the balance, once per user. */
    private JsonObject claimBackFreeCoins() {
        JsonObject reward = backFreeCoins();
        if (reward == null) return response(CODE_FAILED, "No return reward");
        if (freeCoinsClaimed) return response(CODE_FAILED, "Return reward already claimed");
        freeCoinsClaimed = true;
        credit(reward.get("coins").getAsInt(), "Return reward");
        return response(CODE_OK, "Return reward received");
    }

    /** Takes amount coins for what and logs it; false, taking nothing, when the balance is short. */
    boolean charge(int amount, String what) {
        if (amount > coins) return false;
        coins -= amount;
        logCoins(-amount, what);
        return true;
    }

    /** Adds amount coins for what and logs it. */
    void credit(int amount, String what) {
        coins += amount;
        logCoins(amount, what);
    }

    private void logCoins(int amount, String what) {
        JsonObject record = new JsonObject();
        record.addProperty("amount", amount);
        record.addProperty("desc", what);
        record.addProperty("time", System.currentTimeMillis());
        record.addProperty("balance", coins);
        coinLog.add(record);
    }

    private JsonObject backFreeCoins() {
        if (!isSet("backFreeCoins")) return null;
        JsonObject reward = settings.getAsJsonObject("backFreeCoins");
        return reward.get("coins").getAsInt() > 0 ? reward : null;
    }

    // ---- reports

    /** CommonResponse: the launch (first install, quick reopen, country, avatar, gender) is stored. */
    private JsonObject reportLaunch(Map<String, String> params) {
        String newInstall = params.get("newInstall");
        String quickReopen = params.get("quickReopen");
        if (!isFlag(newInstall) || !isFlag(quickReopen)) {
            return response(CODE_FAILED, "newInstall and quickReopen must be 0 or 1");
        }
        Map<String, String> report = new LinkedHashMap<>();
        for (String key : new String[] {"newInstall", "quickReopen", "country", "avatar", "gender"}) {
            if (params.containsKey(key)) report.put(key, params.get(key));
        }
        launchReports.add(report);
        return response(CODE_OK, "ok");
    }

    /** CommonResponse: the install referrer is stored; an install has one, so only the first counts. */
    private JsonObject reportInstallReferrer(String referrer) {
        if (referrer == null || referrer.isBlank()) return response(CODE_FAILED, "empty referrer");
        if (installReferrer != null) return response(CODE_FAILED, "referrer already recorded");
        installReferrer = referrer;
        return response(CODE_OK, "ok");
    }

    // ---- profiles

    /**
     * VideoListModel of a girl's profile (by udid or authorId): her details as the profile shows
     * them, all her media, her fans' contents, her couple outfit and up to four girls of her area.
     */
    private JsonObject girlDetail(String id) {
        GirlState girl = id == null ? null : girlsById.get(id);
        if (girl == null) return response(CODE_FAILED, "no such girl: " + id);
        JsonObject model = girlContents(girl, 0, Integer.MAX_VALUE);
        JsonArray similar = new JsonArray();
        for (GirlState other : girls) {
            if (other != girl && other.area.equals(girl.area) && similar.size() < 4) similar.add(girlJson(other, false));
        }
        model.add("similarGirls", similar);
        model.addProperty("similarGirlsCount", similar.size());
        return model;
    }

    /** VideoListModel: one page (page index, size) of a girl's media, with her details when asked. */
    private JsonObject girlVideos(Map<String, String> params) {
        GirlState girl = girlsById.get(params.getOrDefault("authorId", ""));
        if (girl == null) return response(CODE_FAILED, "no such girl");
        int size = Math.max(0, intParam(params, "size"));
        JsonObject model = girlContents(girl, Math.max(0, intParam(params, "page")) * size, size);
        if (!Boolean.parseBoolean(params.get("withGirlInfo"))) model.remove("girlInfo");
        return model;
    }

    /** Her media from offset (count, itemList), her details, fans' contents and couple outfit. */
    private JsonObject girlContents(GirlState girl, int offset, int size) {
        JsonObject extra = profileOf(girl);
        int media = extra.has("media") ? extra.get("media").getAsInt() : 0;
        int open = extra.has("openMedia") ? extra.get("openMedia").getAsInt() : media;
        JsonArray items = new JsonArray();
        for (int i = offset; i < Math.min(media, (long) offset + size); i++) {
            String path = "media/" + girl.udid + "/" + i;
            JsonObject video = new JsonObject();
            video.addProperty("id", Long.parseLong(girl.authorId) * 100 + i);
            video.addProperty("type", i % 2 == 0 ? "image" : "video");
            video.add("playUrlList", array(url(path + (i % 2 == 0 ? ".jpg" : ".mp4"))));
            video.add("coverList", array(url(path + "_cover.jpg")));
            items.add(video);
        }
        JsonArray fans = new JsonArray();
        for (int i = 0; extra.has("fans") && i < extra.get("fans").getAsInt(); i++) {
            JsonObject content = new JsonObject();
            content.addProperty("id", Long.parseLong(girl.authorId) * 10 + i);
            content.addProperty("cover", url("fans/" + girl.udid + "/" + i + ".jpg"));
            content.addProperty("resourceType", "image");
            content.addProperty("unlocked", false);
            content.addProperty("free", i == 0);
            fans.add(content);
        }
        JsonObject model = new JsonObject();
        model.addProperty("count", media);
        model.add("itemList", items);
        model.add("girlInfo", girlProfile(girl, extra, media > open));
        model.add("availableCardList", new JsonArray());
        model.add("fansContentList", fans);
        model.add("cpOutfitConfigBean", extra.get("cpOutfit"));
        model.addProperty("girlOpenMomentsNum", open);
        return model;
    }

    /**
     * Girl, as her profile shows her: as lists do, and whether she is blocked, her locked media and
     * WhatsApp number unlocked, her live room while living, her medals and the gifts she received.
     */
    private JsonObject girlProfile(GirlState girl, JsonObject extra, boolean hasLockedMedia) {
        JsonObject json = girlJson(girl, false);
        json.addProperty("blocked", blocked.contains(girl.udid));
        json.addProperty("locked", hasLockedMedia && !unlocked.contains(girl.udid));
        json.addProperty("canUnlockMoments", coins >= profile.get("unlockCoins").getAsInt());
        boolean whatsappOpen = whatsappUnlocked.contains(girl.udid);
        json.addProperty("unLockWhatsappNum", whatsappOpen);
        if (whatsappOpen) json.add("whatsAppNum", extra.get("whatsapp"));
        if (girl.status.equals("Living")) {
            json.addProperty("living", true);
            JsonObject room = new JsonObject();
            room.addProperty("streamId", "live_" + girl.udid);
            room.addProperty("liveRoomId", "room_" + girl.udid);
            room.add("playSec", profile.get("livePreviewSeconds"));
            json.add("roomInfo", room);
        }
        JsonArray medals = new JsonArray();
        for (JsonElement medal : extra.has("medals") ? extra.getAsJsonArray("medals") : new JsonArray()) {
            JsonObject badge = new JsonObject();
            badge.add("badgeType", medal);
            medals.add(badge);
        }
        json.add("badgeBeanList", medals);
        JsonObject giftInfo = new JsonObject();
        giftInfo.add("giftInfoList", giftCounts(girl.udid));
        json.add("giftInfo", giftInfo);
        return json;
    }

    /** Each catalogue gift (name, num) with how many of it went to toUdid, or were sent at all. */
    private JsonArray giftCounts(String toUdid) {
        JsonArray counts = new JsonArray();
        for (JsonObject gift : gifts.values()) {
            int num = 0;
            for (JsonObject sent : giftsSent) {
                boolean to = toUdid == null || toUdid.equals(sent.get("to").getAsString());
                if (to && sent.get("giftId").getAsLong() == gift.get("id").getAsLong()) num += sent.get("num").getAsInt();
            }
            JsonObject count = new JsonObject();
            count.add("name", gift.get("name"));
            count.addProperty("num", num);
            counts.add(count);
        }
        return counts;
    }

    /** The pay types (settings' payList), and each coin purchase of a profile the balance covers. */
    private JsonArray payList() {
        JsonArray list = settings.getAsJsonArray("payList").deepCopy();
        if (coins >= profile.get("whatsappCoins").getAsInt()) list.add("coinsPerWhatsapp");
        if (coins >= profile.get("unlockCoins").getAsInt()) list.add("coinsPerUnLock");
        return list;
    }

    private JsonObject profileOf(GirlState girl) {
        JsonObject all = profile.getAsJsonObject("girls");
        return all.has(girl.udid) ? all.getAsJsonObject(girl.udid) : new JsonObject();
    }

    /** CommonResponse: her locked media are open to the user from now on, for unlockCoins. */
    private JsonObject unlockGirl(String id) {
        GirlState girl = id == null ? null : girlsById.get(id);
        if (girl == null) return response(CODE_FAILED, "no such girl: " + id);
        if (unlocked.contains(girl.udid)) return response(CODE_OK, "already unlocked");
        if (!charge(profile.get("unlockCoins").getAsInt(), "Unlock " + girl.seed.get("nickname").getAsString())) {
            return response(CODE_NO_COINS, "Not enough coins");
        }
        unlocked.add(girl.udid);
        return response(CODE_OK, "unlocked");
    }

    /** WhatsAppResponse: her number (data), for whatsappCoins the first time; refused when she has none. */
    private JsonObject whatsapp(String id) {
        GirlState girl = id == null ? null : girlsById.get(id);
        if (girl == null) return response(CODE_FAILED, "no such girl: " + id);
        JsonElement number = profileOf(girl).get("whatsapp");
        if (number == null) return response(CODE_FAILED, "no WhatsApp number");
        if (!whatsappUnlocked.contains(girl.udid)
                && !charge(profile.get("whatsappCoins").getAsInt(), "WhatsApp of " + girl.seed.get("nickname").getAsString())) {
            return response(CODE_NO_COINS, "Not enough coins");
        }
        whatsappUnlocked.add(girl.udid);
        JsonObject answer = response(CODE_OK, "ok");
        answer.add("data", number);
        return answer;
    }

    /** CommonResponse: the user stayed on her profile (one report per stay period). */
    private JsonObject stayOnProfile(String id) {
        GirlState girl = id == null ? null : girlsById.get(id);
        if (girl == null) return response(CODE_FAILED, "no such girl: " + id);
        stays.add(girl.udid);
        return response(CODE_OK, "ok");
    }

    /** CommonResponse: the report is stored, and she is blocked for the user; a reason is needed. */
    private JsonObject reportGirl(Map<String, String> params) {
        GirlState girl = girlsById.get(params.getOrDefault("udid", ""));
        if (girl == null) return response(CODE_FAILED, "no such girl");
        if (params.getOrDefault("reason", "").isBlank()) return response(CODE_FAILED, "no reason");
        JsonObject report = new JsonObject();
        for (String key : new String[] {"udid", "reason", "content", "scene", "reportContent"}) {
            report.addProperty(key, params.get(key));
        }
        reports.add(report);
        blocked.add(girl.udid);
        return response(CODE_OK, "reported");
    }

    /** CommonResponse: she is no longer blocked. */
    private JsonObject unblockGirl(String id) {
        GirlState girl = id == null ? null : girlsById.get(id);
        if (girl == null) return response(CODE_FAILED, "no such girl: " + id);
        blocked.remove(girl.udid);
        return response(CODE_OK, "unblocked");
    }

    /**
     * RealUser: the user's own profile, named by the device id asked (the app sends no other
     * identity): medals, hobbies, own photos and videos, and the gifts sent as gift history.
     */
    private JsonObject userDetail(String deviceId) {
        JsonObject extra = profile.getAsJsonObject("user");
        JsonObject json = new JsonObject();
        json.addProperty("id", Long.parseLong(user.get("id").getAsString()));
        json.addProperty("udid", deviceId == null || deviceId.isBlank() ? user.get("udid").getAsString() : deviceId);
        json.add("nickname", user.get("nickname"));
        json.add("gender", user.get("gender"));
        json.add("age", extra.get("age"));
        json.add("country", user.get("country"));
        JsonArray medals = new JsonArray();
        for (JsonElement medal : extra.getAsJsonArray("medals")) {
            JsonObject badge = new JsonObject();
            badge.add("badgeType", medal);
            medals.add(badge);
        }
        json.add("badgeList", medals);
        JsonArray hobbies = new JsonArray();
        for (JsonElement e : tags) {
            if (extra.getAsJsonArray("hobbies").contains(e.getAsJsonObject().get("tagId"))) hobbies.add(e.deepCopy());
        }
        json.add("hobbyList", hobbies);
        JsonArray media = new JsonArray();
        for (JsonObject resource : resources) {
            JsonObject video = new JsonObject();
            video.addProperty("id", media.size() + 1);
            video.add("type", resource.get("mediaType"));
            video.add("playUrlList", array(resource.get(resource.get("url").getAsString().isEmpty() ? "cover" : "url").getAsString()));
            video.add("coverList", array(resource.get("cover").getAsString()));
            video.add("width", resource.get("width"));
            video.add("height", resource.get("height"));
            media.add(video);
        }
        json.add("resourceList", media);
        JsonArray sent = new JsonArray();
        for (JsonElement count : giftCounts(null)) {
            if (count.getAsJsonObject().get("num").getAsInt() > 0) sent.add(count);
        }
        json.add("requiteGiftList", sent);
        return json;
    }

    /** {code, data}: a file of the user's (dir, file: its name, fileBytes: its size) is stored at data. */
    private JsonObject upload(Map<String, String> params) {
        String name = params.getOrDefault("file", "");
        if (name.isBlank() || Integer.parseInt(params.getOrDefault("fileBytes", "0")) == 0) {
            return response(CODE_FAILED, "empty file");
        }
        JsonObject answer = response(CODE_OK, "ok");
        answer.addProperty("data", url("files/" + params.getOrDefault("dir", "") + "/" + name));
        return answer;
    }

    /** CommonResponse: a photo (its cover) or a video (its url and cover) joins the user's own media. */
    private JsonObject addResource(Map<String, String> params) {
        String type = params.getOrDefault("mediaType", "");
        boolean video = type.equals("video");
        if (!video && !type.equals("picture")) return response(CODE_FAILED, "unknown media type: " + type);
        if (params.getOrDefault("cover", "").isBlank() || video && params.getOrDefault("url", "").isBlank()) {
            return response(CODE_FAILED, "nothing uploaded");
        }
        JsonObject resource = new JsonObject();
        for (String key : new String[] {"mediaType", "cover", "url"}) resource.addProperty(key, params.getOrDefault(key, ""));
        for (String key : new String[] {"duration", "width", "height"}) resource.addProperty(key, intParam(params, key));
        resources.add(resource);
        return response(CODE_OK, "ok");
    }

    /** QuestionListMedel: the feedback topics. */
    private JsonObject questions() {
        JsonObject list = new JsonObject();
        list.add("itemList", profile.get("feedbackQuestions"));
        return list;
    }

    /** CommonResponse: the feedback (subject, desc, contact, description) is stored; desc is needed. */
    private JsonObject sendFeedback(Map<String, String> params) {
        if (params.getOrDefault("desc", "").isBlank()) return response(CODE_FAILED, "empty feedback");
        JsonObject entry = new JsonObject();
        for (String key : new String[] {"subject", "desc", "contact", "description"}) entry.addProperty(key, params.get(key));
        feedback.add(entry);
        return response(CODE_OK, "ok");
    }

    private static JsonArray array(String value) {
        JsonArray array = new JsonArray();
        array.add(value);
        return array;
    }

    // ---- helpers

    private static JsonObject response(int code, String msg) {
        JsonObject response = new JsonObject();
        response.addProperty("code", code);
        response.addProperty("msg", msg);
        return response;
    }

    private boolean isSet(String setting) {
        return settings.has(setting) && !settings.get(setting).isJsonNull();
    }

    private String url(String path) {
        return baseUrl + path;
    }

    private static boolean isFlag(String value) {
        return "0".equals(value) || "1".equals(value);
    }

    private static int intParam(Map<String, String> params, String key) {
        String value = params.get(key);
        if (value == null || value.isEmpty()) throw new IllegalArgumentException("missing " + key);
        return Integer.parseInt(value);
    }

    /** One seeded girl and what changes about her: her like count. */
    private static final class GirlState {
        final JsonObject seed;
        final String authorId;
        final String udid;
        final String area;
        final String status;
        final int joinedDaysAgo;
        final int replyRate;
        final Set<Integer> tags = new HashSet<>();
        int likeCount;

        GirlState(JsonObject seed) {
            this.seed = seed;
            authorId = seed.get("authorId").getAsString();
            udid = seed.get("udid").getAsString();
            area = seed.get("area").getAsString();
            status = seed.get("status").getAsString();
            joinedDaysAgo = seed.get("joinedDaysAgo").getAsInt();
            replyRate = seed.get("replyRate").getAsInt();
            likeCount = seed.get("likeCount").getAsInt();
            for (JsonElement e : seed.getAsJsonArray("tags")) tags.add(e.getAsInt());
        }
    }
}
