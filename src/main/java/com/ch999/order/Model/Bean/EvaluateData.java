/*
 * Mutable data tree with no behaviour beyond getters and setters. The top-level record carries
 * order, user, area, state and score fields plus two lists, one of ProductInfosBean entries and
 * one of EvaluateCh999UserInfosBean entries. Each of the latter holds its own EvaluateTags groups,
 * each an int Key paired with a list of ValueBean, and a SelectTags list of id and name pairs.
 * Nothing links the levels but the list references, so callers build and walk the tree themselves.
 * Neither this class nor its nested classes implement Serializable, so unlike the other beans in
 * this package they cannot go through Java object serialization.
 */
package com.ch999.order.Model.Bean;

import java.util.List;

public class EvaluateData {

    /**
     * Primitive int fields such as UserId and orderId default to 0, so a record whose ids were
     * never set looks the same as one set to 0.
     */
    private int UserId;
    private int orderId;
    /**
     * String fields stay null until set, and the getters return them unchanged.
     */
    private String UserName;
    private String SubArea;
    private int orderType;
    private int State;
    /**
     * SubDate is kept as raw text; nothing here parses it or checks its format.
     */
    private String SubDate;
    private boolean hasJishu;
    private String area;
    /**
     * CommendedScore is a plain int with no range check, so any value, including a negative one,
     * is stored as given.
     */
    private int CommendedScore;
    /**
     * This Enabled flag is separate from the Enabled flags on ProductInfosBean and
     * EvaluateCh999UserInfosBean; setting one does not change the others.
     */
    private boolean Enabled;
    private String CommendedRemark;
    private String content;
    /**
     * Both lists are null until set. The setters store the caller's list reference and the getters
     * return that same reference, so edits made through either side show up in this record.
     */
    private List<ProductInfosBean> ProductInfos;
    private List<EvaluateCh999UserInfosBean> EvaluateCh999UserInfos;

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getSubArea() {
        return SubArea;
    }

    public void setSubArea(String SubArea) {
        this.SubArea = SubArea;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getState() {
        return State;
    }

    public void setState(int State) {
        this.State = State;
    }

    public String getSubDate() {
        return SubDate;
    }

    public void setSubDate(String SubDate) {
        this.SubDate = SubDate;
    }

    /**
     * Because the getter is named isHasJishu, JavaBeans naming gives the property as hasJishu,
     * which matches the field.
     */
    public boolean isHasJishu() {
        return hasJishu;
    }

    public void setHasJishu(boolean hasJishu) {
        this.hasJishu = hasJishu;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public int getCommendedScore() {
        return CommendedScore;
    }

    public void setCommendedScore(int CommendedScore) {
        this.CommendedScore = CommendedScore;
    }

    public boolean isEnabled() {
        return Enabled;
    }

    public void setEnabled(boolean Enabled) {
        this.Enabled = Enabled;
    }

    public String getCommendedRemark() {
        return CommendedRemark;
    }

    public void setCommendedRemark(String CommendedRemark) {
        this.CommendedRemark = CommendedRemark;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the stored list itself, or null if setProductInfos was never called, so callers that
     * iterate it must handle null.
     */
    public List<ProductInfosBean> getProductInfos() {
        return ProductInfos;
    }

    public void setProductInfos(List<ProductInfosBean> ProductInfos) {
        this.ProductInfos = ProductInfos;
    }

    public List<EvaluateCh999UserInfosBean> getEvaluateCh999UserInfos() {
        return EvaluateCh999UserInfos;
    }

    public void setEvaluateCh999UserInfos(List<EvaluateCh999UserInfosBean> EvaluateCh999UserInfos) {
        this.EvaluateCh999UserInfos = EvaluateCh999UserInfos;
    }

    /**
     * One product entry in the record. Its fields are independent of each other and of the parent,
     * and Star and ispingjia are plain ints with no range enforced.
     */
    public static class ProductInfosBean {

        private int basket;
        private String bpic;
        /**
         * Underscored field names such as product_name and product_color keep that spelling in
         * their accessors, as in getProduct_name.
         */
        private String product_name;
        private int ispingjia;
        private String product_color;
        /**
         * ppid, productid and basket are three separate ints, and nothing here keeps them
         * consistent with each other.
         */
        private int ppid;
        private int productid;
        private int Star;
        private String Comment;
        private boolean Enabled;

        public int getBasket() {
            return basket;
        }

        public void setBasket(int basket) {
            this.basket = basket;
        }

        public String getBpic() {
            return bpic;
        }

        public void setBpic(String bpic) {
            this.bpic = bpic;
        }

        public String getProduct_name() {
            return product_name;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public int getIspingjia() {
            return ispingjia;
        }

        public void setIspingjia(int ispingjia) {
            this.ispingjia = ispingjia;
        }

        public String getProduct_color() {
            return product_color;
        }

        public void setProduct_color(String product_color) {
            this.product_color = product_color;
        }

        public int getPpid() {
            return ppid;
        }

        public void setPpid(int ppid) {
            this.ppid = ppid;
        }

        public int getProductid() {
            return productid;
        }

        public void setProductid(int productid) {
            this.productid = productid;
        }

        public int getStar() {
            return Star;
        }

        public void setStar(int Star) {
            this.Star = Star;
        }

        public String getComment() {
            return Comment;
        }

        public void setComment(String Comment) {
            this.Comment = Comment;
        }

        public boolean isEnabled() {
            return Enabled;
        }

        public void setEnabled(boolean Enabled) {
            this.Enabled = Enabled;
        }
    }

    /**
     * One entry of the parent's user-info list, holding id, job, name and picture fields, a Star
     * rating and two tag lists.
     */
    public static class EvaluateCh999UserInfosBean {

        private int Ch999Id;
        private int Job;
        private String Name;
        private String JobName;
        private String PicUrl;
        private boolean Enabled;
        private int Star;
        /**
         * EvaluateTags holds groups of ValueBean tags keyed by an int. SelectTags is a separate
         * flat list of id and name pairs, and nothing here derives one from the other or from any
         * ValueBean checked flag.
         */
        private List<EvaluateTagsBean> EvaluateTags;
        private List<SelectTagsBean> SelectTags;

        public int getCh999Id() {
            return Ch999Id;
        }

        public void setCh999Id(int Ch999Id) {
            this.Ch999Id = Ch999Id;
        }

        public int getJob() {
            return Job;
        }

        public void setJob(int Job) {
            this.Job = Job;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getJobName() {
            return JobName;
        }

        public void setJobName(String JobName) {
            this.JobName = JobName;
        }

        public String getPicUrl() {
            return PicUrl;
        }

        public void setPicUrl(String PicUrl) {
            this.PicUrl = PicUrl;
        }

        public boolean isEnabled() {
            return Enabled;
        }

        public void setEnabled(boolean Enabled) {
            this.Enabled = Enabled;
        }

        public int getStar() {
            return Star;
        }

        public void setStar(int Star) {
            this.Star = Star;
        }

        public List<EvaluateTagsBean> getEvaluateTags() {
            return EvaluateTags;
        }

        public void setEvaluateTags(List<EvaluateTagsBean> EvaluateTags) {
            this.EvaluateTags = EvaluateTags;
        }

        public List<SelectTagsBean> getSelectTags() {
            return SelectTags;
        }

        /**
         * The parameter is lowercase selectTags while the field is SelectTags, so the plain
         * assignment still reaches the field without this.
         */
        public void setSelectTags(List<SelectTagsBean> selectTags) {
            SelectTags = selectTags;
        }

        /**
         * Minimal id and name pair; tagId defaults to 0 when unset.
         */
        public static class SelectTagsBean {

            private int tagId;
            private String tagName;

            public int getTagId() {
                return tagId;
            }

            public void setTagId(int tagId) {
                this.tagId = tagId;
            }

            public String getTagName() {
                return tagName;
            }

            public void setTagName(String tagName) {
                this.tagName = tagName;
            }
        }

        /**
         * A group of tags: Key is an int label for the group and Value its list of ValueBean
         * entries. Because the groups sit in a plain List rather than a map, nothing stops two
         * groups from having the same key.
         */
        public static class EvaluateTagsBean {

            private int Key;
            private List<ValueBean> Value;

            public int getKey() {
                return Key;
            }

            public void setKey(int Key) {
                this.Key = Key;
            }

            public List<ValueBean> getValue() {
                return Value;
            }

            public void setValue(List<ValueBean> Value) {
                this.Value = Value;
            }

            /**
             * One tag with display and ranking fields plus mutable state. id, Rank, StarLevel and
             * TagType are bare ints whose values are not checked here.
             */
            public static class ValueBean {

                private int EvaluateType;
                private String Group;
                private int Job;
                private int KpiVolatility;
                private String Name;
                private int Rank;
                private boolean RelateKpi;
                private int StarLevel;
                private int TagType;
                private int id;
                /**
                 * ClickCount is only stored; nothing in this class increments it.
                 */
                private int ClickCount;
                /**
                 * checked is set explicitly to false, the same as the boolean default, and changes
                 * only through setChecked. The flag belongs to the instance, so reusing one
                 * ValueBean in several groups shares it.
                 */
                private boolean checked = false;

                public int getClickCount() {
                    return ClickCount;
                }

                public void setClickCount(int ClickCount) {
                    this.ClickCount = ClickCount;
                }

                public int getEvaluateType() {
                    return EvaluateType;
                }

                public void setEvaluateType(int EvaluateType) {
                    this.EvaluateType = EvaluateType;
                }

                /**
                 * Group is a string on each tag and is independent of the int Key of the enclosing
                 * EvaluateTagsBean.
                 */
                public String getGroup() {
                    return Group;
                }

                public void setGroup(String Group) {
                    this.Group = Group;
                }

                public int getJob() {
                    return Job;
                }

                public void setJob(int Job) {
                    this.Job = Job;
                }

                public int getKpiVolatility() {
                    return KpiVolatility;
                }

                public void setKpiVolatility(int KpiVolatility) {
                    this.KpiVolatility = KpiVolatility;
                }

                public String getName() {
                    return Name;
                }

                public void setName(String Name) {
                    this.Name = Name;
                }

                public int getRank() {
                    return Rank;
                }

                public void setRank(int Rank) {
                    this.Rank = Rank;
                }

                public boolean isRelateKpi() {
                    return RelateKpi;
                }

                public void setRelateKpi(boolean RelateKpi) {
                    this.RelateKpi = RelateKpi;
                }

                public int getStarLevel() {
                    return StarLevel;
                }

                public void setStarLevel(int StarLevel) {
                    this.StarLevel = StarLevel;
                }

                public int getTagType() {
                    return TagType;
                }

                public void setTagType(int TagType) {
                    this.TagType = TagType;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public boolean isChecked() {
                    return checked;
                }

                public void setChecked(boolean checked) {
                    this.checked = checked;
                }
            }
        }
    }
}
