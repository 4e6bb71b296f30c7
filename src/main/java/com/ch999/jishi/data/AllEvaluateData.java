/*
 * Models a response with evaluation tags and evaluation details, where each detail pairs a Self
 * and an Other entry with identical fields. Each class has four static Gson parsers: the whole
 * string as one object, the value under a key as one object, the whole string as a list, and the
 * value under a key as a list. The keyed forms pull that key's value out with org.json first, and
 * on a JSONException print the stack trace and return null for an object or an empty ArrayList for
 * a list. Field names keep their capitals because default Gson matches JSON keys to field names
 * exactly.
 */
package com.ch999.jishi.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every nested class is Serializable too, since Java serialization of the parsed tree needs each
 * reachable type to be serializable.
 */
public class AllEvaluateData implements Serializable {

    /**
     * Null when the key is absent from the JSON; Gson fills a present array with an ArrayList.
     */
    private List<EvaluateTagsEntity> EvaluateTags;
    private List<EvaluateDetailsEntity> EvaluateDetails;

    /**
     * Gson errors are not caught here, so malformed JSON throws an unchecked JsonSyntaxException
     * to the caller.
     */
    public static AllEvaluateData objectFromData(String str) {

        return new Gson().fromJson(str, AllEvaluateData.class);
    }

    /**
     * getString throws JSONException when the key is missing, which leads to the null return; a
     * nested object under the key comes back as its JSON text, which Gson then parses.
     */
    public static AllEvaluateData objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), AllEvaluateData.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException; Gson parse errors are not caught and still
        // propagate.
        return null;
    }

    public static List<AllEvaluateData> arrayAllEvaluateDataFromData(String str) {

        // The anonymous TypeToken subclass keeps the element type that a plain ArrayList.class
        // would lose, so Gson builds AllEvaluateData items rather than maps.
        Type listType = new TypeToken<ArrayList<AllEvaluateData>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * A JSONException here yields an empty list rather than null.
     */
    public static List<AllEvaluateData> arrayAllEvaluateDataFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<AllEvaluateData>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public List<EvaluateTagsEntity> getEvaluateTags() {
        return EvaluateTags;
    }

    public void setEvaluateTags(List<EvaluateTagsEntity> EvaluateTags) {
        this.EvaluateTags = EvaluateTags;
    }

    public List<EvaluateDetailsEntity> getEvaluateDetails() {
        return EvaluateDetails;
    }

    public void setEvaluateDetails(List<EvaluateDetailsEntity> EvaluateDetails) {
        this.EvaluateDetails = EvaluateDetails;
    }

    /**
     * Holds a tag's text with two integers, Count and Type, which stay 0 when absent from the
     * JSON.
     */
    public static class EvaluateTagsEntity implements Serializable {

        private String Evaluate;
        private int Count;
        /**
         * This field named Type does not clash with the imported java.lang.reflect.Type used in
         * the list parsers, because Java resolves type names and variable names separately.
         */
        private int Type;

        public static EvaluateTagsEntity objectFromData(String str) {

            return new Gson().fromJson(str, EvaluateTagsEntity.class);
        }

        /**
         * Uses the same org.json key lookup as the outer class, returning null on a missing key.
         */
        public static EvaluateTagsEntity objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), EvaluateTagsEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Same list parser as the outer class, with the element type fixed to EvaluateTagsEntity.
         */
        public static List<EvaluateTagsEntity> arrayEvaluateTagsEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<EvaluateTagsEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static List<EvaluateTagsEntity> arrayEvaluateTagsEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                Type listType = new TypeToken<ArrayList<EvaluateTagsEntity>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList<>();
        }

        public String getEvaluate() {
            return Evaluate;
        }

        public void setEvaluate(String Evaluate) {
            this.Evaluate = Evaluate;
        }

        public int getCount() {
            return Count;
        }

        public void setCount(int Count) {
            this.Count = Count;
        }

        public int getType() {
            return Type;
        }

        public void setType(int Type) {
            this.Type = Type;
        }
    }

    /**
     * Pairs a Self entry with an Other entry; either is null when its key is missing.
     */
    public static class EvaluateDetailsEntity implements Serializable {

        private SelfEntity Self;

        public SelfEntity getSelf() {
            return Self;
        }

        public void setSelf(SelfEntity Self) {
            this.Self = Self;
        }

        /**
         * Declared after the Self accessors but parsed the same way, since Gson matches fields by
         * name, not position.
         */
        private OtherEntity Other;

        /**
         * Parses one detail; Self and Other are filled from nested objects under keys of the same
         * names.
         */
        public static EvaluateDetailsEntity objectFromData(String str) {

            return new Gson().fromJson(str, EvaluateDetailsEntity.class);
        }

        /**
         * Like the outer keyed parser: null on a missing key or an invalid outer string.
         */
        public static EvaluateDetailsEntity objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), EvaluateDetailsEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Needs a JSON array at the top level; an object there makes Gson throw instead of
         * returning a list.
         */
        public static List<EvaluateDetailsEntity> arrayEvaluateDetailsEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<EvaluateDetailsEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        /**
         * Returns an empty ArrayList, not null, when the outer string is not valid JSON or lacks
         * the key.
         */
        public static List<EvaluateDetailsEntity> arrayEvaluateDetailsEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                Type listType = new TypeToken<ArrayList<EvaluateDetailsEntity>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList<>();
        }

        public OtherEntity getOther() {
            return Other;
        }

        public void setOther(OtherEntity Other) {
            this.Other = Other;
        }

        /**
         * Has the same ten fields as OtherEntity, but the two are separate types, so an instance
         * of one cannot be used where the other is expected.
         */
        public static class SelfEntity implements Serializable {

            /**
             * UserId is an int, so a JSON id beyond the int range makes Gson fail the whole parse.
             */
            private int UserId;
            private String UserName;
            private String UserAvatarUri;
            /**
             * Int fields read 0 when their key is absent, so a real 0 cannot be told apart from a
             * missing value.
             */
            private int Minute;
            private int Type;
            private String Remark;
            private int UserType;
            /**
             * Both time fields are kept as the raw strings from the JSON; nothing here parses
             * them.
             */
            private String ServerTime;
            private String EvaluateTime;
            /**
             * Null when the key is absent; Gson fills it with an ArrayList of strings when
             * present.
             */
            private List<String> Tags;

            public static SelfEntity objectFromData(String str) {

                return new Gson().fromJson(str, SelfEntity.class);
            }

            public static SelfEntity objectFromData(String str, String key) {

                try {
                    JSONObject jsonObject = new JSONObject(str);

                    return new Gson().fromJson(jsonObject.getString(key), SelfEntity.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            public static List<SelfEntity> arraySelfEntityFromData(String str) {

                Type listType = new TypeToken<ArrayList<SelfEntity>>() {
                }.getType();

                return new Gson().fromJson(str, listType);
            }

            /**
             * Keyed list parse: an invalid outer string or a missing key gives an empty list.
             */
            public static List<SelfEntity> arraySelfEntityFromData(String str, String key) {

                try {
                    JSONObject jsonObject = new JSONObject(str);

                    Type listType = new TypeToken<ArrayList<SelfEntity>>() {
                    }.getType();

                    return new Gson().fromJson(jsonObject.getString(key), listType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return new ArrayList<>();
            }

            public int getUserId() {
                return UserId;
            }

            public void setUserId(int UserId) {
                this.UserId = UserId;
            }

            public String getUserName() {
                return UserName;
            }

            public void setUserName(String UserName) {
                this.UserName = UserName;
            }

            public String getUserAvatarUri() {
                return UserAvatarUri;
            }

            public void setUserAvatarUri(String UserAvatarUri) {
                this.UserAvatarUri = UserAvatarUri;
            }

            public int getMinute() {
                return Minute;
            }

            public void setMinute(int Minute) {
                this.Minute = Minute;
            }

            public int getType() {
                return Type;
            }

            public void setType(int Type) {
                this.Type = Type;
            }

            public String getRemark() {
                return Remark;
            }

            public void setRemark(String Remark) {
                this.Remark = Remark;
            }

            public int getUserType() {
                return UserType;
            }

            public void setUserType(int UserType) {
                this.UserType = UserType;
            }

            public String getServerTime() {
                return ServerTime;
            }

            public void setServerTime(String ServerTime) {
                this.ServerTime = ServerTime;
            }

            public String getEvaluateTime() {
                return EvaluateTime;
            }

            public void setEvaluateTime(String EvaluateTime) {
                this.EvaluateTime = EvaluateTime;
            }

            public List<String> getTags() {
                return Tags;
            }

            public void setTags(List<String> Tags) {
                this.Tags = Tags;
            }
        }

        /**
         * Mirrors SelfEntity field for field; a field renamed in one class is not renamed in the
         * other, and Gson then leaves it at its default.
         */
        public static class OtherEntity implements Serializable {

            private int UserId;
            private String UserName;
            private String UserAvatarUri;
            private int Minute;
            private int Type;
            private String Remark;
            private int UserType;
            private String ServerTime;
            private String EvaluateTime;
            private List<String> Tags;

            public static OtherEntity objectFromData(String str) {

                return new Gson().fromJson(str, OtherEntity.class);
            }

            /**
             * Returns null when the outer string is invalid JSON or lacks the key, so callers must
             * check before use.
             */
            public static OtherEntity objectFromData(String str, String key) {

                try {
                    JSONObject jsonObject = new JSONObject(str);

                    return new Gson().fromJson(jsonObject.getString(key), OtherEntity.class);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            /**
             * Parses a top-level JSON array of OtherEntity objects; an empty array gives an empty
             * list.
             */
            public static List<OtherEntity> arrayOtherEntityFromData(String str) {

                Type listType = new TypeToken<ArrayList<OtherEntity>>() {
                }.getType();

                return new Gson().fromJson(str, listType);
            }

            /**
             * Same keyed list parser, returning an empty ArrayList on a JSONException.
             */
            public static List<OtherEntity> arrayOtherEntityFromData(String str, String key) {

                try {
                    JSONObject jsonObject = new JSONObject(str);

                    Type listType = new TypeToken<ArrayList<OtherEntity>>() {
                    }.getType();

                    return new Gson().fromJson(jsonObject.getString(key), listType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return new ArrayList<>();
            }

            public int getUserId() {
                return UserId;
            }

            public void setUserId(int UserId) {
                this.UserId = UserId;
            }

            public String getUserName() {
                return UserName;
            }

            public void setUserName(String UserName) {
                this.UserName = UserName;
            }

            public String getUserAvatarUri() {
                return UserAvatarUri;
            }

            public void setUserAvatarUri(String UserAvatarUri) {
                this.UserAvatarUri = UserAvatarUri;
            }

            public int getMinute() {
                return Minute;
            }

            public void setMinute(int Minute) {
                this.Minute = Minute;
            }

            public int getType() {
                return Type;
            }

            public void setType(int Type) {
                this.Type = Type;
            }

            public String getRemark() {
                return Remark;
            }

            public void setRemark(String Remark) {
                this.Remark = Remark;
            }

            public int getUserType() {
                return UserType;
            }

            public void setUserType(int UserType) {
                this.UserType = UserType;
            }

            public String getServerTime() {
                return ServerTime;
            }

            public void setServerTime(String ServerTime) {
                this.ServerTime = ServerTime;
            }

            public String getEvaluateTime() {
                return EvaluateTime;
            }

            public void setEvaluateTime(String EvaluateTime) {
                this.EvaluateTime = EvaluateTime;
            }

            /**
             * Returns the stored list itself, so changes made through it alter this entry.
             */
            public List<String> getTags() {
                return Tags;
            }

            public void setTags(List<String> Tags) {
                this.Tags = Tags;
            }
        }
    }
}
