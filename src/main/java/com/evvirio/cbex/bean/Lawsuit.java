/*
 * Holds one notice's fields as strings, plus an xmList whose entries each carry only a KEYID.
 */
package com.evvirio.cbex.bean;

import java.util.List;

public class Lawsuit {
    private String notice_name;
    private String notice_type_mc;
    private String start_time;
    /**
     * COUNT_BDS and WGCS are strings, so callers must parse them before any arithmetic.
     */
    private String COUNT_BDS;
    private String WGCS;
    private String ZCID;
    private String zcbz;
    private List<XmListBean> xmList;

    public String getNotice_name() {
        return notice_name;
    }

    public String getNotice_type_mc() {
        return notice_type_mc;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getCOUNT_BDS() {
        return COUNT_BDS;
    }

    public String getWGCS() {
        return WGCS;
    }

    public String getZCID() {
        return ZCID;
    }

    public String getZcbz() {
        return zcbz;
    }

    public List<XmListBean> getXmList() {
        return xmList;
    }

    /**
     * Carries only KEYID, so any other detail about an entry has to be looked up by that key.
     */
    public static class XmListBean {
        private String KEYID;

        public String getKEYID() {
            return KEYID;
        }
    }
}
