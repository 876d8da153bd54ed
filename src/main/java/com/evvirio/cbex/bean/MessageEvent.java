/*
 * Carries a message code in the public what field, plus optional text, a type and a zdwtj string.
 * The constructor chosen decides which of these are set, and the rest stay null or 0. The class
 * itself never reads the int constants below; they are plain values for callers to pass and
 * compare.
 */
package com.evvirio.cbex.bean;

public class MessageEvent {

    public int what;
    private String msg;
    private String zdwtj;
    /**
     * type defaults to 0, a value none of the constants uses, so 0 means no type was passed. Only
     * the constructor taking an int third argument sets it; the zdwtj constructor leaves it at 0.
     */
    private int type=0;
    public static final int PRODUCT=1; //产权产品
    public static final int TOPIC=2;   //专题
    public static final int BUSTOPIC=3; //专场
    public static final int CARBON=8;  //碳交易
    public static final int SEARCH=7; //搜索传递数据
    public static final int CLPP=10; //车辆品牌
    public static final int BIDSEA=11;  //竞价大海
    public static final int BIDBOX=123;  //竞价乐盒活动
    public static final int JUDICIALBIDBOX=124;  //司法竞价
    
    public static final int LOGINFAIL=101;  //登录失败
    public static final int LOGINSUCC=102;  //登录成功
    public static final int JPXKC=25;
    
    public MessageEvent(int what) {
        this.what = what;
    }

    public MessageEvent(int what, String msg) {
        this.what = what;
        this.msg = msg;
    }

    public MessageEvent(int what, String msg, int type) {
        this.what = what;
        this.msg = msg;
        this.type = type;
    }
    
    public MessageEvent(int what, String msg, String zdwtj) {
        this.what = what;
        this.msg = msg;
        this.zdwtj = zdwtj;
    }

    public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

	public String getZdwtj() {
		return zdwtj;
	}

	public void setZdwtj(String zdwtj) {
		this.zdwtj = zdwtj;
	}
}
