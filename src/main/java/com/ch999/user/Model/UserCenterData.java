package com.ch999.user.Model;

import java.util.List;

/**
 * 旧版会员中心（UserCenter.aspx?act=GetUserCenterInfo）的数据：stat 为 1 表示成功，
 * result 里是会员卡信息、功能区（main）与底部列表（bottom）
 */
public class UserCenterData {
    private int stat;
    private String msg;
    private ResultBean result;

    public int getStat() {
        return stat;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private UserInfoBean userInfo;
        private List<MainBean> main;
        private List<BottomBean> bottom;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public List<MainBean> getMain() {
            return main;
        }

        public List<BottomBean> getBottom() {
            return bottom;
        }

        public static class UserInfoBean {
            private String userName;
            private String phone;
            private String registerDate;
            private String userImg;
            private String bcImg;
            private String bcLogo;
            private String bcName;
            private String codeImg;
            private int userClass;

            public String getUserName() {
                return userName;
            }

            public String getPhone() {
                return phone;
            }

            public String getRegisterDate() {
                return registerDate;
            }

            public String getUserImg() {
                return userImg;
            }

            public String getBcImg() {
                return bcImg;
            }

            public String getBcLogo() {
                return bcLogo;
            }

            public String getBcName() {
                return bcName;
            }

            public String getCodeImg() {
                return codeImg;
            }

            public int getUserClass() {
                return userClass;
            }
        }

        /** 一个功能区：标题、右侧链接文字与链接、其中的各项 */
        public static class MainBean {
            private String name;
            private String url;
            private String urlName;
            private List<DetailBean> detail;

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }

            public String getUrlName() {
                return urlName;
            }

            public List<DetailBean> getDetail() {
                return detail;
            }

            /** 功能项：有 img 时显示图标，否则 urlName 为数值 */
            public static class DetailBean {
                private String name;
                private String url;
                private String urlName;
                private String img;
                private int count;

                public String getName() {
                    return name;
                }

                public String getUrl() {
                    return url;
                }

                public String getUrlName() {
                    return urlName;
                }

                public String getImg() {
                    return img;
                }

                /** 角标数（0 不显示） */
                public int getCount() {
                    return count;
                }
            }
        }

        public static class BottomBean {
            private String name;
            private String url;
            private String urlName;

            public String getName() {
                return name;
            }

            public String getUrl() {
                return url;
            }

            public String getUrlName() {
                return urlName;
            }
        }
    }
}
