// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn.api): the product a consultation is about.
package com.qiyukf.unicorn.api;

/**
 * A builder fills the private fields of one ProductDetail, and build returns that same instance
 * every time.
 */
public class ProductDetail {

    private String title;
    private String desc;
    private String picture;
    private String url;
    private int show;

    public static class Builder {
        private final ProductDetail detail = new ProductDetail();

        public Builder setTitle(String title) {
            detail.title = title;
            return this;
        }

        public Builder setDesc(String desc) {
            detail.desc = desc;
            return this;
        }

        public Builder setPicture(String picture) {
            detail.picture = picture;
            return this;
        }

        public Builder setUrl(String url) {
            detail.url = url;
            return this;
        }

        public Builder setShow(int show) {
            detail.show = show;
            return this;
        }

        public ProductDetail build() {
            return detail;
        }
    }
}
