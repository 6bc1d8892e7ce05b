package com.pridenix.zaizheli.dao.api;

import com.pridenix.zaizheli.beans.AboutVo;
import com.pridenix.zaizheli.beans.ActivityCountInfoVo;
import com.pridenix.zaizheli.beans.ApplyDetailsVo;
import com.pridenix.zaizheli.beans.ApplyFormVo;
import com.pridenix.zaizheli.beans.ApplyVo;
import com.pridenix.zaizheli.beans.AwardDetailsVo;
import com.pridenix.zaizheli.beans.AwardInfoListVo;
import com.pridenix.zaizheli.beans.BaoLiaoDetailVo;
import com.pridenix.zaizheli.beans.BaoLiaoListVo;
import com.pridenix.zaizheli.beans.BaoLiaoSaveVo;
import com.pridenix.zaizheli.beans.BaseCommentVo;
import com.pridenix.zaizheli.beans.BaseVo;
import com.pridenix.zaizheli.beans.ChannelListVo;
import com.pridenix.zaizheli.beans.CoinGuiZeVo;
import com.pridenix.zaizheli.beans.CoinNumVo;
import com.pridenix.zaizheli.beans.CollectResultVo;
import com.pridenix.zaizheli.beans.CommentListVo;
import com.pridenix.zaizheli.beans.ConsultRelayInfoVo;
import com.pridenix.zaizheli.beans.ConsultSortVo;
import com.pridenix.zaizheli.beans.FirstPageNoVo;
import com.pridenix.zaizheli.beans.FootmarkListVo;
import com.pridenix.zaizheli.beans.GameListVo;
import com.pridenix.zaizheli.beans.H_PrizeContentVo;
import com.pridenix.zaizheli.beans.H_ScratchOffListVo;
import com.pridenix.zaizheli.beans.HeadVo;
import com.pridenix.zaizheli.beans.HotCommentVo;
import com.pridenix.zaizheli.beans.InviteVo;
import com.pridenix.zaizheli.beans.JPushMessageVo;
import com.pridenix.zaizheli.beans.LeXiaoYaoJiangPinVo;
import com.pridenix.zaizheli.beans.LeXiaoYaoVo;
import com.pridenix.zaizheli.beans.LikeIsPraiseVo;
import com.pridenix.zaizheli.beans.LoginVo;
import com.pridenix.zaizheli.beans.NumUseScoreVo;
import com.pridenix.zaizheli.beans.OrderResultVo;
import com.pridenix.zaizheli.beans.PeiDuiFriendInfoVo;
import com.pridenix.zaizheli.beans.PeiDuiInfoVo;
import com.pridenix.zaizheli.beans.PeiDuiPeopelInfoContentVo;
import com.pridenix.zaizheli.beans.PeiDuiPeopleInfoListVo;
import com.pridenix.zaizheli.beans.PeiduiStateVo;
import com.pridenix.zaizheli.beans.PersonalVo;
import com.pridenix.zaizheli.beans.ProgramBannerVo;
import com.pridenix.zaizheli.beans.ProgramDetailInfoVo;
import com.pridenix.zaizheli.beans.ProgramInfoVo;
import com.pridenix.zaizheli.beans.RecommendVo;
import com.pridenix.zaizheli.beans.SealListVo;
import com.pridenix.zaizheli.beans.SendApplyVo;
import com.pridenix.zaizheli.beans.ShareResultVo;
import com.pridenix.zaizheli.beans.SignVo;
import com.pridenix.zaizheli.beans.SmallPrizeVo;
import com.pridenix.zaizheli.beans.VersionBeanVo;
import com.pridenix.zaizheli.beans.VoteHotListItemVo;
import com.pridenix.zaizheli.beans.VoteHotListVo;
import com.pridenix.zaizheli.beans.VoteSendWordVo;
import com.pridenix.zaizheli.beans.VoteSuccessVo;
import com.pridenix.zaizheli.beans.WallpaperListVo;

import java.util.Map;

public interface IRemote {

	/**
	 * 用户登陆
	 * 
	 * @param phone
	 *            手机号
	 * @param password
	 *            密码
	 * @return
	 * @throws Exception
	 */
	public LoginVo login(String phone, String password) throws Exception;
	/**
	 * 获取修改密码时的短信验证码
	 * @param phone
	 * @return
	 * @throws Exception
	 */
	public BaseVo getFindPasswordCode(String phone) throws Exception;
	/**
	 * 获取短信验证码
	 * @param phone
	 * @return
	 * @throws Exception
	 */
	public BaseVo getIdentifyinCode(String phone) throws Exception;
	/**
	 * 验证0修改密码时，短信验证码和手机号
	 * @param phone
	 * @param code
	 * @return
	 * @throws Exception
	 */
	public BaseVo validateCode(String phone, String code) throws Exception;
	/**
	 * 修改密码
	 * @param userId	userId通信密钥
	 * @param phone	手机号
	 * @param password	新密码
	 */
	public BaseVo updatePassword(String userId, String phone, String password) throws Exception;
	/**
	 * 获取个人信息
	 * @return
	 * @throws Exception
	 */
	public PersonalVo getPersonal()throws Exception;
	/**
	 * 获取个人信息
	 * @param userId 通信密钥
	 * @param otherId 要查询的用户id
	 * @return
	 * @throws Exception
	 */
	public PersonalVo getOtherPersonal(String userId, String otherId)throws Exception;
	/**
	 * 获取自定义头像
	 * @param userId
	 * @return
	 * @throws Exception
	 */
	public HeadVo getHeadVo(String userId) throws Exception;
	/**
	 * 上传头像
	 * @return
	 * @throws Exception
	 */
	public BaseVo sendPhoto(String imagePath , String userId) throws Exception;
	/**
	 * 获取文件签到
	 * @return
	 * @throws Exception
	 */
	public SignVo getSignVo() throws Exception;
	
	/**
	 * 更新个人信息 
	 * @param userId  通信密钥   		
	 * @param name    		
	 * @param sex    		
	 * @param birthday 		
	 * @param city  		
	 * @return
	 * @throws Exception
	 */
	public BaseVo updateUserDate(String userId,String name, String sex, String birthday,String city) throws Exception;
	
	/**
	 * 修改密码
	 * @param account 用户手机号
	 * @param password 原密码
	 * @return
	 * @throws Exception
	 */
	public BaseVo changePwd(String account, String password) throws Exception;
	/**
	 * 版本信息
	 * @return
	 * @throws Exception
	 */
	public VersionBeanVo checkVersion() throws Exception;
	/**
	 * 关于我们
	 * @return
	 * @throws Exception
	 */
	public AboutVo getAbout() throws Exception;
	/**
	 * 提交反馈信息
	 * @param userId 通信密钥
	 * @param content 反馈信息
	 * @return
	 * @throws Exception
	 */
	public BaseVo commitFeedBack(String userId, String content,String bagid) throws Exception;
	/**
	 * 获取推荐列表
	 * 
	 * @return
	 * @throws Exception
	 */
	public RecommendVo getRecommendList() throws Exception;

	/**
	 * wifi流量获取
	 * 
	 * @param phone
	 *            手机号
	 * @return
	 * @throws Exception
	 */
	public SmallPrizeVo sendPrizeInfo(String phone,String orderId) throws Exception;
	/**
	 * 获取节目单，关注列表
	 * 
	 * @return
	 * @throws Exception
	 */
	public ProgramInfoVo getProgramInfo(String progId) throws Exception;
	/**
	 * 获取节目单，关注列表邦定信息
	 * 
	 * @return
	 * @throws Exception
	 */
	public ProgramBannerVo getBannerInfo() throws Exception;
	/**
	 * 获取节目单，详情列表
	 * 
	 * @param progId
	 *            节目id
	 * @return
	 * @throws Exception
	 */
	public ProgramDetailInfoVo getProgramDetailInfo(String progId)
			throws Exception;
	/**
	 * 获取签到信息
	 * 
	 * @return
	 * @throws Exception
	 */
	public AwardInfoListVo getSignMessage()
			throws Exception;
	/**
	 * 获取乐转让列表
	 * 
	 * @return
	 * @throws Exception
	 */
	public LeXiaoYaoVo getLeXiaoYaoMessage() throws Exception;
	/**
	 * 获乐转让奖品信息
	 * 
	 * @return
	 * @throws Exception
	 */
	public LeXiaoYaoVo getAllPrizeMessage() throws Exception;
	/**
	 * 获取乐转让奖品信息
	 * 
	 * @param awardId
	 *            	奖品ID
	 * @return
	 * @throws Exception
	 */
	public LeXiaoYaoJiangPinVo getJiangPinMessage(String awardId)
					throws Exception;
	/**
	 * 发起短信邀请
	 * 
	 * @param userId
	 *            通信密钥
	 * @param title
	 *            短信内容
	 * @param content
	 *            邀请手机号
	 * @return
	 * @throws Exception
	 */
	public VoteSendWordVo faQiVote(String userId, String title, String content)
			throws Exception;

	/**
	 * 提交邀请码兑换
	 * 
	 * @param userId
	 *            通信密钥
	 * @param code
	 *            验证码
	 * @return
	 * @throws Exception
	 */
	public BaseVo submitDh(String userId, String code) throws Exception;

	/**
	 * 上传图片发起邀请
	 * 
	 * @param userId
	 *            通信密钥
	 * @param title
	 *            标题
	 * @param imagePath
	 *            图片地址
	 * @return
	 * @throws Exception
	 */
	public BaseVo faQiVotePic(String userId, String title, String imagePath)
			throws Exception;
	/**
	 * 个人购买商品提交
	 * 
	 * @param userId
	 *            通信密钥
	 * @param idString
	 *            商品ID
	 * @throws Exception
	 */
	public OrderResultVo sendOrderData(String userId, String idString) throws Exception;

	/**
	 * h5进我的程序分享成功统计
	 * @param userId
	 * @return
	 * @throws Exception
	 */
	public BaseVo sendSharSuccess(String userId) throws Exception ;
	/**
	 * 获取签到送奖品的信息
	 * 
	 * @return
	 * @throws Exception
	 */
	public AwardInfoListVo getPrizeMessage(int pageNo,int pageSize) throws Exception;
	/**
	 * 	签到
	 * @return
	 * @throws Exception
	 */
	public BaseVo setSign() throws Exception;
	/**
	 * 	获取签到送礼规则
	 * @return  CoinGuiZeVo
	 * @throws Exception
	 */
	public CoinGuiZeVo getCoinGuiZe() throws Exception;
	
	/**
	 * 查询爱币数量
	 * @return
	 * @throws Exception
	 */
	public CoinNumVo getCoinNum()throws Exception;
	/**
	 * h5获取爱币数量
	 * @param userId 通信密钥
	 * @return
	 * @throws Exception
	 */
	public CoinNumVo getCoinNum(String userId) throws Exception;
	/**
	 * 	获取话费次数
	 * @return
	 * @throws Exception
	 */
	public NumUseScoreVo getNumUseScore() throws Exception;
	/**
	 * 	获取随机话费邀请码
	 * @return
	 * @throws Exception
	 */
	public InviteVo getInviteVo(String userId, String num) throws Exception;
	
	/**
	 * 领取高级配置
	 * @param userId
	 * @param orderId
	 * @param response        
	 * @return
	 * @throws Exception
	 */
	public  BaseVo completeReight(String userId, String orderId, String response, String url)throws Exception;
	/**
	 * 领取高级配置
	 * @param userId
	 * @param packageType
	 * @return
	 * @throws Exception
	 */
	public BaseVo receiveAward(String userId, String packageType) throws Exception;
	/**
	 * 	获取奖品详情
	 * @param packageType  		
	 * @return
	 * @throws Exception
	 */
	public AwardDetailsVo getAwardDetails( String packageType)throws Exception;
	/**
	 * 	我的申请列表
	 * @param userId  		
	 * @param sn
	 * @return
	 * @throws Exception
	 */
	public ApplyVo getApplyList( String userId,String sn)throws Exception;
	/**
	 * 	获取申请详情
	 * @param packageId  		
	 * @return
	 * @throws Exception
	 */
	public ApplyDetailsVo getApplyContent(String packageId)throws Exception;
	/**
	 * 	取消申请 
	 * @param packageId  		
	 * @return
	 * @throws Exception
	 */
	public BaseVo setCancleApply(String packageId)throws Exception;
	/**
	 * 计魅 
	 * @return
	 * @throws Exception
	 */
	public ApplyDetailsVo getPeiDuiPraise()throws Exception;
	/**
	 * 计魅测试次数
	 * @return
	 * @throws Exception
	 */
	public PeiduiStateVo getPeiDuiState()throws Exception;
	/**
	 * 计魅配对信息提交
	 * @return
	 * @throws Exception
	 */
	public PeiDuiInfoVo setPeiDuiInfor(String name)throws Exception;
	/**
	 * 计魅配对信息获取
	 * @return
	 * @throws Exception
	 */
	public PeiDuiPeopelInfoContentVo getPeiDuiInfor(String phone)throws Exception;
	/**
	 * 计魅好友信息获取
	 * @return
	 * @throws Exception
	 */
	public PeiDuiFriendInfoVo getPeiDuiFriendInfo(String sn)throws Exception;
	/**
	 * 计魅好友信息获取列表
	 * @return
	 * @throws Exception
	 */
	public PeiDuiPeopleInfoListVo getPeiDuiInforList(String sn, String index, String type)throws Exception;
	
	/** 
	 * 获取最新评论列表
	 * @param userId  用户ID
	 * @param newsId  新闻ID
	 */ 
	public CommentListVo getCommentNewList(String userId, String newsId, String term, String order, String lastId) throws Exception;
	/** 
	 * 获取评论内容新数据
	 * @param type 评论数据获取方式（UNCOMMENT/COMMENT/MINE/BYME）
	 * @param commentId 继续获取某条评论id之前的评论数据。start为空的时候不能为“0” 
	 * @param start  开始条目索引
	 * @param result  条目数
	 */ 
	public CommentListVo sendCommentContent(String type,String newsId, String commentId, String start, String result,String isMyPrise) throws Exception;
	/** 
	 * 评论点赞
	 * @param userId  用户ID
	 * @param id 评论ID
	 */ 
	public BaseCommentVo sendCommentZan(String userId, String newsId, String id) throws Exception;
	/** 
	 * 回复评论
	 * @param userId  用户ID
	 * @param replyId 回复评论ID
	 */ 
	public BaseCommentVo sendCommentReplay(String newsId, String userId, String id, String type, String replyId, String term,
			String order, String clc, String lastId, String isPrise,String content) throws Exception;
	/** 
	 * 举报
	 * @param userId  用户ID
	 * @param id 评论ID
	 * @param openId 举报人
	 */ 
	public BaseVo setCommentJuBao(String userId, String id, String newsId, String openId,String content, String type) throws Exception;
	/** 
	 * 评论收藏/取消收藏
	 * @param userId  用户ID
	 * @param id 评论ID
	 * @param type （REPEAL/COLLECTION）
	 */ 
	public BaseVo setCommentCollect(String userId, String id,String newsId, String type, String content) throws Exception;
	
	/** 
	 * 获得收藏标记
	 * @param userId  用户ID
	 * @param ids 待查询评论ID(ids=[3,2,1])
	 */ 
	public CollectResultVo getCollectData(String userId, String ids,String newsId) throws Exception;
	
	/** 
	 * 获取精彩评论
	 * @param userId  用户ID
	 */ 
	public HotCommentVo getCommentHotList(String userId,String newsId, String term, String order) throws Exception;
	/**
	 * 获取赞数据 
	 * @param userId  用户ID
	 */ 
	public LikeIsPraiseVo getPraiseData(String userId, String id,String newsId) throws Exception;
	/**
	 * 获取分享、参与总人数 
	 * @param activityId  活动id
	 */ 
	public ActivityCountInfoVo getActivityCountInfo(String activityId) throws Exception;
	/**
	 * 获取内容排序列表 
	 * @param userId  用户id
	 */ 
	public ConsultSortVo getSortData(String userId) throws Exception ;
	/**
	 * 提交删除或者添加内容排序 
	 * @param channelIds  用户选择的内容id，逗号分隔
	 * @param systemIds  系统默认的内容id，逗号分隔
	 */ 
	public BaseVo delOrAddSort(String channelIds ,String systemIds) throws Exception;
	/**
	 * 提交发起口袋活动报名表单 
	 */ 
	public ApplyFormVo getApplyForm(String mobile, String name, String phoneNumber, String email, String education, String favoriteChannel, String age, String areas, String profession, String lastFetureContent) throws Exception;
	/**
	 * 口袋改版 获取报名时需要填写的option 
	 * @param userId 用户id
	 * @param activityId 活动id
	 */ 
	public SendApplyVo getApplyFormOptions(String userId,String activityId) throws Exception;
	/** 
	 * 获取频道列表数据 
	 */ 
	public ChannelListVo getChannelList() throws Exception;
	/** 
	 * 获取游戏列表数据 
	 */ 
	public GameListVo getGameData() throws Exception;
	/** 
	 * 获取通用抽奖 内容标题
	 * @param scratchId 奖品ID
	 */ 
	public BaseVo getScratchOffItemList(String scratchId) throws Exception;
	/**
	 * 获取通用抽奖 奖品列表
	 * @param userId 
	 * @return
	 */
	public H_ScratchOffListVo getScratchOffList(String userId) throws Exception;
	/**
	 * 获取刮刮卡奖品
	 * @param scratchId 
	 * @param userId 用户ID
	 * @return
	 */
	public H_PrizeContentVo getScratchPrize(String userId, String scratchId) throws Exception;
	/**
	 * 上传爆料文字和图片
	 * @param userId 用户ID
	 * @param title 爆料标题
	 * @param content 内容
	 * @param channelId 频道Id
	 * @return
	 */
	public BaoLiaoSaveVo saveDisclose(String userId, String title, String channelId, String content) throws Exception;
	/**
	 * 上传图片
	 * @param params (userId,title,content,channelId,imagePath)
	 * @return
	 */
	public BaseVo uploadDisImage(Map<String,Object> params)throws Exception;
	/**
	 * 获取爆料列表
	 * @param tag 最新，最热
	 * @param sn 最热页数sn
	 * @return
	 */
	public BaoLiaoListVo getDiscloseListData(String tag, String sn) throws Exception;
	/**
	 * 上传背景图片
	 * @param imgPath 图片地址
	 * @return
	 */
	public BaseVo setBackground(String imgPath) throws Exception ;
	/**
	 * 获取详情
	 * @param id 详情ID
	 * @return
	 */
	public BaoLiaoDetailVo getDisDetail(String id) throws Exception;
	/**
	 * 删除我的爆料
	 * @param id 详情ID
	 * @return
	 */
	public BaseVo deleteDis(String id) throws Exception;
	/**
	 * 获取推荐卡片
	 * @param newsId 新闻ID
	 * @return
	 */
	public ConsultRelayInfoVo getConsultRelayInfo(String newsId) throws Exception;
	/**
	 * 获取首页信息
	 * @param userId 
	 * @return
	 */
	public FirstPageNoVo getFirstPageNoVo(String userId) throws Exception;
	/**
	 * 上传我的中心背景图片
	 * @param imgType 图片类型
	 * @param imgPath 图片地址
	 * @return
	 */
	public BaseVo uploadMyCenterImg(String imgType,int imgId,String imgPath) throws Exception ;
	/**
	 * 获取分享信息
	 * @param userId 
	 * @param type 分享类型
	 * @param newsId 
	 * @param token 
	 * @return
	 */
	public ShareResultVo getShareResult(String userId, String type, String newsId, String token) throws Exception;
	/**
	 * 获取个人足迹列表
	 * @param page 
	 * @param pageSize 
	 * @return
	 */
	public FootmarkListVo getFootmarkList(int page, int pageSize) throws Exception;
	/**
	 * 提交个人足迹列表
	 * @param userId,foodId,imgPath
	 * @return
	 */
	public BaseVo setPersonalZuJi(String userId,String footId,String content,String imgPath,String imgId) throws Exception;
	/**
	 * 删除个人足迹列表的一条数据
	 * @param userId 
	 * @param imageName 足迹ID
	 * @return
	 */
	public BaseVo clearFootprint(String userId, String imageName) throws Exception;
	/**
	 * 删除第二个页面，我的中心的图片
	 * @param imageId 图片ID
	 * @return
	 */
	public BaseVo deleteMyCenterImg(String imageId) throws Exception;
	/**
	 * 删除第二个页面，删除发起的投票
	 * @param voteId 投票ID
	 * @return
	 */
	public BaseVo deleteVote(String voteId) throws Exception;
	/**
	 * 获取壁纸列表
	 * @return
	 */
	public WallpaperListVo getWallpaperList() throws Exception;
	/**
	 * 获取印章列表
	 * @return
	 */
	public SealListVo getSealList() throws Exception;
	/**
	 * 投票
	 * @param voteId 
	 * @return
	 */
	public VoteHotListItemVo voteContent(String voteId) throws Exception;	
	/**
	 * 投票
	 * @param userId 
	 * @param voteId 
	 * @return
	 */
	public VoteSuccessVo sendVote(String userId, String voteId) throws Exception;	
	/** 
	 * 修改频道列表数据 
	 */ 
	public BaseVo changeChannel() throws Exception;
	/** 
	 * 获取热门投票
	 * @param voteId 
	 * @param page 最热页数
	 * @param id 最热ID
	 */ 
	public VoteHotListVo getVoteHotList(String page, String id, String voteId) throws Exception;
	/** 
	 * 获取发放奖品和领取奖品默认图片的接口
	 * @return
	 */ 
	public BaseVo getPrize() throws Exception;
	/** 
	 * 获取消息中心的推送消息
	 * @param userId  用户id   		
	 * @return
	 */
	public JPushMessageVo getJPushMessage(String userId) throws Exception;
	
	
}
