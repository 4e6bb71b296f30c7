package com.ch999.user.Model;

import java.util.List;

/**
 * 新版会员中心（/member/index/v1）的数据：用户、背景图、资产栏（余额、积分…）与功能菜单
 */
public class NewUserCenterData {
    private UserBean user;
    private String backgroundImg;
    private List<PropertyBean> property;
    private List<MenuBean> menu;

    public UserBean getUser() {
        return user;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public List<PropertyBean> getProperty() {
        return property;
    }

    public List<MenuBean> getMenu() {
        return menu;
    }

    /** userId 为 0 时是未登录的访客 */
    public static class UserBean {
        private int userId;
        private String username;
        private String avatar;
        private String link;
        private LevelBean level;
        private WechatBean wechat;

        public int getUserId() {
            return userId;
        }

        public String getUsername() {
            return username;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getLink() {
            return link;
        }

        public LevelBean getLevel() {
            return level;
        }

        public WechatBean getWechat() {
            return wechat;
        }

        public static class LevelBean {
            private String name;
            private String levelIcon;

            public String getName() {
                return name;
            }

            public String getLevelIcon() {
                return levelIcon;
            }
        }

        public static class WechatBean {
            private String icon;
            private boolean bind;
            private String link;

            public String getIcon() {
                return icon;
            }

            public boolean isBind() {
                return bind;
            }

            public String getLink() {
                return link;
            }
        }
    }

    /** 资产栏的一格：标题、数值（文字）、链接 */
    public static class PropertyBean {
        private String title;
        private String number;
        private String link;

        public String getTitle() {
            return title;
        }

        public String getNumber() {
            return number;
        }

        public String getLink() {
            return link;
        }
    }

    /** 一组菜单：标题、“更多”链接、可选的主题背景，以及其中的功能项 */
    public static class MenuBean {
        private String title;
        private String moreText;
        private String moreLink;
        private String subjectPic;
        private String subjectMorePic;
        private String fontColor;
        private List<ItemBean> item;

        public String getTitle() {
            return title;
        }

        public String getMoreText() {
            return moreText;
        }

        public String getMoreLink() {
            return moreLink;
        }

        public String getSubjectPic() {
            return subjectPic;
        }

        public String getSubjectMorePic() {
            return subjectMorePic;
        }

        public String getFontColor() {
            return fontColor;
        }

        public List<ItemBean> getItem() {
            return item;
        }

        /** 功能项：badge 为角标数（0 不显示） */
        public static class ItemBean {
            private String title;
            private String imagePath;
            private String link;
            private int badge;

            public String getTitle() {
                return title;
            }

            public String getImagePath() {
                return imagePath;
            }

            public String getLink() {
                return link;
            }

            public int getBadge() {
                return badge;
            }
        }
    }
}
