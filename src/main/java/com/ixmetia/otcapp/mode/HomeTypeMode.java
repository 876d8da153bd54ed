/*
 * Holds integer codes for the home screen's section kinds, with mHomeType starting at the banner
 * code 0.
 */
package com.ixmetia.otcapp.mode;

/**
 * 首页不同界面
 */
public class HomeTypeMode {
    public static final int BANNER_TYPE = 0;//公告
    public static final int SERVER_TYPE = 1;//精选服务
    public static final int ACTIVITY_TYPE = 2;//活动推荐
    public static final int CARD_TYPE = 3;//卡片
    public static final int TREASURE_TYPE = 4; // 宝贝模块
    public int mHomeType = BANNER_TYPE;
}
