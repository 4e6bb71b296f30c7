package com.ch999.jishi.model;

import java.io.Serializable;
import java.util.List;

/**
 * 物流信息（QuerySellerExpress）
 */
public class ExpressLogs implements Serializable {
    private boolean IsQuerySuccess;
    private String message;
    private List<LogsBean> logs;

    public List<LogsBean> getLogs() {
        return logs;
    }

    public String getMessage() {
        return message;
    }

    public boolean isIsQuerySuccess() {
        return IsQuerySuccess;
    }

    public static class LogsBean implements Serializable {
        private String time;
        private String content;

        public String getContent() {
            return content;
        }

        public String getTime() {
            return time;
        }
    }
}
