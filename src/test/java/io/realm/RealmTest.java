package io.realm;

import com.ch999.product.ProductApplication;
import com.ch999.product.Data.ProductRealmOperation;
import com.ch999.product.Data.ProductSearchHistoryEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testutil.AppRunner;

import static org.junit.Assert.assertEquals;

/** Search history written through the app's ProductRealmOperation is read back by its sorted query. */
@RunWith(AppRunner.class)
@Config(application = ProductApplication.class)
public class RealmTest {

    private static ProductSearchHistoryEntity search(String time, String key) {
        ProductSearchHistoryEntity entity = new ProductSearchHistoryEntity();
        entity.setSearchTime(time);
        entity.setSearchKey(key);
        return entity;
    }

    private static List<String> keys() {
        List<String> keys = new ArrayList<>();
        for (ProductSearchHistoryEntity entity : ProductRealmOperation.getInstance()
                .findAll(ProductSearchHistoryEntity.class, "searchTime", Sort.DESCENDING)) {
            keys.add(entity.getSearchKey());
        }
        return keys;
    }

    @Test
    public void writtenObjectsAreQueriedSortedReplacedAndDeleted() {
        ProductRealmOperation operation = ProductRealmOperation.getInstance();
        operation.clearTable(ProductSearchHistoryEntity.class);
        operation.save(search("100", "phone"));
        operation.save(search("300", "case"));
        operation.save(search("200", "phone"));
        operation.save(search("300", "cable")); // same primary key: replaces "case"
        assertEquals(Arrays.asList("cable", "phone", "phone"), keys());

        operation.deleteSearchHistoryFromTable("phone");
        assertEquals(Arrays.asList("cable"), keys());
    }
}
