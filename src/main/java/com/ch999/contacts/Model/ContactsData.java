/*
 * Plain data holders for a contacts payload. The outer record holds two counts, a last-time string
 * and a list of entries. Each entry holds name parts, PY fields, work details and nested lists of
 * addresses, emails, phones, URLs and key-value info. The classes contain only getters, setters,
 * one extra constructor and toString, so every value arrives through setters or, for sortLetters,
 * through direct field access. All of them implement Serializable, and the nested ones are static,
 * so each can be serialized without an enclosing instance.
 */
package com.ch999.contacts.Model;

import java.io.Serializable;
import java.util.List;

public class ContactsData implements Serializable{

    /**
     * The two counts are stored separately, and nothing here ties RecordCount to DataCount or to
     * the size of Data, so callers must not assume they match.
     */
    private int RecordCount;
    private int DataCount;
    /**
     * LastTime is kept as the raw string it was set with; nothing here parses it or checks its
     * format.
     */
    private String LastTime;
    /**
     * Data stays null until setData is called, so readers must null-check it.
     */
    private List<DataEntity> Data;

    public int getRecordCount() {
        return RecordCount;
    }

    /**
     * Setters store values exactly as given, with no range or sign check on the counts.
     */
    public void setRecordCount(int RecordCount) {
        this.RecordCount = RecordCount;
    }

    public int getDataCount() {
        return DataCount;
    }

    public void setDataCount(int DataCount) {
        this.DataCount = DataCount;
    }

    public String getLastTime() {
        return LastTime;
    }

    public void setLastTime(String LastTime) {
        this.LastTime = LastTime;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it show up in this object.
     */
    public List<DataEntity> getData() {
        return Data;
    }

    public void setData(List<DataEntity> Data) {
        this.Data = Data;
    }



    /**
     * As a static nested class it holds no hidden reference to a ContactsData instance, so one
     * entry can be serialized or passed around on its own.
     */
    public static class DataEntity implements Serializable{

        /**
         * This field is public and also has a getter and setter, so it can change without going
         * through setSortLetters; toString prints it last.
         */
        public String sortLetters;  //显示数据拼音的首字母
        private String UKey;
        private String PersonID;
        private String LastKnow;
        /**
         * FullName is stored apart from the name parts below, and nothing here builds it from
         * FirstName, MiddleName and LastName or keeps them in step.
         */
        private String FullName;
        private String Prefix;

        private String Suffix;
        private String FirstName;
        private String LastName;
        private String NickName;
        private String MiddleName;
        /**
         * The PY fields are plain strings, set independently of the matching name fields.
         */
        private String FirstNamePY;
        private String LastNamePY;
        private String MiddleNamePY;
        /**
         * BirthDay, FirstKnow and LastKnow are strings, not dates, so any ordering or comparison
         * must parse them first.
         */
        private String BirthDay;
        private String Department;
        private String FirstKnow;
        private String Company;
        private String JobTitle;
        private String Remark;
        /**
         * RecordType and IsHeadImg are ints that stay 0 when never set, and their values are not
         * checked here.
         */
        private int RecordType;
        private String UserImage;
        private int IsHeadImg;
        /**
         * Every list field starts out null, not empty.
         */
        private List<AddressEntity> Address;
        /**
         * Dates has a wildcard element type, so whoever reads its elements must cast them.
         */
        private List<?> Dates;
        private List<EmailsEntity> Emails;
        private List<IntanceInfoEntity> IntanceInfo;
        private List<PhonesEntity> Phones;
        private List<UrlsEntity> Urls;

        public String getSortLetters() {
            return sortLetters;
        }

        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }
        public String getUKey() {
            return UKey;
        }

        public void setUKey(String UKey) {
            this.UKey = UKey;
        }

        public String getPersonID() {
            return PersonID;
        }

        public void setPersonID(String PersonID) {
            this.PersonID = PersonID;
        }

        public String getPrefix() {
            return Prefix;
        }

        public void setPrefix(String Prefix) {
            this.Prefix = Prefix;
        }

        public String getSuffix() {
            return Suffix;
        }

        public void setSuffix(String Suffix) {
            this.Suffix = Suffix;
        }
        public String getFullName() {
            return FullName;
        }

        /**
         * The parameter fullName differs from the field FullName only in case, so the bare
         * assignment reaches the field without this.
         */
        public void setFullName(String fullName) {
            FullName = fullName;
        }
        public String getFirstName() {
            return FirstName;
        }

        public void setFirstName(String FirstName) {
            this.FirstName = FirstName;
        }

        public String getLastName() {
            return LastName;
        }

        public void setLastName(String LastName) {
            this.LastName = LastName;
        }

        public String getNickName() {
            return NickName;
        }

        public void setNickName(String NickName) {
            this.NickName = NickName;
        }

        public String getMiddleName() {
            return MiddleName;
        }

        public void setMiddleName(String MiddleName) {
            this.MiddleName = MiddleName;
        }

        public String getFirstNamePY() {
            return FirstNamePY;
        }

        public void setFirstNamePY(String FirstNamePY) {
            this.FirstNamePY = FirstNamePY;
        }

        public String getLastNamePY() {
            return LastNamePY;
        }

        public void setLastNamePY(String LastNamePY) {
            this.LastNamePY = LastNamePY;
        }

        public String getMiddleNamePY() {
            return MiddleNamePY;
        }

        public void setMiddleNamePY(String MiddleNamePY) {
            this.MiddleNamePY = MiddleNamePY;
        }

        public String getBirthDay() {
            return BirthDay;
        }

        public void setBirthDay(String BirthDay) {
            this.BirthDay = BirthDay;
        }

        public String getDepartment() {
            return Department;
        }

        public void setDepartment(String Department) {
            this.Department = Department;
        }

        public String getFirstKnow() {
            return FirstKnow;
        }

        public void setFirstKnow(String FirstKnow) {
            this.FirstKnow = FirstKnow;
        }

        public String getLastKnow() {
            return LastKnow;
        }

        public void setLastKnow(String LastKnow) {
            this.LastKnow = LastKnow;
        }

        public String getCompany() {
            return Company;
        }

        public void setCompany(String Company) {
            this.Company = Company;
        }

        public String getJobTitle() {
            return JobTitle;
        }

        public void setJobTitle(String JobTitle) {
            this.JobTitle = JobTitle;
        }

        public String getRemark() {
            return Remark;
        }

        public void setRemark(String Remark) {
            this.Remark = Remark;
        }

        public int getRecordType() {
            return RecordType;
        }

        public void setRecordType(int RecordType) {
            this.RecordType = RecordType;
        }

        public String getUserImage() {
            return UserImage;
        }

        public void setUserImage(String UserImage) {
            this.UserImage = UserImage;
        }

        public int getIsHeadImg() {
            return IsHeadImg;
        }

        public void setIsHeadImg(int IsHeadImg) {
            this.IsHeadImg = IsHeadImg;
        }

        public List<AddressEntity> getAddress() {
            return Address;
        }

        public void setAddress(List<AddressEntity> Address) {
            this.Address = Address;
        }

        public List<?> getDates() {
            return Dates;
        }

        public void setDates(List<?> Dates) {
            this.Dates = Dates;
        }

        public List<EmailsEntity> getEmails() {
            return Emails;
        }

        public void setEmails(List<EmailsEntity> Emails) {
            this.Emails = Emails;
        }

        public List<IntanceInfoEntity> getIntanceInfo() {
            return IntanceInfo;
        }

        public void setIntanceInfo(List<IntanceInfoEntity> IntanceInfo) {
            this.IntanceInfo = IntanceInfo;
        }

        public List<PhonesEntity> getPhones() {
            return Phones;
        }

        public void setPhones(List<PhonesEntity> Phones) {
            this.Phones = Phones;
        }

        public List<UrlsEntity> getUrls() {
            return Urls;
        }

        public void setUrls(List<UrlsEntity> Urls) {
            this.Urls = Urls;
        }



        @Override
        public String toString() {
            // Nested entries inside the lists print with Object's default toString, which gives
            // the class name and a hash, because none of the nested classes override it. A null
            // list prints as "null".
            return "DataEntity{" +
                    "UKey='" + UKey + '\'' +
                    ", PersonID='" + PersonID + '\'' +
                    ", LastKnow='" + LastKnow + '\'' +
                    ", FullName='" + FullName + '\'' +
                    ", Prefix='" + Prefix + '\'' +
                    ", Suffix='" + Suffix + '\'' +
                    ", FirstName='" + FirstName + '\'' +
                    ", LastName='" + LastName + '\'' +
                    ", NickName='" + NickName + '\'' +
                    ", MiddleName='" + MiddleName + '\'' +
                    ", FirstNamePY='" + FirstNamePY + '\'' +
                    ", LastNamePY='" + LastNamePY + '\'' +
                    ", MiddleNamePY='" + MiddleNamePY + '\'' +
                    ", BirthDay='" + BirthDay + '\'' +
                    ", Department='" + Department + '\'' +
                    ", FirstKnow='" + FirstKnow + '\'' +
                    ", Company='" + Company + '\'' +
                    ", JobTitle='" + JobTitle + '\'' +
                    ", Remark='" + Remark + '\'' +
                    ", RecordType=" + RecordType +
                    ", UserImage='" + UserImage + '\'' +
                    ", IsHeadImg=" + IsHeadImg +
                    ", Address=" + Address +
                    ", Dates=" + Dates +
                    ", Emails=" + Emails +
                    ", IntanceInfo=" + IntanceInfo +
                    ", Phones=" + Phones +
                    ", Urls=" + Urls +
                    ", sortLetters='" + sortLetters + '\'' +
                    '}';
        }
        /**
         * Every address field is a String except Countrycode, which is an Object and needs a cast
         * when read.
         */
        public static class AddressEntity implements Serializable{

            private String Country;
            private String City;
            private String State;
            private String Street;
            private String Zip;
            private Object Countrycode;

            public String getCountry() {
                return Country;
            }

            public void setCountry(String Country) {
                this.Country = Country;
            }

            public String getCity() {
                return City;
            }

            public void setCity(String City) {
                this.City = City;
            }

            public String getState() {
                return State;
            }

            public void setState(String State) {
                this.State = State;
            }

            public String getStreet() {
                return Street;
            }

            public void setStreet(String Street) {
                this.Street = Street;
            }

            public String getZip() {
                return Zip;
            }

            public void setZip(String Zip) {
                this.Zip = Zip;
            }

            public Object getCountrycode() {
                return Countrycode;
            }

            public void setCountrycode(Object Countrycode) {
                this.Countrycode = Countrycode;
            }
        }

        /**
         * EmailsEntity, UrlsEntity and IntanceInfoEntity share the same three string fields: a
         * name, a value and a remark. PhonesEntity differs only in holding its remark as an
         * Object.
         */
        public static class EmailsEntity implements Serializable{
            private String KeyName;
            private String KeyVal;
            private String KeyRemark;

            public String getKeyName() {
                return KeyName;
            }

            public void setKeyName(String KeyName) {
                this.KeyName = KeyName;
            }

            public String getKeyVal() {
                return KeyVal;
            }

            public void setKeyVal(String KeyVal) {
                this.KeyVal = KeyVal;
            }

            public String getKeyRemark() {
                return KeyRemark;
            }

            public void setKeyRemark(String KeyRemark) {
                this.KeyRemark = KeyRemark;
            }
        }

        public static class IntanceInfoEntity implements Serializable{

            private String KeyName;
            private String KeyVal;
            private String KeyRemark;

            /**
             * Declaring the three-argument constructor removes Java's implicit no-argument one, so
             * this constructor restores it for code that creates an empty entry and fills it
             * through setters.
             */
            public IntanceInfoEntity(){}

            /**
             * The arguments map in order to name, value and remark; none are checked, so nulls are
             * stored as given.
             */
            public IntanceInfoEntity(String KeyName,String keyVal,String keyRemark){
                // this is needed here because the parameter KeyName has exactly the field's name
                // and would otherwise assign to itself. The next two parameters differ from their
                // fields in case and need no this.
                this.KeyName=KeyName;
                KeyVal=keyVal;
                KeyRemark=keyRemark;
            }
            public String getKeyName() {
                return KeyName;
            }

            public void setKeyName(String KeyName) {
                this.KeyName = KeyName;
            }

            public String getKeyVal() {
                return KeyVal;
            }

            /**
             * The parameter keyVal is lower-cased, so the bare assignment targets the field.
             */
            public void setKeyVal(String keyVal) {
                KeyVal = keyVal;
            }

            public String getKeyRemark() {
                return KeyRemark;
            }

            public void setKeyRemark(String KeyRemark) {
                this.KeyRemark = KeyRemark;
            }
        }

        public static class PhonesEntity implements Serializable{

            private String KeyName;
            private String KeyVal;
            /**
             * KeyRemark is typed Object, unlike the String remark of the sibling entries, so
             * readers must check its type before using it.
             */
            private Object KeyRemark;

            public String getKeyName() {
                return KeyName;
            }

            public void setKeyName(String KeyName) {
                this.KeyName = KeyName;
            }

            public String getKeyVal() {
                return KeyVal;
            }

            public void setKeyVal(String KeyVal) {
                this.KeyVal = KeyVal;
            }

            public Object getKeyRemark() {
                return KeyRemark;
            }

            public void setKeyRemark(Object KeyRemark) {
                this.KeyRemark = KeyRemark;
            }
        }

        public static class UrlsEntity implements Serializable{

            private String KeyName;
            private String KeyVal;
            private String KeyRemark;

            public String getKeyName() {
                return KeyName;
            }

            public void setKeyName(String KeyName) {
                this.KeyName = KeyName;
            }

            public String getKeyVal() {
                return KeyVal;
            }

            public void setKeyVal(String KeyVal) {
                this.KeyVal = KeyVal;
            }

            public String getKeyRemark() {
                return KeyRemark;
            }

            public void setKeyRemark(String KeyRemark) {
                this.KeyRemark = KeyRemark;
            }
        }
    }
}
