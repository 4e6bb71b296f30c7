package com.ch999.cart.Model;

import java.util.List;

/**
 * 商品的配件（GetMarkinfo）：stats 1 为成功；每个配件有多种颜色，choosed 为当前显示的颜色，
 * confirmBuy 为要加入购物车的颜色。
 */
public class PartsSelectData {
    private int stats;

    public int getStats() {
        return stats;
    }

    public static class PartsItem {
        private int productId;
        private String productName;
        private String description;
        private int price;
        private List<ColorListBean> colorList;

        public int getProductId() {
            return productId;
        }

        public String getProductName() {
            return productName;
        }

        public String getDescription() {
            return description;
        }

        public int getPrice() {
            return price;
        }

        public List<ColorListBean> getColorList() {
            return colorList;
        }

        public static class ColorListBean {
            private String colorName;
            private String rgbColor;
            private String markpic;
            private String bpic;
            private String stock;
            private boolean mIsChoosed;
            private boolean mIsConfirmBuy;

            public String getColorName() {
                return colorName;
            }

            public String getRgbColor() {
                return rgbColor;
            }

            public String getMarkpic() {
                return markpic;
            }

            public String getBpic() {
                return bpic;
            }

            public String getStock() {
                return stock;
            }

            public boolean isChoosed() {
                return mIsChoosed;
            }

            public void setmIsChoosed(boolean mIsChoosed) {
                this.mIsChoosed = mIsChoosed;
            }

            public boolean isConfirmBuy() {
                return mIsConfirmBuy;
            }

            public void setmIsConfirmBuy(boolean mIsConfirmBuy) {
                this.mIsConfirmBuy = mIsConfirmBuy;
            }
        }
    }
}
