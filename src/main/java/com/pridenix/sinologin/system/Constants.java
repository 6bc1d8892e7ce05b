/*
 * Holds process-wide static values: fixed server result codes, order, goods and stock states as
 * strings, and mutable fields for the screen size and the logged-in user's profile that any code
 * can read and write. The profile fields start as null, as an empty string or as a default such as
 * "0", nothing here fills them, and like all static fields they last only as long as the process.
 * Several codes share a value: NODATA_CODE, CONSULT_CODE and UNFILLEDORDER_CODE are all "2", and
 * ACCOUNTPAID_CODE and GOODS_PAST_CODE are both "19". A status string alone therefore cannot tell
 * these apart, and two of them cannot be case labels in one switch.
 */
package com.pridenix.sinologin.system;

/**
 * 常量定义
 * 
 */
public class Constants {

	/** 屏幕宽度 */
	public static int WINDOW_WIDTH ;
	/** 屏幕高度 */
	public static int WINDOW_HEIGHT ;

	/**
	 * Login and registration results are strings, so a match needs equals rather than ==. They are
	 * not in numeric order: 101 is PHONE_EXISTING and 102 is PASSWORD_ERROR.
	 */
	public static final String NO_HAVE_USER = "100";// 该手机号不存在
	public static final String PASSWORD_ERROR = "102";// 密码错误
	public static final String PHONE_EXISTING = "101";// 该手机号已存在
	public static final String NO_LOGIN_PERMISSION = "103";// 无此登录接口权限
	public static final String PHONE_BEYOND_MAX = "99";// 手机号码超过最大限度
	public static final String PHONE_SYSTEM_EXCEPTION = "203";// "系统异常，请稍后重试"

	/**
	 * username, userId, userIcon and userInviteCode start as empty strings while most other
	 * profile fields start as null, so readers must allow for both.
	 */
	public static String username = "";
	public static String userId = "";
	public static String nickname;//昵称
	public static String realName;//姓名
	public static String sex;//性别
	/**
	 * Numeric values such as age and SCORE are held as strings defaulting to "0", so arithmetic
	 * needs parsing first.
	 */
	public static String age = "0";//年龄
	public static String birthday;//生日
	public static String education;//学历
	public static String height; //身高
	public static String weight;//体重
	public static String company;//公司
	public static String profession;//职业
	public static String hobby;//兴趣爱好
	public static String userIcon = "";
	public static String SCORE = "0";//积分
	public static String city = "";
	public static String birthplace;//出生地
	public static String constellation; // 星座
	public static String presentAddress;//居住地址
	public static String relationshipStatus; //爱情状态
	public static String sexualOrientation;//性取向
	public static String school;//就读院校
	public static String smoke;//是否抽烟
	public static String parentId;//父节点
	/**
	 * Coordinates start as empty strings rather than "0", so an unset position is recognised by
	 * emptiness, not by a value.
	 */
	public static String latitude = "";//纬度
	public static String lontitude = "";//经度
	public static String shippingAddressId;//收货地址的id;
	public static String userInviteCode = "";//邀请码
	public static String businessId;//渠道id
	public static String merchantId;
	public static String phone;
	/**
	 * Unlike most profile fields these three have non-empty defaults, yet they are not final, so
	 * any code may overwrite them at runtime.
	 */
	public static String channelId = "android";//客户端id
	public static String proIden = "YOUR_PRODUCT_ID";//产品标识
	public static String type = "2";//精品商城标识
	/**我的页面*/
	public static String pBackground;
	public static String pChannel;
	public static String pCoin;
	public static String pEmail;
	public static String pId;
	public static String pImg;
	public static String pJifen;
	public static String pNickname;
	public static String pQuyu;
	public static String pRemark;
	public static String pSex;
	public static String pShengri;
	public static String pTag;
	public static String pUserid;
	public static String pUsername;
	/**
	 * A separate field from pEmail; nothing here keeps the two in step.
	 */
	public static String email;

	/**静态地址变量 */
	public static String POSITION = "http://restapi.amap.com/v3/staticmap?";
	/** 是否存在广告ture存在 false 不存在 */
	public static final String FILAD_CODE = "0";
	/** 打开已购商品详情页id */
	public static final String CANCEL_CODE = "6";
	/** 关闭 */
	public static final String CLOSE_CODE = "8";
	/** 已过期 */
	public static final String PAST_CODE = "7";
	/** 已取消 */
	public static final String CANCELED_CODE = "14";
	/** 30分钟内未付款 */
	public static final String UNPAID_CODE = "1";
	/** 待收货 */
	public static final String FINISH_CODE = "5";
	/** 代发货 */
	public static final String UNFILLEDORDER_CODE = "2";
	/** 已发货、待收货 */
	public static final String SHIPPED_CODE = "3";
	/** 去领奖，领取成功 */
	public static final String GETGOODS_CODE = "16";
	/** 去领奖，代发货 */
	public static final String SHIPMENTS_CODE = "15";
	/** 去领奖，待收货 */
	public static final String TAKEGOODS_CODE = "4";
	/** 去领奖，已领取 */
	public static final String YETTAKEGOODS_CODE = "21";
	/** 去领奖，已领取，代发货 */
	public static final String HAVETORECEIVE_CODE = "22";
	/** 去领奖,系统通知，领取成功 */
	public static final String CANCELED_SUCCESS_CODE = "23";
	/** 无货 */
	public static final String NODATA_CODE = "2";
	/** 仅供评价 */
	public static final String COMMENT_CODE = "1";
	/** 仅供咨询 */
	public static final String CONSULT_CODE = "2";
	/** 商品已下架 */
	public static final String GOODSDOWN_CODE = "5";
	/** 商品已过期 */
	public static final String GOODS_PAST_CODE = "19";
	/** 商家不能售卖 */
	public static final String CANNOTSELL_CODE = "12";
	/** 已评价 */
	public static final String HAVECOMMENTS_CODE = "18";
	/** 您已购买过该商品 */
	public static final String ACCOUNTPAID_CODE = "19";
	/** 商品库存 */
	public static final String LOWSTOCK_CODE = "13";
	/** 立即购买 */
	public static final String PRESELLGOODS_CODE = "20";
	/** 等待售卖 */
	public static final String WAITSELL_CODE = "21";

	/** 约束 -号 */
	public static final String DATE_SUB = "-";
	/** true */
	public static final String TRUE = "1";
	/** false */
	public static final String FALSE = "0";
	/** 月 */
	public static final String MONTH = "月";
	/**
	 * The value equals the constant's own name, and any code that passes data under this key
	 * depends on that exact text.
	 */
	public static final String IMAGES = "IMAGES";
	public static final String IMAGE_POSITION = "IMAGE_POSITION";
	//错误码
	/**商品库存：成功*/
	public static final String STORE_SUCCESS_CODE ="0";
	/** 商品库存：失败 */
	public static final String STORE_FAILURE_CODE = "1";
	/** 商品库存：版本不一致，需要刷新页面 */
	public static final String  STORE_VERSIONUODATA_CODE="2";
	/** 商品库存：确少请求参数 */
	public static final String  STORE_LOSTPARAMETER_CODE="3";
	/** 商品库存：非法请求 */
	public static final String  STORE_ILLEGALREQUEST_CODE="4";
	/** 商品库存：商品已下架 */
	public static final String  STORE_GOODSSOLDOUT_CODE="5";
	/** 商品库存：商品库存不足 */
	public static final String  STORE_UNDERSTOCK_CODE="6";
	/** 商品库存：购买失败 */
	public static final String  STORE_PAYMENTFAILED_CODE="7";
	/** 商品库存：提交订单失败 */
	public static final String  STORE_SUBMITFAILED_CODE="8";
	/** 大收藏商品已经存在 */
	public static final String  STORE_COLLECTIONGOODSEXIST_CODE="9";
	/** 商品库存：确认商品 */
	public static final String  STORE_CONFIRMAGOODS_CODE="10";
	/** 商品库存：收货地址已满 */
	public static final String  STORE_ADDRESSOVER_CODE="11";
	/** 商品库存：网络异常，请重新访问 */
	public static final String  STORE_VISITFAILED_CODE="99";
	/** 手机号：不正确的手机号 */
	public static final String PHONE_LESS_CODE = "9";
	/** 手机号：发送失败 */
	public static final String PHONE_Fail_CODE = "0";
	/** 手机号：发送成功 */
	public static final String PHONE_SUCCESS_CODE = "1";
	//商城
	public static String shopImageUrl = "";

	//搜索页图片

	public static int Type_POSITION = 0;
	//排序界面
	public static int SORT_POSITION = 0;
}
