/*
 * Stamps events with the current time and passes them to the StatisticsStore, then drains them as
 * a JSON array for upload. The two recordEvent overloads differ in whether a custom-data map or a
 * parameter list is passed on, with the other passed as null. events converts every stored event
 * and then removes them, so each batch is handed out once.
 */
package com.ch999.statistics;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class EventQueue {
    private final StatisticsStore statisticsStore_;

    EventQueue(StatisticsStore statisticsStore) {
        this.statisticsStore_ = statisticsStore;
    }

    void recordEvent(String pathCode, int EventType, String EventName, int EventDur, String EventSource, Map<String, String> customerData) {
        // The timestamp records when the event was added, not when it is uploaded.
        String EventTime=Statistics.formatTime(Statistics.currentTimestampMs());
        // EventSource is accepted but not passed to the store.
        this.statisticsStore_.addEvent(pathCode, EventTime, EventType, EventName, EventDur, customerData, null);
    }

    void recordEvent(String pathCode, int EventType, String eventUrl, int EventDur, String EventSource, List<ParaData> dataList) {
        String EventTime=Statistics.formatTime(Statistics.currentTimestampMs());
        // The URL takes the same position that the other overload uses for the event name.
        this.statisticsStore_.addEvent(pathCode, EventTime, EventType, eventUrl, EventDur, null, dataList);
    }


    int size() {
        return this.statisticsStore_.events().length;
    }

    JSONArray events() {
        List<Event> eventsList = this.statisticsStore_.eventsList();
        JSONArray eventsArray = new JSONArray();
        Iterator<Event> iterator = eventsList.iterator();

        while(iterator.hasNext()) {
            Event event = iterator.next();
            eventsArray.put(event.toJSON());
        }

        // Removal comes after conversion, so calling events again at once returns an empty array.
        this.statisticsStore_.removeEvents();
        return eventsArray;
    }

}
