/*
 * Stand-in for the real-time bus server (zunYiOnTimeBus/position/*): its own stations, lines and
 * buses. Lines and stations are found by name, a line's stations in either direction, the lines
 * through a station, the stations near a point, and where each bus is now: the buses of a line run
 * along it at a steady speed, evenly spaced, so their places follow from the clock.
 * Replies: {"resultCode":0,"resultMsg":"成功","data":[...]}; a missing parameter or an unknown
 * line gives resultCode 1 and no data.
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RealTimeBusService implements HttpHandler {
    /** Stations nearer than this to a point are "nearby", km. */
    private static final double NEARBY_KM = 1.0;
    /** Bus speed along the line, km per hour. */
    private static final double BUS_KMH = 20;
    private static final int BUSES_PER_DIRECTION = 2;

    private static final class Station {
        final String id;
        final String name;
        final double latitude;
        final double longitude;

        Station(String id, String name, double latitude, double longitude) {
            this.id = id;
            this.name = name;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }

    private static final class Line {
        final String id;
        final String name;
        final String firstBus;
        final String lastBus;
        final String fare;
        final List<Station> stations = new ArrayList<>();

        Line(String id, String name, String firstBus, String lastBus, String fare) {
            this.id = id;
            this.name = name;
            this.firstBus = firstBus;
            this.lastBus = lastBus;
            this.fare = fare;
        }

        /** The stations in the order a bus of this direction (1 out, 2 back) passes them. */
        List<Station> stops(int direction) {
            List<Station> stops = new ArrayList<>(stations);
            if (direction == 2) {
                Collections.reverse(stops);
            }
            return stops;
        }
    }

    private final Map<String, Station> stations = new LinkedHashMap<>();
    private final Map<String, Line> lines = new LinkedHashMap<>();

    public RealTimeBusService() {
        station("S01", "遵义火车站", 27.7180, 106.9170);
        station("S02", "北京路口", 27.7120, 106.9200);
        station("S03", "万里路", 27.7050, 106.9230);
        station("S04", "丁字口", 27.6990, 106.9250);
        station("S05", "遵义公园", 27.6950, 106.9268);
        station("S06", "凤凰山", 27.6900, 106.9300);
        station("S07", "新蒲大道", 27.6840, 106.9350);
        station("S08", "南门关", 27.6960, 106.9180);
        station("S09", "碧云路", 27.6970, 106.9330);
        station("S10", "会议会址", 27.6930, 106.9210);
        line("L001", "1路", "06:30", "21:30", "1元", "S01", "S02", "S03", "S04", "S05", "S06", "S07");
        line("L005", "5路", "06:00", "22:00", "1元", "S08", "S10", "S04", "S05", "S09");
        line("L012", "12路", "07:00", "20:00", "2元", "S01", "S03", "S10", "S08");
    }

    private void station(String id, String name, double latitude, double longitude) {
        stations.put(id, new Station(id, name, latitude, longitude));
    }

    private void line(String id, String name, String firstBus, String lastBus, String fare, String... stationIds) {
        Line line = new Line(id, name, firstBus, lastBus, fare);
        for (String stationId : stationIds) {
            line.stations.add(stations.get(stationId));
        }
        lines.put(id, line);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = LocalServer.params(exchange);
        String path = exchange.getRequestURI().getPath();
        String service = path.substring(path.lastIndexOf('/') + 1);
        JSONObject reply;
        try {
            JSONArray data = answer(service, params);
            reply = new JSONObject();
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

    /** The data for one service, or null when its parameters are missing or name nothing. */
    private JSONArray answer(String service, Map<String, String> params) throws JSONException {
        switch (service) {
            case "queryBusLine":
                String text = params.get("searchStr");
                if (text == null || text.isEmpty()) {
                    return null;
                }
                return "1".equals(params.get("type")) ? linesThroughStationsNamed(text) : linesNamed(text);
            case "queryBusStation": {
                Line line = lines.get(params.get("lineId"));
                int direction = direction(params.get("direction"));
                if (line == null || direction == 0) {
                    return null;
                }
                JSONArray data = new JSONArray();
                List<Station> stops = line.stops(direction);
                for (int i = 0; i < stops.size(); i++) {
                    data.put(stop(stops.get(i), line, direction, i + 1));
                }
                return data;
            }
            case "queryBusStationInfo":
                String name = params.get("stationName");
                return name == null || name.isEmpty() ? null : stopsNamed(name);
            case "queryLineFromExactStation": {
                String stationName = params.get("stationname");
                int direction = direction(params.get("direction"));
                if (stationName == null || direction == 0) {
                    return null;
                }
                JSONArray data = new JSONArray();
                for (Line line : lines.values()) {
                    List<Station> stops = line.stops(direction);
                    for (int i = 0; i < stops.size(); i++) {
                        if (stops.get(i).name.equals(stationName)) {
                            JSONObject row = line(line, direction);
                            row.put("stationid", stops.get(i).id);
                            row.put("latitude", latitude(stops.get(i), direction));
                            row.put("longitude", stops.get(i).longitude);
                            row.put("order", i + 1);
                            data.put(row);
                        }
                    }
                }
                return data;
            }
            case "fetchBusPosition": {
                Line line = lines.get(params.get("lineId"));
                int direction = direction(params.get("direction"));
                return line == null || direction == 0 ? null : buses(line, direction, System.currentTimeMillis());
            }
            case "queryNearbyBusStationInfo":
                try {
                    return nearby(Double.parseDouble(params.get("latitude")), Double.parseDouble(params.get("longitude")));
                } catch (NullPointerException | NumberFormatException e) {
                    return null;
                }
            default:
                return null;
        }
    }

    private static int direction(String value) {
        return "1".equals(value) ? 1 : "2".equals(value) ? 2 : 0;
    }

    /** The two sides of a road: the stop of direction 2 is a little north of direction 1's. */
    private static double latitude(Station station, int direction) {
        return direction == 2 ? station.latitude + 0.0001 : station.latitude;
    }

    private JSONObject line(Line line, int direction) throws JSONException {
        List<Station> stops = line.stops(direction);
        JSONObject row = new JSONObject();
        row.put("id", line.id + direction);
        row.put("lineid", line.id);
        row.put("linename", line.name);
        row.put("start", stops.get(0).name);
        row.put("end", stops.get(stops.size() - 1).name);
        row.put("direction", direction);
        row.put("reserve2", line.firstBus);
        row.put("reserve3", line.lastBus);
        row.put("reserve4", line.fare);
        return row;
    }

    private JSONObject stop(Station station, Line line, int direction, int order) throws JSONException {
        JSONObject row = new JSONObject();
        row.put("id", station.id + direction);
        row.put("stationid", station.id);
        row.put("stationname", station.name);
        row.put("lineid", line.id);
        row.put("direction", direction);
        row.put("latitude", latitude(station, direction));
        row.put("longitude", station.longitude);
        row.put("radius", 0.05);
        row.put("order", order);
        return row;
    }

    /** Lines whose name holds the text, in both directions. */
    private JSONArray linesNamed(String text) throws JSONException {
        JSONArray data = new JSONArray();
        for (Line line : lines.values()) {
            if (line.name.contains(text)) {
                data.put(line(line, 1));
                data.put(line(line, 2));
            }
        }
        return data;
    }

    /** Lines through a station whose name holds the text, each once. */
    private JSONArray linesThroughStationsNamed(String text) throws JSONException {
        JSONArray data = new JSONArray();
        for (Line line : lines.values()) {
            for (Station station : line.stations) {
                if (station.name.contains(text)) {
                    data.put(line(line, 1));
                    break;
                }
            }
        }
        return data;
    }

    /** Every stop (station, direction) whose station name holds the text, on the first line through it. */
    private JSONArray stopsNamed(String text) throws JSONException {
        JSONArray data = new JSONArray();
        for (Station station : stations.values()) {
            if (!station.name.contains(text)) {
                continue;
            }
            for (int direction = 1; direction <= 2; direction++) {
                for (Line line : lines.values()) {
                    int index = line.stops(direction).indexOf(station);
                    if (index >= 0) {
                        data.put(stop(station, line, direction, index + 1));
                        break;
                    }
                }
            }
        }
        return data;
    }

    /** Stations within NEARBY_KM of the point, nearest first, each by the stop nearest to it. */
    private JSONArray nearby(final double latitude, final double longitude) throws JSONException {
        List<Station> near = new ArrayList<>();
        for (Station station : stations.values()) {
            if (km(latitude, longitude, station.latitude, station.longitude) <= NEARBY_KM) {
                near.add(station);
            }
        }
        Collections.sort(near, new Comparator<Station>() {
            @Override
            public int compare(Station a, Station b) {
                return Double.compare(km(latitude, longitude, a.latitude, a.longitude),
                        km(latitude, longitude, b.latitude, b.longitude));
            }
        });
        JSONArray data = new JSONArray();
        for (Station station : near) {
            for (Line line : lines.values()) {
                int index = line.stations.indexOf(station);
                if (index >= 0) {
                    data.put(stop(station, line, 1, index + 1));
                    break;
                }
            }
        }
        return data;
    }

    /**
     * The buses of one direction now: they go round the line at BUS_KMH, evenly spaced, so bus k
     * is (time / period + k / count) of the way along the stops, between two of them.
     */
    private JSONArray buses(Line line, int direction, long now) throws JSONException {
        List<Station> stops = line.stops(direction);
        double[] at = new double[stops.size()];
        for (int i = 1; i < stops.size(); i++) {
            at[i] = at[i - 1] + km(stops.get(i - 1).latitude, stops.get(i - 1).longitude,
                    stops.get(i).latitude, stops.get(i).longitude);
        }
        double length = at[at.length - 1];
        double periodMs = length / BUS_KMH * 3600 * 1000;
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now));
        JSONArray data = new JSONArray();
        for (int k = 0; k < BUSES_PER_DIRECTION; k++) {
            double fraction = (now % (long) periodMs) / periodMs + (double) k / BUSES_PER_DIRECTION;
            double along = (fraction - Math.floor(fraction)) * length;
            int leg = 1;
            while (leg < at.length - 1 && at[leg] < along) {
                leg++;
            }
            double share = at[leg] == at[leg - 1] ? 0 : (along - at[leg - 1]) / (at[leg] - at[leg - 1]);
            Station from = stops.get(leg - 1);
            Station to = stops.get(leg);
            JSONObject bus = new JSONObject();
            String carNo = "贵C" + line.id.substring(1) + direction + k;
            bus.put("carNo", carNo);
            bus.put("terminalNo", "T" + line.id + direction + k);
            bus.put("direction", "" + direction);
            bus.put("hasPosition", "1");
            bus.put("latitude", latitude(from, direction)
                    + (latitude(to, direction) - latitude(from, direction)) * share);
            bus.put("longitude", from.longitude + (to.longitude - from.longitude) * share);
            bus.put("speed", "" + (int) BUS_KMH);
            bus.put("mileage", String.format("%.2f", along));
            bus.put("positionTime", time);
            data.put(bus);
        }
        return data;
    }

    /** Distance in km between two points. */
    static double km(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.toRadians(lat1 - lat2);
        double b = Math.toRadians(lng1 - lng2);
        double h = Math.pow(Math.sin(a / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(b / 2), 2);
        return 2 * 6378.137 * Math.asin(Math.sqrt(h));
    }
}
