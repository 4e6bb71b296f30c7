package com.ch999.jishi.model;

import java.io.Serializable;
import java.util.List;

/**
 * 物流信息（QuerySellerExpress）
 */
public class ExpressLogs implements Serializable {
    private boolean IsQuerySuccess;
    private String Message;
    private List<LogsBean> Logs;

    public List<LogsBean> getLogs() {
        return Logs;
    }

    public String getMessage() {
        return Message;
    }

    public boolean isIsQuerySuccess() {
        return IsQuerySuccess;
    }

    public static class LogsBean implements Serializable {
        private String Time;
        private String Content;

        public String getContent() {
            return Content;
        }

        public String getTime() {
            return Time;
        }
    }
}
