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
    /** Area 12: the live rooms' seed (data.json "live") and the rooms entered so far, by host udid. */
    private final JsonObject live;
    private final Map<String, LiveRoom> liveRooms = new HashMap<>();
    /** The girls invited into a call as its second girl, oldest first: girlId, inviteUdid, price. */
    private final List<JsonObject> pkInvites = new ArrayList<>();

    private String baseUrl = "http://localhost/";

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
        live = seed.has("live") ? seed.getAsJsonObject("live").deepCopy() : new JsonObject();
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
            // ---- area 7: the like list and the live list
            case "GET girl/like/list":
                return likeList(params);
            case "GET live/list":
                return liveList(params);
            // ---- area 12: live rooms and PK
            case "POST live/enter":
                return enterLiveRoom(params);
            case "GET live/room":
                return liveRoomAnswer(params.get("udid"));
            case "POST live/leave":
                return leaveLiveRoom(params.get("udid"));
            case "POST live/send":
                return sendLiveMessage(params);
            case "GET live/gift-rank":
                return liveGiftRank(params);
            case "POST live/pk-result":
                return livePkResult(params.get("udid"));
            case "POST pk/invite":
                return invitePkGirl(params);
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

    /** The live rooms' seed (data.json "live"), live: a test may change it before a room is entered. */
    public synchronized JsonObject live() {
        return live;
    }

    /** The udids of the girls the user follows, in the order followed. */
    public synchronized List<String> follows() {
        return new ArrayList<>(follows);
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
        status.add("payList", settings.get("payList"));
        status.addProperty("bindPhoneCoins",
                user.get("phoneBound").getAsBoolean() ? 0 : settings.get("bindPhoneCoins").getAsInt());
        status.add("showFeedbackIcon", settings.get("showFeedbackIcon"));
        status.add("freeMatchTimes", user.get("freeMatchTimes"));
        status.addProperty("unlockNewCgTab", vip);
        status.addProperty("referrer", installReferrer);
        status.add("officialAdminNotifyUdid", settings.getAsJsonObject("officialAccount").get("udid"));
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
        json.addProperty("living", girl.living);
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

    // ---- area 7: the like list and the live list

    /** GirlList: the girls the user likes (follows), latest first, cut from item offset page, size long. */
    private JsonObject likeList(Map<String, String> params) {
        List<GirlState> liking = new ArrayList<>();
        for (String udid : follows) liking.add(0, girlsById.get(udid));
        JsonArray items = new JsonArray();
        for (GirlState girl : page(liking, params)) items.add(girlJson(girl, false));
        JsonObject list = new JsonObject();
        list.addProperty("count", liking.size());
        list.add("itemList", items);
        list.add("recGirlList", new JsonArray());
        list.add("bannerList", new JsonArray());
        list.addProperty("showPartyBanner", false);
        return list;
    }

    /**
     * LiveRecommend: the girls streaming live (living) or hosting a party, most liked first, each as
     * her room: host, room, cover and status; cut from item offset page, size long.
     */
    private JsonObject liveList(Map<String, String> params) {
        List<GirlState> live = new ArrayList<>();
        for (GirlState girl : girls) {
            if (girl.living || girl.status.equals("Partying")) live.add(girl);
        }
        live.sort(Comparator.comparingInt((GirlState g) -> g.likeCount).reversed());
        JsonArray items = new JsonArray();
        for (GirlState girl : page(live, params)) {
            boolean party = !girl.living;
            JsonObject item = new JsonObject();
            item.add("streamerInfo", liveStreamer(girl));
            item.add("roomInfo", liveRoomInfo(girl));
            item.addProperty("liveStatus", party ? "Partying" : "Living");
            item.addProperty("liveCover", url("img/girls/" + girl.udid + ".jpg"));
            item.addProperty("paidLive", false);
            if (party) {
                JsonObject partyInfo = girl.seed.getAsJsonObject("party").deepCopy();
                partyInfo.addProperty("cover", url("img/party/" + girl.udid + ".jpg"));
                item.add("partyInfo", partyInfo);
            }
            items.add(item);
        }
        JsonObject list = new JsonObject();
        list.add("itemList", items);
        list.add("feedCardList", new JsonArray());
        return list;
    }

    /** The part of all that the request's page (an item offset) and size ask for. */
    private static <T> List<T> page(List<T> all, Map<String, String> params) {
        int offset = Math.max(0, intParam(params, "page"));
        int size = Math.max(0, intParam(params, "size"));
        return offset >= all.size() ? List.of() : all.subList(offset, Math.min(all.size(), offset + size));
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
        liveGiftSent(to, gift, num);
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

    // ---- area 12: live rooms and PK

    /** A girl's live room as the user sees it: its chat, whether the user is in, the PK under way. */
    private static final class LiveRoom {
        final GirlState host;
        final JsonObject seed;
        /** The room's messages, oldest first (LiveMessage). */
        final List<JsonObject> chat = new ArrayList<>();
        int nextMessageId = 1;
        boolean userIn;
        /** When the PK began (the user's first entry), 0 for a room without one; pkDone once judged. */
        long pkStart;
        boolean pkDone;

        LiveRoom(GirlState host, JsonObject seed) {
            this.host = host;
            this.seed = seed;
        }
    }

    /** The room of a girl who streams or hosts a party, by udid or by the room's liveId; null for another. */
    private LiveRoom liveRoom(String udid, String liveId) {
        GirlState girl = udid == null || udid.isEmpty() ? null : girlsById.get(udid);
        if (girl == null && liveId != null && !liveId.isEmpty() && !"0".equals(liveId)) girl = girlsById.get(liveId);
        if (girl == null || !(girl.living || girl.status.equals("Partying"))) return null;
        GirlState host = girl;
        return liveRooms.computeIfAbsent(host.udid, k -> {
            JsonObject rooms = live.has("rooms") ? live.getAsJsonObject("rooms") : new JsonObject();
            LiveRoom room = new LiveRoom(host, rooms.has(k) ? rooms.getAsJsonObject(k) : new JsonObject());
            JsonArray seeded = room.seed.has("chat") ? room.seed.getAsJsonArray("chat") : new JsonArray();
            long now = System.currentTimeMillis();
            for (int i = 0; i < seeded.size(); i++) {
                JsonObject line = seeded.get(i).getAsJsonObject();
                String from = line.get("from").getAsString();
                JsonObject sender = from.equals(host.udid) ? liveStreamer(host) : liveViewer(from);
                JsonObject message = liveMessage(room, line.get("type").getAsString(), sender,
                        line.has("text") ? line.get("text").getAsString() : null);
                message.addProperty("createTime", now - (seeded.size() - i) * 60_000L);
                if (line.has("awardCoins")) message.add("awardCoins", line.get("awardCoins"));
                room.chat.add(message);
            }
            return room;
        });
    }

    /** CommonResponseT&lt;LiveRoomInfo&gt;: the user enters the room (a join notice; a seeded PK starts). */
    private JsonObject enterLiveRoom(Map<String, String> params) {
        LiveRoom room = liveRoom(params.get("udid"), params.get("liveId"));
        if (room == null) return response(CODE_FAILED, "She is not live now");
        if (!room.userIn) {
            room.userIn = true;
            room.chat.add(liveMessage(room, "enterLive", liveUser(), "joined the room"));
            if (room.seed.has("pk") && room.pkStart == 0) room.pkStart = System.currentTimeMillis();
        }
        return liveRoomAnswer(room.host.udid);
    }

    /** CommonResponse: the user has left the room. */
    private JsonObject leaveLiveRoom(String udid) {
        LiveRoom room = liveRooms.get(chatKey(udid));
        if (room == null || !room.userIn) return response(CODE_FAILED, "not in the room");
        room.userIn = false;
        return response(CODE_OK, "left");
    }

    /** CommonResponseT&lt;LiveMessage&gt;: the user's text, added to the chat of the room they are in. */
    private JsonObject sendLiveMessage(Map<String, String> params) {
        LiveRoom room = liveRooms.get(chatKey(params.get("udid")));
        if (room == null || !room.userIn) return response(CODE_FAILED, "not in the room");
        String text = params.getOrDefault("text", "").trim();
        if (text.isEmpty()) return response(CODE_FAILED, "empty message");
        JsonObject message = liveMessage(room, "text", liveUser(), text);
        room.chat.add(message);
        JsonObject answer = response(CODE_OK, "ok");
        answer.add("data", message);
        return answer;
    }

    /** A gift the user sent to a girl whose room they are in shows in the room's chat. */
    private void liveGiftSent(String to, JsonObject gift, int num) {
        LiveRoom room = to == null ? null : liveRooms.get(to);
        if (room == null || !room.userIn) return;
        JsonObject message = liveMessage(room, "gift", liveUser(), null);
        message.add("receiverInfo", liveStreamer(room.host));
        JsonObject giftMessage = new JsonObject();
        giftMessage.add("giftId", gift.get("id"));
        giftMessage.add("giftName", gift.get("name"));
        giftMessage.addProperty("giftNum", num);
        giftMessage.add("giftTypePack", gift.get("giftType"));
        message.add("giftMessage", giftMessage);
        room.chat.add(message);
    }

    /**
     * CommonResponseT&lt;LiveRoomInfo&gt;: the host and her room, viewers, chat, tasks with their
     * progress, this week's gifts (latest first) and top givers, and the PK under way.
     */
    private JsonObject liveRoomAnswer(String udid) {
        LiveRoom room = liveRoom(udid, null);
        if (room == null) return response(CODE_FAILED, "She is not live now");
        GirlState girl = room.host;
        long weekStart = weekStart(0);
        List<JsonObject> week = liveGifts(girl.udid, weekStart, Long.MAX_VALUE);
        JsonObject info = new JsonObject();
        info.add("streamerInfo", liveStreamer(girl));
        info.add("roomInfo", liveRoomInfo(girl));
        int viewers = room.seed.has("viewers") ? room.seed.getAsJsonArray("viewers").size() : 0;
        info.addProperty("viewerCount", viewers + (room.userIn ? 1 : 0));
        JsonArray messages = new JsonArray();
        room.chat.forEach(m -> messages.add(m.deepCopy()));
        info.add("messages", messages);

        int weekCoins = 0;
        for (JsonObject gift : week) weekCoins += gift.get("coins").getAsInt();
        JsonArray tasks = new JsonArray();
        for (JsonElement e : live.has("tasks") ? live.getAsJsonArray("tasks") : new JsonArray()) {
            JsonObject seed = e.getAsJsonObject();
            int target = seed.get("target").getAsInt();
            int value = seed.get("taskType").getAsString().equals("giftTask") ? weekCoins
                    : (room.seed.has("newFans") ? room.seed.get("newFans").getAsInt() : 0) + (follows.contains(girl.udid) ? 1 : 0);
            JsonObject task = new JsonObject();
            task.add("title", seed.get("title"));
            task.add("desc", seed.get("desc"));
            task.add("taskType", seed.get("taskType"));
            task.addProperty("currentValue", value);
            task.addProperty("targetValue", target);
            task.addProperty("process", (double) value / target);
            tasks.add(task);
        }
        info.add("tasks", tasks);

        JsonArray records = new JsonArray();
        for (int i = week.size() - 1; i >= 0; i--) {
            JsonObject gift = week.get(i);
            JsonObject record = new JsonObject();
            record.add("senderInfo", gift.get("from"));
            record.add("createTime", gift.get("time"));
            JsonObject giftMessage = new JsonObject();
            giftMessage.add("giftId", gift.get("giftId"));
            giftMessage.add("giftName", gift.get("name"));
            giftMessage.add("giftNum", gift.get("num"));
            record.add("giftMessage", giftMessage);
            records.add(record);
        }
        info.add("giftRecords", records);
        JsonArray top = new JsonArray();
        for (JsonObject item : liveRank(week)) {
            if (top.size() < 3) top.add(item.get("avatar"));
        }
        info.add("topUsers", top);
        if (room.pkStart > 0 && !room.pkDone) info.add("pk", livePk(room));
        JsonObject answer = response(CODE_OK, "ok");
        answer.add("data", info);
        return answer;
    }

    /** The PK: the other host, seconds left, both sides' scores (ours gains the user's gifts) and top givers. */
    private JsonObject livePk(LiveRoom room) {
        JsonObject seed = room.seed.getAsJsonObject("pk");
        int given = livePkGiven(room);
        long left = live.get("pkSeconds").getAsLong() - (System.currentTimeMillis() - room.pkStart) / 1000;
        JsonObject pk = new JsonObject();
        pk.add("otherInfo", liveStreamer(girlsById.get(seed.get("with").getAsString())));
        pk.addProperty("seconds", Math.max(0, left));
        pk.addProperty("score", seed.get("score").getAsInt() + given);
        pk.add("otherScore", seed.get("otherScore"));
        List<JsonObject> ours = new ArrayList<>();
        if (given > 0) ours.add(liveUser());
        for (JsonElement e : seed.getAsJsonArray("top")) ours.add(liveViewer(e.getAsString()));
        List<JsonObject> theirs = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("otherTop")) theirs.add(liveViewer(e.getAsString()));
        pk.add("topUsers", pkSeats(ours));
        pk.add("otherTopUsers", pkSeats(theirs));
        return pk;
    }

    /** Three PK seats (PKTopUser) from the givers, best first; a seat without one has no id. */
    private static JsonArray pkSeats(List<JsonObject> users) {
        JsonArray seats = new JsonArray();
        for (int i = 0; i < 3; i++) {
            JsonObject seat = new JsonObject();
            if (i < users.size()) {
                seat.add("id", users.get(i).get("udid"));
                seat.add("avatar", users.get(i).get("avatar"));
            }
            seats.add(seat);
        }
        return seats;
    }

    /** The coins of the gifts the user sent to the host since the PK began. */
    private int livePkGiven(LiveRoom room) {
        int given = 0;
        for (JsonObject gift : giftsSent) {
            if (gift.get("to").getAsString().equals(room.host.udid) && gift.get("time").getAsLong() >= room.pkStart) {
                given += gift.get("coins").getAsInt();
            }
        }
        return given;
    }

    /**
     * CommonResponseT&lt;LuckyBoxModel&gt;: the PK, once its time is up, is judged on the scores. Our side
     * won: code 0, with the reward card (data.json live.pkReward) for a user who gave during it; lost:
     * a failure that says so. Judged once.
     */
    private JsonObject livePkResult(String udid) {
        LiveRoom room = liveRooms.get(chatKey(udid));
        if (room == null || room.pkStart == 0 || room.pkDone) return response(CODE_FAILED, "No PK under way");
        JsonObject pk = livePk(room);
        if (pk.get("seconds").getAsLong() > 0) return response(CODE_FAILED, "The PK is not over");
        room.pkDone = true;
        if (pk.get("score").getAsInt() <= pk.get("otherScore").getAsInt()) return response(CODE_FAILED, "The PK is lost");
        JsonObject reward = new JsonObject();
        if (livePkGiven(room) > 0) reward.add("card", live.get("pkReward").deepCopy());
        JsonObject answer = response(CODE_OK, "won");
        answer.add("data", reward);
        return answer;
    }

    /** CommonResponseT&lt;List&lt;RankItem&gt;&gt;: the givers to girlUdid in the week asked for, most coins first. */
    private JsonObject liveGiftRank(Map<String, String> params) {
        String girl = chatKey(params.get("girlUdid"));
        String period = params.getOrDefault("period", "");
        long from;
        long to;
        if (period.equals("thisWeek")) {
            from = weekStart(0);
            to = Long.MAX_VALUE;
        } else if (period.equals("lastWeek")) {
            from = weekStart(-1);
            to = weekStart(0);
        } else {
            return response(CODE_FAILED, "unknown period: " + period);
        }
        JsonArray items = new JsonArray();
        liveRank(liveGifts(girl, from, to)).forEach(items::add);
        JsonObject answer = response(CODE_OK, "ok");
        answer.add("data", items);
        return answer;
    }

    /** RankItems of the givers of gifts: coins summed per giver, most first (ties by name). */
    private static List<JsonObject> liveRank(List<JsonObject> gifts) {
        Map<String, JsonObject> byGiver = new LinkedHashMap<>();
        for (JsonObject gift : gifts) {
            JsonObject from = gift.getAsJsonObject("from");
            JsonObject item = byGiver.computeIfAbsent(from.get("udid").getAsString(), k -> {
                JsonObject rank = new JsonObject();
                rank.add("avatar", from.get("avatar"));
                rank.add("nickname", from.get("nickname"));
                rank.addProperty("charmValue", 0);
                return rank;
            });
            item.addProperty("charmValue", item.get("charmValue").getAsInt() + gift.get("coins").getAsInt());
        }
        List<JsonObject> rank = new ArrayList<>(byGiver.values());
        rank.sort(Comparator.comparingInt((JsonObject r) -> -r.get("charmValue").getAsInt())
                .thenComparing(r -> r.get("nickname").getAsString()));
        return rank;
    }

    /**
     * The gifts to the girl sent from from (inclusive) to to (exclusive), oldest first: the room's seeded
     * ones (in the week and hour data.json gives) and the user's. Each: from (UserInfo), giftId, name,
     * num, coins, time.
     */
    private List<JsonObject> liveGifts(String udid, long from, long to) {
        List<JsonObject> all = new ArrayList<>();
        JsonObject rooms = live.has("rooms") ? live.getAsJsonObject("rooms") : new JsonObject();
        JsonArray seeded = rooms.has(udid) && rooms.getAsJsonObject(udid).has("gifts")
                ? rooms.getAsJsonObject(udid).getAsJsonArray("gifts") : new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonElement e : seeded) {
            JsonObject seed = e.getAsJsonObject();
            int week = seed.get("week").getAsInt();
            long time = weekStart(week) + seed.get("hour").getAsLong() * 3_600_000L;
            if (week == 0) time = Math.min(time, now - 1);
            all.add(liveGift(liveViewer(seed.get("from").getAsString()), seed.get("giftId").getAsLong(),
                    seed.get("num").getAsInt(), time));
        }
        for (JsonObject sent : giftsSent) {
            if (sent.get("to").getAsString().equals(udid)) {
                all.add(liveGift(liveUser(), sent.get("giftId").getAsLong(), sent.get("num").getAsInt(),
                        sent.get("time").getAsLong()));
            }
        }
        all.removeIf(g -> g.get("time").getAsLong() < from || g.get("time").getAsLong() >= to);
        all.sort(Comparator.comparingLong(g -> g.get("time").getAsLong()));
        return all;
    }

    private JsonObject liveGift(JsonObject from, long giftId, int num, long time) {
        JsonObject gift = gifts.get(giftId);
        JsonObject record = new JsonObject();
        record.add("from", from);
        record.addProperty("giftId", giftId);
        record.add("name", gift.get("name"));
        record.addProperty("num", num);
        record.addProperty("coins", gift.get("coins").getAsInt() * num);
        record.addProperty("time", time);
        return record;
    }

    /** When the week begins, Monday 00:00 here, weeks from this one (-1: last week). */
    private static long weekStart(int weeks) {
        return java.time.LocalDate.now().with(java.time.DayOfWeek.MONDAY).plusWeeks(weeks)
                .atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /**
     * CommonResponseT&lt;String&gt;: the girl inviteUdid, online, is asked into the call with girlId as
     * its second girl; the user must have the call's price. The answer's data is the invite's id.
     */
    private JsonObject invitePkGirl(Map<String, String> params) {
        GirlState girl = girlsById.get(params.getOrDefault("girlId", ""));
        GirlState invited = girlsById.get(params.getOrDefault("inviteUdid", ""));
        if (girl == null || invited == null || invited == girl) return response(CODE_FAILED, "no such girl");
        if (invited.status.equals("Offline")) return response(CODE_FAILED, invited.seed.get("nickname").getAsString() + " is offline");
        int price = intParam(params, "price");
        if (price > coins) return response(CODE_NO_COINS, "Not enough coins");
        JsonObject invite = new JsonObject();
        invite.addProperty("girlId", girl.udid);
        invite.addProperty("inviteUdid", invited.udid);
        invite.addProperty("price", price);
        pkInvites.add(invite);
        JsonObject answer = response(CODE_OK, "invited");
        answer.addProperty("data", "invite_" + pkInvites.size());
        return answer;
    }

    /** LiveMessage of a type from sender, with text (or none). */
    private static JsonObject liveMessage(LiveRoom room, String type, JsonObject sender, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("messageType", type);
        message.add("senderInfo", sender);
        message.addProperty("createTime", System.currentTimeMillis());
        if (text != null) {
            JsonObject textMessage = new JsonObject();
            textMessage.addProperty("id", room.nextMessageId++);
            textMessage.addProperty("text", text);
            message.add("textMessage", textMessage);
        }
        return message;
    }

    /** UserInfo of the user, as the room shows them. */
    private JsonObject liveUser() {
        JsonObject info = new JsonObject();
        info.add("udid", user.get("udid"));
        info.add("nickname", user.get("nickname"));
        info.addProperty("avatar", url("img/user/" + user.get("udid").getAsString() + ".jpg"));
        info.add("country", user.get("country"));
        info.addProperty("user", true);
        return info;
    }

    /** UserInfo of a seeded viewer (data.json live.viewers). */
    private JsonObject liveViewer(String id) {
        for (JsonElement e : live.getAsJsonArray("viewers")) {
            JsonObject viewer = e.getAsJsonObject();
            if (viewer.get("udid").getAsString().equals(id)) {
                JsonObject info = viewer.deepCopy();
                info.addProperty("avatar", url("img/viewers/" + id + ".jpg"));
                return info;
            }
        }
        throw new IllegalStateException("no such viewer: " + id);
    }

    /** UserInfo of a girl as her room shows her. */
    private JsonObject liveStreamer(GirlState girl) {
        JsonObject streamer = new JsonObject();
        streamer.addProperty("udid", girl.udid);
        streamer.add("nickname", girl.seed.get("nickname"));
        streamer.addProperty("avatar", url("img/girls/" + girl.udid + ".jpg"));
        streamer.add("country", girl.seed.get("locale"));
        streamer.add("age", girl.seed.get("age"));
        streamer.addProperty("gender", "female");
        streamer.addProperty("followed", follows.contains(girl.udid));
        streamer.addProperty("messageShowType", "host");
        return streamer;
    }

    /** RoomInfo of a girl's room: the engine's room and stream, her live id, live or party. */
    private static JsonObject liveRoomInfo(GirlState girl) {
        JsonObject room = new JsonObject();
        room.addProperty("roomId", "room_" + girl.udid);
        room.addProperty("streamId", "stream_" + girl.udid);
        room.addProperty("streamUrl", "");
        room.addProperty("liveId", Integer.parseInt(girl.authorId));
        room.addProperty("roomType", girl.living ? "LiveRoom" : "MultiHosts");
        return room;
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
        final boolean living;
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
            living = seed.has("living") && seed.get("living").getAsBoolean();
            for (JsonElement e : seed.getAsJsonArray("tags")) tags.add(e.getAsInt());
        }
    }
}
