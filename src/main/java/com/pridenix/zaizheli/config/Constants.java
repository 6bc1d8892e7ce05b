/*
 * Holds the app's shared values in static fields: final string and int codes grouped under section
 * comments, plus non-final fields that act as process-wide mutable session state.
 * SinoApplication.init fills the user fields from SharedPreferences at startup,
 * SharedPreferenceUtil.isNoLogin reloads some of them, and removeUserData resets them to "". Any
 * class reading these fields sees whatever the last of those calls left. Many codes share the same
 * string across groups, so a value only has meaning together with the field it is compared
 * against.
 */
package com.pridenix.zaizheli.config;

public class Constants {

	// *************************常量配置***********************// 请求码请求成功success
	public static final String SUCCESS_CODE = "0";
	// 男
	public static final String BOY = "1";
	// 女
	public static final String GIRL = "0";
	// 有新版本
	public static final String HAVE_AN_UPDATE = "1";
	// 没有新的版本
	public static final String NO_UPDATE = "2";
	// 版本更新的新版本号
	public static String NEW_VERSION = "";
	// 用户是否是发言人
	public static String usre_is_speak = "0";
	// 用户发言权是1 还是被禁言2
	public static String usre_stop_speak = "1";
	/**
	 * These sign codes are strings, not ints. "1" is also the value of TRUE, COMMENT_CODE and
	 * several other codes, so the group is known only from the field being compared.
	 */
	public static final String HAVE_SIGNED = "1";
	public static final String UNISSUED_SIGNED = "2";
	public static final String SIGN_CODE = "38";
	// 用户登录成功后保存的名字
	public static String username = "";
	// 用户登录成功后保存的用户ID
	public static String userId = "";
	/**
	 * Loaded from the "userSex" preference by SinoApplication.init. Unlike the other user fields,
	 * it is neither reloaded by isNoLogin nor cleared by removeUserData, so it keeps its value
	 * after removeUserData runs.
	 */
	public static String userSex = "";
	// 用户登录成功后保存的用户头像
	public static String userIcon = "";
	// 用户昵称
	public static String nickName;
	// 用户所在城市
	public static String city = "";
	public static String age = "0";
	// 纬度
	public static String latitude = "";
	// 经度
	public static String lontitude = "";

	// 用户积分
	public static String SCORE = "0";
	public static final String PRESELLGOODS_CODE = "20";
	// 用户联系电话
	public static String USER_PHONE = "";
	// 用户邀请码
	public static String userInviteCode = "";
	public static final String BLANK_ES = "";

	public static final int PAGESIZE = 10;
	/**
	 * Same text as the initial value of the mutable channelId further down. Assigning channelId
	 * later leaves this constant unchanged, so the two can differ.
	 */
	public static final String DEFAULT_CHANNEL_ID = "XN01_SZTV_HPY";

	/********* 节目类型 ***********/
	/**
	 * 1投票//1留言/2报名//3报料//4活动//5资讯//6评论/ /7节目//8用户//9游戏//10签到//11拼场/
	 * /12URL//13离线/ /14跑道 /101 个人中心
	 */
	public static final int TYPE1_TP = 1;
	/**
	 * The TYPE numbers match the *_CONTENT codes below: TYPE2_BM and BAOMING_CONTENT are both 2,
	 * and TYPE9_YX and GAME_CONTENT are both 9. The numbers 8, 11 and 12 exist only as
	 * USER_CONTENT, SHOP_CONTENT and URL_CONTENT.
	 */
	public static final int TYPE2_BM = 2;
	public static final int TYPE3_BL = 3;
	public static final int TYPE4_HD = 4;
	public static final int TYPE5_ZX = 5;
	public static final int TYPE6_PL = 6;
	public static final int TYPE7_JM = 7;
	public static final int TYPE9_YX = 9;
	public static final int TYPE10_QD = 10;
	/**
	 * Game numbers reuse 1 to 6, the same values as TYPE1_TP to TYPE6_PL. So 3 means GAME3_PD only
	 * where a game id is expected, and TYPE3_BL where a content type is.
	 */
	public static final int GAME1_LXY = 1; // 乐逍遥
	public static final int GAME2_GGL = 2; // 刮刮乐
	public static final int GAME3_PD = 3; // 拼电
	public static final int GAME4_XYZP = 4; // 幸运转盘
	public static final int GAME5_FXDXN = 5; // 福娃抽奖
	public static final int GAME6_JJB = 6; // 跳一跳（节节棒）
	/**
	 * 101 lies outside the 1 to 14 range listed in the comment above, so it cannot clash with any
	 * content type here.
	 */
	public static final int TYPE101_GRZL = 101; // 个人中心
	// 跑道评论跳转码
	// 我要报名
	public static final int BAOMING_CONTENT = 2;
	// 我要报料
	public static final int BAOLIAO_CONTENT = 3;
	// 活动
	public static final int HUODONG_CONTENT = 4;
	// 资讯
	public static final int ZIXUN_CONTENT = 5;

	public static final int GAME_CONTENT = 9;
	// 签到
	public static final int QIANDAO_CONTENT = 10;
	// 拼场
	public static final int SHOP_CONTENT = 11;
	// 节目
	public static final int JIEMU_CONTENT = 7;
	// 用户
	public static final int USER_CONTENT = 8;
	// 投票
	public static final int VOTE_CONTENT = 1;
	// 跑道评论评论码
	public static final int PINGLUN_CONTENT = 6;
	// url
	public static final int URL_CONTENT = 12;

	public static final String COMMENT_CODE = "1";
	public static final String CONSULT_CODE = "2";

	public static final String NO_HAVE_USER = "100";
	/***** 支付的时候保存参数 *****/
	
	public static String pId;// 是否已经登陆信息，priId为空，代表未登陆；否则已登陆
	/**
	 * These p-prefixed fields, like pId above, have no initializer and stay null until assigned.
	 * The user fields earlier in the class start as "" instead.
	 */
	public static String pChannel;// 渠道（不分渠道则为空）
	public static String pQuyu;// 地区（不限地区则为空）
	public static String pSex;// 性别
	public static String pShengri;// 生日
	public static String pUsername;// 用户名（可用是手机号）
	public static String pNickname;// 昵称
	public static String pImg;// 用户头像
	public static String pBackground;// 背景底图
	public static String pRemark;// 个性描述
	public static String pCoin;// 苏宁币
	public static String pUserid;// 用户标识
	public static String pTag;// 验证码
	public static String pEmail;// 邮箱
	/**
	 * The only p-field read at startup. SinoApplication.init sets it from the preference key
	 * LoginActivity.pJifen and gets "" if nothing was stored.
	 */
	public static String pJifen;// 返回积分（预留）
	/**
	 * Mutable copy that starts equal to DEFAULT_CHANNEL_ID. channelName has no initializer and is
	 * null until set.
	 */
	public static String channelId = "XN01_SZTV_HPY";// 渠道id
	public static String channelName;// 渠道名
	/**********************/
	public static final String IMAGES = "IMAGES";
	/** 查看大图标识 **/
	public static final String IMAGE_POSITION = "IMAGE_POSITION";
	// 未支付的code是1
	public static final String UNPAID_CODE = "1";
	public static final String PAST_CODE = "7";
	// 未发货的code是2
	public static final String UNFILLEDORDER_CODE = "2";
	/**
	 * ACCOUNTPAID_CODE and GOODS_PAST_CODE are both "19", so a response of "19" satisfies both
	 * checks.
	 */
	public static final String ACCOUNTPAID_CODE = "19";
	public static final String GOODS_PAST_CODE = "19";
	//可领取
	public static final String HAVETORECEIVE_CODE = "22";
	// 已发货的code是3
	public static final String SHIPPED_CODE = "3";
	// 已完成的code是5
	public static final String FINISH_CODE = "5";
	/**
	 * Same value "5" as FINISH_CODE, and also as STORE_GOODSSOLDOUT_CODE further down.
	 */
	public static final String GOODSDOWN_CODE = "5";
	public static final String PHONE_LESS_CODE = "9";
	/**
	 * "0" is also SUCCESS_CODE, FALSE and STORE_SUCCESS_CODE, and PHONE_EXISTING "3" equals
	 * SHIPPED_CODE. These values therefore mean a phone top-up result only where such a result is
	 * being checked.
	 */
	public static final String PHONE_Fail_CODE = "0";
	public static final String PHONE_EXISTING = "3";
	// TYPE_INTEGRAL是充值的类型（充值积分）
	public static final String TYPE_INTEGRAL = "1";

	public static final String PHONE_BEYOND_MAX = "99";
	// 领取商品成功
	public static final String GETGOODS_CODE = "16";
	// 充值积分成功
	public static final String PHONE_SUCCESS_CODE = "1";
	// 充值话费的类型
	public static final String TYPE_TELEPHONE_FARE = "2";
	// 商品库存不足
	public static final String CANNOTSELL_CODE = "12";
	// 商品已下架
	public static final String CANCEL_CODE = "6";
	// 商品已结束
	public static final String CLOSE_CODE = "8";
	// 未拼场
	public static final String FILAD_CODE = "1";
	public static final String NODATA_CODE = "2";
	/**
	 * Boolean flags encoded as the strings "1" and "0". IS_YES and IS_NO below hold the same
	 * values but are not final.
	 */
	public static final String TRUE = "1";
	public static final String FALSE = "0";
	// 订单有评论
	public static final String HAVECOMMENTS_CODE = "18";
	// 已收货商品code
	public static final String TAKEGOODS_CODE = "4";
	// 已收货商品code
	public static final String YETTAKEGOODS_CODE = "21";
	// 代售商品
	public static final String WAITSELL_CODE = "21";
	// 库存不足
	public static final String LOWSTOCK_CODE = "13";
	// 对象不存在
	public static final String OBJTYPE_LEAVE = "13";
	// 登陆积分购物取消
	public static final String CANCELED_CODE = "14";
	// 登陆积分购物取消
	public static final String CANCELED_SUCCESS_CODE = "23";
	// 登陆提货
	public static final String SHIPMENTS_CODE = "15";

	/**
	 * Intent action strings are matched by exact text, so the sending and receiving sides must use
	 * the same constant; changing one side alone stops delivery.
	 */
	public static final String ANIMATION_ACTION = "com.pridenix.interactivecircle.animation";
	public static final String ANIMATION_START_ACTION = "com.pridenix.interactivecircle.animation.start";
	public static final String REFRESH_ACTION = "com.pridenix.interactivecircle.refresh";
	/******** 抽奖的类型 ********/
	public static String PRIZE_UNCOLLECTED = "1";
	/**
	 * The prize status and key fields are not final, so any class can reassign them, and every
	 * later reader sees the new value.
	 */
	public static String PRIZE_HASRECEIVED = "2";
	public static String PRIZE_RECEIVEDIN = "3";
	public static String PRIZE_EXPIRED = "4";
	public static String PRIZE_ID = "prize_id";
	public static String PRIZE_TYPE = "prize_type";
	/**
	 * Both are 0 until some code assigns them, so reading them earlier gives a zero size.
	 */
	public static int WINDOW_HEIGHT;
	public static int WINDOW_WIDTH;
	/**
	 * The STORE_ codes form a separate scheme, 0 to 11 plus 99, overlapping the order codes above.
	 * For example, "5" is sold out here but FINISH_CODE there.
	 */
	public static final String STORE_SUCCESS_CODE = "0";
	// 账号未登录
	public static final String STORE_FAILURE_CODE = "1";
	// 数据正在全量重新加载
	public static final String STORE_VERSIONUODATA_CODE = "2";
	// 缺少参数
	public static final String STORE_LOSTPARAMETER_CODE = "3";
	// 非法请求
	public static final String STORE_ILLEGALREQUEST_CODE = "4";
	// 商品已售罄
	public static final String STORE_GOODSSOLDOUT_CODE = "5";
	// 库存不足
	public static final String STORE_UNDERSTOCK_CODE = "6";
	// 支付失败
	public static final String STORE_PAYMENTFAILED_CODE = "7";
	// 提交失败
	public static final String STORE_SUBMITFAILED_CODE = "8";
	// 收藏商品已存在
	public static final String STORE_COLLECTIONGOODSEXIST_CODE = "9";
	// 请确认商品
	public static final String STORE_CONFIRMAGOODS_CODE = "10";
	// 地址已超过限定个数
	public static final String STORE_ADDRESSOVER_CODE = "11";
	// 访问太频繁，请稍后
	public static final String STORE_VISITFAILED_CODE = "99";
	/** 抽奖类型：0:无，1:线下现场领取 2、本地快递领取 */
	public static String XIAN_CHANG = "1";
	public static String KUAI_DI = "2";
	public static String CONNECTION_SUCCESS = "200";
	// 当前的登陆类型
	public static String act = "";

	/**** 兑换流量或者安 ****/
	/** 流量 **/
	public static String EXCHANGE_LIANG = "1";
	public static String EXCHANGE_AN = "2";
	/*** 在登陆成功后还没有兑换 在兑换前的一个状态 ****/
	public static String EXCHANGE_READY = "0";
	/** 主页 **/
	public static String HOME_PAGE = "1";
	/**
	 * HOME_PAGE and SQUARE_PAGE count from "1", while the TAG_ values below count from "0" to "3".
	 * The home page is therefore "1" in one scheme and "0" in the other.
	 */
	public static String SQUARE_PAGE = "2";
	public static final String TAG_HOME_PAGE = "0";
	public static final String TAG_SQUARE = "1";
	public static final String TAG_SHOP = "2";
	public static final String TAG_ME = "3";
	
	// 状态是否成功

	public static String IS_YES = "1";
	public static String IS_NO = "0";
	public static String shopImageUrl = "";

	/********** 各种评论的标签 ***********/
	public static final String LABEL_TUIGUANG = "推广";
	public static final String LABEL_VOTE = "投票";
	public static final String LABEL_BAOMING = "报名";
	public static final String LABEL_ZIXUN = "资讯";
	public static final String LABEL_ACTIVE = "活动";
	public static final String LABEL_HOT = "最热";
	public static final String LABEL_ZUIXIN = "最新";

	/********* 通知广播的标识信息 **********/
	/** 游戏完成的广播 **/
	public static final String GAME_FINISH_GUAGUALE = "con.pridenix.guaguale.finish";
	public static final String GAME_FINISH_LEXIAOYAO = "con.pridenix.lexiaoyao.finish";
	public static final String GAME_FINISH_ZHUANPAN = "con.pridenix.zhuanpan.finish";
	// 类型 ：举报类型 1色情 2暴力 3欺诈 4其他
	public static final String REPORT_TYPE_YELLOW = "1";
	public static final String REPORT_TYPE_ATTACK = "2";
	public static final String REPORT_TYPE_SWINDLE = "3";
	public static final String REPORT_TYPE_ELSE_REASON = "4";

	// 类型 ： 1:弹出一个消息提示 2:清空消息提示
	public static int Type_POSITION = 0;
	/**
	 * The values 1 and 2 are the two kinds listed in the comment above. Type_POSITION starts at 0,
	 * which is neither.
	 */
	public static final int CLEAR_ONE = 1;
	public static final int CLEAR_ALL = 2;

	/******** 分享类型 *********/
	public static final int SHARE_TYPE_QR = 1;
	/**
	 * Share types run from 1 to 14 with 11 unused. ABOUT (14) is declared before PRIZEINFO (13),
	 * so read them by value, not by order.
	 */
	public static final int SHARE_TYPE_LXY = 2;
	public static final int SHARE_TYPE_TP = 3;
	public static final int SHARE_TYPE_BL = 4;
	public static final int SHARE_TYPE_ZX = 5;
	public static final int SHARE_TYPE_BM = 6;
	public static final int SHARE_TYPE_JM = 7;
	public static final int SHARE_TYPE_ZJ = 8;
	public static final int SHARE_TYPE_WGAME = 9;
	public static final int SHARE_TYPE_HD = 10;
	public static final int SHARE_TYPE_INVITE = 12;
	public static final int SHARE_TYPE_ABOUT = 14;
	public static final int SHARE_TYPE_PRIZEINFO = 13;

	/*********** 排序 ***********/
	public static int SORT_POSITION = 0;
	/**
	 * Declared out of numeric order: ICON 1, ADD 2, UPDATE 3, BG 4.
	 */
	public static final int PHOTO_ADD = 2;
	public static final int PHOTO_ICON = 1;
	public static final int PHOTO_BG = 4;
	public static final int PHOTO_UPDATE = 3;
	// 0下啦刷新1上啦加载
	public static final int REFRESH = 0;
	public static final int LOAD = 1;
	

	/** 地图静态图片的地址 **/
	public static String POSITION = "http://restapi.amap.com/v3/staticmap?";
	public static String programName="";
	
	public static final String MONTH = "月";
	public static final String DATE_SUB = "-";
	/**
	 * These three codes, like NO_HAVE_USER "100", use three-digit values (102, 103, 203), apart
	 * from the short codes above.
	 */
	public static final String PHONE_SYSTEM_EXCEPTION = "203";
	public static final String PASSWORD_ERROR = "102";
	// 用户未登录
	public static final String NO_LOGIN_PERMISSION = "103";
	/**
	 * systime, gtime and game, like programName above, start as "" and are mutable, so each holds
	 * whatever the last writer stored.
	 */
	public static String systime="";
	public static String gtime="";
	public static String game="";
	/**
	 * proIden is not final and holds a different value from DEFAULT_CHANNEL_ID and the initial
	 * channelId.
	 */
	public static String proIden = "XN01_ZJTV_ZZL";
}
