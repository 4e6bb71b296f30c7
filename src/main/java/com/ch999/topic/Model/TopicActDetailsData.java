/*
 * Serializable model tree. The top level holds one Moreproduct, which is a page count plus a list
 * of ProductEntity items. It also holds a list of IndexEntity entries, each with display, share
 * and paging fields and its own list of ProductListBean items. Every nested type is a static class
 * that implements Serializable, so the whole graph can go through Java serialization at once if
 * its list implementations are serializable too. Accessors store and return references without
 * copying or checking. ProductListBean alone adds behaviour: it orders by productprice, so its
 * lists can be sorted cheapest first.
 */
package com.ch999.topic.Model;

import java.io.Serializable;
import java.util.List;

public class TopicActDetailsData  implements Serializable {

    /**
     * Holds the product block with its page count and stays null until setMoreproduct runs.
     */
    private Moreproduct moreproduct;
    /**
     * Holds the IndexEntity entries; getIndex returns this same list reference.
     */
    private List<IndexEntity> index;

    public Moreproduct getMoreproduct() {
        return moreproduct;
    }

    public void setMoreproduct(Moreproduct moreproduct) {
        this.moreproduct = moreproduct;
    }

    public List<IndexEntity> getIndex() {
        return index;
    }

    /**
     * This is the only setter for index. It stores the passed list by reference, so later changes
     * to that list show through getIndex.
     */
    public void setInde(List<IndexEntity> inde) {
        this.index = inde;
    }

    /**
     * Pairs a page count with a ProductEntity list. The two are independent: totalPage is neither
     * derived from nor checked against product.size().
     */
    public static class Moreproduct implements Serializable{

        private int totalPage;
        private List<ProductEntity> product;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public List<ProductEntity> getProduct() {
            return product;
        }

        public void setProduct(List<ProductEntity> product) {
            this.product = product;
        }

        /**
         * Has the same fields as IndexEntity.ProductListBean but does not implement Comparable.
         * Collections.sort on a ProductEntity list therefore needs a separate Comparator, and the
         * two types are not interchangeable despite their matching shape.
         */
        public static class ProductEntity implements Serializable{

            private int ActId;
            private String Createtime;
            private String Description;
            private int Id;
            /**
             * Ppid and Id are separate ints, and neither is checked for uniqueness here.
             */
            private int Ppid;
            private int Rank;
            private String Shortname;
            private String TagPic;
            private int Tagid;
            private int producttype;
            private String productPic;
            private int productprice;

            public int getId() {
                return Id;
            }

            public void setId(int id) {
                Id = id;
            }

            public int getActId() {
                return ActId;
            }

            public void setActId(int ActId) {
                this.ActId = ActId;
            }

            public int getTagid() {
                return Tagid;
            }

            public void setTagid(int Tagid) {
                this.Tagid = Tagid;
            }

            public int getPpid() {
                return Ppid;
            }

            public void setPpid(int Ppid) {
                this.Ppid = Ppid;
            }

            public String getShortname() {
                return Shortname;
            }

            public void setShortname(String Shortname) {
                this.Shortname = Shortname;
            }

            public String getDescription() {
                return Description;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public int getRank() {
                return Rank;
            }

            public void setRank(int Rank) {
                this.Rank = Rank;
            }

            public String getCreatetime() {
                return Createtime;
            }

            public void setCreatetime(String Createtime) {
                this.Createtime = Createtime;
            }

            public String getProductPic() {
                return productPic;
            }

            public void setProductPic(String productPic) {
                this.productPic = productPic;
            }

            public int getProductprice() {
                return productprice;
            }

            public void setProductprice(int productprice) {
                this.productprice = productprice;
            }

            public String getTagPic() {
                return TagPic;
            }

            public void setTagPic(String TagPic) {
                this.TagPic = TagPic;
            }

            public int getProducttype() {
                return producttype;
            }

            public void setProducttype(int producttype) {
                this.producttype = producttype;
            }
        }
    }

    /**
     * One index entry. It holds names, pictures, share text, rank and platform codes, a delete
     * flag and paging values, and it owns the public productList of ProductListBean items.
     */
    public static class IndexEntity implements Serializable {

        private int Id;
        private int CategoryId;
        private String Name;
        private String Indexpic;
        private String Detailpic;
        private String DetailpicLink;
        private int Platform;
        private int Rank;
        private boolean isdel;
        private String Createtime;
        private String DetailShareTopic;
        private String DetailShareDis;
        private String DetailSharePic;


        /**
         * PageSize and PageIndex are stored exactly as given; nothing here computes offsets or
         * rejects 0 or negative values.
         */
        private int PageSize;
        private int PageIndex;

        public int getPageSize() {
            return PageSize;
        }

        public void setPageSize(int pageSize) {
            PageSize = pageSize;
        }

        public int getPageIndex() {
            return PageIndex;
        }

        public void setPageIndex(int pageIndex) {
            PageIndex = pageIndex;
        }

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public int getCategoryId() {
            return CategoryId;
        }

        public void setCategoryId(int CategoryId) {
            this.CategoryId = CategoryId;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getIndexpic() {
            return Indexpic;
        }

        public void setIndexpic(String Indexpic) {
            this.Indexpic = Indexpic;
        }

        public String getDetailpic() {
            return Detailpic;
        }

        public void setDetailpic(String Detailpic) {
            this.Detailpic = Detailpic;
        }

        public String getDetailpicLink() {
            return DetailpicLink;
        }

        public void setDetailpicLink(String DetailpicLink) {
            this.DetailpicLink = DetailpicLink;
        }

        public int getPlatform() {
            return Platform;
        }

        public void setPlatform(int Platform) {
            this.Platform = Platform;
        }

        public int getRank() {
            return Rank;
        }

        public void setRank(int Rank) {
            this.Rank = Rank;
        }

        /**
         * The boolean accessor uses the is-prefix form, which gives the name isIsdel; the value is
         * false until set.
         */
        public boolean isIsdel() {
            return isdel;
        }

        public void setIsdel(boolean isdel) {
            this.isdel = isdel;
        }

        public String getCreatetime() {
            return Createtime;
        }

        public void setCreatetime(String Createtime) {
            this.Createtime = Createtime;
        }

        /**
         * Returns the public productList field itself, so accessor callers and direct field users
         * share one list, which is null until assigned.
         */
        public List<ProductListBean> getProductList() {
            return productList;
        }

        public void setProductList(List<ProductListBean> productList) {
            this.productList = productList;
        }

        public String getDetailShareTopic() {
            return DetailShareTopic;
        }

        public void setDetailShareTopic(String detailShareTopic) {
            DetailShareTopic = detailShareTopic;
        }

        public String getDetailShareDis() {
            return DetailShareDis;
        }

        public void setDetailShareDis(String detailShareDis) {
            DetailShareDis = detailShareDis;
        }

        public String getDetailSharePic() {
            return DetailSharePic;
        }

        public void setDetailSharePic(String detailSharePic) {
            DetailSharePic = detailSharePic;
        }

        /**
         * Unlike every other field this one is public, so code can read or replace it without the
         * accessors. Declaring it after the methods does not change when it is initialised.
         */
        public List<ProductListBean> productList;



        /**
         * Implements raw Comparable, so compareTo takes Object and the compiler cannot block
         * comparisons with other types. Collections.sort puts a list of these into ascending
         * productprice order.
         */
        public static class ProductListBean implements Serializable,Comparable {

            private int Id;
            private int ActId;
            private int Tagid;
            private int Ppid;
            private String Shortname;
            private String Description;
            private int Rank;
            private String Createtime;
            private String productPic;
            private int productprice;
            private String TagPic;
            private int producttype;

            public int getId() {
                return Id;
            }

            public void setId(int Id) {
                this.Id = Id;
            }

            public int getActId() {
                return ActId;
            }

            public void setActId(int ActId) {
                this.ActId = ActId;
            }

            public int getTagid() {
                return Tagid;
            }

            public void setTagid(int Tagid) {
                this.Tagid = Tagid;
            }

            public int getPpid() {
                return Ppid;
            }

            public void setPpid(int Ppid) {
                this.Ppid = Ppid;
            }

            public String getShortname() {
                return Shortname;
            }

            public void setShortname(String Shortname) {
                this.Shortname = Shortname;
            }

            public String getDescription() {
                return Description;
            }

            public void setDescription(String Description) {
                this.Description = Description;
            }

            public int getRank() {
                return Rank;
            }

            public void setRank(int Rank) {
                this.Rank = Rank;
            }

            public String getCreatetime() {
                return Createtime;
            }

            public void setCreatetime(String Createtime) {
                this.Createtime = Createtime;
            }

            public String getProductPic() {
                return productPic;
            }

            public void setProductPic(String productPic) {
                this.productPic = productPic;
            }

            public int getProductprice() {
                return productprice;
            }

            public void setProductprice(int productprice) {
                this.productprice = productprice;
            }

            public String getTagPic() {
                return TagPic;
            }

            public void setTagPic(String TagPic) {
                this.TagPic = TagPic;
            }

            public int getProducttype() {
                return producttype;
            }

            public void setProducttype(int producttype) {
                this.producttype = producttype;
            }

            /**
             * Orders by productprice only. For prices 100 and 250 it returns -1, so the 100 item
             * sorts first. Equal prices return 0, and because Collections.sort is stable, such
             * items keep their original order. Comparing with < and > instead of subtracting
             * cannot overflow int on extreme prices.
             */
            @Override
            public int compareTo(Object o) {
                // The cast throws ClassCastException for any other type. A null argument passes
                // the cast and then throws NullPointerException at getProductprice.
                ProductListBean entity = (ProductListBean) o;
                if(this.productprice<entity.getProductprice()){
                    return -1;//代表此对象小，排在前面
                }else if(this.productprice>entity.getProductprice()){
                    return 1;//代表此对象大，排在后面
                }
                // Every equal price returns 0, so a TreeSet or TreeMap built on this ordering
                // keeps only one product per price.
                return 0;
            }
        }
    }
}
