/*
 * Persists pending events and connection strings in the private STATISTICS_STORE
 * SharedPreferences, with each list kept as one string of entries joined by the ':::' delimiter.
 * Every write reads the whole list, changes it in memory, joins it again and commits
 * synchronously, so the stored string is the only state. Events are stored as JSON: addEvent
 * builds one from its fields, sets its from value from the last stored event, drops an exact
 * repeat of that event and stores nothing once 100 are held. Connections are plain strings capped
 * at 1000, added or removed one at a time.
 */
package com.ch999.statistics;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsStore {

    private static final String PREFERENCES = "STATISTICS_STORE";
    private static final String EVENTS_PREFERENCE = "EVENTS";
    private static final String CONNECTIONS_PREFERENCE = "CONNECTIONS";
    private static final String DELIMITER = ":::";

    /**
     * Entries added past these caps are dropped without notice, and existing entries are kept.
     */
    private static final int MAX_EVENTS = 100;
    private static final int MAX_REQUESTS = 1000;

    private final SharedPreferences preferences_;

    private Context mContext;

    /**
     * mContext is assigned before the null check; a null context throws IllegalArgumentException.
     */
    StatisticsStore(Context context) {
        mContext = context;
        if (context == null)
            throw new IllegalArgumentException("must provide valid context");

        preferences_ = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public synchronized void addEvent(String pathCode, String EventTime,
                                      int EventType, String EventUrl, int EventuDur,Map<String,String> CustomerData,List<ParaData>para) {
        final Event event = new Event();
        event.pathCode = pathCode;
        event.time = EventTime;
        event.type = EventType;
        event.url = EventUrl;
        // The duplicate check and "from" run only when at least one event is stored. With none
        // stored, neither applies.
        if (events().length >= 1) {
            int len = events().length;
            try {
                // Only the newest stored event is parsed; a parse failure is printed, leaves from
                // unset and skips the duplicate check.
                JSONObject json = new JSONObject(events()[len - 1]);

                // from takes the previous event's pathCode, e.g. a Home event stored after Main
                // gets from set to Main; a missing key gives an empty string.
                event.from = json.optString("pathCode");
                // skip a duplicate of the last stored event
                if (json.optString("time").equals(EventTime)
                        && json.optString("pathCode").equals(pathCode))
                    return;

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        event.duraton = EventuDur;
        // A null map leaves the Event's own default eventData.
        if (CustomerData!= null) {
            event.eventData = CustomerData;
        }
        if(para!= null){
        	// Each ParaData becomes a ParaName/Value object in a JSON array string; an entry whose
        	// put fails is left out.
        	JSONArray pu = new JSONArray();
        	for(ParaData data : para){
        		JSONObject json = new JSONObject();
        	try {
				json.put("ParaName", data.getParaName());
				json.put("Value", data.getValue());
			
				pu.put(json);
				// A non-empty ParaData url replaces event.url, so when several are present the
				// last one wins.
				if(!TextUtils.isEmpty(data.getUrl())){
					event.url = data.getUrl();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
        	}
        	event.ParaList = pu.toString();
        }
        addEvent(event);
    }

    /**
     * Package-private; when reached through the public addEvent, it runs under that method's lock.
     * A null event is ignored.
     */
    void addEvent(Event event) {
        final List<Event> events = eventsList();
        // When 100 events are already stored, the new one is dropped.
        if (events.size() < MAX_EVENTS) {
            for(Event e:eventsList()){
                Log.d("ParaList==",e.getParaList()+"=="+event.getPathCode());
            }
            
            if (event != null){
            	events.add(event);
            	preferences_.edit()
                        .putString(EVENTS_PREFERENCE, joinEvents(events, DELIMITER)).commit();
            }
        }
    }

    static String joinEvents(Collection<Event> arr, String separator) {
        List<String> json = new ArrayList<>();
        for (Event e : arr) {
            json.add(e.toJSON().toString());
        }
        return join(json, separator);
    }

    /**
     * Separators go only between entries: a, b and c give a:::b:::c, and an empty collection gives
     * an empty string.
     */
    static String join(Collection<String> arr, String separator) {
        final StringBuilder ret = new StringBuilder();
        int i = 0;
        for (String token : arr) {
            ret.append(token);
            if (++i < arr.size()) ret.append(separator);
        }
        return ret.toString();
    }

    public List<Event> eventsList() {
        final String[] array = events();
        final List<Event> events = new ArrayList<>(array.length);

        // Entries that fail to parse, or that give a null Event, are skipped, so the list can be
        // shorter than events().
        for (String item : array) {
            try {
                Event e = Event.fromJSON(new JSONObject(item));

                if (e == null)
                { 
                	Log.d("event------", "event is null");
                }
                else
                    events.add(e);
            } catch (JSONException ignored) {

            }
        }

        return events;
    }

    public String[] events() {
        final String joinedEventsStr = preferences_.getString(EVENTS_PREFERENCE, "");
        // The empty string maps to an empty array, since splitting it would give one empty
        // element.
        return joinedEventsStr.length() == 0 ? new String[0] : joinedEventsStr.split(DELIMITER);
    }

    public synchronized void addConnection(String str) {
        if (str == null || str.length() <= 0)
            return;

        // Arrays.asList returns a fixed-size list, so it is copied into an ArrayList before
        // adding.
        final List<String> connections = new ArrayList<>(Arrays.asList(connections()));
        if (connections.size() < MAX_REQUESTS) {
            connections.add(str);

            preferences_.edit()
                    .putString(CONNECTIONS_PREFERENCE, join(connections, DELIMITER))
                    .commit();
        }
        
    }

    public String[] connections() {
        final String joinedConnStr = preferences_.getString(CONNECTIONS_PREFERENCE, "");
        return (joinedConnStr.length() == 0) ? new String[0] : joinedConnStr.split(DELIMITER);
    }

    /**
     * Writes an empty string, which events() reads back as no events.
     */
    public synchronized void removeEvents() {
        final List<Event> events = new ArrayList<>();
        preferences_.edit()
                .putString(EVENTS_PREFERENCE, joinEvents(events, DELIMITER)).commit();
    }

    public boolean isEmptyConnections() {
        return preferences_.getString(CONNECTIONS_PREFERENCE, "").length() == 0;
    }

    public synchronized void removeConnection(String str) {
        if (str == null || str.length() <= 0)
            return;

        final List<String> connections = new ArrayList<>(Arrays.asList(connections()));
        // Removes only the first equal entry, and nothing is written if none matches.
        if (connections.remove(str)) {
            preferences_.edit()
                    .putString(CONNECTIONS_PREFERENCE, join(connections, DELIMITER))
                    .commit();
        }
    }
}
