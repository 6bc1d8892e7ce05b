/*
 * Holds app-wide values as static fields: mutable session data such as user ids and nickname,
 * display and cache settings, and fixed codes. Server result codes are strings matched with equals
 * against a parsed response code, while order statuses, payment types and list flags are ints.
 * STORE_URL is the endpoint the order requests are posted to.
 */
package com.pridenix.sinostore.system;

/**
 * 功能描述：常量类<br>
 */
public class Constants {

    /*商城专用的标识*/
	public static String STOREFLAG;

	/**
	 * Mutable session values, null until assigned. Being static, they are shared by every screen
	 * and are lost when the process ends.
	 */
	public static String nickName;
	public static String score;
	/**
	 * Sent as user_id by the cancel and confirm-receipt requests.
	 */
	public static String userCenterId;//中心id
	public static String userId;//业务平台id
	public static String userName;
	public static String serviceTel;

	public static final String NODATA_CODE = "29";
	public static final String ZIQU = "1";
	public static final String KUAIDI = "2";
	public static final String PACKAGEMAIL = "99";
	public static final String SOLDOUT  = "4";

	public static final String VIRTUALGOODS = "2";
	public static final String PHYSICAL = "1";
	public static final String SECONDKILL_ACTIVITY = "1";

	public static final String COMMENT_CODE = "1";
	public static final String CONSULT_CODE = "2";

	//订单的常量
	public static final int ISMS = 1;
	/**
	 * ISMS, MONEYPAY and ISACTIVITY all equal 1, so a value means something only together with the
	 * field it is compared against.
	 */
	public static final int MONEYPAY = 1;
	public static final int SCOREPAY = 2;
	public static final int ISACTIVITY = 1;
	public static final String ISSELF_CODE = "100";

	/** 待付款 */
	public static final int UNPAID_CODE = 1;
	public static final int UNFILLEDORDER_CODE = 2;
	/** 已发货 */
	public static final int SHIPPED_CODE = 3;
	/** 已收货*/
	public static final int TAKEGOODS_CODE = 4;
	/** 已完成*/
	public static final int FINISH_CODE = 5;
	/** 已取消*/
	public static final int CANCEL_CODE = 6;
	/** 已过期*/
	public static final int PAST_CODE = 7;
	/** 已关闭*/
	public static final int CLOSE_CODE = 8;
	/** 交易异常*/
	public static final int EXCEPTION_CODE = 9;

	/**
	 * These take 10 to 12, above the order status codes 1 to 9, so none of them equals a status.
	 */
	public static final int CARISSELECTALL = 10;

	public static final int TOTALPRICE = 11;
	public static final int TOTALSHOPNUM = 12;

	/** 订单接口 */
	public static final String STORE_SUCCESS_CODE = "0";//访问成功
	public static final String STORE_FAILURE_CODE = "1";//访问失败
	public static final String STORE_VERSIONUODATA_CODE = "2";//可以升级
	public static final String STORE_LOSTPARAMETER_CODE = "3";//丢失参数

	/**
	 * These differ from STORE_GOODSSOLDOUT_CODE "5" and STORE_UNDERSTOCK_CODE "6", so a check
	 * against one pair will not match the other.
	 */
	public static final String STORE_SOLDOUT_CODE  = "103";//商品下架
	public static final String STORE_ENOUGHT_CODE  = "104";//库存不足

	public static final String STORE_NOT_ENOUGH_CODE = "13";
	public static final String STORE_TIMEOUT = "30";

	public static final String STORE_VISITFAILED_CODE = "99";
 /** 非法请求 */
	public static final String STORE_ILLEGALREQUEST_CODE = "4";
	/** 商品下架 */
	public static final String STORE_GOODSSOLDOUT_CODE = "5";
	/** 库存不足 */
	public static final String STORE_UNDERSTOCK_CODE = "6";
	/** 支付失败 */
	public static final String STORE_PAYMENTFAILED_CODE = "7";
	/** 提交失败 */
	public static final String STORE_SUBMITFAILED_CODE = "8";
	/** 已收藏 */
	public static final String STORE_COLLECTIONGOODSEXIST_CODE = "9";
	/** 确认收货 */
	public static final String STORE_CONFIRMAGOODS_CODE = "10";
	/** 修改地址 */
	public static final String STORE_ADDRESSOVER_CODE = "11";
	/** 超出限购 */
	public static final String STORE_XIANGOU_CODE = "26";
	/** 库存不够 */
	public static final String STORE_SORCENOTMORE = "27";


	/**
	 * Null until assigned at runtime, like the session fields.
	 */
	public static String CACHE_DIR_SD;

	public static String PIC_HOST;


// 网络状态记录变量
	public static boolean NETWORKSTATE = true;
	/**
	 * 商品分类页面记录指示位
	 */
	public static int Type_POSITION = 0;
	/**
	 * 商品分类页面记录指示位
	 */
	public static int SORT_POSITION = 0;

	/** 支付宝 */
	public static final int ALIPAY = 1;
	public static final int UMPAY = 3;

	/** 提交订单成功 */
	public static final String ACTION_SUBMIT_ORDER_SUCCESS = "com.pridenix.action.submit.order.success";
	/** 支付成功 */
	public static final String ACTION_PAY_SUCCESS = "com.pridenix.action.pay.success";

	/** 商城服务器地址 */
	public static final String STORE_URL = "http://mall.shop.example/app_v1.2.0";

}
