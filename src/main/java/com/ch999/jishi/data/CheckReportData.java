/*
 * Maps a JSON check report onto plain Java objects with Gson. One root type holds product text
 * fields, a packing list, an engineer record and five lists of per-item check rows, and each row
 * type is a nested static class. Every type has the same four static parsers: parse the whole
 * string as one object, parse it as an array, or first open the string with org.json, take the
 * value stored under a key as text and hand that text to Gson as an object or an array. Gson binds
 * JSON keys to field names exactly as spelled, so the capitalised field names are the wire format.
 * Each parse builds its own Gson, and no state is shared between calls.
 */
package com.ch999.jishi.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Root of a parsed report. No field is initialised here, so every reference field stays null when
 * the JSON has no key for it.
 */
public class CheckReportData {

    /**
     * Field names double as JSON keys under Gson's default naming, so renaming one, for example
     * Imei to imei, silently stops it from being filled by the parsers.
     */
    private String Remark;
    private String Imei;
    private String SellerRemarkInspection;
    private String ProductName;
    private String ProductColor;
    private String ProductRom;
    private String ProductInsource;
    /**
     * Declared with a wildcard, so Gson decides element types from the JSON itself: strings stay
     * strings, numbers become Double and nested objects become maps rather than typed objects.
     */
    private List<?> SellerRemark;
    private List<String> PackingList;
    /**
     * Filled in the same parse as the root from a nested JSON object, or left null when the report
     * has no Engineer key.
     */
    private EngineerEntity Engineer;
    private String YanjiTime;
    private String Tag;
    private String TagUri;
    /**
     * The five row lists below share the Item, ItemValue and IsMatch shape but are bound to
     * separate classes, so each list keeps its own element type. DetailsEntity adds photo and
     * thumbnail strings on top of that shape.
     */
    private List<ParameterInspectionsEntity> ParameterInspections;
    private List<VisualInspectionsEntity> VisualInspections;
    private List<DetailsEntity> Details;
    private List<FunctionDetectionsEntity> FunctionDetections;
    private List<DisassembleInspectionsEntity> DisassembleInspections;
    private List<String> TroubleRemark;

    /**
     * Parses the whole string as one report. A null str gives null. Gson's parse errors are
     * unchecked and are not caught here, so malformed text throws to the caller.
     */
    public static CheckReportData objectFromData(String str) {

        return new Gson().fromJson(str, CheckReportData.class);
    }

    /**
     * Reads a report one level down: for {"data": ...} with key "data", org.json opens the outer
     * object, getString fetches the value under data as text, and Gson parses that text in a
     * second pass.
     */
    public static CheckReportData objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), CheckReportData.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Callers of this keyed variant must null-check, unlike the keyed array variant, which
        // returns an empty list.
        return null;
    }

    /**
     * Parses a top-level JSON array of reports, for example "[{...},{...}]" into a list of two. A
     * null str gives null, not an empty list.
     */
    public static List<CheckReportData> arrayCheckReportDataFromData(String str) {

        // The anonymous TypeToken subclass keeps ArrayList<CheckReportData> available at runtime.
        // Passing a raw list class instead would make Gson fill the list with maps rather than
        // reports.
        Type listType = new TypeToken<ArrayList<CheckReportData>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    /**
     * Keyed array parse, with the same two-step read as the keyed object parse. Only JSONException
     * is caught, so a Gson syntax error in the extracted text still propagates.
     */
    public static List<CheckReportData> arrayCheckReportDataFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<CheckReportData>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A missing key or a non-object str ends here as a new empty ArrayList, so callers cannot
        // tell it apart from an empty array in the JSON.
        return new ArrayList<CheckReportData>();
    }

    public EngineerEntity getEngineer() {
        return Engineer;
    }

    public void setEngineer(EngineerEntity Engineer) {
        this.Engineer = Engineer;
    }

    public String getYanjiTime() {
        return YanjiTime;
    }

    public void setYanjiTime(String YanjiTime) {
        this.YanjiTime = YanjiTime;
    }

    public String getTag() {
        return Tag;
    }

    public void setTag(String Tag) {
        this.Tag = Tag;
    }

    public String getTagUri() {
        return TagUri;
    }

    public void setTagUri(String TagUri) {
        this.TagUri = TagUri;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String Remark) {
        this.Remark = Remark;
    }

    public String getImei() {
        return Imei;
    }

    public void setImei(String Imei) {
        this.Imei = Imei;
    }

    public String getSellerRemarkInspection() {
        return SellerRemarkInspection;
    }

    public void setSellerRemarkInspection(String SellerRemarkInspection) {
        this.SellerRemarkInspection = SellerRemarkInspection;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String ProductName) {
        this.ProductName = ProductName;
    }

    public String getProductColor() {
        return ProductColor;
    }

    public void setProductColor(String ProductColor) {
        this.ProductColor = ProductColor;
    }

    public String getProductRom() {
        return ProductRom;
    }

    public void setProductRom(String ProductRom) {
        this.ProductRom = ProductRom;
    }

    public String getProductInsource() {
        return ProductInsource;
    }

    public void setProductInsource(String ProductInsource) {
        this.ProductInsource = ProductInsource;
    }

    /**
     * Returns the list exactly as parsed, with element classes chosen by Gson at runtime. Callers
     * must check each element's class before casting.
     */
    public List<?> getSellerRemark() {
        return SellerRemark;
    }

    public void setSellerRemark(List<?> SellerRemark) {
        this.SellerRemark = SellerRemark;
    }

    public List<String> getPackingList() {
        return PackingList;
    }

    public void setPackingList(List<String> PackingList) {
        this.PackingList = PackingList;
    }

    public List<ParameterInspectionsEntity> getParameterInspections() {
        return ParameterInspections;
    }

    public void setParameterInspections(List<ParameterInspectionsEntity> ParameterInspections) {
        this.ParameterInspections = ParameterInspections;
    }

    public List<VisualInspectionsEntity> getVisualInspections() {
        return VisualInspections;
    }

    public void setVisualInspections(List<VisualInspectionsEntity> VisualInspections) {
        this.VisualInspections = VisualInspections;
    }

    public List<DetailsEntity> getDetails() {
        return Details;
    }

    public void setDetails(List<DetailsEntity> Details) {
        this.Details = Details;
    }

    public List<FunctionDetectionsEntity> getFunctionDetections() {
        return FunctionDetections;
    }

    public void setFunctionDetections(List<FunctionDetectionsEntity> FunctionDetections) {
        this.FunctionDetections = FunctionDetections;
    }

    public List<DisassembleInspectionsEntity> getDisassembleInspections() {
        return DisassembleInspections;
    }

    public void setDisassembleInspections(List<DisassembleInspectionsEntity> DisassembleInspections) {
        this.DisassembleInspections = DisassembleInspections;
    }

    public List<String> getTroubleRemark() {
        return TroubleRemark;
    }

    public void setTroubleRemark(List<String> TroubleRemark) {
        this.TroubleRemark = TroubleRemark;
    }

    /**
     * Engineer record nested in the report. Its four parsers mirror the root's, with the same null
     * and empty-list fallbacks, and can also parse an engineer on its own.
     */
    public static class EngineerEntity {
        /**
         * Primitive int fields read 0, not null, when the JSON leaves them out, so a real 0 cannot
         * be told apart from an absent value.
         */
        private int Ch999Id;
        private String Ch999Name;
        private String Title;
        private String AvatarUri;
        private int YanjiCount;

        public static EngineerEntity objectFromData(String str) {

            return new Gson().fromJson(str, EngineerEntity.class);
        }

        /**
         * Same keyed read as the root: getString pulls the text under key and Gson parses it. A
         * bad outer string or a missing key prints the exception and returns null.
         */
        public static EngineerEntity objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), EngineerEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        public static List<EngineerEntity> arrayEngineerEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<EngineerEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        /**
         * Returns a new empty list on JSONException, and null when the extracted text itself is
         * null.
         */
        public static List<EngineerEntity> arrayEngineerEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                Type listType = new TypeToken<ArrayList<EngineerEntity>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList<EngineerEntity>();
        }

        public int getCh999Id() {
            return Ch999Id;
        }

        public void setCh999Id(int Ch999Id) {
            this.Ch999Id = Ch999Id;
        }

        public String getCh999Name() {
            return Ch999Name;
        }

        public void setCh999Name(String Ch999Name) {
            this.Ch999Name = Ch999Name;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getAvatarUri() {
            return AvatarUri;
        }

        public void setAvatarUri(String AvatarUri) {
            this.AvatarUri = AvatarUri;
        }

        public int getYanjiCount() {
            return YanjiCount;
        }

        public void setYanjiCount(int YanjiCount) {
            this.YanjiCount = YanjiCount;
        }
    }

    /**
     * Parameter check row. Having only a three-argument constructor does not stop Gson from
     * building it, because Gson allocates the object without calling a constructor. Keys missing
     * from the JSON then leave Item and ItemValue null and IsMatch false.
     */
    public static class ParameterInspectionsEntity {
        private String Item;
        private String ItemValue;
        private boolean IsMatch;

        /**
         * Builds a row in code rather than from JSON, setting all three fields at once.
         */
        public ParameterInspectionsEntity(String item, String itemValue, boolean isMatch){
            Item = item;
            ItemValue = itemValue;
            IsMatch = isMatch;
        }

        public static ParameterInspectionsEntity objectFromData(String str) {

            return new Gson().fromJson(str, ParameterInspectionsEntity.class);
        }

        /**
         * Keyed single-row parse. It returns null when str is not a JSON object or lacks key.
         */
        public static ParameterInspectionsEntity objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), ParameterInspectionsEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        public static List<ParameterInspectionsEntity> arrayParameterInspectionsEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<ParameterInspectionsEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        /**
         * Keyed array parse of parameter rows. It gives an empty list on JSONException but lets
         * Gson syntax errors through.
         */
        public static List<ParameterInspectionsEntity> arrayParameterInspectionsEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                Type listType = new TypeToken<ArrayList<ParameterInspectionsEntity>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList<ParameterInspectionsEntity>();
        }

        public String getItem() {
            return Item;
        }

        public void setItem(String Item) {
            this.Item = Item;
        }

        public String getItemValue() {
            return ItemValue;
        }

        public void setItemValue(String ItemValue) {
            this.ItemValue = ItemValue;
        }

        /**
         * The getter keeps the field's Is prefix in its name. The value is false whenever the
         * parsed JSON had no IsMatch key.
         */
        public boolean isIsMatch() {
            return IsMatch;
        }

        public void setIsMatch(boolean IsMatch) {
            this.IsMatch = IsMatch;
        }
    }

    /**
     * Visual check row, with the same fields and parsers as the parameter row. It declares no
     * constructor, so the implicit no-argument one is used.
     */
    public static class VisualInspectionsEntity {
        private String Item;
        private String ItemValue;
        private boolean IsMatch;

        public static VisualInspectionsEntity objectFromData(String str) {

            return new Gson().fromJson(str, VisualInspectionsEntity.class);
        }

        /**
         * Returns null on a bad outer string or a missing key. The array form below returns an
         * empty list instead.
         */
        public static VisualInspectionsEntity objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), VisualInspectionsEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * TypeToken keeps the element type so the list holds VisualInspectionsEntity objects
         * rather than maps.
         */
        public static List<VisualInspectionsEntity> arrayVisualInspectionsEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<VisualInspectionsEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static List<VisualInspectionsEntity> arrayVisualInspectionsEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                Type listType = new TypeToken<ArrayList<VisualInspectionsEntity>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList<VisualInspectionsEntity>();
        }

        public String getItem() {
            return Item;
        }

        public void setItem(String Item) {
            this.Item = Item;
        }

        public String getItemValue() {
            return ItemValue;
        }

        public void setItemValue(String ItemValue) {
            this.ItemValue = ItemValue;
        }

        public boolean isIsMatch() {
            return IsMatch;
        }

        public void setIsMatch(boolean IsMatch) {
            this.IsMatch = IsMatch;
        }
    }

    /**
     * Detail row that adds PhotoUris and ThumbnailUris, each held as a single string. Nothing here
     * splits them into separate URIs.
     */
    public static class DetailsEntity {
        private String PhotoUris;
        private String ThumbnailUris;
        private String Item;
        private String ItemValue;
        private boolean IsMatch;

        public static DetailsEntity objectFromData(String str) {

            return new Gson().fromJson(str, DetailsEntity.class);
        }

        /**
         * Keyed single-detail parse, falling back to null on JSONException.
         */
        public static DetailsEntity objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), DetailsEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        public static List<DetailsEntity> arrayDetailsEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<DetailsEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        /**
         * Keyed array parse of detail rows, falling back to an empty list on JSONException.
         */
        public static List<DetailsEntity> arrayDetailsEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                Type listType = new TypeToken<ArrayList<DetailsEntity>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList<DetailsEntity>();
        }

        public String getPhotoUris() {
            return PhotoUris;
        }

        public void setPhotoUris(String PhotoUris) {
            this.PhotoUris = PhotoUris;
        }

        public String getThumbnailUris() {
            return ThumbnailUris;
        }

        public void setThumbnailUris(String ThumbnailUris) {
            this.ThumbnailUris = ThumbnailUris;
        }

        public String getItem() {
            return Item;
        }

        public void setItem(String Item) {
            this.Item = Item;
        }

        public String getItemValue() {
            return ItemValue;
        }

        public void setItemValue(String ItemValue) {
            this.ItemValue = ItemValue;
        }

        public boolean isIsMatch() {
            return IsMatch;
        }

        public void setIsMatch(boolean IsMatch) {
            this.IsMatch = IsMatch;
        }
    }

    /**
     * Function test row. Like the parameter row, it has a three-argument constructor for rows
     * built in code, and Gson can still create it without that constructor.
     */
    public static class FunctionDetectionsEntity {
        private String Item;
        private String ItemValue;
        private boolean IsMatch;

        /**
         * Assigns the three fields directly. The order of the assignments has no effect because
         * none depends on another.
         */
        public FunctionDetectionsEntity(String item, String itemValue, boolean isMatch){
            Item = item;
            IsMatch = isMatch;
            ItemValue = itemValue;
        }

        public static FunctionDetectionsEntity objectFromData(String str) {

            return new Gson().fromJson(str, FunctionDetectionsEntity.class);
        }

        /**
         * Keyed single-row parse. It returns null when str cannot be opened as a JSON object or
         * has no key.
         */
        public static FunctionDetectionsEntity objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), FunctionDetectionsEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        public static List<FunctionDetectionsEntity> arrayFunctionDetectionsEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<FunctionDetectionsEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        /**
         * Keyed array parse of function rows. It yields an empty list on JSONException, and a Gson
         * syntax error still throws.
         */
        public static List<FunctionDetectionsEntity> arrayFunctionDetectionsEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                Type listType = new TypeToken<ArrayList<FunctionDetectionsEntity>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList<FunctionDetectionsEntity>();
        }

        public String getItem() {
            return Item;
        }

        public void setItem(String Item) {
            this.Item = Item;
        }

        public String getItemValue() {
            return ItemValue;
        }

        public void setItemValue(String ItemValue) {
            this.ItemValue = ItemValue;
        }

        public boolean isIsMatch() {
            return IsMatch;
        }

        public void setIsMatch(boolean IsMatch) {
            this.IsMatch = IsMatch;
        }
    }

    /**
     * Disassembly check row, with the same shape and parsing behaviour as the visual row.
     */
    public static class DisassembleInspectionsEntity {
        private String Item;
        private String ItemValue;
        private boolean IsMatch;

        public static DisassembleInspectionsEntity objectFromData(String str) {

            return new Gson().fromJson(str, DisassembleInspectionsEntity.class);
        }

        /**
         * Keyed parse that prints any JSONException and returns null.
         */
        public static DisassembleInspectionsEntity objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), DisassembleInspectionsEntity.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        public static List<DisassembleInspectionsEntity> arrayDisassembleInspectionsEntityFromData(String str) {

            Type listType = new TypeToken<ArrayList<DisassembleInspectionsEntity>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        /**
         * Catches only JSONException. A Gson syntax error in the extracted text still propagates
         * to the caller.
         */
        public static List<DisassembleInspectionsEntity> arrayDisassembleInspectionsEntityFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                Type listType = new TypeToken<ArrayList<DisassembleInspectionsEntity>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList<DisassembleInspectionsEntity>();
        }

        public String getItem() {
            return Item;
        }

        public void setItem(String Item) {
            this.Item = Item;
        }

        public String getItemValue() {
            return ItemValue;
        }

        public void setItemValue(String ItemValue) {
            this.ItemValue = ItemValue;
        }

        public boolean isIsMatch() {
            return IsMatch;
        }

        public void setIsMatch(boolean IsMatch) {
            this.IsMatch = IsMatch;
        }
    }
}
