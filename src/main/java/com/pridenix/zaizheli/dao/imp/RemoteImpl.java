/*
 * Turns app actions into single HTTP requests and parses each reply into a typed bean. Most
 * methods build a fresh HashMap with a "por" operation code, their arguments and values read at
 * call time from the static Constants fields. Set those fields before calling, because whatever
 * they hold at that moment is what gets sent. The map goes to one of three ConnectionUtil
 * transports: post for most calls, postGame for game and pairing calls, and send with an integer
 * third argument for comment calls. The returned text is parsed with fastjson; if parsing throws,
 * the stack trace is printed and a fixed error body is parsed instead, so bad replies come back as
 * a bean with code 120 rather than an exception, while transport exceptions still propagate
 * through the throws clause.
 */
package com.pridenix.zaizheli.dao.imp;

import com.alibaba.fastjson.JSON;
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
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.dao.api.IRemote;
import com.pridenix.zaizheli.dao.http.ConnectionUtil;
import com.pridenix.zaizheli.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Eager singleton. The static field below creates the only instance when the class is initialized,
 * and the private constructor stops any other code from creating another, so every caller of
 * getInstance shares one object and one fallback string.
 */
public class RemoteImpl implements IRemote {

	private static final String LEWAN = "XN01_SZTV_HPY";

	private static IRemote remote = new RemoteImpl();

	private RemoteImpl() {
	}

	/**
	 * Returns the shared instance typed as IRemote, so callers reach these methods through the
	 * interface rather than the concrete class.
	 */
	public static IRemote getInstance() {
		return remote;
	}

	/**
	 * Fallback body that every catch block below parses when a server reply cannot be read: code
	 * 120 with a data-error message. It uses an unquoted key and single-quoted strings, which
	 * fastjson's lenient parser accepts. Because it is constant text, every kind of parse failure
	 * yields the same code and message, and the original reply is lost except in the printed stack
	 * trace.
	 */
	private String JsonException = "{code:120,message:'数据异常'}";

	/**
	 * Sends operation 500 with the phone as userName, the password under the key pwd, and the
	 * Constants latitude and longitude as they stand at call time. A reply that parses becomes the
	 * LoginVo; one that does not becomes a LoginVo built from the code 120 fallback, so callers
	 * should inspect the bean's code instead of relying on an exception.
	 */
	@Override
	public LoginVo login(String phone, String password) throws Exception {

		Map<String, Object> params = new HashMap<String, Object>(); // 封装请求参数
		params.put("por", "500");
		params.put("userName", phone);
		params.put("lat", Constants.latitude);
		params.put("lng", Constants.lontitude);
		params.put("pwd", password);
		String json = ConnectionUtil.post(params);
		LoginVo lv = null;
		try {
			lv = JSON.parseObject(json, LoginVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			lv = JSON.parseObject(JsonException, LoginVo.class);
		}
		return lv;
	}

	/**
	 * Sends operation 502 with the phone only. It reads no Constants field, so its request does
	 * not depend on any user or location state.
	 */
	@Override
	public BaseVo getIdentifyinCode(String phone) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "502");
		params.put("phone", phone);
		String json = ConnectionUtil.post(params);
		BaseVo lv = null;
		try {
			lv = JSON.parseObject(json, BaseVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			lv = JSON.parseObject(JsonException, BaseVo.class);
		}
		return lv;
	}

	/**
	 * Sends operation 501 with phone as userName, password under passWord (login uses pwd),
	 * nickname as nickName, the code string as code, and the current latitude and longitude. Key
	 * spellings differ between operations, so each must stay exactly as written.
	 */
	@Override
	public BaseVo completeReight(String phone, String password, String nickname, String identifyingCodeStr)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "501");
		params.put("userName", phone);
		params.put("passWord", password);
		params.put("nickName", nickname);
		params.put("code", identifyingCodeStr);
		params.put("lat", Constants.latitude);
		params.put("lng", Constants.lontitude);
		String json = ConnectionUtil.post(params);
		BaseVo bv = null;
		try {
			// A successful reply is parsed as LoginVo, which this assignment shows is a BaseVo
			// subtype. The catch path builds a plain BaseVo, so a caller that downcasts to LoginVo
			// can do so only when parsing succeeded.
			bv = JSON.parseObject(json, LoginVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			bv = JSON.parseObject(JsonException, BaseVo.class);
		}
		return bv;
	}

	/**
	 * Sends operation 130, paged with the caller's pageNum and pageStep strings forwarded
	 * unchecked, plus the current Constants.username. Argument order is pageNum then pageStep;
	 * getInviteVo and getFootmarkList take them the other way round.
	 */
	@Override
	public ApplyVo getApplyList(String pageNum, String pageStep) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "130");
		params.put("pageNum", pageNum);
		params.put("pageStep", pageStep);
		params.put("userName", Constants.username);
		String json = ConnectionUtil.post(params);
		ApplyVo av = null;
		try {
			av = JSON.parseObject(json, ApplyVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			av = JSON.parseObject(JsonException, ApplyVo.class);
		}
		return av;
	}

	/**
	 * Sends operation 131 for one id together with the current username, and parses the reply as
	 * ApplyDetailsVo.
	 */
	@Override
	public ApplyDetailsVo getApplyContent(String id) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "131");
		params.put("id", id);
		params.put("userName", Constants.username);
		String json = ConnectionUtil.post(params);
		ApplyDetailsVo md = null;
		try {
			md = JSON.parseObject(json, ApplyDetailsVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			md = JSON.parseObject(JsonException, ApplyDetailsVo.class);
		}
		return md;
	}

	/**
	 * Sends operation 132 with ten caller-supplied strings and the current username. Nothing is
	 * validated or reformatted here, so values such as birthday, age and the options string must
	 * already be in the form the server reads.
	 */
	@Override
	public ApplyFormVo getApplyForm(String trueName, String id, String sex, String birthday, String age, String star,
			String phone, String email, String explain, String options) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "132");
		params.put("userName", Constants.username);
		params.put("trueName", trueName);
		params.put("sex", sex);
		params.put("id", id);
		params.put("birthday", birthday);
		params.put("age", age);
		params.put("star", star);
		params.put("phone", phone);
		params.put("email", email);
		params.put("explain", explain);
		params.put("options", options);
		String json = ConnectionUtil.post(params);
		ApplyFormVo av = null;
		try {
			av = JSON.parseObject(json, ApplyFormVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			av = JSON.parseObject(JsonException, ApplyFormVo.class);
		}
		return av;
	}

	/**
	 * Here the operation code comes from the caller, so one method serves any por whose reply fits
	 * SendApplyVo. Only por and id are sent; no username or location is added.
	 */
	@Override
	public SendApplyVo getApplyFormOptions(String por, String id) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", por);
		params.put("id", id);
		String json = ConnectionUtil.post(params);
		SendApplyVo sv = null;
		try {
			sv = JSON.parseObject(json, SendApplyVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			sv = JSON.parseObject(JsonException, SendApplyVo.class);
		}
		return sv;
	}

	/**
	 * Sends operation 134 with the photo string under img and the id. Unlike faQiVotePic and
	 * uploadMyCenterImg, it adds no suffix and no username.
	 */
	@Override
	public BaseVo sendPhoto(String id, String photo) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "134");
		params.put("id", id);
		params.put("img", photo);
		String json = ConnectionUtil.post(params);
		BaseVo bv = null;
		try {
			// The success path builds a SendApplyVo, which this assignment shows is a BaseVo
			// subtype, while the failure path builds a plain BaseVo.
			bv = JSON.parseObject(json, SendApplyVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			bv = JSON.parseObject(JsonException, BaseVo.class);
		}
		return bv;
	}

	/**
	 * Sends operation 170 with only the current username and parses the reply as SignVo.
	 */
	@Override
	public SignVo getSignVo() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "170");
		params.put("userName", Constants.username);
		String json = ConnectionUtil.post(params);
		SignVo sv = null;
		try {
			sv = JSON.parseObject(json, SignVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			sv = JSON.parseObject(JsonException, SignVo.class);
		}
		return sv;
	}

	/**
	 * Sends operation 171 with the same single username parameter as getSignVo; the reply is read
	 * only as a BaseVo, so just the shared response fields are available.
	 */
	@Override
	public BaseVo setSign() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "171");
		params.put("userName", Constants.username);
		String json = ConnectionUtil.post(params);
		BaseVo bv = null;
		try {
			bv = JSON.parseObject(json, BaseVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			bv = JSON.parseObject(JsonException, BaseVo.class);
		}
		return bv;
	}

	/**
	 * Sends operation 140 with no other parameter, so the request is the same whatever the
	 * Constants fields hold.
	 */
	@Override
	public ProgramBannerVo getBannerInfo() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "140");
		String json = ConnectionUtil.post(params);
		ProgramBannerVo md = null;
		try {
			md = JSON.parseObject(json, ProgramBannerVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			md = JSON.parseObject(JsonException, ProgramBannerVo.class);
		}
		return md;
	}

	/**
	 * Sends operation 141 for one id with the current username. This is the only method whose
	 * catch block also writes the exception message through LogUtil before falling back.
	 */
	@Override
	public ProgramInfoVo getProgramInfo(String id) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "141");
		params.put("userName", Constants.username);
		params.put("id", id);
		String json = ConnectionUtil.post(params);
		ProgramInfoVo md = null;
		try {
			md = JSON.parseObject(json, ProgramInfoVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e("----------------" + e.getMessage());
			md = JSON.parseObject(JsonException, ProgramInfoVo.class);
		}
		return md;
	}

	/**
	 * Sends operation 142 with the same id and username pair as getProgramInfo, but parses the
	 * reply into the detail bean.
	 */
	@Override
	public ProgramDetailInfoVo getProgramDetailInfo(String id) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "142");
		params.put("userName", Constants.username);
		params.put("id", id);
		String json = ConnectionUtil.post(params);
		ProgramDetailInfoVo md = null;
		try {
			md = JSON.parseObject(json, ProgramDetailInfoVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			md = JSON.parseObject(JsonException, ProgramDetailInfoVo.class);
		}
		return md;
	}

	/**
	 * Sends operation 174 with only the current username; the reply is kept as a BaseVo.
	 */
	@Override
	public BaseVo getPrize() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "174");
		params.put("userName", Constants.username);
		String json = ConnectionUtil.post(params);
		BaseVo bv = null;
		try {
			bv = JSON.parseObject(json, BaseVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			bv = JSON.parseObject(JsonException, BaseVo.class);
		}
		return bv;
	}

	/**
	 * Sends operation 152: programId goes under id, type under collectType, and isCollect is
	 * forwarded as given, so the caller's string alone selects what the server does with the item.
	 */
	@Override
	public CollectResultVo getCollectData(String programId, String type, String isCollect) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "152");
		params.put("userName", Constants.username);
		params.put("id", programId);
		params.put("collectType", type);
		params.put("isCollect", isCollect);
		String json = ConnectionUtil.post(params);
		CollectResultVo bv = null;
		try {
			bv = JSON.parseObject(json, CollectResultVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			bv = JSON.parseObject(JsonException, CollectResultVo.class);
		}
		return bv;
	}

	/**
	 * Sends operation 172 with only the current username and parses the reply as SealListVo.
	 */
	@Override
	public SealListVo getSealList() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "172");
		params.put("userName", Constants.username);
		String json = ConnectionUtil.post(params);
		SealListVo sv = null;
		try {
			sv = JSON.parseObject(json, SealListVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			sv = JSON.parseObject(JsonException, SealListVo.class);
		}
		return sv;
	}

	/**
	 * Sends operation 505 with the phone and no username, matching the shape of
	 * getIdentifyinCode's 502 request.
	 */
	@Override
	public BaseVo getFindPasswordCode(String phone) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "505");
		params.put("phone", phone);
		String json = ConnectionUtil.post(params);
		BaseVo bv = null;
		try {
			bv = JSON.parseObject(json, BaseVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			bv = JSON.parseObject(JsonException, BaseVo.class);
		}
		return bv;
	}

	/**
	 * Sends operation 504, with the phone under the key number rather than phone. The parameter
	 * order is newPass, code, phone, which differs from validateCode's phone, code, so callers
	 * must match positions carefully.
	 */
	@Override
	public BaseVo updatePassword(String newPass, String code, String phone) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "504");
		params.put("code", code);
		params.put("number", phone);
		params.put("newPass", newPass);
		String json = ConnectionUtil.post(params);
		BaseVo bv = null;
		try {
			bv = JSON.parseObject(json, BaseVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			bv = JSON.parseObject(JsonException, BaseVo.class);
		}
		return bv;
	}

	/**
	 * Sends operation 503 with phone and code only and returns the reply as a BaseVo.
	 */
	@Override
	public BaseVo validateCode(String phone, String code) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "503");
		params.put("code", code);
		params.put("phone", phone);
		String json = ConnectionUtil.post(params);
		BaseVo bv = null;
		try {
			bv = JSON.parseObject(json, BaseVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			bv = JSON.parseObject(JsonException, BaseVo.class);
		}
		return bv;
	}

	/**
	 * Sends operation 151 with the target id, praiseType and isPraise forwarded unchanged as
	 * strings, plus the current username.
	 */
	@Override
	public LikeIsPraiseVo getPraiseData(String id, String praiseType, String isPraise) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "151");
		params.put("id", id);
		params.put("praiseType", praiseType);
		params.put("userName", Constants.username);
		params.put("isPraise", isPraise);
		String json = ConnectionUtil.post(params);
		LikeIsPraiseVo lv = null;
		try {
			lv = JSON.parseObject(json, LikeIsPraiseVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			lv = JSON.parseObject(JsonException, LikeIsPraiseVo.class);
		}
		return lv;
	}

	/**
	 * Sends operation 110 for a page of results filtered by type. The paging values are the
	 * caller's strings, and the current username is attached.
	 */
	@Override
	public VoteHotListVo getVoteHotList(String pageNum, String pageStep, String type) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "110");
		params.put("pageNum", pageNum);
		params.put("pageStep", pageStep);
		params.put("type", type);
		params.put("userName", Constants.username);
		String json = ConnectionUtil.post(params);
		VoteHotListVo vo = null;
		try {
			vo = JSON.parseObject(json, VoteHotListVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, VoteHotListVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 111; optionsId is sent under the key ops_id alongside id and the current
	 * username.
	 */
	@Override
	public VoteSuccessVo sendVote(String id, String optionsId) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "111");
		params.put("userName", Constants.username);
		params.put("id", id);
		params.put("ops_id", optionsId);
		String json = ConnectionUtil.post(params);
		VoteSuccessVo vo = null;
		try {
			vo = JSON.parseObject(json, VoteSuccessVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, VoteSuccessVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 180, paged like getApplyList with pageNum before pageStep, together with the
	 * current username.
	 */
	@Override
	public BaoLiaoListVo getDiscloseListData(String pageNum, String pageStep) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "180");
		params.put("userName", Constants.username);
		params.put("pageNum", pageNum);
		params.put("pageStep", pageStep);
		String json = ConnectionUtil.post(params);
		BaoLiaoListVo vo = null;
		try {
			vo = JSON.parseObject(json, BaoLiaoListVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, BaoLiaoListVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 182 with its four inputs renamed to disTitle, disContent, disCity and
	 * disPenName. The reply is parsed as BaoLiaoSaveVo.
	 */
	@Override
	public BaoLiaoSaveVo saveDisclose(String title, String content, String clueCity, String name) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "182");
		params.put("userName", Constants.username);
		params.put("disTitle", title);
		params.put("disContent", content);
		params.put("disCity", clueCity);
		params.put("disPenName", name);
		String json = ConnectionUtil.post(params);
		BaoLiaoSaveVo vo = null;
		try {
			vo = JSON.parseObject(json, BaoLiaoSaveVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, BaoLiaoSaveVo.class);
		}
		return vo;
	}

	/**
	 * Works on the caller's own map rather than a fresh one. It writes por 183 into it, replacing
	 * any por already there, and then posts it as is. The caller must put every other field in
	 * first, and the map still holds the added por afterwards. No username is added here.
	 */
	@Override
	public BaseVo uploadDisImage(Map<String, Object> params) throws Exception {
		params.put("por", "183");
		String json = ConnectionUtil.post(params);
		BaseVo vo = null;
		try {
			vo = JSON.parseObject(json, BaseVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, BaseVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 181 for one id with the current username.
	 */
	@Override
	public BaoLiaoDetailVo getDisDetail(String disId) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "181");
		params.put("userName", Constants.username);
		params.put("id", disId);
		String json = ConnectionUtil.post(params);
		BaoLiaoDetailVo vo = null;
		try {
			vo = JSON.parseObject(json, BaoLiaoDetailVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, BaoLiaoDetailVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 184 with the same id and username pair as getDisDetail; the reply is a
	 * BaseVo.
	 */
	@Override
	public BaseVo deleteDis(String disId) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "184");
		params.put("userName", Constants.username);
		params.put("id", disId);
		String json = ConnectionUtil.post(params);
		BaseVo vo = null;
		try {
			vo = JSON.parseObject(json, BaseVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, BaseVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 400 with only the current username and parses the reply as PersonalVo.
	 */
	@Override
	public PersonalVo getPersonal() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "400");
		params.put("userName", Constants.username);
		String json = ConnectionUtil.post(params);
		PersonalVo vo = null;
		try {
			vo = JSON.parseObject(json, PersonalVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, PersonalVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 413 for another user, identified by both otherName and otherId, and attaches
	 * the current latitude and longitude. getPeiDuiFriendInfo sends the same code without otherId
	 * and parses into a different bean, so one operation feeds two bean types.
	 */
	@Override
	public PersonalVo getOtherPersonal(String otherName, String otherId) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "413");
		params.put("userName", Constants.username);
		params.put("otherName", otherName);
		params.put("otherId", otherId);
		params.put("lat", Constants.latitude);
		params.put("lng", Constants.lontitude);
		String json = ConnectionUtil.post(params);
		PersonalVo vo = null;
		try {
			vo = JSON.parseObject(json, PersonalVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, PersonalVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 112. options is a single string, so any set of choices must be encoded into
	 * it by the caller before the call.
	 */
	@Override
	public VoteSendWordVo faQiVote(String title, String type, String options) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "112");
		params.put("userName", Constants.username);
		params.put("title", title);
		params.put("type", type);
		params.put("options", options);
		String json = ConnectionUtil.post(params);
		VoteSendWordVo vo = null;
		try {
			vo = JSON.parseObject(json, VoteSendWordVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, VoteSendWordVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 114 with the id, text and img, and the suffix is always jpg.
	 */
	@Override
	public BaseVo faQiVotePic(String id, String text, String img) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "114");
		params.put("userName", Constants.username);
		params.put("id", id);
		params.put("text", text);
		params.put("img", img);
		params.put("suffix", "jpg");
		String json = ConnectionUtil.post(params);
		BaseVo vo = null;
		try {
			vo = JSON.parseObject(json, BaseVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, BaseVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 115 for one id and the current username.
	 */
	@Override
	public BaseVo deleteVote(String id) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "115");
		params.put("userName", Constants.username);
		params.put("id", id);
		String json = ConnectionUtil.post(params);
		BaseVo vo = null;
		try {
			vo = JSON.parseObject(json, BaseVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, BaseVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 113 for one id and parses the reply as VoteHotListItemVo.
	 */
	@Override
	public VoteHotListItemVo voteContent(String id) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "113");
		params.put("userName", Constants.username);
		params.put("id", id);
		String json = ConnectionUtil.post(params);
		VoteHotListItemVo vo = null;
		try {
			vo = JSON.parseObject(json, VoteHotListItemVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, VoteHotListItemVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 300 with isMore forwarded as the caller gives it, plus the current username.
	 */
	@Override
	public ConsultSortVo getSortData(String isMore) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "300");
		params.put("userName", Constants.username);
		params.put("isMore", isMore);
		String json = ConnectionUtil.post(params);
		ConsultSortVo vo = null;
		try {
			vo = JSON.parseObject(json, ConsultSortVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, ConsultSortVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 302; deleteOrAdd is sent under the key type, so the server, not this method,
	 * interprets which action is meant.
	 */
	@Override
	public BaseVo delOrAddSort(String id, String deleteOrAdd) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "302");
		params.put("userName", Constants.username);
		params.put("type", deleteOrAdd);
		params.put("id", id);
		String json = ConnectionUtil.post(params);
		BaseVo vo = null;
		try {
			vo = JSON.parseObject(json, BaseVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, BaseVo.class);
		}
		return vo;
	}

	/**
	 * Chooses the operation from type. 1 sends 404, 2 sends 403, 3 sends 410 with imgId as id, and
	 * 4 sends 402 with ConnectionUtil.PARAMETER_GAME as footUrl. imgId is read only when type is
	 * 3.
	 */
	@Override
	public BaseVo uploadMyCenterImg(String img, int type, String imgId) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		// For a type outside 1 to 4 no branch runs, so the map reaches the server with no por
		// entry, carrying only userName, img and suffix.
		if (type == 1) {
			params.put("por", "404");
		} else if (type == 4) {
			params.put("por", "402");
			params.put("footUrl", ConnectionUtil.PARAMETER_GAME);
		} else if (type == 2) {
			params.put("por", "403");
		} else if (type == 3) {
			params.put("por", "410");
			params.put("id", imgId);
		}
		// These entries are added after the branches, so they apply to each type. The suffix is
		// always jpg.
		params.put("userName", Constants.username);
		params.put("img", img);
		params.put("suffix", "jpg");
		String json = ConnectionUtil.post(params);
		BaseVo vo = null;
		try {
			vo = JSON.parseObject(json, BaseVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, BaseVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 409 with imgId under id and the current username.
	 */
	@Override
	public BaseVo deleteMyCenterImg(String imgId) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "409");
		params.put("userName", Constants.username);
		params.put("id", imgId);
		String json = ConnectionUtil.post(params);
		BaseVo vo = null;
		try {
			vo = JSON.parseObject(json, BaseVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, BaseVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 401 with all five profile fields at once. A field the caller passes as null
	 * is still put into the HashMap as a null value rather than left out.
	 */
	@Override
	public BaseVo updateUserDate(String nickName, String sex, String age, String city, String resume) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "401");
		params.put("userName", Constants.username);
		params.put("nickName", nickName);
		params.put("sex", sex);
		params.put("age", age);
		params.put("city", city);
		params.put("resume", resume);
		String json = ConnectionUtil.post(params);
		BaseVo vo = null;
		try {
			vo = JSON.parseObject(json, BaseVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, BaseVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 405. Unlike most paging methods here, pageStep and pageNum are ints boxed
	 * into Integer values in the map. The order is pageStep then pageNum, so getFootmarkList(10,
	 * 2) sends pageStep 10 and pageNum 2.
	 */
	@Override
	public FootmarkListVo getFootmarkList(int pageStep, int pageNum) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "405");
		params.put("userName", Constants.username);
		params.put("pageStep", pageStep);
		params.put("pageNum", pageNum);
		String json = ConnectionUtil.post(params);
		FootmarkListVo vo = null;
		try {
			vo = JSON.parseObject(json, FootmarkListVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, FootmarkListVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 511. userName comes from the argument rather than Constants.username, so the
	 * caller decides which name is sent. contacts goes under contactWay.
	 */
	@Override
	public BaseVo commitFeedBack(String userName, String content, String contacts) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "511");
		params.put("userName", userName);
		params.put("content", content);
		params.put("contactWay", contacts);
		String json = ConnectionUtil.post(params);
		BaseVo vo = null;
		try {
			vo = JSON.parseObject(json, BaseVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, BaseVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 506 with oldPass and newPass for the current username; nothing is compared
	 * or checked locally, so any rule about the new password is the server's.
	 */
	@Override
	public BaseVo changePwd(String old, String news) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "506");
		params.put("userName", Constants.username);
		params.put("oldPass", old);
		params.put("newPass", news);
		String json = ConnectionUtil.post(params);
		BaseVo vo = null;
		try {
			vo = JSON.parseObject(json, BaseVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, BaseVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 510 with app fixed at 2 and no user fields.
	 */
	@Override
	public VersionBeanVo checkVersion() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "510");
		params.put("app", "2");
		String json = ConnectionUtil.post(params);
		VersionBeanVo vo = null;
		try {
			vo = JSON.parseObject(json, VersionBeanVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, VersionBeanVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 507 with only the current username and parses the reply as ChannelListVo.
	 */
	@Override
	public ChannelListVo getChannelList() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "507");
		params.put("userName", Constants.username);
		String json = ConnectionUtil.post(params);
		ChannelListVo vo = null;
		try {
			vo = JSON.parseObject(json, ChannelListVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, ChannelListVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 508 with only the current username and returns the reply as a BaseVo.
	 */
	@Override
	public BaseVo changeChannel() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "508");
		params.put("userName", Constants.username);
		String json = ConnectionUtil.post(params);
		BaseVo vo = null;
		try {
			vo = JSON.parseObject(json, BaseVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, BaseVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 408 with type and id forwarded together as given, plus the current username.
	 */
	@Override
	public BaseVo clearFootprint(String type, String id) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "408");
		params.put("userName", Constants.username);
		params.put("type", type);
		params.put("id", id);
		String json = ConnectionUtil.post(params);
		BaseVo vo = null;
		try {
			vo = JSON.parseObject(json, BaseVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, BaseVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 406 with only the current username and parses the reply as WallpaperListVo.
	 */
	@Override
	public WallpaperListVo getWallpaperList() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "406");
		params.put("userName", Constants.username);
		String json = ConnectionUtil.post(params);
		WallpaperListVo vo = null;
		try {
			vo = JSON.parseObject(json, WallpaperListVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, WallpaperListVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 407 for one id. Both the success and the fallback path parse into
	 * WallpaperListVo, which the assignment shows is a BaseVo subtype, so callers see a BaseVo
	 * either way.
	 */
	@Override
	public BaseVo setBackground(String id) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "407");
		params.put("userName", Constants.username);
		params.put("id", id);
		String json = ConnectionUtil.post(params);
		BaseVo vo = null;
		try {
			vo = JSON.parseObject(json, WallpaperListVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, WallpaperListVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 512 with system fixed at 0 and no user fields.
	 */
	@Override
	public RecommendVo getRecommendList() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "512");
		params.put("system", "0");
		String json = ConnectionUtil.post(params);
		RecommendVo vo = null;
		try {
			vo = JSON.parseObject(json, RecommendVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, RecommendVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 640 with the user under the lowercase key username, as getConsultRelayInfo
	 * does, instead of the userName key most requests use. Changing the spelling changes the
	 * request the server receives.
	 */
	@Override
	public ActivityCountInfoVo getActivityCountInfo(String id) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "640");
		params.put("id", id);
		params.put("username", Constants.username);
		String json = ConnectionUtil.post(params);
		ActivityCountInfoVo vo = null;
		try {
			vo = JSON.parseObject(json, ActivityCountInfoVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, ActivityCountInfoVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 641 with the same id and lowercase username pair as getActivityCountInfo.
	 */
	@Override
	public ConsultRelayInfoVo getConsultRelayInfo(String id) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "641");
		params.put("id", id);
		params.put("username", Constants.username);
		String json = ConnectionUtil.post(params);
		ConsultRelayInfoVo vo = null;
		try {
			vo = JSON.parseObject(json, ConsultRelayInfoVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, ConsultRelayInfoVo.class);
		}
		return vo;
	}

	/**
	 * Uses ConnectionUtil.postGame rather than post, with username, userId and act from Constants.
	 * getHeadVo sends the same code 100 over post, so a por value identifies an operation only
	 * together with the transport it travels on.
	 */
	@Override
	public LeXiaoYaoVo getLeXiaoYaoMessage() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "100");
		params.put("userName", Constants.username);
		params.put("userId", Constants.userId);
		params.put("act", Constants.act);
		String json = ConnectionUtil.postGame(params);
		LeXiaoYaoVo vo = null;
		try {
			vo = JSON.parseObject(json, LeXiaoYaoVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, LeXiaoYaoVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 101 on the game transport for one id, adding ConnectionUtil.PARAMETER_GAME
	 * as footUrl next to the usual username, userId and act.
	 */
	@Override
	public LeXiaoYaoJiangPinVo getJiangPinMessage(String id) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "101");
		params.put("userName", Constants.username);
		params.put("userId", Constants.userId);
		params.put("act", Constants.act);
		params.put("id", id);
		params.put("footUrl", ConnectionUtil.PARAMETER_GAME);
		String json = ConnectionUtil.postGame(params);
		LeXiaoYaoJiangPinVo vo = null;
		try {
			vo = JSON.parseObject(json, LeXiaoYaoJiangPinVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, LeXiaoYaoJiangPinVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 104 on the game transport with the same three Constants values as
	 * getLeXiaoYaoMessage and no arguments of its own.
	 */
	@Override
	public NumUseScoreVo getNumUseScore() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "104");
		params.put("userName", Constants.username);
		params.put("userId", Constants.userId);
		params.put("act", Constants.act);
		String json = ConnectionUtil.postGame(params);
		NumUseScoreVo vo = null;
		try {
			vo = JSON.parseObject(json, NumUseScoreVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, NumUseScoreVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 513 with only the current username and parses the reply as AboutVo.
	 */
	@Override
	public AboutVo getAbout() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "513");
		params.put("userName", Constants.username);
		String json = ConnectionUtil.post(params);
		AboutVo vo = null;
		try {
			vo = JSON.parseObject(json, AboutVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, AboutVo.class);
		}
		return vo;
	}

	/**
	 * Comment requests carry no por. Instead the third argument to ConnectionUtil.send differs per
	 * call: 0 here, 1 in getCommentHotList, 2 in sendCommentReplay, 3 in sendCommentContent and 4
	 * in sendCommentZan. Paging here uses pageSize, not pageStep.
	 */
	@Override
	public CommentListVo getCommentNewList(String moudleId, String platform, String moudle, String pageSize,
			String pageNum) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("moudleId", moudleId);
		params.put("platform", platform);
		params.put("moudle", moudle);
		params.put("pageSize", pageSize);
		params.put("pageNum", pageNum);
		String json = ConnectionUtil.send(params, "POST", 0);
		// The raw reply is logged through LogUtil.e before parsing, whether or not it then parses.
		LogUtil.e("========================>>>>" + json);
		CommentListVo vo = null;
		try {
			vo = JSON.parseObject(json, CommentListVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, CommentListVo.class);
		}
		return vo;
	}

	/**
	 * Sends num instead of paging fields, using send's argument 1. The parameter order is
	 * moudleId, platform, num, moudle; the map keys do not depend on that order, but callers
	 * passing positional strings do.
	 */
	@Override
	public HotCommentVo getCommentHotList(String moudleId, String platform, String num, String moudle)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("moudleId", moudleId);
		params.put("platform", platform);
		params.put("moudle", moudle);
		params.put("num", num);
		String json = ConnectionUtil.send(params, "POST", 1);
		HotCommentVo vo = null;
		try {
			vo = JSON.parseObject(json, HotCommentVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, HotCommentVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 918 on the game transport and renames paging: pageNum goes as page and
	 * pageStep as num. For getPrizeMessage(20, 1) the map holds page 1 and num 20, both as Integer
	 * values.
	 */
	@Override
	public AwardInfoListVo getPrizeMessage(int pageStep, int pageNum) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "918");
		params.put("userName", Constants.username);
		params.put("page", pageNum);
		params.put("num", pageStep);
		params.put("act", Constants.act);
		String json = ConnectionUtil.postGame(params);
		AwardInfoListVo vo = null;
		try {
			vo = JSON.parseObject(json, AwardInfoListVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, AwardInfoListVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 100 over the regular post transport with a type selector and the current
	 * username; getLeXiaoYaoMessage sends the same code over postGame.
	 */
	@Override
	public HeadVo getHeadVo(String type) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "100");
		params.put("type", type);
		params.put("userName", Constants.username);
		String json = ConnectionUtil.post(params);
		HeadVo vo = null;
		try {
			vo = JSON.parseObject(json, HeadVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, HeadVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 105 on the game transport with num fixed at 50, and identifies the user by
	 * userId alone, without userName. The reply reuses the LeXiaoYaoVo bean.
	 */
	@Override
	public LeXiaoYaoVo getAllPrizeMessage() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "105");
		params.put("userId", Constants.userId);
		params.put("num", "50");
		params.put("act", Constants.act);
		String json = ConnectionUtil.postGame(params);
		LeXiaoYaoVo vo = null;
		try {
			vo = JSON.parseObject(json, LeXiaoYaoVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, LeXiaoYaoVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 919 on the game transport with type fixed at 1, the prize id, day sent as an
	 * empty string and act. No user field is included.
	 */
	@Override
	public AwardDetailsVo getAwardDetails(String prizeId) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "919");
		params.put("type", "1");
		params.put("id", prizeId);
		params.put("day", "");
		params.put("act", Constants.act);
		String json = ConnectionUtil.postGame(params);
		AwardDetailsVo vo = null;
		try {
			vo = JSON.parseObject(json, AwardDetailsVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, AwardDetailsVo.class);
		}
		return vo;
	}

	/**
	 * Uses send's argument 2. userName is filled from Constants.nickName rather than
	 * Constants.username, while user id, city and head attribute come from the arguments. level,
	 * replyId and r_userId are forwarded unchanged.
	 */
	@Override
	public BaseCommentVo sendCommentReplay(String moudleId, String platform, String moudle, String userId,
			String userCity, String userHeadAttr, String title, String content, String level, String replyId,
			String r_userId) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("moudleId", moudleId);
		params.put("moudle", moudle);
		params.put("userId", userId);
		params.put("userName", Constants.nickName);
		params.put("title", title);
		params.put("userCity", userCity);
		params.put("content", content);
		params.put("platform", platform);
		params.put("userHeadAttr", userHeadAttr);
		params.put("level", level);
		params.put("replyId", replyId);
		params.put("r_userId", r_userId);
		String json = ConnectionUtil.send(params, "POST", 2);
		BaseCommentVo vo = null;
		try {
			vo = JSON.parseObject(json, BaseCommentVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, BaseCommentVo.class);
		}
		return vo;
	}

	/**
	 * Uses send's argument 3. Unlike sendCommentReplay, it takes userCity and userHeadAttr from
	 * Constants.city and Constants.userIcon instead of arguments and sends no level or reply
	 * fields. The reply is parsed as a CommentListVo.
	 */
	@Override
	public CommentListVo sendCommentContent(String moudleId, String platform, String moudle, String userId,
			String title, String content) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("moudleId", moudleId);
		params.put("platform", platform);
		params.put("moudle", moudle);
		params.put("userId", userId);
		params.put("userName", Constants.nickName);
		params.put("title", title);
		params.put("userCity", Constants.city);
		params.put("content", content);
		params.put("userHeadAttr", Constants.userIcon);
		// Each request value, including the nickname and the content, is echoed to standard output
		// before the send.
		System.out.println("++++++++++++++++" + moudleId);
		System.out.println("++++++++++++++++" + platform);
		System.out.println("++++++++++++++++" + moudle);
		System.out.println("++++++++++++++++" + userId);
		System.out.println("++++++++++++++++" + Constants.nickName);
		System.out.println("++++++++++++++++" + title);
		System.out.println("++++++++++++++++" + Constants.city);
		System.out.println("++++++++++++++++" + content);
		System.out.println("++++++++++++++++" + Constants.userIcon);
		String json = ConnectionUtil.send(params, "POST", 3);
		CommentListVo vo = null;
		try {
			vo = JSON.parseObject(json, CommentListVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, CommentListVo.class);
		}
		return vo;
	}

	/**
	 * The caller supplies the por; username, userId and act are added and the request goes over
	 * postGame, so this serves any game operation whose reply fits H_ScratchOffListVo.
	 */
	@Override
	public H_ScratchOffListVo getScratchOffList(String por) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", por);
		params.put("userName", Constants.username);
		params.put("userId", Constants.userId);
		params.put("act", Constants.act);
		String json = ConnectionUtil.postGame(params);
		H_ScratchOffListVo vo = null;
		try {
			vo = JSON.parseObject(json, H_ScratchOffListVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, H_ScratchOffListVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 412 over the regular transport with codeNum and score as given, plus both
	 * Constants.username and Constants.userId.
	 */
	@Override
	public BaseVo receiveAward(String codeNum, String score) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "412");
		params.put("userName", Constants.username);
		params.put("userId", Constants.userId);
		params.put("codeNum", codeNum);
		params.put("score", score);
		String json = ConnectionUtil.post(params);
		BaseVo vo = null;
		try {
			vo = JSON.parseObject(json, BaseVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, BaseVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 411 and takes pageStep before pageNum, the reverse of getApplyList, so
	 * swapped arguments change the page requested without any error.
	 */
	@Override
	public InviteVo getInviteVo(String pageStep, String pageNum) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "411");
		params.put("userName", Constants.username);
		params.put("pageStep", pageStep);
		params.put("pageNum", pageNum);
		String json = ConnectionUtil.post(params);
		InviteVo vo = null;
		try {
			vo = JSON.parseObject(json, InviteVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, InviteVo.class);
		}
		return vo;
	}

	/**
	 * Uses send's argument 4 with userId, platform and commentId only; no nickname or content is
	 * sent, unlike the other comment writes.
	 */
	@Override
	public BaseCommentVo sendCommentZan(String userId, String platform, String commentId) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("platform", platform);
		params.put("commentId", commentId);
		String json = ConnectionUtil.send(params, "POST", 4);
		BaseCommentVo vo = null;
		try {
			vo = JSON.parseObject(json, BaseCommentVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, BaseCommentVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 642 with Constants.userInviteCode under yqm, golds under jinbi and gameName
	 * under name, plus type and id.
	 */
	@Override
	public ShareResultVo getShareResult(String type, String id, String golds, String gameName) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "642");
		params.put("id", id);
		params.put("yqm", Constants.userInviteCode);
		params.put("type", type);
		params.put("jinbi", golds);
		params.put("name", gameName);
		String json = ConnectionUtil.post(params);
		ShareResultVo vo = null;
		try {
			vo = JSON.parseObject(json, ShareResultVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, ShareResultVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 173 with id, userId and userName. Both parse paths build a ShareResultVo,
	 * which the assignment shows is a BaseVo subtype.
	 */
	@Override
	public BaseVo submitDh(String id, String num) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "173");
		params.put("id", id);
		params.put("userId", Constants.userId);
		params.put("userName", Constants.username);
		String json = ConnectionUtil.post(params);
		BaseVo vo = null;
		try {
			vo = JSON.parseObject(json, ShareResultVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, ShareResultVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 1205 on the game transport, scoped by Constants.channelId as well as the
	 * user identifiers and act.
	 */
	@Override
	public PeiduiStateVo getPeiDuiState() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "1205");
		params.put("channel", Constants.channelId);
		params.put("userName", Constants.username);
		params.put("userId", Constants.userId);
		params.put("act", Constants.act);
		String json = ConnectionUtil.postGame(params);
		PeiduiStateVo vo = null;
		try {
			vo = JSON.parseObject(json, PeiduiStateVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, PeiduiStateVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 1201 on the game transport with lunci, the user's sex from
	 * Constants.userSex, the current latitude and longitude, the channel, and PARAMETER_GAME as
	 * footUrl.
	 */
	@Override
	public PeiDuiInfoVo setPeiDuiInfor(String lunci) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "1201");
		params.put("channel", Constants.channelId);
		params.put("userName", Constants.username);
		params.put("userId", Constants.userId);
		params.put("lunci", lunci);
		params.put("sex", Constants.userSex);
		params.put("lat", Constants.latitude);
		params.put("lng", Constants.lontitude);
		params.put("footUrl", ConnectionUtil.PARAMETER_GAME);
		params.put("act", Constants.act);
		String json = ConnectionUtil.postGame(params);
		PeiDuiInfoVo vo = null;
		try {
			vo = JSON.parseObject(json, PeiDuiInfoVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, PeiDuiInfoVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 1204 for a lunci value with only the channel, the user identifiers and act;
	 * no location or sex goes with it.
	 */
	@Override
	public PeiDuiPeopelInfoContentVo getPeiDuiInfor(String lunci) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "1204");
		params.put("channel", Constants.channelId);
		params.put("userName", Constants.username);
		params.put("userId", Constants.userId);
		params.put("lunci", lunci);
		params.put("act", Constants.act);
		String json = ConnectionUtil.postGame(params);
		PeiDuiPeopelInfoContentVo vo = null;
		try {
			vo = JSON.parseObject(json, PeiDuiPeopelInfoContentVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, PeiDuiPeopelInfoContentVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 1202 paged with page and pagesize (lowercase s), and passes
	 * ConnectionUtil.PEIDUI_PRAISE under url alongside lunci and the channel.
	 */
	@Override
	public PeiDuiPeopleInfoListVo getPeiDuiInforList(String page, String pagesize, String lunci) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "1202");
		params.put("userName", Constants.username);
		params.put("userId", Constants.userId);
		params.put("channel", Constants.channelId);
		params.put("page", page);
		params.put("pagesize", pagesize);
		params.put("lunci", lunci);
		params.put("url", ConnectionUtil.PEIDUI_PRAISE);
		params.put("act", Constants.act);
		String json = ConnectionUtil.postGame(params);
		PeiDuiPeopleInfoListVo vo = null;
		try {
			vo = JSON.parseObject(json, PeiDuiPeopleInfoListVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, PeiDuiPeopleInfoListVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 201 on the game transport with classid and fanwei forwarded unchanged, plus
	 * the user identifiers and act.
	 */
	@Override
	public H_PrizeContentVo getScratchPrize(String classid, String fanwei) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "201");
		params.put("userName", Constants.username);
		params.put("userId", Constants.userId);
		params.put("classid", classid);
		params.put("fanwei", fanwei);
		params.put("act", Constants.act);
		String json = ConnectionUtil.postGame(params);
		H_PrizeContentVo vo = null;
		try {
			vo = JSON.parseObject(json, H_PrizeContentVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, H_PrizeContentVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 203 with suiji and duihuan and footUrl set to PARAMETER_GAME, as
	 * getJiangPinMessage and setPeiDuiInfor also do.
	 */
	@Override
	public SmallPrizeVo sendPrizeInfo(String suiji, String duihuan) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "203");
		params.put("userName", Constants.username);
		params.put("userId", Constants.userId);
		params.put("suiji", suiji);
		params.put("duihuan", duihuan);
		params.put("footUrl", ConnectionUtil.PARAMETER_GAME);
		params.put("act", Constants.act);
		String json = ConnectionUtil.postGame(params);
		SmallPrizeVo vo = null;
		try {
			vo = JSON.parseObject(json, SmallPrizeVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, SmallPrizeVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 202 with suiji on the game transport; the reply is read only as a BaseVo.
	 */
	@Override
	public BaseVo getScratchOffItemList(String suiji) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "202");
		params.put("userName", Constants.username);
		params.put("userId", Constants.userId);
		params.put("suiji", suiji);
		params.put("act", Constants.act);
		String json = ConnectionUtil.postGame(params);
		BaseVo vo = null;
		try {
			vo = JSON.parseObject(json, BaseVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, BaseVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 1500 with only act, so the result depends on no user field.
	 */
	@Override
	public GameListVo getGameData() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "1500");
		params.put("act", Constants.act);
		String json = ConnectionUtil.postGame(params);
		GameListVo vo = null;
		try {
			vo = JSON.parseObject(json, GameListVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, GameListVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 154 over the regular post transport, not the comment send path. It carries
	 * both the caller's userId and Constants.username along with the module and target ids and the
	 * content.
	 */
	@Override
	public BaseVo setCommentCollect(String moduleType, String moduleId, String targetId, String userId, String content)
			throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "154");
		params.put("moduleType", moduleType);
		params.put("moduleId", moduleId);
		params.put("targetId", targetId);
		params.put("userId", userId);
		params.put("userName", Constants.username);
		params.put("content", content);
		String json = ConnectionUtil.post(params);
		BaseVo vo = null;
		try {
			vo = JSON.parseObject(json, BaseVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, BaseVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 155 with the same fields as setCommentCollect plus report.
	 */
	@Override
	public BaseVo setCommentJuBao(String moduleType, String moduleId, String targetId, String userId, String content,
			String report) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "155");
		params.put("moduleType", moduleType);
		params.put("moduleId", moduleId);
		params.put("targetId", targetId);
		params.put("userId", userId);
		params.put("userName", Constants.username);
		params.put("content", content);
		params.put("report", report);
		String json = ConnectionUtil.post(params);
		BaseVo vo = null;
		try {
			vo = JSON.parseObject(json, BaseVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, BaseVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 414 with title, tid, mode, modeId and type as given, for the current
	 * username.
	 */
	@Override
	public BaseVo setPersonalZuJi(String title, String tid, String mode, String modeId, String type) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "414");
		params.put("title", title);
		params.put("tid", tid);
		params.put("mode", mode);
		params.put("modeId", modeId);
		params.put("type", type);
		params.put("userName", Constants.username);
		String json = ConnectionUtil.post(params);
		BaseVo vo = null;
		try {
			vo = JSON.parseObject(json, BaseVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, BaseVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 143 with programId under id and isOrder as given, plus the current username.
	 */
	@Override
	public OrderResultVo sendOrderData(String programId, String isOrder) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "143");
		params.put("userName", Constants.username);
		params.put("id", programId);
		params.put("isOrder", isOrder);
		String json = ConnectionUtil.post(params);
		OrderResultVo vo = null;
		try {
			vo = JSON.parseObject(json, OrderResultVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, OrderResultVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 413 again, as getOtherPersonal does, but without otherId, and parses the
	 * reply as PeiDuiFriendInfoVo.
	 */
	@Override
	public PeiDuiFriendInfoVo getPeiDuiFriendInfo(String otherName) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "413");
		params.put("userName", Constants.username);
		params.put("otherName", otherName);
		params.put("lng", Constants.lontitude);
		params.put("lat", Constants.latitude);
		String json = ConnectionUtil.post(params);
		PeiDuiFriendInfoVo vo = null;
		try {
			vo = JSON.parseObject(json, PeiDuiFriendInfoVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, PeiDuiFriendInfoVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 135 with the id under the key myId rather than id.
	 */
	@Override
	public BaseVo setCancleApply(String myId) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "135");
		params.put("userName", Constants.username);
		params.put("myId", myId);
		String json = ConnectionUtil.post(params);
		BaseVo vo = null;
		try {
			vo = JSON.parseObject(json, BaseVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, BaseVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 153 for one id with the current username.
	 */
	@Override
	public BaseVo sendSharSuccess(String id) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "153");
		params.put("userName", Constants.username);
		params.put("id", id);
		String json = ConnectionUtil.post(params);
		BaseVo vo = null;
		try {
			vo = JSON.parseObject(json, BaseVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, BaseVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 175 with only the username and parses into AwardInfoListVo, the same bean
	 * getPrizeMessage fills from the game transport.
	 */
	@Override
	public AwardInfoListVo getSignMessage() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "175");
		params.put("userName", Constants.username);
		String json = ConnectionUtil.post(params);
		AwardInfoListVo vo = null;
		try {
			vo = JSON.parseObject(json, AwardInfoListVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, AwardInfoListVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 416 with only the current username and reuses ApplyDetailsVo as the reply
	 * type.
	 */
	@Override
	public ApplyDetailsVo getPeiDuiPraise() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "416");
		params.put("userName", Constants.username);
		String json = ConnectionUtil.post(params);
		ApplyDetailsVo vo = null;
		try {
			vo = JSON.parseObject(json, ApplyDetailsVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, ApplyDetailsVo.class);
		}
		return vo;
	}

	/**
	 * Fixed operation 417 for the current username; the raw reply is logged at info level before
	 * parsing.
	 */
	@Override
	public CoinNumVo getCoinNum() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "417");
		params.put("userName", Constants.username);
		String json = ConnectionUtil.post(params);
		LogUtil.i("返回数据:" + json);
		CoinNumVo vo = null;
		try {
			vo = JSON.parseObject(json, CoinNumVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, CoinNumVo.class);
		}
		return vo;
	}

	/**
	 * Overload where the caller picks the operation and Constants.channelId is added. Otherwise it
	 * matches the fixed 417 version, including the raw reply log.
	 */
	@Override
	public CoinNumVo getCoinNum(String por) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", por);
		params.put("userName", Constants.username);
		params.put("channel", Constants.channelId);
		String json = ConnectionUtil.post(params);
		LogUtil.i("返回数据:" + json);
		CoinNumVo vo = null;
		try {
			vo = JSON.parseObject(json, CoinNumVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, CoinNumVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 103 with the channel, the caller's page number and type fixed at 1.
	 */
	@Override
	public FirstPageNoVo getFirstPageNoVo(String pageNo) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "103");
		params.put("channel", Constants.channelId);
		params.put("pageNo", pageNo);
		// Page size is fixed at Constants.PAGESIZE as an Integer; only the page number comes from
		// the caller.
		params.put("pageStep", Constants.PAGESIZE);
		params.put("userName", Constants.username);
		params.put("type", "1");
		String json = ConnectionUtil.post(params);
		FirstPageNoVo vo = null;
		try {
			vo = JSON.parseObject(json, FirstPageNoVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, FirstPageNoVo.class);
		}
		return vo;
	}

	/**
	 * Makes no request and only parses a JSON string the caller already holds, with the same
	 * fallback as the network methods, so a malformed payload yields the code 120 bean rather than
	 * an exception.
	 */
	@Override
	public JPushMessageVo getJPushMessage(String json) throws Exception {
		JPushMessageVo vo = null;
		try {
			vo = JSON.parseObject(json, JPushMessageVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			vo = JSON.parseObject(JsonException, JPushMessageVo.class);
		}
		return vo;
	}

	/**
	 * Sends operation 515 with no other parameter and parses the reply as CoinGuiZeVo.
	 */
	@Override
	public CoinGuiZeVo getCoinGuiZe() throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("por", "515");
		String json = ConnectionUtil.post(params);
		CoinGuiZeVo cv = null;
		try {
			cv = JSON.parseObject(json, CoinGuiZeVo.class);
		} catch (Exception e) {
			e.printStackTrace();
			cv = JSON.parseObject(JsonException, CoinGuiZeVo.class);
		}
		return cv;
	}
}
