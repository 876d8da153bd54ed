/*
 * Holds a status and a list of icon entries, each an image and a name. No code here assigns any
 * field, so each starts null.
 */
package com.ixmetia.otcapp.bean;

import java.util.List;

public class MainIconBean {
    private String status;
    private List<DataBean> data;

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String image;
        private String name;

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }
    }
}
