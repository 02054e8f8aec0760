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
 * The chats (messages sent, the chat list, history, pin, delete) start from data.json "chats".
 * The chat list's other rows start from "chatRows", the girls' fans groups from "groups".
 */
public final class Backend {
    private static final int CODE_OK = 0;
    private static final int CODE_FAILED = 1;
    /** The answer's code when the user's coins don't cover what was asked. */
    static final int CODE_NO_COINS = 2;

    private final JsonObject settings;
    private final JsonArray tags;
    /** The banners on a list's first page (data.json "banners"): title, image path, the link a tap follows. */
    private final JsonArray banners;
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
    /** The chats pinned to the top of the chat list, by key (see chatKey). */
    private final Set<String> pinnedChats = new HashSet<>();
    /** Per chat, how many of its first messages the user deleted: the list and history leave them out. */
    private final Map<String, Integer> deletedChats = new HashMap<>();
    private boolean freeCoinsClaimed;
    /** The products on sale (data.json "products"); a limited offer runs offerMinutes from start. */
    private final JsonArray products;
    private final long startTime = System.currentTimeMillis();
    /** The sign-in rewards by day of the week-long run (data.json "signIn"). */
    private final JsonObject signIn;
    /** Days signed in a row, the last in the current run, and the day (epoch day) it was on. */
    private int signStreak;
    private long lastSignDay = Long.MIN_VALUE;
    /** Days a test has moved the backend's calendar on. */
    private long dayOffset;
    /** The slot machine: bets, symbols, pays, lines (data.json "slot"), its jackpot and winners. */
    private final JsonObject slot;
    private final java.util.Random slotRandom = new java.util.Random();
    private long slotPool;
    private int slotRolls;
    private final List<JsonObject> slotWins = new ArrayList<>();
    /** The royal pass: the user's points, its levels and the rewards claimed ("level track"). */
    private final JsonObject royalPass;
    private final Set<String> passClaims = new HashSet<>();
    private String installReferrer;
    private final List<Map<String, String>> launchReports = new ArrayList<>();
    /** The live rooms' seed (data.json "live") and the rooms entered so far, by host udid. */
    private final JsonObject live;
    private final Map<String, LiveRoom> liveRooms = new HashMap<>();
    /** The girls invited into a call as its second girl, oldest first: girlId, inviteUdid, price. */
    private final List<JsonObject> pkInvites = new ArrayList<>();

    // ---- fans groups and the chat list's other rows
    /** Each girl's fans group (data.json "groups"), by her udid: its fans and guardians. */
    private final Map<String, JsonObject> groups = new HashMap<>();
    /** The udids of the girls whose fans group the user is in. */
    private final Set<String> groupsJoined = new HashSet<>();
    /** The chat list's rows that are no chat with a girl (data.json "chatRows"), by key: type and name. */
    private final Map<String, JsonObject> chatRows = new HashMap<>();

    private String baseUrl = "http://localhost/";

    // ---- match: state
    private final List<JsonObject> matchUsers = new ArrayList<>();
    /** The number of the match each udid was last picked for: the least recent is picked next. */
    private final Map<String, Integer> lastMatched = new HashMap<>();
    private int matchCount;
    /** The random match running now (udid, roomId, streamId, hisStreamId, free), or null. */
    private JsonObject currentMatch;
    private long freeMatchDay;
    private int freeMatchesUsed;
    /** The files uploaded, by the url they were given. */
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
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
        banners = seed.getAsJsonArray("banners").deepCopy();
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
        for (JsonElement e : seed.getAsJsonArray("matchUsers")) matchUsers.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : seed.getAsJsonArray("chats")) {
            JsonObject said = e.getAsJsonObject();
            GirlState girl = girlsById.get(said.get("girl").getAsString());
            JsonObject item = message(girl.udid, girl.authorId, "text", said.get("text").getAsString(),
                    said.has("translateStr") ? said.get("translateStr").getAsString() : null);
            item.addProperty("sendTime", System.currentTimeMillis() - said.get("minutesAgo").getAsLong() * 60_000);
        }
        for (JsonElement e : seed.getAsJsonArray("chatRows")) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            String key = row.get("id").getAsString();
            chatRows.put(key, row);
            message(key, key, "text", row.get("text").getAsString(), null)
                    .addProperty("sendTime", System.currentTimeMillis() - row.get("minutesAgo").getAsLong() * 60_000);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("groups").entrySet()) {
            JsonObject group = e.getValue().getAsJsonObject().deepCopy();
            groups.put(e.getKey(), group);
            if (group.get("userIn").getAsBoolean()) groupsJoined.add(e.getKey());
        }
        products = seed.getAsJsonArray("products").deepCopy();
        signIn = seed.getAsJsonObject("signIn").deepCopy();
        slot = seed.getAsJsonObject("slot").deepCopy();
        slotPool = slot.get("pool").getAsLong();
        royalPass = seed.getAsJsonObject("royalPass").deepCopy();
        for (JsonElement e : slot.getAsJsonArray("topWinners")) slotWins.add(e.getAsJsonObject().deepCopy());
        profile = seed.getAsJsonObject("profile").deepCopy();
        live = seed.has("live") ? seed.getAsJsonObject("live").deepCopy() : new JsonObject();
        for (JsonElement e : user.getAsJsonArray("follows")) {
            GirlState girl = girlsById.get(e.getAsString());
            if (girl != null) follows.add(girl.udid);
        }
        seedWealthBackpackOutfits(seed);
        call = seed.getAsJsonObject("call");
        seedGiftPanel(seed);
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
            // ---- the like list and the live list
            case "GET girl/like/list":
                return likeList(params);
            case "GET live/list":
                return liveList(params);
            // ---- match
            case "POST call/match-girl":
                return matchGirl(params);
            case "POST call/video":
                return "match_x".equals(params.get("fromSource")) ? matchCall(params.get("girlUdid")) : videoCall(params);
            case "POST live/match":
                return matchLive(params.get("action"));
            case "POST upload":
                return upload(params);
            case "POST call/picture-scan":
                return pictureScan(params.get("imageUrl"));
            // ---- the chat list and the chat screen
            case "GET chat/list":
                return chatList();
            case "GET chat/history":
                return chatHistory(params.get("authorId"));
            case "POST chat/pin":
                return pinChat(params.get("authorId"), Boolean.parseBoolean(params.get("pin")));
            case "POST chat/delete":
                return deleteChat(params.get("authorId"));
            // ---- fans groups
            case "GET group/members":
                return groupMembers(params.get("groupId"), params.get("type"));
            case "POST group/quit":
                return quitGroup(params.get("groupId"));
            // ---- coins, sign-in and slot machine
            case "GET products/chat":
                return chatProducts();
            case "GET coin/log":
                return coinLogPage(params);
            case "GET sign/info":
                return signInfo();
            case "POST sign/in":
                return signIn();
            case "POST slot/roll":
                return slotRoll(params);
            case "GET slot/top":
                return slotTop();
            case "GET royalpass/levels":
                return royalPassLevels();
            case "POST royalpass/claim":
                return claimRoyalPass(params);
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
            case "POST user/resource":
                return addResource(params);
            case "GET feedback/questions":
                return questions();
            case "POST feedback/report":
                return sendFeedback(params);
            case "POST feedback":
                return sendFeedback(Map.of("desc", params.getOrDefault("text", "")));
            // ---- wealth level, backpack and call cards, outfits, assist girls
            case "GET wealth/level":
                return wealthLevels();
            case "POST wealth/privilege/claim":
                return claimWealthPrivilege(params.get("type"));
            case "GET backpack/list":
                return backpackCards();
            case "GET backpack/card-girls":
                return cardGirls(intParam(params, "cardId"));
            case "GET outfit/store":
                return outfits(false);
            case "GET outfit/mine":
                return outfits(true);
            case "GET outfit/love-girls":
                return loveGirls();
            case "POST outfit/buy":
                return buyOutfit(intParam(params, "outfitId"), intParam(params, "days"), params.get("girlUdid"));
            case "POST outfit/wear":
                return wearOutfit(intParam(params, "outfitId"));
            case "GET assist/girls":
                return assistGirls();
            case "POST assist/girl":
                return assistGirl(params.get("udid"));
            // ---- live rooms and PK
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
            // ---- 1-to-1 video calls, their billing, rating and the busy girl's alternatives
            case "POST call/play-start":
                return playStart(params);
            case "POST call/duration/report":
                return reportCallDuration(params);
            case "GET rate/list":
                return answerWith(call.get("rateReasons"));
            case "GET rate/options":
                return answerWith(call.get("rateOptions"));
            case "GET girl/recommend/after-rating":
                return rateGirl(params.get("uid"), intParam(params, "rating"));
            case "GET girl/recommend/busy":
                return busyAlternatives(params.get("authorId"));
            case "POST call/busy-notify":
                return busyNotify(params.get("girlUdid"));
            // ---- gifts
            case "GET gift/wall":
                return giftWall();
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

    /** The coin log, oldest first: amount, desc, time and the balance after. */
    public synchronized List<JsonObject> coinLog() {
        List<JsonObject> copy = new ArrayList<>();
        for (JsonObject record : coinLog) copy.add(record.deepCopy());
        return copy;
    }

    /** Moves the backend's calendar on by days (the sign-in's day rule). */
    public synchronized void passDays(int days) {
        dayOffset += days;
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
        config.add("reviewForChild", settings.get("reviewForChild"));
        JsonArray giftList = new JsonArray();
        gifts.values().forEach(gift -> giftList.add(gift.deepCopy()));
        config.add("giftList", giftList);
        addGiftPanelConfig(config);
        config.add("chatGameDataList", isSet("chatGameDataList") ? settings.get("chatGameDataList") : new JsonArray());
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
        status.addProperty("freeMatchTimes", freeMatchesLeft());
        status.add("freeMatchDays", user.get("freeMatchDays"));
        status.addProperty("unlockNewCgTab", vip);
        status.addProperty("referrer", installReferrer);
        status.add("officialAdminNotifyUdid", settings.getAsJsonObject("officialAccount").get("udid"));
        status.add("slotGameBetCoinList", slot.get("betCoins"));
        status.add("slotGameDefaultBetCoins", slot.get("defaultBet"));
        status.addProperty("slotGamePoolSize", slotPool);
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
        addBackpackAndOutfitStatus(status);
        status.add("threesomeCallMinCoins", call.get("threesomeMinCoins"));
        status.add("threesomeCallPrice", call.get("threesomePrice"));
        addGiftPanelStatus(status);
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
        list.add("bannerList", bannerList(params));
        list.addProperty("showPartyBanner", false);
        if (matching.isEmpty()) list.add("emptyListDesc", settings.get("emptyListDesc"));
        return list;
    }

    /** BannerModel list: the seeded banners, their images on this backend, on a list's first page only. */
    private JsonArray bannerList(Map<String, String> params) {
        JsonArray list = new JsonArray();
        if (intParam(params, "page") > 0) return list;
        for (JsonElement e : banners) {
            JsonObject banner = e.getAsJsonObject().deepCopy();
            banner.addProperty("imageUrl", url(banner.get("imageUrl").getAsString()));
            list.add(banner);
        }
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

    // ---- the like list and the live list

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
        list.add("bannerList", bannerList(params));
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
     * short, unless sent from the backpack (taken from it instead); the gift is recorded as sent, and
     * a lucky gift's result (realLuckyGiftIds in the content, awardCoins) goes with the answer.
     */
    private JsonObject sendGift(Map<String, String> params) {
        JsonObject sent = com.google.gson.JsonParser.parseString(params.get("content")).getAsJsonObject();
        JsonObject gift = gifts.get(sent.get("id").getAsLong());
        if (gift == null) return response(CODE_FAILED, "no such gift");
        int num = Math.max(1, sent.has("giftNum") ? sent.get("giftNum").getAsInt() : 1);
        int price = gift.get("coins").getAsInt() * num;
        String to = chatKey(params.get("toId"));
        boolean fromBackpack = fromBackpack(gift, sent);
        if (fromBackpack && !takeFromBackpack(gift, num)) return response(CODE_FAILED, "No stock");
        if (!fromBackpack && "coins".equals(gift.get("costType").getAsString())
                && !charge(price, "Gift " + gift.get("name").getAsString() + " x" + num)) {
            return response(CODE_NO_COINS, "Not enough coins");
        }
        int award = luckyDraw(gift, sent, num, price);
        JsonObject record = new JsonObject();
        record.addProperty("to", to);
        record.add("giftId", gift.get("id"));
        record.addProperty("num", num);
        record.addProperty("coins", price);
        record.addProperty("scene", Boolean.parseBoolean(params.get("fromProfile")) ? "profile" : "chat");
        record.addProperty("time", System.currentTimeMillis());
        giftsSent.add(record);
        liveGiftSent(to, gift, num);
        JsonObject answer = messageSent(params.get("toId"), "gift", sent.toString(), null);
        if (answer.has("data")) answer.getAsJsonObject("data").addProperty("awardCoins", award);
        return answer;
    }

    private JsonObject messageSent(String toId, String msgType, String content, String translateStr) {
        String key = chatKey(toId);
        if (key == null) return response(CODE_FAILED, "no receiver");
        JsonObject answer = response(CODE_OK, "ok");
        answer.add("data", message(key, "-1", msgType, content, translateStr));
        return answer;
    }

    /** Stores a message from fromId ("-1": the user) at the end of the chat with key. */
    private JsonObject message(String key, String fromId, String msgType, String content, String translateStr) {
        List<JsonObject> chat = chats.computeIfAbsent(key, k -> new ArrayList<>());
        JsonObject item = new JsonObject();
        item.addProperty("chatId", new ArrayList<>(chats.keySet()).indexOf(key) + 1);
        item.addProperty("index", chat.size() + 1);
        item.addProperty("fromId", fromId);
        item.addProperty("msgType", msgType);
        item.addProperty("content", content);
        item.addProperty("translateStr", translateStr);
        item.addProperty("sendTime", System.currentTimeMillis());
        chat.add(item);
        return item;
    }

    /** A chat's key: the girl's udid for a girl (by udid or authorId), else the id as sent. */
    private String chatKey(String id) {
        if (id == null || id.isBlank()) return null;
        GirlState girl = girlsById.get(id);
        return girl != null ? girl.udid : id;
    }

    // ---- chat list and chat screen

    /**
     * MsgList: one item per chat that has messages left, with its latest message (maxSeq: that
     * message's index) and the other side; pinned chats first, then the latest first.
     */
    private JsonObject chatList() {
        List<JsonObject> items = new ArrayList<>();
        for (String key : chats.keySet()) {
            List<JsonObject> shown = shownMessages(key);
            if (shown.isEmpty()) continue;
            JsonObject last = shown.get(shown.size() - 1);
            JsonObject item = new JsonObject();
            item.add("chatId", last.get("chatId"));
            item.add("maxSeq", last.get("index"));
            item.add("sendTime", last.get("sendTime"));
            item.addProperty("content", preview(last));
            item.add("translateStr", last.get("translateStr"));
            item.add("lastMsgFromUid", last.get("fromId"));
            item.addProperty("needTop", pinnedChats.contains(key));
            GirlState girl = girlsById.get(key);
            JsonObject other = girl != null ? girlJson(girl, false) : new JsonObject();
            other.addProperty("id", girl != null ? girl.authorId : key);
            other.addProperty("udid", key);
            JsonObject row = chatRows.get(key);
            if (row != null) {
                item.add("type", row.get("type"));
                other.add("nickname", row.get("nickname"));
            }
            item.add("user", other);
            items.add(item);
        }
        items.sort(Comparator.comparing((JsonObject i) -> !i.get("needTop").getAsBoolean())
                .thenComparing(i -> -i.get("sendTime").getAsLong()));
        JsonArray list = new JsonArray();
        items.forEach(list::add);
        JsonObject msgList = new JsonObject();
        msgList.add("itemList", list);
        return msgList;
    }

    /**
     * A message as the chat list shows it: a gift by its name and count, content sent as JSON
     * (ChatContentModel) by its text or msg, else the content itself.
     */
    private String preview(JsonObject message) {
        String content = message.get("content").getAsString();
        if (!content.startsWith("{")) return content;
        JsonObject sent = com.google.gson.JsonParser.parseString(content).getAsJsonObject();
        if ("gift".equals(message.get("msgType").getAsString())) {
            int num = sent.has("giftNum") ? Math.max(1, sent.get("giftNum").getAsInt()) : 1;
            return "[Gift] " + gifts.get(sent.get("id").getAsLong()).get("name").getAsString() + " x" + num;
        }
        if (sent.has("text")) return sent.get("text").getAsString();
        return sent.has("msg") ? sent.get("msg").getAsString() : content;
    }

    /** HistoryListModel: the messages of the chat with authorId the user has not deleted, oldest first. */
    private JsonObject chatHistory(String authorId) {
        String key = chatKey(authorId);
        if (key == null) throw new IllegalArgumentException("missing authorId");
        JsonArray list = new JsonArray();
        shownMessages(key).forEach(list::add);
        JsonObject history = new JsonObject();
        history.add("itemList", list);
        return history;
    }

    /** CommonResponse: the chat with authorId is pinned to the top of the list, or no longer. */
    private JsonObject pinChat(String authorId, boolean pin) {
        String key = chatKey(authorId);
        if (shownMessages(key).isEmpty()) return response(CODE_FAILED, "no such chat: " + authorId);
        if (pin) pinnedChats.add(key); else pinnedChats.remove(key);
        return response(CODE_OK, pin ? "pinned" : "unpinned");
    }

    /** CommonResponse: the chat's messages so far leave the list and the history; a new one brings it back. */
    private JsonObject deleteChat(String authorId) {
        String key = chatKey(authorId);
        if (shownMessages(key).isEmpty()) return response(CODE_FAILED, "no such chat: " + authorId);
        deletedChats.put(key, chats.get(key).size());
        pinnedChats.remove(key);
        return response(CODE_OK, "deleted");
    }

    private List<JsonObject> shownMessages(String key) {
        List<JsonObject> chat = key == null ? null : chats.get(key);
        if (chat == null) return List.of();
        return chat.subList(deletedChats.getOrDefault(key, 0), chat.size());
    }

    // ---- fans groups

    /** The fans group of the girl groupId names (her udid or authorId), or null. */
    private String groupKey(String groupId) {
        GirlState owner = groupId == null ? null : girlsById.get(groupId);
        return owner != null && groups.containsKey(owner.udid) ? owner.udid : null;
    }

    /** CommonResponseT&lt;List&lt;UserInfo&gt;&gt;: the group's guardians, or its fans (the user first while in it). */
    private JsonObject groupMembers(String groupId, String type) {
        String key = groupKey(groupId);
        if (key == null) return response(CODE_FAILED, "no such group: " + groupId);
        boolean guardians = "Guardians".equals(type);
        JsonArray members = new JsonArray();
        if (!guardians && groupsJoined.contains(key)) {
            JsonObject me = new JsonObject();
            me.add("udid", user.get("udid"));
            me.add("nickname", user.get("nickname"));
            members.add(me);
        }
        members.addAll(groups.get(key).getAsJsonArray(guardians ? "guardians" : "fans").deepCopy());
        JsonObject answer = response(CODE_OK, "ok");
        answer.add("data", members);
        return answer;
    }

    /** CommonResponse: the user leaves the group; refused when he is not in it. */
    private JsonObject quitGroup(String groupId) {
        String key = groupKey(groupId);
        if (key == null || !groupsJoined.remove(key)) return response(CODE_FAILED, "not in this group");
        return response(CODE_OK, "left the group");
    }

    // ---- live rooms and PK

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

    // ---- match

    /**
     * MatchChatGirl: a random match picks, among those online of the gender type asks (1 male,
     * 2 female, 0 either), the one matched least recently, and pays for it: free while the balance
     * is under the price and today's free matches last, else the price in coins, else CODE_NO_COINS.
     */
    private JsonObject matchGirl(Map<String, String> params) {
        int type = intParam(params, "type");
        List<JsonObject> pool = new ArrayList<>();
        for (GirlState girl : girls) pool.add(girl.seed);
        pool.addAll(matchUsers);
        JsonObject picked = null;
        for (JsonObject one : pool) {
            String gender = one.has("gender") ? one.get("gender").getAsString() : "female";
            if (!one.get("status").getAsString().equals("Online")) continue;
            if (type == 1 && !gender.equals("male") || type == 2 && !gender.equals("female")) continue;
            if (picked == null || lastMatched.getOrDefault(udid(one), 0) < lastMatched.getOrDefault(udid(picked), 0)) {
                picked = one;
            }
        }
        if (picked == null) return response(CODE_FAILED, "No one to match now");
        int price = settings.get("coinsPerMin").getAsInt();
        boolean free = coins < price && freeMatchesLeft() > 0;
        if (free) {
            freeMatchesUsed++;
        } else if (!charge(price, "Random match")) {
            return response(CODE_NO_COINS, "Not enough coins");
        }
        matchCount++;
        lastMatched.put(udid(picked), matchCount);
        JsonObject match = new JsonObject();
        match.addProperty("roomId", "match_" + matchCount);
        match.addProperty("streamId", user.get("udid").getAsString() + "_" + matchCount);
        match.addProperty("hisStreamId", udid(picked) + "_" + matchCount);
        match.addProperty("hisUdid", udid(picked));
        currentMatch = match.deepCopy();
        currentMatch.addProperty("free", free);
        JsonObject answer = response(CODE_OK, "matched");
        answer.add("data", match);
        return answer;
    }

    /** VideoCallBean of the match running with udid: who, the room, the coins left, its timings. */
    private JsonObject matchCall(String udid) {
        if (currentMatch == null || !currentMatch.get("hisUdid").getAsString().equals(udid)) {
            return response(CODE_FAILED, "Not matched with " + udid);
        }
        JsonObject seed = girlsById.containsKey(udid) ? girlsById.get(udid).seed : null;
        for (JsonObject one : matchUsers) if (udid(one).equals(udid)) seed = one;
        JsonObject bean = new JsonObject();
        bean.addProperty("girlId", udid);
        bean.add("nickname", seed.get("nickname"));
        bean.addProperty("avatar", url("img/girls/" + udid + ".jpg"));
        bean.add("locale", seed.get("locale"));
        bean.addProperty("callType", currentMatch.get("free").getAsBoolean() ? "freeZego" : "payZego");
        bean.addProperty("coins", coins);
        bean.add("freeMatch", currentMatch.get("free"));
        bean.add("connectSec", settings.get("matchConnectSec"));
        bean.add("screenshotSec", settings.get("matchScreenshotSec"));
        JsonObject room = new JsonObject();
        for (String key : new String[] {"roomId", "streamId", "hisStreamId"}) room.add(key, currentMatch.get(key));
        bean.add("roomInfo", room);
        return bean;
    }

    /** CommonResponse: "leave" ends the match running. */
    private JsonObject matchLive(String action) {
        if (!"leave".equals(action)) return response(CODE_FAILED, "unknown action: " + action);
        if (currentMatch == null) return response(CODE_FAILED, "Not in a match");
        currentMatch = null;
        return response(CODE_OK, "left");
    }

    /** Today's free matches not used yet (user.freeMatchTimes a day, for freeMatchDays days). */
    private int freeMatchesLeft() {
        long today = java.time.LocalDate.now().toEpochDay();
        if (today != freeMatchDay) {
            freeMatchDay = today;
            freeMatchesUsed = 0;
        }
        if (user.get("freeMatchDays").getAsInt() <= 0) return 0;
        return Math.max(0, user.get("freeMatchTimes").getAsInt() - freeMatchesUsed);
    }

    /** Whether a random match is running; what it is (udid, room, free) for a test. */
    public synchronized JsonObject currentMatch() {
        return currentMatch == null ? null : currentMatch.deepCopy();
    }

    private static String udid(JsonObject one) {
        return one.get("udid").getAsString();
    }

    /**
     * {"code":0,"data":url}: the file (multipart part "file", its name "fileName", in "dir") is kept
     * under a new url; an empty one is refused.
     */
    private JsonObject upload(Map<String, String> params) {
        String file = params.get("file");
        if (file == null || file.isEmpty()) return response(CODE_FAILED, "empty file");
        String url = url("files/" + params.getOrDefault("dir", "misc") + "/" + (uploads.size() + 1) + "_"
                + params.getOrDefault("fileName", "file"));
        uploads.put(url, file.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
        JsonObject answer = response(CODE_OK, "uploaded");
        answer.addProperty("data", url);
        return answer;
    }

    // ---- products, coin log, sign-in and slot machine

    /** ChatProducts: every product on sale; a limited offer carries the time it ends. */
    private JsonObject chatProducts() {
        JsonArray list = new JsonArray();
        for (JsonElement e : products) {
            JsonObject product = e.getAsJsonObject().deepCopy();
            if (product.has("offerMinutes")) {
                product.addProperty("expireTime", startTime + product.remove("offerMinutes").getAsLong() * 60_000);
            }
            list.add(product);
        }
        JsonObject answer = new JsonObject();
        answer.add("coins", list);
        return answer;
    }

    /** CommonResponseT&lt;List&lt;CoinItem&gt;&gt;: page (from 1) of size coin log entries, newest first. */
    private JsonObject coinLogPage(Map<String, String> params) {
        int page = Math.max(1, intParam(params, "page"));
        int size = Math.max(0, intParam(params, "size"));
        JsonArray items = new JsonArray();
        for (int i = coinLog.size() - 1 - (page - 1) * size, n = 0; i >= 0 && n < size; i--, n++) {
            JsonObject record = coinLog.get(i);
            JsonObject item = new JsonObject();
            item.add("coinType", record.get("desc"));
            item.add("changeCoins", record.get("amount"));
            item.add("createTime", record.get("time"));
            items.add(item);
        }
        JsonObject answer = response(CODE_OK, "ok");
        answer.add("data", items);
        return answer;
    }

    private long today() {
        return java.time.LocalDate.now().toEpochDay() + dayOffset;
    }

    /** The day of the run that signing in today counts as: the next after yesterday's, else day 1. */
    private int nextSignDay() {
        int days = signIn.getAsJsonArray("rewards").size();
        return lastSignDay == today() - 1 && signStreak < days ? signStreak + 1 : 1;
    }

    private JsonObject signItem(int index, String status) {
        int coins = signIn.getAsJsonArray("rewards").get(index - 1).getAsInt();
        JsonObject reward = new JsonObject();
        reward.addProperty("rewardType", "coins");
        reward.addProperty("rewardCoins", coins);
        reward.addProperty("description", coins + " coins");
        JsonObject item = new JsonObject();
        item.addProperty("index", index);
        item.addProperty("status", status);
        item.add("reward", reward);
        return item;
    }

    /**
     * SignModel: while today's sign-in is open, the days of the run, those before today's checked,
     * today's checking, the rest unchecked; once signed today, no days (nothing to sign).
     */
    private JsonObject signInfo() {
        JsonArray items = new JsonArray();
        if (lastSignDay != today()) {
            int next = nextSignDay();
            for (int i = 1; i <= signIn.getAsJsonArray("rewards").size(); i++) {
                items.add(signItem(i, i < next ? "checked" : i == next ? "checking" : "uncheck"));
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("itemList", items);
        return answer;
    }

    /** CommonResponseT&lt;SignItem&gt;: today's day signed and its coins credited; once a day. */
    private JsonObject signIn() {
        if (lastSignDay == today()) return response(CODE_FAILED, "Already signed in today");
        int day = nextSignDay();
        JsonObject item = signItem(day, "checked");
        credit(item.getAsJsonObject("reward").get("rewardCoins").getAsInt(), "Sign-in day " + day);
        signStreak = day;
        lastSignDay = today();
        JsonObject answer = response(CODE_OK, "ok");
        answer.add("data", item);
        return answer;
    }

    /**
     * TigerRes: a bet of coins on the first lines pay lines. The bet is charged (refused when the
     * coins are short) and part of it goes to the jackpot; 15 symbols are drawn, a line pays the
     * bet times the pay of the run of one symbol from its first reel (3, 4 or 5 long), and a full
     * line of the jackpot symbol also wins the jackpot. Wins are credited.
     */
    private JsonObject slotRoll(Map<String, String> params) {
        int bet = intParam(params, "coins");
        int lines = Math.max(1, Math.min(intParam(params, "lines"), slot.getAsJsonArray("paylines").size()));
        boolean offered = false;
        for (JsonElement e : slot.getAsJsonArray("betCoins")) offered |= e.getAsInt() == bet;
        if (!offered) return slotAnswer(CODE_FAILED, "No such bet: " + bet, null);
        if (!charge(bet, "Slot machine bet")) return slotAnswer(CODE_NO_COINS, "Not enough coins", null);
        slotPool += (long) bet * slot.get("poolSharePercent").getAsInt() / 100;

        JsonArray symbols = slot.getAsJsonArray("symbols");
        String[] cells = new String[15];
        JsonArray results = new JsonArray();
        for (int i = 0; i < cells.length; i++) {
            cells[i] = symbols.get(slotRandom.nextInt(symbols.size())).getAsString();
            results.add(cells[i]);
        }
        long win = 0;
        JsonArray luckyLines = new JsonArray();
        for (int l = 0; l < lines; l++) {
            JsonArray rows = slot.getAsJsonArray("paylines").get(l).getAsJsonArray();
            // Cells 0-4 are the bottom row, 10-14 the top one; a line gives its rows from the top.
            int[] line = new int[5];
            for (int c = 0; c < 5; c++) line[c] = (2 - rows.get(c).getAsInt()) * 5 + c;
            String first = cells[line[0]];
            int run = 1;
            while (run < 5 && cells[line[run]].equals(first)) run++;
            if (run < 3) continue;
            StringBuilder indexes = new StringBuilder();
            for (int c = 0; c < run; c++) indexes.append(line[c]).append(' ');
            JsonObject lucky = new JsonObject();
            lucky.addProperty("luckyElementsIndex", indexes.toString().trim());
            luckyLines.add(lucky);
            win += (long) bet * slot.getAsJsonObject("pays").getAsJsonArray(first).get(run - 3).getAsInt();
            if (run == 5 && first.equals(slot.get("jackpotSymbol").getAsString())) {
                win += slotPool;
                slotPool = slot.get("pool").getAsLong();
            }
        }
        if (win > 0) {
            credit((int) win, "Slot machine win");
            JsonObject winner = new JsonObject();
            winner.add("name", user.get("nickname"));
            winner.addProperty("coins", win);
            slotWins.add(winner);
        }
        JsonObject data = new JsonObject();
        data.add("results", results);
        data.add("luckyLines", luckyLines);
        data.add("freeSpinIndexes", new JsonArray());
        data.addProperty("freeTimes", 0);
        data.addProperty("freeToken", "");
        data.addProperty("gameNum", "S" + (++slotRolls));
        data.addProperty("prizePool", slotPool);
        return slotAnswer(CODE_OK, "ok", data);
    }

    private static JsonObject slotAnswer(int code, String message, JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message);
        answer.add("data", data);
        return answer;
    }

    /** CommonResponseT&lt;TigerTopDataList&gt;: the five biggest wins, biggest first; no free bets. */
    private JsonObject slotTop() {
        List<JsonObject> wins = new ArrayList<>(slotWins);
        wins.sort(Comparator.comparingLong((JsonObject w) -> w.get("coins").getAsLong()).reversed());
        JsonArray notices = new JsonArray();
        for (JsonObject w : wins.subList(0, Math.min(5, wins.size()))) {
            JsonObject notice = new JsonObject();
            notice.addProperty("content", w.get("name").getAsString() + " won " + w.get("coins").getAsLong() + " coins");
            notices.add(notice);
        }
        JsonObject data = new JsonObject();
        data.add("noticeList", notices);
        data.addProperty("trialCoins", 0);
        JsonObject answer = response(CODE_OK, "ok");
        answer.add("data", data);
        return answer;
    }

    /**
     * CommonResponseT&lt;PictureScanResult&gt;: an uploaded picture so small (under 4 KB) that it is
     * nearly uniform, as from a covered camera, gets the reminder of settings.scanRemind; any other,
     * no data.
     */
    private JsonObject pictureScan(String imageUrl) {
        byte[] picture = uploads.get(imageUrl);
        if (picture == null) return response(CODE_FAILED, "no such picture");
        JsonObject answer = response(CODE_OK, "scanned");
        if (picture.length < 4096) answer.add("data", settings.getAsJsonObject("scanRemind").deepCopy());
        return answer;
    }

    /**
     * A royal pass reward's state: claimed; claim (level reached, track open); locked (level not
     * reached); pass (the elite and royal tracks need the pass bought, and none is).
     */
    private String passStatus(JsonObject level, String track) {
        if (passClaims.contains(level.get("level").getAsInt() + " " + track)) return "claimed";
        if (!track.equals("free")) return "pass";
        return royalPass.get("points").getAsInt() >= level.get("points").getAsInt() ? "claim" : "locked";
    }

    /** CommonResponseT&lt;List&lt;RoyalPassLevel&gt;&gt;: each level, its points, rewards and their states. */
    private JsonObject royalPassLevels() {
        JsonArray levels = new JsonArray();
        for (JsonElement e : royalPass.getAsJsonArray("levels")) {
            JsonObject level = e.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.add("level", level.get("level"));
            item.add("points", level.get("points"));
            item.add("userPoints", royalPass.get("points"));
            for (String track : new String[] {"free", "elite", "royal"}) {
                item.add(track + "Coins", level.get(track));
                item.addProperty(track + "Status", passStatus(level, track));
            }
            levels.add(item);
        }
        JsonObject answer = response(CODE_OK, "ok");
        answer.add("data", levels);
        return answer;
    }

    /** CommonResponse: the reward of level on track credited, when its state is claim. */
    private JsonObject claimRoyalPass(Map<String, String> params) {
        int number = intParam(params, "level");
        String track = params.getOrDefault("track", "");
        for (JsonElement e : royalPass.getAsJsonArray("levels")) {
            JsonObject level = e.getAsJsonObject();
            if (level.get("level").getAsInt() != number || !level.has(track)) continue;
            String status = passStatus(level, track);
            if (!status.equals("claim")) return response(CODE_FAILED, "Reward not claimable: " + status);
            passClaims.add(number + " " + track);
            credit(level.get(track).getAsInt(), "Royal pass level " + number);
            return response(CODE_OK, "ok");
        }
        return response(CODE_FAILED, "No such reward");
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

    // ---- wealth level, backpack and call cards, outfits, assist girls

    private static final long DAY_MS = 24L * 60 * 60 * 1000;
    /** data.json "wealthLevel": the user's wealth value, the level values and the tiers. */
    private JsonObject wealth;
    /** The privileges claimed, as "tier name/type". */
    private final Set<String> claimedPrivileges = new HashSet<>();
    /** The user's unused cards (data.json "backpack"), oldest first. */
    private final List<JsonObject> backpack = new ArrayList<>();
    private int nextCardId;
    /** data.json "outfits": the store, and the user's love level with girls by udid. */
    private JsonObject outfits;
    /** When each outfit the user owns runs out, by outfit id. */
    private final Map<Integer, Long> ownedOutfits = new HashMap<>();
    /** The outfit worn of each type. */
    private final Map<String, Integer> wornOutfits = new HashMap<>();
    /** data.json "assist": income ratio, assists left, how long one runs, the girls. */
    private JsonObject assist;
    private int assistsLeft;
    /** When the assist of each girl the user assisted runs out, by udid. */
    private final Map<String, Long> assistEnds = new HashMap<>();

    private void seedWealthBackpackOutfits(JsonObject seed) {
        wealth = seed.getAsJsonObject("wealthLevel");
        for (JsonElement e : seed.getAsJsonArray("backpack")) {
            backpack.add(e.getAsJsonObject());
            nextCardId = Math.max(nextCardId, e.getAsJsonObject().get("id").getAsInt() + 1);
        }
        outfits = seed.getAsJsonObject("outfits");
        long now = System.currentTimeMillis();
        outfits.getAsJsonObject("owned").entrySet().forEach(
                e -> ownedOutfits.put(Integer.valueOf(e.getKey()), now + e.getValue().getAsInt() * DAY_MS));
        outfits.getAsJsonObject("worn").entrySet().forEach(e -> wornOutfits.put(e.getKey(), e.getValue().getAsInt()));
        assist = seed.getAsJsonObject("assist");
        assistsLeft = assist.get("leftCount").getAsInt();
    }

    /** The room status's count of backpack cards, and the ride and avatar frame worn. */
    private void addBackpackAndOutfitStatus(JsonObject status) {
        status.addProperty("backpackCardCount", backpack.size());
        status.addProperty("rideOutfitId", wornOutfit("ride"));
        status.addProperty("avatarFrameOutfitId", wornOutfit("avatarFrame"));
    }

    /** The user's wealth level: how many of the level values the wealth value reaches. */
    private int wealthLevel() {
        int level = 0;
        for (JsonElement value : wealth.getAsJsonArray("levelValues")) {
            if (wealth.get("value").getAsInt() >= value.getAsInt()) level++;
        }
        return level;
    }

    /** The tier the user's level is in, null above or below all. */
    private JsonObject currentTier() {
        int level = wealthLevel();
        for (JsonElement e : wealth.getAsJsonArray("tiers")) {
            JsonObject tier = e.getAsJsonObject();
            if (level >= tier.get("minLevel").getAsInt() && level <= tier.get("maxLevel").getAsInt()) return tier;
        }
        return null;
    }

    /**
     * CommonResponseT&lt;List&lt;UserWealthLevelList&gt;&gt;: each tier with the user's level, value and
     * progress towards the tier's end, and its privileges, claimed ones marked so.
     */
    private JsonObject wealthLevels() {
        JsonArray levelValues = wealth.getAsJsonArray("levelValues");
        int value = wealth.get("value").getAsInt();
        JsonArray tiers = new JsonArray();
        for (JsonElement e : wealth.getAsJsonArray("tiers")) {
            JsonObject seed = e.getAsJsonObject();
            int maxValue = levelValues.get(Math.min(seed.get("maxLevel").getAsInt(), levelValues.size() - 1)).getAsInt();
            JsonObject tier = new JsonObject();
            tier.addProperty("level", wealthLevel());
            tier.add("levelStr", seed.get("name"));
            tier.add("minLevel", seed.get("minLevel"));
            tier.add("maxLevel", seed.get("maxLevel"));
            tier.addProperty("value", value);
            tier.addProperty("maxValue", maxValue);
            tier.addProperty("progress", (double) value / maxValue);
            JsonArray privileges = new JsonArray();
            for (JsonElement p : seed.getAsJsonArray("privileges")) {
                JsonObject privilege = p.getAsJsonObject();
                String type = privilege.get("type").getAsString();
                JsonObject item = new JsonObject();
                item.add("title", privilege.get("title"));
                item.add("description", privilege.get("description"));
                item.addProperty("privilegeType", type);
                item.addProperty("status", claimedPrivileges.contains(seed.get("name").getAsString() + "/" + type)
                        ? "claimed" : privilege.get("status").getAsString());
                item.add("questionDescription", privilege.get("questionDescription"));
                privileges.add(item);
            }
            tier.add("privilegeList", privileges);
            tiers.add(tier);
        }
        return answerWith(tiers);
    }

    /** CommonResponse: the current tier's waiting privilege of type is claimed, once, giving its coins or card. */
    private JsonObject claimWealthPrivilege(String type) {
        JsonObject tier = currentTier();
        JsonObject privilege = null;
        if (tier != null) {
            for (JsonElement p : tier.getAsJsonArray("privileges")) {
                if (p.getAsJsonObject().get("type").getAsString().equals(type)) privilege = p.getAsJsonObject();
            }
        }
        if (privilege == null || !privilege.get("status").getAsString().equals("waitClaim")) {
            return response(CODE_FAILED, "Nothing to claim");
        }
        if (!claimedPrivileges.add(tier.get("name").getAsString() + "/" + type)) {
            return response(CODE_FAILED, "Already claimed");
        }
        if (privilege.has("coins")) credit(privilege.get("coins").getAsInt(), "Wealth privilege: " + privilege.get("title").getAsString());
        if (privilege.has("card")) {
            JsonObject card = privilege.getAsJsonObject("card").deepCopy();
            card.addProperty("id", nextCardId++);
            backpack.add(card);
        }
        return response(CODE_OK, "Claimed");
    }

    /** CommonResponseT&lt;List&lt;AllCardList&gt;&gt;: the user's unused cards. */
    private JsonObject backpackCards() {
        JsonArray cards = new JsonArray();
        backpack.forEach(card -> cards.add(card.deepCopy()));
        return answerWith(cards);
    }

    /** Takes the unused card id out of the backpack, for the call that uses it; false when there is none. */
    boolean useCard(int id) {
        return backpack.removeIf(card -> card.get("id").getAsInt() == id);
    }

    /**
     * GirlList: the girls the unused card cardId can be used on (not offline, priced within the
     * card's limit); a discount card's price is cut by its discount percent.
     */
    private JsonObject cardGirls(int cardId) {
        JsonObject card = backpack.stream().filter(c -> c.get("id").getAsInt() == cardId).findFirst().orElse(null);
        if (card == null) return response(CODE_FAILED, "No such card");
        JsonObject detail = card.getAsJsonObject("configDetail");
        boolean discount = card.get("cardType").getAsString().equals("discountCard");
        JsonArray items = new JsonArray();
        for (GirlState girl : girls) {
            int price = girl.seed.get("coinsPerMin").getAsInt();
            if (girl.status.equals("Offline") || price > detail.get("limit").getAsInt()) continue;
            JsonObject json = girlJson(girl, false);
            if (discount) json.addProperty("coinsPerMin", price * (100 - detail.get("discount").getAsInt()) / 100);
            items.add(json);
        }
        return girlList(items);
    }

    /** CommonResponseT&lt;List&lt;OutfitItemModel&gt;&gt;: the store, or the outfits the user owns with when they run out and whether worn. */
    private JsonObject outfits(boolean mine) {
        JsonArray items = new JsonArray();
        for (JsonElement e : outfits.getAsJsonArray("store")) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            int id = item.get("id").getAsInt();
            item.addProperty("imageUrl", url(item.remove("imagePath").getAsString()));
            if (mine) {
                Long end = ownedOutfits.get(id);
                if (end == null || end <= System.currentTimeMillis()) continue;
                item.addProperty("expireTime", end);
                item.addProperty("wearing", wornOutfit(item.get("type").getAsString()) == id);
            }
            items.add(item);
        }
        return answerWith(items);
    }

    /** GirlList: the girls the user has a love level with, each with it (couple outfits need one). */
    private JsonObject loveGirls() {
        JsonArray items = new JsonArray();
        outfits.getAsJsonObject("loveLevels").entrySet().forEach(e -> {
            JsonObject girl = girlJson(girlsById.get(e.getKey()), false);
            JsonObject loveInfo = new JsonObject();
            loveInfo.add("loveLevel", e.getValue());
            loveInfo.addProperty("loveValue", e.getValue().getAsInt() * 100);
            girl.add("loveInfo", loveInfo);
            items.add(girl);
        });
        return girlList(items);
    }

    /**
     * CommonResponse: the outfit is bought for days at its price for them, extending what is owned;
     * refused below its wealth level or, for a couple outfit, the girl's love level, and when the
     * coins are short.
     */
    private JsonObject buyOutfit(int id, int days, String girlUdid) {
        JsonObject outfit = outfit(id);
        if (outfit == null || !outfit.get("sourceType").getAsString().equals("buy")) return response(CODE_FAILED, "Not for sale");
        JsonObject config = outfit.getAsJsonObject("configBean");
        JsonObject price = null;
        for (JsonElement p : config.getAsJsonArray("priceConfigList")) {
            if (p.getAsJsonObject().get("days").getAsInt() == days) price = p.getAsJsonObject();
        }
        if (price == null) return response(CODE_FAILED, "No price for " + days + " days");
        int userLevelLimit = config.has("userLevelLimit") ? config.get("userLevelLimit").getAsInt() : 0;
        if (wealthLevel() < userLevelLimit) return response(CODE_FAILED, "Reach Lv " + userLevelLimit + " first");
        int loveLevelLimit = config.has("loveLevelLimit") ? config.get("loveLevelLimit").getAsInt() : 0;
        JsonElement loveLevel = girlUdid == null ? null : outfits.getAsJsonObject("loveLevels").get(girlUdid);
        if (loveLevelLimit > 0 && (loveLevel == null || loveLevel.getAsInt() < loveLevelLimit)) {
            return response(CODE_FAILED, "Love level " + loveLevelLimit + " needed");
        }
        String title = outfit.get("title").getAsString();
        if (!charge(price.get("coins").getAsInt(), "Outfit " + title + ", " + days + " days")) {
            return response(CODE_NO_COINS, "Not enough coins");
        }
        long from = Math.max(System.currentTimeMillis(), ownedOutfits.getOrDefault(id, 0L));
        ownedOutfits.put(id, from + days * DAY_MS);
        return response(CODE_OK, "Bought " + title);
    }

    /** CommonResponse: the user wears the outfit, in place of the one of its type, if owned and not run out. */
    private JsonObject wearOutfit(int id) {
        JsonObject outfit = outfit(id);
        Long end = ownedOutfits.get(id);
        if (outfit == null || end == null || end <= System.currentTimeMillis()) return response(CODE_FAILED, "Not yours");
        wornOutfits.put(outfit.get("type").getAsString(), id);
        return response(CODE_OK, "Wearing " + outfit.get("title").getAsString());
    }

    private JsonObject outfit(int id) {
        for (JsonElement e : outfits.getAsJsonArray("store")) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /** The id of the outfit of type worn and not run out, 0 for none. */
    private int wornOutfit(String type) {
        Integer id = wornOutfits.get(type);
        return id != null && ownedOutfits.getOrDefault(id, 0L) > System.currentTimeMillis() ? id : 0;
    }

    /**
     * CommonResponseT&lt;AssistGirlPage&gt;: the income ratio, the assists left and the girls, each with
     * when her assist runs out and whether it has.
     */
    private JsonObject assistGirls() {
        JsonArray items = new JsonArray();
        for (JsonElement e : assist.getAsJsonArray("girls")) {
            JsonObject girl = girlJson(girlsById.get(e.getAsString()), false);
            Long end = assistEnds.get(e.getAsString());
            girl.addProperty("assistExpireTime", end == null ? 0L : end);
            girl.addProperty("isAssisted", end != null && end <= System.currentTimeMillis());
            items.add(girl);
        }
        JsonObject page = new JsonObject();
        page.add("assistRatio", assist.get("ratio"));
        page.addProperty("assistLeftCount", assistsLeft);
        page.add("girlList", items);
        return answerWith(page);
    }

    /** CommonResponse: the user assists the girl for the assist's minutes; once per girl, while assists are left. */
    private JsonObject assistGirl(String udid) {
        boolean listed = false;
        for (JsonElement e : assist.getAsJsonArray("girls")) listed |= e.getAsString().equals(udid);
        if (!listed) return response(CODE_FAILED, "No such girl");
        if (assistEnds.containsKey(udid)) return response(CODE_FAILED, "Already assisted");
        if (assistsLeft == 0) return response(CODE_FAILED, "No assists left");
        assistsLeft--;
        assistEnds.put(udid, System.currentTimeMillis() + assist.get("minutes").getAsInt() * 60_000L);
        return response(CODE_OK, "Assisting " + girlsById.get(udid).seed.get("nickname").getAsString());
    }

    private static JsonObject answerWith(JsonElement data) {
        JsonObject answer = response(CODE_OK, "ok");
        answer.add("data", data);
        return answer;
    }

    private static JsonObject girlList(JsonArray items) {
        JsonObject list = new JsonObject();
        list.addProperty("count", items.size());
        list.add("itemList", items);
        return list;
    }

    // ---- 1-to-1 video calls

    /** data.json "call": quick replies, rating reasons and options, card minutes, free seconds, videos. */
    private JsonObject call;
    private int callCount;
    /** The call asked for last and not ended yet (udid, callId, type, price, oriPrice, cardId, started), or null. */
    private JsonObject currentCall;
    /** The calls that ended, oldest first: udid, callId, type, seconds reported, coins taken. */
    private final List<JsonObject> calls = new ArrayList<>();
    /** The ratings given after calls, oldest first: udid, rating. */
    private final List<JsonObject> ratings = new ArrayList<>();
    /** The udids of the busy girls the user asked to be told about, in the order asked. */
    private final Set<String> busyNotifies = new LinkedHashSet<>();
    private int busySwitches;

    /**
     * VideoCallBean of a call to girlUdid: an online girl the balance pays a minute of is called on
     * the video engine (payZego: a room with both streams), or plays her pre-recorded video
     * (data.json call.videos: payVideo, her messages timed along it); with a discount card (cardId)
     * her price is cut for the card's minutes. Too few coins: her blurred video with no play time
     * (blurVideo). Not online: busy, with other girls to call, or, offline, the offer to be told.
     */
    private JsonObject videoCall(Map<String, String> params) {
        GirlState girl = girlsById.get(params.getOrDefault("girlUdid", ""));
        if (girl == null) return response(CODE_FAILED, "no such girl");
        if (blocked.contains(girl.udid)) return response(CODE_FAILED, "Blocked");
        JsonObject bean = girlJson(girl, false);
        bean.addProperty("girlId", girl.udid);
        bean.addProperty("userType", "chatGirl");
        bean.addProperty("coins", coins);
        bean.add("reportTypeMap", settings.get("reportTypeMap"));
        bean.addProperty("showRateWindow", true);
        String type;
        if (!girl.status.equals("Online")) {
            type = "busy";
            bean.addProperty("busyDesc", girl.seed.get("nickname").getAsString() + " is busy now, call another girl?");
            bean.addProperty("showBusyNotifyBtn", girl.status.equals("Offline"));
            bean.add("busyGirlList", busyAlternatives(girl.udid).get("itemList"));
        } else {
            int price = girl.seed.get("coinsPerMin").getAsInt();
            JsonObject card = null;
            if (params.containsKey("cardId")) {
                int cardId = intParam(params, "cardId");
                card = backpack.stream().filter(c -> c.get("id").getAsInt() == cardId).findFirst().orElse(null);
                if (card == null) return response(CODE_FAILED, "No such card");
                if (card.has("configDetail") && price > card.getAsJsonObject("configDetail").get("limit").getAsInt()) {
                    return response(CODE_FAILED, "The card does not cover her price");
                }
            }
            int cardPrice = price;
            if (card != null && card.get("cardType").getAsString().equals("discountCard")) {
                cardPrice = price * (100 - card.getAsJsonObject("configDetail").get("discount").getAsInt()) / 100;
                bean.add("cardId", card.get("id"));
                bean.add("cardType", card.get("cardType"));
                bean.add("priceDiscount", card.getAsJsonObject("configDetail").get("discount"));
                bean.add("discountMins", call.get("cardMinutes"));
            }
            bean.addProperty("coinsPerMin", cardPrice);
            bean.addProperty("oriCoinsPerMin", price);
            JsonObject video = call.getAsJsonObject("videos").getAsJsonObject(girl.udid);
            if (coins < cardPrice) {
                type = "blurVideo";
            } else if (video != null) {
                type = "payVideo";
                String playUrl = url("video/" + girl.udid + ".mp4");
                JsonObject clip = new JsonObject();
                clip.addProperty("playUrl", playUrl);
                clip.addProperty("coin", price);
                JsonArray tricks = new JsonArray();
                for (JsonElement e : video.getAsJsonArray("messages")) {
                    JsonObject trick = new JsonObject();
                    trick.add("actionTime", e.getAsJsonObject().get("at"));
                    trick.add("messageContent", e.getAsJsonObject().get("text"));
                    tricks.add(trick);
                }
                clip.add("payVideoTrickList", tricks);
                JsonArray clips = new JsonArray();
                clips.add(clip);
                bean.add("payVideoList", clips);
                JsonObject played = new JsonObject();
                played.add("playUrlList", new JsonArray());
                played.getAsJsonArray("playUrlList").add(playUrl);
                played.addProperty("link", playUrl);
                bean.add("video", played);
                bean.addProperty("userType", "mock");
            } else {
                type = "payZego";
                JsonElement free = call.getAsJsonObject("freeSeconds").get(girl.udid);
                bean.addProperty("playSec", free == null ? 0 : free.getAsInt());
                bean.add("activeChatMsgList", call.get("quickReplies"));
            }
            callCount++;
            String callId = "call_" + callCount;
            JsonObject room = new JsonObject();
            room.addProperty("roomId", callId);
            room.addProperty("streamId", user.get("udid").getAsString() + "_" + callCount);
            room.addProperty("hisStreamId", girl.udid + "_" + callCount);
            room.addProperty("callId", callId);
            bean.add("roomInfo", room);
            currentCall = new JsonObject();
            currentCall.addProperty("udid", girl.udid);
            currentCall.addProperty("callId", callId);
            currentCall.addProperty("type", type);
            currentCall.addProperty("price", cardPrice);
            currentCall.addProperty("oriPrice", price);
            currentCall.addProperty("freeSeconds", bean.has("playSec") ? bean.get("playSec").getAsInt() : 0);
            if (card != null) currentCall.add("cardId", card.get("id"));
            currentCall.addProperty("started", false);
        }
        bean.addProperty("videoCallType", type);
        bean.addProperty("callType", type);
        return bean;
    }

    /**
     * CommonResponse: the call with udid is connected. Its card is used up; a pre-recorded video
     * costs her price once, taken now (CODE_NO_COINS when short).
     */
    private JsonObject playStart(Map<String, String> params) {
        JsonObject running = currentCall;
        if (running == null || !running.get("udid").getAsString().equals(chatKey(params.get("udid")))
                || running.get("started").getAsBoolean()) {
            return response(CODE_FAILED, "No call to start");
        }
        if (running.get("type").getAsString().equals("payVideo")
                && !charge(running.get("oriPrice").getAsInt(), "Video of " + girlsById.get(running.get("udid").getAsString()).seed.get("nickname").getAsString())) {
            return response(CODE_NO_COINS, "Not enough coins");
        }
        running.addProperty("started", true);
        if (running.has("cardId")) useCard(running.get("cardId").getAsInt());
        return response(CODE_OK, "started");
    }

    /**
     * CommonResponse: the call callId ended after duration ms; a connected paid call takes each
     * minute begun after its free seconds: the card's minutes at the card's price, then her price,
     * as long as the balance pays a whole minute. Each call is billed once.
     */
    private JsonObject reportCallDuration(Map<String, String> params) {
        JsonObject running = currentCall;
        if (running == null || !running.get("callId").getAsString().equals(params.get("callId"))) {
            return response(CODE_FAILED, "No such call");
        }
        currentCall = null;
        int seconds = intParam(params, "duration") / 1000;
        int minutes = (Math.max(0, seconds - running.get("freeSeconds").getAsInt()) + 59) / 60;
        int taken = 0;
        if (running.get("started").getAsBoolean() && running.get("type").getAsString().equals("payZego")) {
            String name = girlsById.get(running.get("udid").getAsString()).seed.get("nickname").getAsString();
            int cardMinutes = running.has("cardId") ? call.get("cardMinutes").getAsInt() : 0;
            for (int minute = 0; minute < minutes; minute++) {
                int price = running.get(minute < cardMinutes ? "price" : "oriPrice").getAsInt();
                if (!charge(price, "Video call with " + name + ", minute " + (minute + 1))) break;
                taken += price;
            }
        }
        JsonObject ended = new JsonObject();
        ended.add("udid", running.get("udid"));
        ended.add("callId", running.get("callId"));
        ended.add("type", running.get("type"));
        ended.addProperty("seconds", seconds);
        ended.addProperty("coins", taken);
        calls.add(ended);
        return response(CODE_OK, "reported");
    }

    /** GirlList: online girls to call instead of id, three at a time, other ones on each ask. */
    private JsonObject busyAlternatives(String id) {
        String busy = chatKey(id);
        List<GirlState> online = new ArrayList<>();
        for (GirlState girl : girls) {
            if (girl.status.equals("Online") && !girl.udid.equals(busy) && !blocked.contains(girl.udid)) online.add(girl);
        }
        JsonArray items = new JsonArray();
        for (int i = 0; i < Math.min(3, online.size()); i++) {
            items.add(girlJson(online.get((busySwitches * 3 + i) % online.size()), false));
        }
        busySwitches++;
        return girlList(items);
    }

    /** CommonResponse: the user is told when the girl is free again. */
    private JsonObject busyNotify(String udid) {
        GirlState girl = udid == null ? null : girlsById.get(udid);
        if (girl == null) return response(CODE_FAILED, "no such girl");
        busyNotifies.add(girl.udid);
        return response(CODE_OK, "ok");
    }

    /** GirlList: the rating of the girl uid is kept; online girls are recommended in her place. */
    private JsonObject rateGirl(String uid, int rating) {
        String udid = chatKey(uid);
        if (udid == null || !girlsById.containsKey(udid) || rating < 1 || rating > 5) return response(CODE_FAILED, "bad rating");
        JsonObject rated = new JsonObject();
        rated.addProperty("udid", udid);
        rated.addProperty("rating", rating);
        ratings.add(rated);
        return busyAlternatives(udid);
    }

    /** The calls that ended, oldest first: udid, callId, type, seconds and coins taken. */
    public synchronized List<JsonObject> calls() {
        return new ArrayList<>(calls);
    }

    /** The ratings given, oldest first: udid and rating. */
    public synchronized List<JsonObject> ratings() {
        return new ArrayList<>(ratings);
    }

    /** The girls the user asked to be told about. */
    public synchronized List<String> busyNotifies() {
        return new ArrayList<>(busyNotifies);
    }

    // ---- gifts: the backpack's gifts, lucky gift results, the gift wall

    /** data.json "giftPanel": the backpack, the lucky gift's bets, multipliers and rules. */
    private JsonObject giftPanel;
    /** How many of each gift the user's backpack holds, by gift id. */
    private final Map<Long, Integer> giftBackpack = new HashMap<>();
    /** This backend's own random source for lucky gift results. */
    private final java.util.Random luckyRandom = new java.util.Random();

    private void seedGiftPanel(JsonObject seed) {
        giftPanel = seed.getAsJsonObject("giftPanel");
        giftPanel.getAsJsonObject("backpack").entrySet().forEach(
                e -> giftBackpack.put(Long.valueOf(e.getKey()), e.getValue().getAsInt()));
    }

    /** The config's gifts each with how many the backpack holds (num), and the lucky gift's rules. */
    private void addGiftPanelConfig(JsonObject config) {
        for (JsonElement e : config.getAsJsonArray("giftList")) {
            JsonObject gift = e.getAsJsonObject();
            gift.addProperty("num", giftBackpack.getOrDefault(gift.get("id").getAsLong(), 0));
        }
        config.add("newLuckyGiftRules", giftPanel.get("luckyRules"));
    }

    /** The room status's lucky gift bets: the counts offered and the one picked first. */
    private void addGiftPanelStatus(JsonObject status) {
        status.add("newLuckyGiftBetNumList", giftPanel.get("luckyBetNums"));
        status.add("newLuckyGiftDefaultBetNum", giftPanel.get("luckyDefaultBetNum"));
    }

    /** A coin gift sent as free comes out of the backpack (the panel's backpack tab sends it so). */
    private static boolean fromBackpack(JsonObject gift, JsonObject sent) {
        return "coins".equals(gift.get("costType").getAsString()) && sent.has("costType")
                && "freeGift".equals(sent.get("costType").getAsString());
    }

    /** Takes num of gift out of the backpack; false, taking nothing, when it holds fewer. */
    private boolean takeFromBackpack(JsonObject gift, int num) {
        long id = gift.get("id").getAsLong();
        int held = giftBackpack.getOrDefault(id, 0);
        if (held < num) return false;
        giftBackpack.put(id, held - num);
        return true;
    }

    /**
     * A lucky gift's result, drawn from this backend's random source: a "lucky" gift turns into num
     * normal gifts (their ids written into sent as realLuckyGiftIds); a "newLucky" one wins back its
     * price times one of giftPanel.luckyMultipliers, credited. Gives the coins won.
     */
    private int luckyDraw(JsonObject gift, JsonObject sent, int num, int price) {
        String type = gift.get("giftType").getAsString();
        if ("lucky".equals(type)) {
            List<JsonElement> normal = new ArrayList<>();
            gifts.values().stream().filter(g -> "normal".equals(g.get("giftType").getAsString()))
                    .forEach(g -> normal.add(g.get("id")));
            JsonArray ids = new JsonArray();
            for (int i = 0; i < num; i++) ids.add(normal.get(luckyRandom.nextInt(normal.size())));
            sent.add("realLuckyGiftIds", ids);
            return 0;
        }
        if (!"newLucky".equals(type)) return 0;
        JsonArray multipliers = giftPanel.getAsJsonArray("luckyMultipliers");
        int award = price * multipliers.get(luckyRandom.nextInt(multipliers.size())).getAsInt();
        if (award > 0) credit(award, "Lucky gift " + gift.get("name").getAsString() + " won");
        return award;
    }

    /** CommonResponseT&lt;List&lt;GiftWall&gt;&gt;: each gift the user sent a girl, latest first, with its count. */
    private JsonObject giftWall() {
        JsonArray wall = new JsonArray();
        for (int i = giftsSent.size() - 1; i >= 0; i--) {
            JsonObject sent = giftsSent.get(i);
            GirlState girl = girlsById.get(sent.get("to").getAsString());
            if (girl == null) continue;
            JsonObject gift = gifts.get(sent.get("giftId").getAsLong()).deepCopy();
            gift.add("num", sent.get("num"));
            JsonObject entry = new JsonObject();
            entry.addProperty("type", "gift");
            entry.add("fromUser", liveUser());
            entry.add("toUser", liveStreamer(girl));
            entry.add("giftInfo", gift);
            entry.add("createTime", sent.get("time"));
            wall.add(entry);
        }
        JsonObject answer = response(CODE_OK, "ok");
        answer.add("data", wall);
        return answer;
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
