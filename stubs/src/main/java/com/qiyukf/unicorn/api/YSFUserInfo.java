// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn.api): who the user is, for the service.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {
    public String userId;
    /** A JSON array of the user's details. */
    public String data;
}
