// Stand-in for the UMeng share SDK (com.umeng.socialize): the platforms a share can go to; no platform is present here.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Only four of UMeng's platforms exist here; the real enum has many more.
     */
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
