/*
 * Response wrapper with a message, a success flag and a nested object; the list of AutoPriceBean
 * items sits at object.pageBean.object, so each level may be null before the list is reached.
 */
package com.evvirio.cbex.bean;

import java.util.List;

public class AutoPrice {
    private String msg;
    private ObjectBean object;
    private boolean success;

    public String getMsg() {
        return msg;
    }

    public ObjectBean getObject() {
        return object;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class ObjectBean {
        private PageBeanBean pageBean;

        public PageBeanBean getPageBean() {
            return pageBean;
        }

        public static class PageBeanBean {
            private List<AutoPriceBean> object;

            public List<AutoPriceBean> getObject() {
                return object;
            }
        }
    }
}
