/*
 * A fragment that overrides findView, setUp and refreshView with empty bodies. Its only state is
 * the JSON text held in mJson.
 */
package ch999.app.UI.View;

import com.ch999.baseres.BaseFragment;

/**
 * 附近门店
 */
public class NearStoreFragment extends BaseFragment {

    /**
     * Response-shaped JSON with a numeric code, msg and userMsg strings, and a data array of two
     * store objects. Each store has id, picture, url, name, code, address, phone, openTime, a
     * distance string joining number and unit, a service string array and a shopAD object with
     * link and imagePath. The two entries differ only in id, and the text embeds inline "//"
     * notes.
     */
    private String mJson="{\n" +
            "  \"code\": 0,\n" +
            "  \"msg\": \"SuccessMsg\",\n" +
            "  \"userMsg\": \"预约成功\",\n" +
            "  \"data\": [ // 附近门店\n" +
            "    {\n" +
            "      \"id\": 1,\n" +
            "      \"picture\": \"http://img.store.example/pic/shop/mainpic/201703300955310.jpg\",\n" +
            "      \"url\": \"https://m.store.example/store/shopdetail.aspx?id=1\",\n" +
            "      \"name\": \"示例门店\",\n" +
            "      \"code\": \"YN_k3\",\n" +
            "      \"address\": \"示例市示例区示例路1号\",\n" +
            "      \"phone\": \"0000-00000000\",\n" +
            "      \"openTime\": \"周一至周日:9:00-21:30\",\n" +
            "      \"distance\": \"0.28km\", // 距离+单位，如2.2km\n" +
            "      \"service\": [\"销售\", \"维修\", \"回收\"],\n" +
            "      \"shopAD\": {\n" +
            "        \"link\": \"https://m.store.example/\",\n" +
            "        \"imagePath\": \"http://img.store.example/pic/shop/mainpic/201703300955310.jpg\"\n" +
            "      }\n" +
            "    },\n" +
            "    {\n" +
            "      \"id\": 2,\n" +
            "      \"picture\": \"http://img.store.example/pic/shop/mainpic/201703300955310.jpg\",\n" +
            "      \"url\": \"https://m.store.example/store/shopdetail.aspx?id=1\",\n" +
            "      \"name\": \"示例门店\",\n" +
            "      \"code\": \"YN_k3\",\n" +
            "      \"address\": \"示例市示例区示例路1号\",\n" +
            "      \"phone\": \"0000-00000000\",\n" +
            "      \"openTime\": \"周一至周日:9:00-21:30\",\n" +
            "      \"distance\": \"0.28km\", // 距离+单位，如2.2km\n" +
            "      \"service\": [\"销售\", \"维修\", \"回收\"],\n" +
            "      \"shopAD\": {\n" +
            "        \"link\": \"https://m.store.example/\",\n" +
            "        \"imagePath\": \"http://img.store.example/pic/shop/mainpic/201703300955310.jpg\"\n" +
            "      }\n" +
            "    }\n" +
            "  ]\n" +
            "}";
    /**
     * The three BaseFragment hooks are left empty, so this class itself finds no views and loads
     * nothing.
     */
    @Override
    public void findView() {

    }

    @Override
    public void setUp() {

    }

    @Override
    public void refreshView() {

    }
}
