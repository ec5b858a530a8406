/*
 * Stand-in for the app server's home services: the banners and ads by position
 * (appserver/ActivitySub/list), the home's app categories with their apps (category/list) and one
 * category's apps (app/list), the news ticker (information/list, paged), and the logs of the home:
 * app opens (appserver/appLog, record/appLog), banner clicks (record/activityClick) and app clicks
 * (record/clickRecord), and the life page (gzt_home_web/lifeIndexH5/*: its categories by city,
 * one category's apps, several categories' apps keyed "life" + id). The lists are filtered by the
 * request's organisation, city and position; the weather of the home (telematics/v3/weather) is
 * today's entry of the named city's forecast, kept here; the logs are counted and the counts answered back.
 * Requests from another organisation get no items; a city without a life page gets data "false".
 * The image host's pictures (banner/, app/, category/, life/) are plain blocks coloured by name.
 */
package com.dalsanex.localserver;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The static initializer fills the banner, category, news, life-page and weather tables once. The
 * constructor binds most paths through Route, which reads the request's parameters with
 * LocalServer.params, runs the action and sends its JSON, turning a JSONException into an
 * IOException. All life-page requests share one path prefix, and life(path, p) picks the action
 * from the rest of the path. It checks the city before the organisation, so queryLifeCategoryAll
 * needs only a matching cityCode. The log handlers add to LOGS through count, and logCount reads
 * those counts back, giving 0 for a key never logged.
 */
public final class HomeService {
    /** The issuer whose home this is; other organisations have no home data here. */
    static final String ORGAN_CODE = "2014000000563000";

    private static final JSONArray ADS = new JSONArray();
    private static final JSONArray CATEGORIES = new JSONArray();
    private static final JSONArray INFORMATION = new JSONArray();
    /** The city whose life page this is, and its categories and their apps by category id. */
    static final String CITY_CODE = "520300";
    private static final JSONArray LIFE_CATEGORIES = new JSONArray();
    private static final Map<String, JSONArray> LIFE_APPS = new ConcurrentHashMap<>();
    /** Forecast by city: temperature, wind, and the picture name of the day's weather. */
    private static final Map<String, String[]> WEATHER = new ConcurrentHashMap<>();
    /** Counts of the logs, by kind and name ("app:公交IC卡", "activity:3", "click:2/a01"). */
    private static final Map<String, Integer> LOGS = new ConcurrentHashMap<>();

    static {
        try {
            ad("1", 0, 2, 0, "公交出行季", "https://front.walletsvc.example/gztSecondPage/html/discountPage.html");
            ad("2", 0, 1, 0, "乘车码上线", "https://front.walletsvc.example/gzt/index/share.html");
            ad("3", 0, 3, -1, "已下线活动", "https://front.walletsvc.example/gzt/index/old.html");
            ad("4", 5, 1, 0, "缴费有礼", "https://front.walletsvc.example/gzt/index/bianmin/electpay.html");
            category("c1", "出行",
                    app("a01", 1, "公交云卡", "", 2),
                    app("a02", 2, "公交卡充值", "", 2),
                    app("a03", 3, "实体卡查询", "", 2),
                    app("a04", 4, "机票车票", "https://front.walletsvc.example/gzt/index/airTicket.html", 1));
            category("c2", "生活",
                    app("a11", 11, "生活缴费", "https://front.walletsvc.example/gzt/index/bianmin/electpay.html", 1),
                    app("a12", 12, "违章查询", "https://front.walletsvc.example/gztSecondPage/html/travelCarLove.html", 2));
            lifeCategory("L0", "常用", "0", life("L0", "101", "水费", "https://front.walletsvc.example/life/water.html"),
                    life("L0", "102", "电费", "https://front.walletsvc.example/life/power.html"));
            lifeCategory("L1", "广告", "1", life("L1", "111", "缴费有礼", "https://front.walletsvc.example/life/gift.html"));
            lifeCategory("L2", "便民", "2", life("L2", "121", "更多", "https://front.walletsvc.example/life/more.html"),
                    life("L2", "122", "燃气费", "https://front.walletsvc.example/life/gas.html"),
                    life("L2", "123", "宽带", "https://front.walletsvc.example/life/net.html"));
            lifeCategory("L3", "优选", "3");
            WEATHER.put("贵阳", new String[]{"18 ~ 9℃", "东北风微风", "duoyun"});
            WEATHER.put("遵义", new String[]{"16 ~ 8℃", "北风3-4级", "xiaoyu"});
            information("i1", "遵义公交新增三条夜班线路", 1);
            information("i2", "乘车码支持全市公交", 2);
            information("i3", "公交卡充值网点调整", 3);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    HomeService(LocalServer server) {
        Route.route(server, "/appserver/ActivitySub/list", HomeService::ads);
        Route.route(server, "/category/list", HomeService::categories);
        Route.route(server, "/app/list", HomeService::apps);
        Route.route(server, "/information/list", HomeService::information);
        Route.route(server, "/appserver/appLog", HomeService::appLog);
        Route.route(server, "/record/appLog", HomeService::appLog);
        Route.route(server, "/record/activityClick", HomeService::activityClick);
        Route.route(server, "/record/clickRecord", HomeService::clickRecord);
        Route.route(server, "/telematics/v3/weather", HomeService::weather);
        server.register("/gzt_home_web/lifeIndexH5/", exchange -> Route.answer(exchange,
                p -> life(exchange.getRequestURI().getPath(), p)));
        for (String pictures : new String[] {"/banner/", "/app/", "/category/", "/life/"}) {
            server.register(pictures, HomeService::picture);
        }
    }

    /** The image host's pictures of the banners, apps and categories: a plain block, its colour from its name. */
    private static void picture(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean banner = path.startsWith("/banner/");
        FFAdService.sendPng(exchange, banner ? 64 : 16, banner ? 32 : 16, path.hashCode() | 0x404040);
    }

    /** How many times a log of this kind and name came in. */
    public static int logCount(String key) {
        Integer count = LOGS.get(key);
        return count == null ? 0 : count;
    }

    private static void ad(String id, int pos, int seq, int status, String name, String ref) throws JSONException {
        ADS.put(new JSONObject().put("activityId", id).put("activityPos", pos).put("activitySeq", seq)
                .put("activityStatus", status).put("activityName", name).put("activityRef", ref)
                .put("activityUrl", "http://img.walletsvc.example/banner/" + id + ".png")
                .put("activityOstype", "0"));
    }

    private static JSONObject app(String appId, int id, String sname, String url, int urlType) throws JSONException {
        return new JSONObject().put("appId", appId).put("id", id).put("sname", sname).put("fname", sname)
                .put("appUrl", url).put("urlType", urlType).put("isNeedParam", false).put("isDisclaimer", false)
                .put("isRecommend", false).put("iconUrl", "http://img.walletsvc.example/app/" + appId + ".png");
    }

    private static void category(String id, String name, JSONObject... apps) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject app : apps) {
            list.put(app);
        }
        CATEGORIES.put(new JSONObject().put("categoryId", id).put("cname", name)
                .put("iconUrl", "http://img.walletsvc.example/category/" + id + ".png").put("appList", list));
    }

    private static JSONObject life(String categoryId, String appId, String name, String url) throws JSONException {
        return new JSONObject().put("appId", appId).put("applyName", name).put("categoryId", categoryId)
                .put("linkType", 1).put("linkUrl", url).put("isAbandon", 0).put("status", "1")
                .put("endpoint", "http://img.walletsvc.example/").put("images", "life/" + appId + ".png")
                .put("descTitleone", name).put("descTitletwo", "");
    }

    private static void lifeCategory(String id, String name, String positionType, JSONObject... apps) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject app : apps) {
            list.put(app);
        }
        LIFE_APPS.put(id, list);
        LIFE_CATEGORIES.put(new JSONObject().put("categoryId", id).put("appCgyName", name)
                .put("positionType", positionType).put("showcity", CITY_CODE).put("status", "1"));
    }

    /** The life page: categories of a city, one category's apps, or several categories' apps. */
    private static JSONObject life(String path, Map<String, String> p) throws JSONException {
        JSONObject answer = new JSONObject().put("code", "200").put("msg", "成功");
        if (!CITY_CODE.equals(p.get("cityCode"))) {
            return answer.put("data", "false").put("msg", "该城市暂未开通生活服务");
        }
        String action = path.substring("/gzt_home_web/lifeIndexH5/".length());
        if (action.startsWith("queryLifeCategoryAll")) {
            return answer.put("data", LIFE_CATEGORIES);
        }
        if (!ownOrgan(p, "organCode")) {
            return new JSONObject().put("code", "400").put("msg", "机构不存在");
        }
        if (action.startsWith("queryApplyByCategoryIds")) {
            JSONObject data = new JSONObject();
            for (String id : String.valueOf(p.get("categoryIds")).split(",")) {
                JSONArray apps = LIFE_APPS.get(id);
                data.put("life" + id, apps == null ? new JSONArray() : apps);
            }
            return answer.put("data", data);
        }
        if (action.startsWith("queryApplyByCategoryId/")) {
            String id = action.substring("queryApplyByCategoryId/".length()).replace("/", "");
            JSONArray apps = LIFE_APPS.get(id);
            if (apps == null) {
                return new JSONObject().put("code", "404").put("msg", "分类不存在");
            }
            return answer.put("data", apps);
        }
        return new JSONObject().put("code", "404").put("msg", "没有该服务");
    }

    /** Today's weather of the city named by location; an unknown city has no result. */
    private static JSONObject weather(Map<String, String> p) throws JSONException {
        if (p.get("ak") == null || p.get("ak").isEmpty()) {
            return new JSONObject().put("error", 1).put("status", "AK parameter error");
        }
        String[] today = WEATHER.get(String.valueOf(p.get("location")).replace("市", ""));
        if (today == null) {
            return new JSONObject().put("error", -3).put("status", "No result available");
        }
        JSONObject day = new JSONObject().put("date", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()))
                .put("temperature", today[0]).put("wind", today[1])
                .put("dayPictureUrl", "http://api.map.baidu.com/images/weather/day/" + today[2] + ".png");
        JSONObject result = new JSONObject().put("currentCity", p.get("location"))
                .put("weather_data", new JSONArray().put(day));
        return new JSONObject().put("error", 0).put("status", "success").put("results", new JSONArray().put(result));
    }

    private static void information(String id, String text, int seq) throws JSONException {
        INFORMATION.put(new JSONObject().put("informationId", id).put("informationName", text)
                .put("informationAbstract", text).put("informationSeq", seq).put("informationPos", 0)
                .put("state", 1).put("refUrl", "https://front.walletsvc.example/gztSecondPage/html/xiInformation.html?id=" + id));
    }

    private static boolean ownOrgan(Map<String, String> p, String key) {
        return ORGAN_CODE.equals(p.get(key));
    }

    private static JSONObject ads(Map<String, String> p) throws JSONException {
        if (!p.containsKey("activityPos")) {
            return new JSONObject().put("ResponseCode", "01").put("ResponseDesc", "缺少展示位置");
        }
        JSONArray acts = new JSONArray();
        if (ownOrgan(p, "activityAreaCode")) {
            for (int i = 0; i < ADS.length(); i++) {
                JSONObject ad = ADS.getJSONObject(i);
                if (p.get("activityPos").equals(String.valueOf(ad.getInt("activityPos")))) {
                    acts.put(ad);
                }
            }
        }
        return new JSONObject().put("ResponseCode", "00").put("ResponseDesc", "成功").put("acts", acts);
    }

    private static JSONObject categories(Map<String, String> p) throws JSONException {
        JSONArray datas = ownOrgan(p, "organCode") ? CATEGORIES : new JSONArray();
        return new JSONObject().put("subCode", "0").put("subMsg", "成功").put("datas", datas);
    }

    private static JSONObject apps(Map<String, String> p) throws JSONException {
        if (ownOrgan(p, "organCode")) {
            for (int i = 0; i < CATEGORIES.length(); i++) {
                JSONObject category = CATEGORIES.getJSONObject(i);
                if (category.getString("categoryId").equals(p.get("categoryId"))) {
                    return new JSONObject().put("subCode", "0").put("datas", category.getJSONArray("appList"));
                }
            }
        }
        return new JSONObject().put("subCode", "1").put("subMsg", "没有该分类");
    }

    private static JSONObject information(Map<String, String> p) throws JSONException {
        int pageNum = parse(p.get("pageNum"), 1);
        int pageSize = parse(p.get("pageSize"), 10);
        if (pageNum < 1 || pageSize < 1) {
            return new JSONObject().put("subCode", "1").put("subMsg", "分页参数错误");
        }
        JSONArray page = new JSONArray();
        if (ownOrgan(p, "organCode")) {
            for (int i = (pageNum - 1) * pageSize; i < Math.min(INFORMATION.length(), pageNum * pageSize); i++) {
                page.put(INFORMATION.getJSONObject(i));
            }
        }
        return new JSONObject().put("subCode", "0")
                .put("data", new JSONObject().put("informationList", page).put("total", INFORMATION.length()));
    }

    private static int parse(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static int count(String key) {
        return LOGS.merge(key, 1, Integer::sum);
    }

    private static JSONObject appLog(Map<String, String> p) throws JSONException {
        String name = p.get("appName");
        if (name == null || name.isEmpty()) {
            return new JSONObject().put("ResponseCode", "01").put("ResponseDesc", "缺少应用名称");
        }
        return new JSONObject().put("ResponseCode", "00").put("count", count("app:" + name));
    }

    private static JSONObject activityClick(Map<String, String> p) throws JSONException {
        String id = p.get("activityId");
        if (id == null || id.isEmpty() || p.get("username") == null) {
            return new JSONObject().put("code", "1").put("msg", "缺少参数");
        }
        return new JSONObject().put("code", "0").put("count", count("activity:" + id));
    }

    private static JSONObject clickRecord(Map<String, String> p) throws JSONException {
        String id = p.get("clickId");
        if (id == null || id.isEmpty() || p.get("clickUsername") == null) {
            return new JSONObject().put("code", "1").put("msg", "缺少参数");
        }
        return new JSONObject().put("code", "0").put("count", count("click:" + p.get("clickType") + "/" + id));
    }

    /** Answers a path's requests with the action's JSON, made from the request's parameters. */
    static final class Route {
        interface Action {
            JSONObject run(Map<String, String> params) throws JSONException;
        }

        static void route(LocalServer server, String path, Action action) {
            server.register(path, exchange -> answer(exchange, action));
        }

        static void answer(HttpExchange exchange, Action action) throws IOException {
            try {
                LocalServer.send(exchange, action.run(LocalServer.params(exchange)).toString());
            } catch (JSONException e) {
                throw new IOException(e);
            }
        }
    }
}
