package com.qualelin.push;

import com.google.gson.Gson;

/**
 * Reads a push payload (JSON) into PushInfo; null when the payload is not such JSON.
 */
public class ParserPushData {

    public static PushInfo parseData(String data) {
        try {
            return new Gson().fromJson(data, PushInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static class PushInfo {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
