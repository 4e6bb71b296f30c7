// Stands in for the copy of Gson bundled in the JPush/JMessage jar (com.google.gson.jpush; not
// served): hands on to the real Gson.
package com.google.gson.jpush;

public final class Gson {
    private final com.google.gson.Gson gson = new com.google.gson.Gson();

    public <T> T fromJson(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
