// Content and state of the backend stub: the data file (app field names, see data.json) plus what
// calls change (login tokens, Firebase tokens, tag subscriptions, stamps, granted and used coupons),
// all in memory for one server instance. Each endpoint answers in the shape of the app's model class
// for it (ApiService's return type); strings starting with "/files/" become URLs on the stub.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.function.Predicate;

final class Backend {

    /** How long a call with a not yet known token waits for a login (the app sends both at once). */
    private static final long LOGIN_WAIT_MS = 3000;

    static final class Reply {
        final int code;
        final JsonElement body;

        Reply(int code, JsonElement body) {
            this.code = code;
            this.body = body;
        }
    }

    /** A refused call: HTTP code plus the {"message": ...} body the app's ErrorResponse reads. */
    private static final class ApiError extends Exception {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private interface Endpoint {
        JsonElement handle(JsonObject body) throws ApiError;
    }

    private final Map<String, Endpoint> endpoints = new LinkedHashMap<>();
    private final Set<String> tokenEndpoints = new HashSet<>();
    private final Path filesDir;
    private final JsonObject data;

    private final Set<String> tokens = new HashSet<>();
    private final Map<String, String> firebaseTokens = new HashMap<>();
    private final Map<String, Set<Integer>> subscriptions = new HashMap<>();
    private final Map<String, Integer> stamps = new HashMap<>();          // uuid + "/" + campaign id
    private final Map<String, Set<Integer>> grantedCoupons = new HashMap<>();
    private final Map<String, Set<Integer>> usedCoupons = new HashMap<>();

    Backend(Path dataFile, Path filesDir) throws IOException {
        this.filesDir = filesDir;
        try (Reader reader = Files.newBufferedReader(dataFile, StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        // calls that carry the login token ("token"); the others name the device by "uuid"
        token("app/info", b -> data.get("app_info"));
        token("app/subsite/list", b -> byLang(list("subsites"), lang(b)));
        token("tags/list", b -> byLang(list("tags"), lang(b)));
        token("news/list", this::newsList);
        token("news/details", b -> pick(find(list("news"), "id", b, "id", "news item"), "id", "title", "description", "media", "image", "latitude"));
        token("calendar/list", this::calendarList);
        token("calendar/details", b -> eventDetail(find(list("events"), "id", b, "id", "event")));
        token("categories/list", this::categoriesList);
        token("exhibits/details", b -> exhibitDetail(find(items("catalog"), "id", b, "id", "exhibit")));
        token("search", this::search);
        token("plans/maps", this::planMaps);
        token("plans/images", b -> map(byLang(list("plan_images"), lang(b)), e -> pick(e, "title", "image")));
        token("quizzes/list", b -> map(byLang(list("quizzes"), lang(b)), e -> without(e, "questions", "lang")));
        token("quizzes/questions", b -> map(find(list("quizzes"), "id", b, "id_quiz", "quiz").getAsJsonObject().getAsJsonArray("questions"), Backend::question));
        token("route/list", this::routeList);
        token("route", b -> routeDetail(find(items("route_catalog"), "id", b, "id", "route")));
        token("notification/list", this::notificationList);
        token("offline/data/status", b -> data.get("offline_status"));
        token("offline/categories/list", b -> catalogByLang("catalog", lang(b)));
        token("offline/route/list", b -> catalogByLang("route_catalog", lang(b)));
        token("offline/calendar/list", b -> map(byLang(list("events"), lang(b)), this::eventDetail));
        endpoints.put("user/login", this::login);
        endpoints.put("notification/firebase", this::registerFirebase);
        endpoints.put("notification/tag/subscription/user/list", this::subscribedTags);
        endpoints.put("notification/tag/subscription", this::toggleTag);
        endpoints.put("campaign/short", this::campaignList);
        endpoints.put("campaign/details", this::campaignDetails);
        endpoints.put("campaign/stamp/add", b -> addStamp(b, false));
        endpoints.put("campaign/stamp/add/code", b -> addStamp(b, true));
        endpoints.put("coupons/list", this::couponList);
        endpoints.put("coupons/details", this::couponDetails);
        endpoints.put("coupons/usage", this::useCoupon);
    }

    private void token(String path, Endpoint endpoint) {
        endpoints.put(path, endpoint);
        tokenEndpoints.add(path);
    }

    Path filesDir() {
        return filesDir;
    }

    /** The endpoint a request path names, whatever base path precedes it (e.g. /id/44/). */
    String resolve(String path) {
        String rest = path.replaceAll("^/+|/+$", "");
        while (true) {
            if (endpoints.containsKey(rest)) {
                return rest;
            }
            int slash = rest.indexOf('/');
            if (slash < 0) {
                return null;
            }
            rest = rest.substring(slash + 1);
        }
    }

    Reply call(String endpoint, JsonObject body, String baseUrl) {
        try {
            if (tokenEndpoints.contains(endpoint)) {
                checkToken(body);
            }
            JsonElement result;
            synchronized (this) {
                result = endpoints.get(endpoint).handle(body);
            }
            return new Reply(200, withUrls(result, baseUrl));
        } catch (ApiError e) {
            return new Reply(e.code, error(e.getMessage()));
        }
    }

    static JsonObject error(String message) {
        return status(false, "false", message);
    }

    private static JsonObject status(boolean ok, String result, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", Boolean.toString(ok));
        o.addProperty("result", result);
        o.addProperty("error", Boolean.toString(!ok));
        o.addProperty("message", message);
        return o;
    }

    // ---- login and tokens ----

    /**
     * Issues a random session token (in result). The app logs in with its own install token in
     * "uuid" and sends that one as "token" later, so it is accepted from now on as well.
     */
    private JsonElement login(JsonObject b) throws ApiError {
        String device = str(b, "uuid");
        if (device == null && str(b, "android_id") == null) {
            throw new ApiError(400, "Login needs uuid or android_id");
        }
        String session = UUID.randomUUID().toString();
        synchronized (tokens) {
            tokens.add(session);
            if (device != null) {
                tokens.add(device);
            }
            tokens.notifyAll();
        }
        return status(true, session, "Logged in");
    }

    /** HTTP 418 is the app's "unknown token" (AuthHelper.isResponseValid). */
    private void checkToken(JsonObject b) throws ApiError {
        String token = str(b, "token");
        if (token == null) {
            throw new ApiError(418, "Token missing, log in first");
        }
        long end = System.currentTimeMillis() + LOGIN_WAIT_MS;
        synchronized (tokens) {
            while (!tokens.contains(token)) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    throw new ApiError(418, "Unknown token, log in first");
                }
                try {
                    tokens.wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new ApiError(418, "Unknown token, log in first");
                }
            }
        }
    }

    // ---- content ----

    private JsonElement newsList(JsonObject b) throws ApiError {
        List<JsonObject> news = objects(byLang(list("news"), lang(b)));
        news.sort(Comparator.comparing((JsonObject n) -> text(n, "date")).reversed());
        return map(toArray(news), e -> pick(e, "id", "title", "lead", "date", "image"));
    }

    /** Events of the language that overlap date_start..date_end (yyyy-MM-dd, both optional). */
    private JsonElement calendarList(JsonObject b) throws ApiError {
        String from = date(b, "date_start");
        String to = date(b, "date_end");
        List<JsonObject> events = objects(filter(byLang(list("events"), lang(b)), e ->
                (to == null || text(e, "date_start").compareTo(to) <= 0) && (from == null || text(e, "date_end").compareTo(from) >= 0)));
        events.sort(Comparator.comparing(e -> text(e, "date_start") + " " + text(e, "hour_start")));
        return map(toArray(events), e -> pick(eventDetail(e), "id", "title", "lead", "date_start", "date_end",
                "hour_start", "hour_end", "timestamp_start"));
    }

    /** EventDetail; timestamp_start (seconds) is worked out from date_start and hour_start. */
    private JsonObject eventDetail(JsonElement event) {
        JsonObject e = pick(event, "id", "title", "description", "media", "lead", "date_start", "hour_start",
                "date_end", "hour_end", "latitude", "timestamp_start");
        if (!e.has("timestamp_start")) {
            String hour = text(e, "hour_start").isEmpty() ? "00:00" : text(e, "hour_start");
            LocalDateTime start = LocalDateTime.parse(text(e, "date_start") + "T" + hour);
            e.addProperty("timestamp_start", start.atZone(ZoneId.systemDefault()).toEpochSecond());
        }
        return e;
    }

    /** NestedSection: the subcategories and exhibits of category id (0 = top) in the language. */
    private JsonElement categoriesList(JsonObject b) throws ApiError {
        String lang = lang(b);
        int id = intArg(b, "id");
        JsonObject section = new JsonObject();
        section.add("categories", map(subcategories("catalog", lang, id, "category"), e -> {
            JsonObject c = pick(e, "id", "image", "lang", "title");
            c.add("description", e.getAsJsonObject().get("desc"));
            return c;
        }));
        section.add("items", map(filter(byLang(items("catalog"), lang), e -> num(e, "id_parent") == id), e -> {
            JsonObject i = pick(e, "description", "id", "lang", "title", "latitude");
            JsonArray media = e.getAsJsonObject().getAsJsonArray("media");
            if (media != null && media.size() > 0) {
                i.add("media", media.get(0)); // the list shows the first media entry only
            }
            return i;
        }));
        return section;
    }

    /** The categories of the catalog under category id (0 = top) in the language; a missing id is a 404. */
    private JsonArray subcategories(String catalog, String lang, int id, String what) throws ApiError {
        if (id != 0) {
            find(list(catalog, "categories"), "id", id, what);
        }
        return filter(byLang(list(catalog, "categories"), lang), e -> num(e, "id_parent") == id);
    }

    private static JsonObject exhibitDetail(JsonElement item) {
        return pick(item, "id", "title", "description", "media", "latitude", "youtube_url", "audioguide");
    }

    /** Exhibits of the language whose title or description holds the query, ignoring case. */
    private JsonElement search(JsonObject b) throws ApiError {
        String lang = lang(b);
        String query = str(b, "query") == null ? "" : str(b, "query").trim().toLowerCase(Locale.ROOT);
        if (query.isEmpty()) {
            return new JsonArray();
        }
        return map(filter(byLang(items("catalog"), lang), e -> text(e, "title").toLowerCase(Locale.ROOT).contains(query)
                || text(e, "description").toLowerCase(Locale.ROOT).contains(query)), e -> pick(e, "id", "title", "description"));
    }

    /**
     * Map categories with places, as PlanPresenter asks: type 0 exhibits (one category per catalog
     * category), 1 news, 2 events (named after their modules), 3 all three. Places are the located
     * entries; a place's id is the id of its exhibit, news item or event.
     */
    private JsonElement planMaps(JsonObject b) throws ApiError {
        String lang = lang(b);
        int type = intArg(b, "type");
        if (type < 0 || type > 3) {
            throw new ApiError(400, "type must be 0 to 3");
        }
        JsonArray result = new JsonArray();
        if (type == 0 || type == 3) {
            for (JsonElement category : byLang(list("catalog", "categories"), lang)) {
                int id = num(category, "id");
                addPlanCategory(result, text(category, "title"), filter(byLang(items("catalog"), lang), e -> num(e, "id_parent") == id), 0);
            }
        }
        if (type == 1 || type == 3) {
            addPlanCategory(result, moduleTitle(6, lang), byLang(list("news"), lang), 1);
        }
        if (type == 2 || type == 3) {
            addPlanCategory(result, moduleTitle(5, lang), byLang(list("events"), lang), 2);
        }
        return result;
    }

    private static void addPlanCategory(JsonArray result, String name, JsonArray entries, int type) {
        JsonArray places = new JsonArray();
        for (JsonElement e : entries) {
            String location = text(e, "latitude");
            if (location.matches("-?[0-9.]+,-?[0-9.]+")) {
                JsonObject place = new JsonObject();
                place.addProperty("location", location);
                place.addProperty("name", text(e, "title"));
                place.addProperty("id", num(e, "id"));
                place.addProperty("type", type);
                places.add(place);
            }
        }
        if (places.size() > 0) {
            JsonObject category = new JsonObject();
            category.addProperty("name", name);
            category.add("items", places);
            result.add(category);
        }
    }

    private String moduleTitle(int moduleId, String lang) {
        for (JsonElement module : data.getAsJsonObject("app_info").getAsJsonArray("modules")) {
            if (num(module, "id_module") == moduleId) {
                for (JsonElement t : module.getAsJsonObject().getAsJsonArray("lang")) {
                    if (lang.equals(text(t, "lang"))) {
                        return text(t, "translate");
                    }
                }
                return text(module, "name");
            }
        }
        return "";
    }

    /** QuizQuestion; unset correct_answer_N are 0 so that every answer slot has a value. */
    private static JsonElement question(JsonElement q) {
        JsonObject o = q.deepCopy().getAsJsonObject();
        for (int i = 1; i <= 10; i++) {
            if (!o.has("correct_answer_" + i)) {
                o.addProperty("correct_answer_" + i, 0);
            }
        }
        return o;
    }

    /** RouteContent: subcategories and routes of category id (0 = top) in the language. */
    private JsonElement routeList(JsonObject b) throws ApiError {
        String lang = lang(b);
        int id = intArg(b, "id");
        JsonObject content = new JsonObject();
        content.add("categories", map(subcategories("route_catalog", lang, id, "route category"),
                e -> pick(e, "id", "image", "lang", "title")));
        content.add("items", map(filter(byLang(items("route_catalog"), lang), e -> num(e, "category_id") == id),
                e -> pick(e, "id", "title", "image", "color", "duration", "length", "start_point")));
        return content;
    }

    private static JsonObject routeDetail(JsonElement route) {
        JsonObject r = pick(route, "id", "title", "media", "desc", "duration", "length", "audioguide", "category_id",
                "color", "image", "out_of_route_sound", "points");
        JsonObject o = route.getAsJsonObject();
        r.add("description", o.get("desc"));
        r.add("youtube", o.get("youtube_url"));
        return r;
    }

    /** NotificationsPage: newest first, notifications_page_size per page, pages from 1. */
    private JsonElement notificationList(JsonObject b) throws ApiError {
        List<JsonObject> all = objects(byLang(list("notifications"), lang(b)));
        all.sort(Comparator.comparing((JsonObject n) -> text(n, "time")).reversed());
        int size = data.has("notifications_page_size") ? data.get("notifications_page_size").getAsInt() : 10;
        int page = b.has("page") ? intArg(b, "page") : 1;
        if (page < 1) {
            throw new ApiError(400, "page starts at 1");
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            list.add(pick(all.get(i), "title", "message", "time", "image_url", "tags"));
        }
        JsonObject result = new JsonObject();
        result.addProperty("total_pages", (all.size() + size - 1) / size);
        result.add("list", list);
        return result;
    }

    private JsonObject catalogByLang(String name, String lang) {
        JsonObject catalog = new JsonObject();
        catalog.add("categories", byLang(list(name, "categories"), lang));
        catalog.add("items", byLang(items(name), lang));
        return catalog;
    }

    // ---- per-device state: Firebase tokens, tag subscriptions ----

    private JsonElement registerFirebase(JsonObject b) throws ApiError {
        String uuid = uuid(b);
        String firebaseToken = str(b, "firebase_token");
        if (firebaseToken == null) {
            throw new ApiError(400, "firebase_token missing");
        }
        firebaseTokens.put(uuid, firebaseToken);
        return status(true, "true", "Firebase token saved");
    }

    /** The Firebase token kept for the uuid, as a JSON string ("" when none). */
    synchronized JsonElement firebaseToken(String uuid) {
        return new JsonPrimitive(firebaseTokens.getOrDefault(uuid, ""));
    }

    private JsonElement subscribedTags(JsonObject b) throws ApiError {
        JsonArray ids = new JsonArray();
        subscriptions.getOrDefault(uuid(b), Set.of()).forEach(ids::add);
        return ids;
    }

    /** Subscribes the device to the tag, or unsubscribes it when it was subscribed; result = new state. */
    private JsonElement toggleTag(JsonObject b) throws ApiError {
        String uuid = uuid(b);
        int tagId = intArg(b, "tag_id");
        JsonElement tag = find(list("tags"), "id", tagId, "tag");
        Set<Integer> tags = subscriptions.computeIfAbsent(uuid, k -> new TreeSet<>());
        boolean subscribed = !tags.remove(tagId);
        if (subscribed) {
            tags.add(tagId);
        }
        return status(true, Boolean.toString(subscribed), (subscribed ? "Subscribed to " : "Unsubscribed from ") + text(tag, "name"));
    }

    // ---- stamp campaigns and coupons ----

    private JsonElement campaignList(JsonObject b) throws ApiError {
        uuid(b);
        return map(byLang(list("campaigns"), lang(b)), e -> pick(e, "camp_id", "camp_title", "camp_img", "camp_expiries"));
    }

    private JsonElement campaignDetails(JsonObject b) throws ApiError {
        String uuid = uuid(b);
        JsonElement campaign = find(list("campaigns"), "camp_id", b, "id", "campaign");
        JsonObject info = pick(campaign, "camp_title", "camp_img", "camp_desc", "stamp_amount", "stamp_img", "camp_repeated", "major", "minor");
        info.addProperty("stamp_collected", Integer.toString(stamps.getOrDefault(uuid + "/" + num(campaign, "camp_id"), 0)));
        return info;
    }

    /**
     * CouponsResponse. A stamp comes by beacon (major/minor, when sent, must be the campaign's) or
     * by code (typed or from a QR, must be the campaign's stamp_code). The stamp that fills the card
     * grants the campaign's coupons (from_campaign = its id); a repeated campaign then starts a new
     * card, another one refuses more stamps. Refusals carry status and error "true" with a message.
     */
    private JsonElement addStamp(JsonObject b, boolean byCode) throws ApiError {
        String uuid = uuid(b);
        JsonElement campaign = byCode && str(b, "id") == null ? campaignOfCode(str(b, "code"))
                : find(list("campaigns"), "camp_id", b, "id", "campaign");
        int campaignId = num(campaign, "camp_id");
        if (byCode) {
            String code = str(b, "code");
            if (code == null || !code.trim().equals(text(campaign, "stamp_code"))) {
                return stampReply(false, "Wrong stamp code", List.of());
            }
        } else if ((b.has("major") && !text(b, "major").equals(text(campaign, "major")))
                || (b.has("minor") && !text(b, "minor").equals(text(campaign, "minor")))) {
            return stampReply(false, "This beacon does not belong to the campaign", List.of());
        }
        int amount = Integer.parseInt(text(campaign, "stamp_amount"));
        String key = uuid + "/" + campaignId;
        int collected = stamps.getOrDefault(key, 0);
        if (collected >= amount) {
            if (!Boolean.parseBoolean(text(campaign, "camp_repeated"))) {
                return stampReply(false, "The card is already full", List.of());
            }
            collected = 0;
        }
        stamps.put(key, ++collected);
        List<Integer> granted = new ArrayList<>();
        if (collected == amount) {
            for (JsonElement coupon : list("coupons")) {
                if (has(coupon, "from_campaign") && num(coupon, "from_campaign") == campaignId) {
                    int couponId = num(coupon, "id_coupon");
                    granted.add(couponId);
                    grantedCoupons.computeIfAbsent(uuid, k -> new HashSet<>()).add(couponId);
                    usedCoupons.getOrDefault(uuid, new HashSet<>()).remove(couponId);
                }
            }
        }
        return stampReply(true, collected == amount ? "Card complete" : "Stamp added", granted);
    }

    /** A stamp QR code scanned outside a card names no campaign: the campaign whose stamp_code it is. */
    private JsonElement campaignOfCode(String code) throws ApiError {
        for (JsonElement campaign : list("campaigns")) {
            if (code != null && code.trim().equals(text(campaign, "stamp_code"))) {
                return campaign;
            }
        }
        throw new ApiError(404, "No campaign with stamp code " + code);
    }

    private static JsonObject stampReply(boolean ok, String message, List<Integer> coupons) {
        JsonObject response = new JsonObject();
        response.addProperty("status", Boolean.toString(!ok));
        response.addProperty("error", Boolean.toString(!ok));
        response.addProperty("message", message);
        JsonArray list = new JsonArray();
        for (Integer id : coupons) {
            JsonObject coupon = new JsonObject();
            coupon.addProperty("coupon_id", id.toString());
            JsonObject wrapper = new JsonObject();
            wrapper.add("coupon", coupon);
            list.add(wrapper);
        }
        JsonObject reply = new JsonObject();
        reply.add("response", response);
        reply.add("couponsList", list);
        return reply;
    }

    /** Open coupons and those the device's full cards granted, minus used single-use ones. */
    private JsonElement couponList(JsonObject b) throws ApiError {
        String uuid = uuid(b);
        return map(filter(byLang(list("coupons"), lang(b)), e -> visible(e, uuid)
                        && !(usedCoupons.getOrDefault(uuid, Set.of()).contains(num(e, "id_coupon")) && !repeated(e))),
                e -> pick(e, "id_coupon", "from_campaign", "discount", "discount_type", "title", "expiration_date", "image"));
    }

    private JsonElement couponDetails(JsonObject b) throws ApiError {
        return pick(visibleCoupon(b, "id"), "id_coupon", "from_campaign", "discount", "discount_type", "title", "desc",
                "expiration_date", "image", "code", "repeated");
    }

    /** Marks the coupon used by the device; result = its code. A used single-use coupon is refused. */
    private JsonElement useCoupon(JsonObject b) throws ApiError {
        JsonElement coupon = visibleCoupon(b, "coupon_id");
        Set<Integer> used = usedCoupons.computeIfAbsent(uuid(b), k -> new HashSet<>());
        if (!used.add(num(coupon, "id_coupon")) && !repeated(coupon)) {
            throw new ApiError(409, "Coupon already used");
        }
        return status(true, text(coupon, "code"), "Coupon used");
    }

    private JsonElement visibleCoupon(JsonObject b, String idKey) throws ApiError {
        String uuid = uuid(b);
        JsonElement coupon = find(list("coupons"), "id_coupon", b, idKey, "coupon");
        if (!visible(coupon, uuid)) {
            throw new ApiError(403, "Coupon not granted to this device");
        }
        return coupon;
    }

    private boolean visible(JsonElement coupon, String uuid) {
        return !has(coupon, "from_campaign") || grantedCoupons.getOrDefault(uuid, Set.of()).contains(num(coupon, "id_coupon"));
    }

    private static boolean repeated(JsonElement coupon) {
        return Boolean.parseBoolean(text(coupon, "repeated"));
    }

    // ---- helpers ----

    private JsonArray list(String name) {
        return data.getAsJsonArray(name);
    }

    private JsonArray list(String catalog, String name) {
        return data.getAsJsonObject(catalog).getAsJsonArray(name);
    }

    private JsonArray items(String catalog) {
        return list(catalog, "items");
    }

    private static String lang(JsonObject b) throws ApiError {
        String lang = str(b, "lang");
        if (lang == null) {
            throw new ApiError(400, "lang missing");
        }
        return lang.toLowerCase(Locale.ROOT);
    }

    private static String uuid(JsonObject b) throws ApiError {
        String uuid = str(b, "uuid");
        if (uuid == null) {
            throw new ApiError(400, "uuid missing");
        }
        return uuid;
    }

    private static String date(JsonObject b, String key) throws ApiError {
        String value = str(b, key);
        if (value != null) {
            try {
                LocalDate.parse(value);
            } catch (RuntimeException e) {
                throw new ApiError(400, key + " must be yyyy-MM-dd");
            }
        }
        return value;
    }

    /** A non-empty string or number value, as text; null when absent. */
    private static String str(JsonObject b, String key) {
        JsonElement e = b.get(key);
        if (e == null || !e.isJsonPrimitive() || e.getAsString().isEmpty()) {
            return null;
        }
        return e.getAsString();
    }

    /** An id the app sends as a number or as a string of digits. */
    private static int intArg(JsonObject b, String key) throws ApiError {
        String value = str(b, key);
        try {
            return Integer.parseInt(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            throw new ApiError(400, key + " missing or not a number");
        }
    }

    private static boolean has(JsonElement e, String key) {
        JsonElement v = e.getAsJsonObject().get(key);
        return v != null && !v.isJsonNull();
    }

    private static String text(JsonElement e, String key) {
        return has(e, key) ? e.getAsJsonObject().get(key).getAsString() : "";
    }

    private static int num(JsonElement e, String key) {
        return has(e, key) ? Integer.parseInt(text(e, key)) : 0;
    }

    private static JsonElement find(JsonArray array, String idKey, JsonObject b, String argKey, String what) throws ApiError {
        return find(array, idKey, intArg(b, argKey), what);
    }

    private static JsonElement find(JsonArray array, String idKey, int id, String what) throws ApiError {
        for (JsonElement e : array) {
            if (num(e, idKey) == id) {
                return e;
            }
        }
        throw new ApiError(404, "No " + what + " with id " + id);
    }

    private static JsonArray byLang(JsonArray array, String lang) {
        return filter(array, e -> lang.equals(text(e, "lang")));
    }

    private static JsonArray filter(JsonArray array, Predicate<JsonElement> keep) {
        JsonArray out = new JsonArray();
        for (JsonElement e : array) {
            if (keep.test(e)) {
                out.add(e);
            }
        }
        return out;
    }

    private interface Shape {
        JsonElement apply(JsonElement e);
    }

    private static JsonArray map(JsonArray array, Shape shape) {
        JsonArray out = new JsonArray();
        for (JsonElement e : array) {
            out.add(shape.apply(e));
        }
        return out;
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> out = new ArrayList<>();
        array.forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    /** A copy holding only the given keys (those present). */
    private static JsonObject pick(JsonElement e, String... keys) {
        JsonObject out = new JsonObject();
        for (String key : keys) {
            if (has(e, key)) {
                out.add(key, e.getAsJsonObject().get(key).deepCopy());
            }
        }
        return out;
    }

    private static JsonObject without(JsonElement e, String... keys) {
        JsonObject out = e.deepCopy().getAsJsonObject();
        for (String key : keys) {
            out.remove(key);
        }
        return out;
    }

    /** A copy in which every string starting with /files/ is a URL on this stub. */
    private static JsonElement withUrls(JsonElement e, String baseUrl) {
        if (e == null || e.isJsonNull()) {
            return new JsonObject();
        }
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            return p.isString() && p.getAsString().startsWith("/files/") ? new JsonPrimitive(baseUrl + p.getAsString().substring(1)) : p;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            e.getAsJsonArray().forEach(v -> out.add(withUrls(v, baseUrl)));
            return out;
        }
        JsonObject out = new JsonObject();
        e.getAsJsonObject().entrySet().forEach(en -> out.add(en.getKey(), withUrls(en.getValue(), baseUrl)));
        return out;
    }
}
