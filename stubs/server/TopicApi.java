package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in endpoints of the topic part (cities and stores): the area tree, hot cities, the area of
 * a position, the stores of a city or near a position, pick-up points. Seed: seed/topic.json (areas,
 * hotCities, stores, pickupPoints).
 */
public final class TopicApi {

    private TopicApi() {
    }

    public static void register() {
        // the whole tree: province -> city -> district, each {id, name, items}
        ShopServer.on("/web/api/area/all/v1", req -> ShopServer.ok(tree()));
        // hot cities: [{name, items: [{id, name}]}]
        ShopServer.on("/web/api/area/hot/v1", req -> {
            JSONArray out = new JSONArray();
            for (Object id : ShopServer.table("hotCities")) {
                JSONObject d = district((Integer) id);
                JSONObject item = new JSONObject(true);
                item.put("id", d.get("id"));
                item.put("name", d.get("name"));
                JSONObject city = new JSONObject(true);
                city.put("name", d.get("name"));
                city.put("items", List.of(item));
                out.add(city);
            }
            return ShopServer.ok(out);
        });
        // the area (province, city, district) of a position, or of a district id
        ShopServer.on("/web/api/area/location/v1", req -> {
            JSONObject d = req.param("cityId") != null && req.param("lat") == null
                    ? district(req.intParam("cityId", 0))
                    : nearestDistrict(req.doubleParam("lat", Double.NaN), req.doubleParam("lng", Double.NaN));
            return d == null ? ShopServer.fail("未找到该地区") : ShopServer.ok(area(d));
        });
        // stores of a city (cityId), nearest first when a position is given
        ShopServer.on("/web/api/stores/list/v1", req -> {
            int cityId = req.intParam("cityId", 0);
            JSONArray out = new JSONArray();
            for (JSONObject s : storesNear(req.doubleParam("lat", Double.NaN), req.doubleParam("lng", Double.NaN))) {
                if (inCity(s, cityId)) {
                    out.add(s);
                }
            }
            return ShopServer.ok(out);
        });
        // pick-up points of a city (district or city id): [{id, name, cityId, address, phone, lat, lng}]
        ShopServer.on("/web/api/stores/pickup/v1", req -> {
            int cityId = req.intParam("cityId", 0);
            JSONArray out = new JSONArray();
            for (Object o : ShopServer.table("pickupPoints")) {
                JSONObject z = (JSONObject) o;
                if (inCity(z, cityId)) {
                    out.add(z);
                }
            }
            return ShopServer.ok(out);
        });
    }

    /** The area tree without the positions. */
    static JSONArray tree() {
        JSONArray out = new JSONArray();
        for (Object p : ShopServer.table("areas")) {
            out.add(strip((JSONObject) p));
        }
        return out;
    }

    private static JSONObject strip(JSONObject node) {
        JSONObject o = new JSONObject(true);
        o.put("id", node.get("id"));
        o.put("name", node.get("name"));
        JSONArray items = new JSONArray();
        for (Object c : node.getJSONArray("items") == null ? new JSONArray() : node.getJSONArray("items")) {
            items.add(strip((JSONObject) c));
        }
        o.put("items", items);
        return o;
    }

    /** All districts, each with its province and city records as "province" and "city". */
    static List<JSONObject[]> districts() {
        List<JSONObject[]> out = new ArrayList<>();
        for (Object p : ShopServer.table("areas")) {
            for (Object c : ((JSONObject) p).getJSONArray("items")) {
                for (Object d : ((JSONObject) c).getJSONArray("items")) {
                    out.add(new JSONObject[]{(JSONObject) p, (JSONObject) c, (JSONObject) d});
                }
            }
        }
        return out;
    }

    static JSONObject district(int id) {
        for (JSONObject[] pcd : districts()) {
            if (pcd[2].getIntValue("id") == id) {
                return pcd[2];
            }
        }
        return null;
    }

    /** Whether the record's district is the given district or lies in the given city (any, for 0). */
    static boolean inCity(JSONObject record, int cityId) {
        int district = record.getIntValue("cityId");
        return cityId == 0 || district == cityId || zoneOf(district) == cityId;
    }

    /** The city (prefecture) id of a district, or 0. */
    static int zoneOf(int districtId) {
        for (JSONObject[] pcd : districts()) {
            if (pcd[2].getIntValue("id") == districtId) {
                return pcd[1].getIntValue("id");
            }
        }
        return 0;
    }

    /** The district nearest to the position; the first district when no position is known. */
    static JSONObject nearestDistrict(double lat, double lng) {
        JSONObject best = null;
        double bestKm = Double.MAX_VALUE;
        for (JSONObject[] pcd : districts()) {
            double km = Double.isNaN(lat) ? 0 : km(lat, lng, pcd[2]);
            if (best == null || km < bestKm) {
                best = pcd[2];
                bestKm = km;
            }
        }
        return best;
    }

    /** The area record the app's AreaIdData/TopicAreaIdData read. */
    static JSONObject area(JSONObject district) {
        for (JSONObject[] pcd : districts()) {
            if (pcd[2] == district) {
                JSONObject a = new JSONObject(true);
                a.put("stats", 1);
                a.put("pidc", pcd[0].get("id"));
                a.put("pname", pcd[0].get("name"));
                a.put("zidc", pcd[1].get("id"));
                a.put("zname", pcd[1].get("name"));
                a.put("didc", pcd[2].get("id"));
                a.put("cityid", pcd[2].get("id"));
                a.put("cityname", pcd[2].get("name"));
                a.put("ids", pcd[0].get("id") + "," + pcd[1].get("id") + "," + pcd[2].get("id"));
                a.put("lat", pcd[2].get("lat"));
                a.put("lng", pcd[2].get("lng"));
                a.put("hasShop", ShopServer.find("stores", "cityId", pcd[2].get("id")) != null);
                return a;
            }
        }
        return null;
    }

    /** Copies of all stores with their "distance" text, nearest first (seed order without a position). */
    static List<JSONObject> storesNear(double lat, double lng) {
        List<JSONObject> out = new ArrayList<>();
        for (Object o : ShopServer.table("stores")) {
            JSONObject s = (JSONObject) ((JSONObject) o).clone();
            double km = Double.isNaN(lat) ? -1 : km(lat, lng, s);
            s.put("km", km);
            s.put("distance", km < 0 ? "" : km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km));
            out.add(s);
        }
        out.sort(Comparator.comparingDouble(s -> s.getDoubleValue("km")));
        return out;
    }

    /** Great-circle distance in km from the position to a record's lat/lng. */
    static double km(double lat, double lng, JSONObject at) {
        double la1 = Math.toRadians(lat);
        double la2 = Math.toRadians(at.getDoubleValue("lat"));
        double dLa = la2 - la1;
        double dLo = Math.toRadians(at.getDoubleValue("lng") - lng);
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 6371 * 2 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
