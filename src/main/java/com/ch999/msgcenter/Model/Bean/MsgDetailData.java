/*
 * Models a single message detail record, with title, content, links, image, timestamps and read,
 * delete and end flags, plus a nested KindEntity that describes its category. Setters and getters
 * copy single fields with no validation. The numeric KindID and the Kind object are stored
 * independently, so nothing keeps them consistent.
 */
package com.ch999.msgcenter.Model.Bean;

public class MsgDetailData {
    private int Id;
    private int UserID;
    private String Title;
    private String Content;
    private String Link;
    private String Img;
    private int KindID;
    /**
     * May be null when no kind object was supplied, even if KindID is set, so callers reading
     * getKind().getName() must check for null first.
     */
    private KindEntity Kind;
    private boolean IsRead;
    private boolean IsDel;
    private String AddTime;
    private String EndTime;
    private boolean IsEnd;
    /**
     * totalpage sits on each detail record alongside the item data and defaults to 0 when never
     * set.
     */
    private int totalpage;
    private String AppLink;

    public void setId(int Id) {
        this.Id = Id;
    }

    public void setUserID(int UserID) {
        this.UserID = UserID;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public void setLink(String Link) {
        this.Link = Link;
    }

    public void setImg(String Img) {
        this.Img = Img;
    }

    public void setKindID(int KindID) {
        this.KindID = KindID;
    }

    public void setKind(KindEntity Kind) {
        this.Kind = Kind;
    }

    public void setIsRead(boolean IsRead) {
        this.IsRead = IsRead;
    }

    public void setIsDel(boolean IsDel) {
        this.IsDel = IsDel;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }

    public void setEndTime(String EndTime) {
        this.EndTime = EndTime;
    }

    public void setIsEnd(boolean IsEnd) {
        this.IsEnd = IsEnd;
    }

    public int getId() {
        return Id;
    }

    public int getUserID() {
        return UserID;
    }

    public String getTitle() {
        return Title;
    }

    public String getContent() {
        return Content;
    }

    public String getLink() {
        return Link;
    }

    public String getImg() {
        return Img;
    }

    public int getKindID() {
        return KindID;
    }

    public KindEntity getKind() {
        return Kind;
    }

    /**
     * Returns false both when the record is unread and when the flag was never set, because the
     * primitive boolean defaults to false.
     */
    public boolean getIsRead() {
        return IsRead;
    }

    public boolean getIsDel() {
        return IsDel;
    }

    public String getAddTime() {
        return AddTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public boolean getIsEnd() {
        return IsEnd;
    }

    public int getTotalpage() {
        return totalpage;
    }

    public void setTotalpage(int totalpage) {
        this.totalpage = totalpage;
    }

    public String getAppLink() {
        return AppLink;
    }

    public void setAppLink(String appLink) {
        AppLink = appLink;
    }

    /**
     * A static nested class, so it can be created without an enclosing MsgDetailData instance; it
     * holds the category id, name and sort value.
     */
    public static class KindEntity {
        private int Id;
        private String Name;
        private int Sort;

        public void setId(int Id) {
            this.Id = Id;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setSort(int Sort) {
            this.Sort = Sort;
        }

        public int getId() {
            return Id;
        }

        public String getName() {
            return Name;
        }

        /**
         * Sort is a plain int that defaults to 0; no ordering is applied here, so callers sort by
         * it themselves.
         */
        public int getSort() {
            return Sort;
        }
    }
}
