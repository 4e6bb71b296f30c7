/*
 * ProductFilterEntity has no fields of its own and serves as an ObjectHandler typed on itself,
 * while its inner classes carry the data. FromListEntity pairs an id and name with a list of
 * SimpleEntity values, and FromSearchEntity holds a stats string plus category, brand and price
 * lists of SimpleEntity.
 */
package com.ch999.product.Data;

import com.gardevex.mylib.http.iface.ObjectHandler;

import java.util.ArrayList;

public class ProductFilterEntity extends ObjectHandler<ProductFilterEntity> {
    /**
     * The nested classes are inner, not static, so creating one in code needs an enclosing
     * ProductFilterEntity, as in outer.new SimpleEntity().
     */
    public class FromListEntity {
        /**
         * Fields have package access, so classes in com.ch999.product.Data can read and write them
         * without the accessors.
         */
        String id;
        String name;
        ArrayList<SimpleEntity> value;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public ArrayList<SimpleEntity> getValue() {
            return value;
        }

        public void setValue(ArrayList<SimpleEntity> value) {
            this.value = value;
        }
    }

    /**
     * SimpleEntity is the id and name pair used as the element of every list in both other inner
     * classes.
     */
    public class SimpleEntity {
        String id;
        String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public class FromSearchEntity {
        String stats;
        ArrayList<SimpleEntity> categoryinfo;
        ArrayList<SimpleEntity> brandinfo;
        ArrayList<SimpleEntity> priceinfo;

        public String getStats() {
            return stats;
        }

        public void setStats(String stats) {
            this.stats = stats;
        }

        public ArrayList<ProductFilterEntity.SimpleEntity> getCategoryinfo() {
            return categoryinfo;
        }

        public void setCategoryinfo(ArrayList<ProductFilterEntity.SimpleEntity> categoryinfo) {
            this.categoryinfo = categoryinfo;
        }

        public ArrayList<ProductFilterEntity.SimpleEntity> getBrandinfo() {
            return brandinfo;
        }

        public void setBrandinfo(ArrayList<ProductFilterEntity.SimpleEntity> brandinfo) {
            this.brandinfo = brandinfo;
        }

        public ArrayList<ProductFilterEntity.SimpleEntity> getPriceinfo() {
            return priceinfo;
        }

        public void setPriceinfo(ArrayList<ProductFilterEntity.SimpleEntity> priceinfo) {
            this.priceinfo = priceinfo;
        }
    }

    public ProductFilterEntity(String key) {
        super(key);
    }

    @Override
    public void onSuccess(int status, ProductFilterEntity productFilterEntity) {

    }

    @Override
    public void onFailur(String message, Exception e) {

    }
}
