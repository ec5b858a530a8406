/*
 * Stand-in for the seller-map server (xsjShop/*): its own sellers and notices. Sellers near a
 * point are those within a few km of it, nearest first; the notices given are those in force
 * today. Replies: {"resultCode":0,"resultMsg":"成功","data":[...]}; a point that is missing or not
 * a number gives resultCode 1.
 */
package com.dalsanex.localserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class SellerMapService implements HttpHandler {
    /** Sellers nearer than this to the point are listed, km. */
    private static final double NEAR_KM = 3.0;

    private static final class Seller {
        final String name;
        final String type;
        final String credit;
        final String discount;
        final String address;
        final double latitude;
        final double longitude;

        Seller(String name, String type, String credit, String discount, String address,
                double latitude, double longitude) {
            this.name = name;
            this.type = type;
            this.credit = credit;
            this.discount = discount;
            this.address = address;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    private final List<Seller> sellers = new ArrayList<>();
    /** Notices: title, content, first day, last day (yyyy-MM-dd). */
    private final String[][] notices = {
            {"星商家春节营业时间调整", "春节期间部分商家营业时间调整，请以门店公告为准。", "2020-01-01", "2099-12-31"},
            {"星商家上线", "星商家地图上线，附近商家一查便知。", "2019-01-01", "2019-12-31"},
    };

    public SellerMapService() {
        sellers.add(new Seller("遵义公园便利店", "便利店", "5", "0.85", "遵义公园东门", 27.6952, 106.9275));
        sellers.add(new Seller("丁字口面馆", "餐饮", "4", "0.95", "丁字口中华路", 27.6992, 106.9247));
        sellers.add(new Seller("凤凰山书店", "书店", "3", null, "凤凰山南路", 27.6903, 106.9305));
        sellers.add(new Seller("老城药房", "药房", "4", "0", "老城红旗路", 27.7040, 106.9100));
        sellers.add(new Seller("花溪超市", "超市", "5", "0.88", "贵阳花溪大道", 26.6530, 106.6540));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = LocalServer.params(exchange);
        String path = exchange.getRequestURI().getPath();
        JSONObject reply = new JSONObject();
        try {
            JSONArray data = null;
            if (path.endsWith("/queryMainMapSeller")) {
                data = near(params.get("latitude"), params.get("longitude"));
            } else if (path.endsWith("/queryEffectiveNotices")) {
                data = effectiveNotices(new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            }
            if (data == null) {
                reply.put("resultCode", 1);
                reply.put("resultMsg", "参数错误");
            } else {
                reply.put("resultCode", 0);
                reply.put("resultMsg", "成功");
                reply.put("data", data);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        LocalServer.send(exchange, reply.toString());
    }

    private JSONArray near(String latitudeText, String longitudeText) throws JSONException {
        final double latitude;
        final double longitude;
        try {
            latitude = Double.parseDouble(latitudeText);
            longitude = Double.parseDouble(longitudeText);
        } catch (NullPointerException | NumberFormatException e) {
            return null;
        }
        List<Seller> near = new ArrayList<>();
        for (Seller seller : sellers) {
            if (RealTimeBusService.km(latitude, longitude, seller.latitude, seller.longitude) <= NEAR_KM) {
                near.add(seller);
            }
        }
        Collections.sort(near, new Comparator<Seller>() {
            @Override
            public int compare(Seller a, Seller b) {
                return Double.compare(RealTimeBusService.km(latitude, longitude, a.latitude, a.longitude),
                        RealTimeBusService.km(latitude, longitude, b.latitude, b.longitude));
            }
        });
        JSONArray data = new JSONArray();
        for (Seller seller : near) {
            JSONObject row = new JSONObject();
            row.put("sellerName", seller.name);
            row.put("sellerTypeName", seller.type);
            row.put("creditValue", seller.credit);
            row.put("discount", seller.discount == null ? JSONObject.NULL : seller.discount);
            row.put("address", seller.address);
            row.put("latitude", "" + seller.latitude);
            row.put("longitude", "" + seller.longitude);
            data.put(row);
        }
        return data;
    }

    private JSONArray effectiveNotices(String today) throws JSONException {
        JSONArray data = new JSONArray();
        for (int i = 0; i < notices.length; i++) {
            String[] notice = notices[i];
            if (notice[2].compareTo(today) <= 0 && today.compareTo(notice[3]) <= 0) {
                JSONObject row = new JSONObject();
                row.put("id", "" + (i + 1));
                row.put("title", notice[0]);
                row.put("content", notice[1]);
                row.put("publishTime", notice[2]);
                data.put(row);
            }
        }
        return data;
    }
}
