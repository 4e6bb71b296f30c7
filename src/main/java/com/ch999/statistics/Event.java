/*
 * Holds one recorded statistics event and converts it to and from JSON for storage and upload.
 * toJSON writes the fields under fixed keys, parsing ParaList into an array and copying eventData
 * into an object only when they are present. fromJSON reads the fields back with default values
 * and supplies an empty list and an empty map when those two are absent. It returns null if any
 * step throws. jsonToMap turns a JSON object's text into a map of string values.
 */
package com.ch999.statistics;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Event {
    private static final String PATHCODE_KEY = "pathCode";
    private static final String EVENTTIME_KEY = "time";
    private static final String EVENTTYPE_KEY = "type";
    private static final String EVENTNAME_KEY = "eventName";
    private static final String EVENTURL_KEY = "url";
    private static final String EVENTFROM_KEY = "from";
    private static final String EVENTDURATION_KEY = "duration";
    private static final String EVENTPARALIST_KEY = "ParaList";
    private static final String EVENTDATA_KEY = "eventData";
    private static final String EXARGS_KEY = "extArgs";


    public String pathCode; //路径码
    public String time;//时间
    public int type;//类型
    public String eventName;//事件名称
    public String url;//URL
    public String from;
    /**
     * Written and read under the JSON key duration.
     */
    public int duraton;//时长
    /**
     * If the text is not a valid array, toJSON stops at that point, so eventData is left out of
     * the result.
     */
    public String ParaList;//参数列表（JSON数组字符串）
    /**
     * Neither EventSource nor CustomData is written by toJSON or restored by fromJSON.
     */
    public String EventSource;//事件来源
    public Map<String, String> CustomData;//自定义数据
    public Map<String, String> eventData;//自定义数据

    /**
     * Never returns null. On a JSONException the object built so far is returned, missing every
     * key after the failing one.
     */
    JSONObject toJSON() {
        JSONObject dic = new JSONObject();

        try {
            dic.put("pathCode", this.pathCode);
            dic.put("time", this.time);
            dic.put("type", this.type);
            dic.put("eventName", this.eventName);
            dic.put("url", this.url);
            dic.put("from", this.from);
            dic.put("duration", this.duraton);
            // Null or empty text leaves the key out. Text such as "[1,2]" is stored as a nested
            // array, not as a string.
            if (!TextUtils.isEmpty(this.ParaList)) {
                dic.put("ParaList", new JSONArray(this.ParaList));
            }
            // A null map leaves the key out instead of writing an empty object.
            if (eventData != null) {
                dic.put("eventData", new JSONObject(this.eventData));
            }
        } catch (JSONException e) {
            if (Statistics.getInstance().isLoggingEnabled()) {
                Log.w("Statistics", "Got exception converting an Event to JSON", e);
            }
        }

        return dic;
    }



    /**
     * optString and optInt turn missing keys into "" and 0. For example, a record with no type
     * reads back as type 0.
     */
    static Event fromJSON(JSONObject json) {
        Event event = null;

        try {
            event = new Event();
            event.pathCode = json.optString("pathCode");
            event.time = json.optString("time");
            event.type = json.optInt("type");
            event.eventName = json.optString("eventName");
            event.url = json.optString("url");
            event.from = json.optString("from");
            event.duraton = json.optInt("duration");
            // isNull is true both for an absent key and for JSON null. The default "[]" is written
            // into the caller's json object as well, so the input is changed.
            if (!json.isNull("ParaList")) {
                event.ParaList = json.optString("ParaList");
            }else{
                json.put("ParaList", "[]");
                event.ParaList = json.optString("ParaList");
            }
            // optString returns a nested object as its JSON text, which jsonToMap parses again. A
            // missing value becomes "{}", which gives an empty map.
            if (!json.isNull("eventData")) {
                event.eventData = jsonToMap(json.optString("eventData"));
            }else{
                json.put("eventData", "{}");
                event.eventData = jsonToMap(json.optString("eventData"));
            }
        } catch (Exception e) {
            if (Statistics.getInstance().isLoggingEnabled()) {
                Log.w("Statistics", "Got exception converting JSON to an Event", e);
            }
            event = null;
        }
        return event;
    }

    /**
     * Logs the string at debug level and returns it unchanged.
     */
    private static String jsonToArray(String str){
        Log.d("json====",str);
        return str;
    }



    /**
     * getString coerces each value to text, so {"a":1} gives a map entry a="1", and a nested
     * object becomes its JSON text.
     */
    static Map<String, String> jsonToMap(String jsonString) throws JSONException {
        JSONObject jsonObject = new JSONObject(jsonString);
        Map<String, String> resultMap = new HashMap<>();

        Iterator<String> iter = jsonObject.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            String value = jsonObject.getString(key);
            resultMap.put(key, value);
        }
        
        // Prints the whole map to standard output on every call, including each time fromJSON
        // runs.
        System.out.println(resultMap);
        return resultMap;
    }


    public String getPathCode() {
        return pathCode;
    }

    public void setPathCode(String pathCode) {
        this.pathCode = pathCode;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * duraton is the field that toJSON and fromJSON map to the duration key.
     */
    public int getDuraton() {
        return duraton;
    }

    public void setDuraton(int duraton) {
        this.duraton = duraton;
    }

    public Map<String, String> getEventData() {
        return eventData;
    }

    public void setEventData(Map<String, String> eventData) {
        this.eventData = eventData;
    }

    public String getParaList() {
        return ParaList;
    }

    public void setParaList(String paraList) {
        ParaList = paraList;
    }

    public String getEventSource() {
        return EventSource;
    }

    public void setEventSource(String eventSource) {
        EventSource = eventSource;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }
}
