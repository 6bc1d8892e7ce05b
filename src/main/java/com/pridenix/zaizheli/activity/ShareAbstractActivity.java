/*
 * Base activity that configures the Umeng social share controller in onCreate: the platform list
 * and order, handlers for QQ, QZone, WeChat and WeChat Moments, and a shared post listener.
 * Subclasses call setShare to load one text, image and target URL into every platform's content
 * object, then either open the share panel or post directly to one platform. A successful post
 * (status 200) shows a toast, revokes Sina authorization after a Sina share, and calls the
 * overridable shareSuccess; the panel path also notifies a registered callBack. onActivityResult
 * routes SSO results back to the matching handler, and onDestroy unregisters the panel listener.
 */
package com.pridenix.zaizheli.activity;

import android.content.Intent;
import android.os.Bundle;

import com.pridenix.zaizheli.R;
import com.pridenix.zaizheli.config.Constants;
import com.pridenix.zaizheli.dao.http.ConnectionUtil;
import com.pridenix.zaizheli.util.LogUtil;
import com.pridenix.zaizheli.util.TextUtil;
import com.umeng.socialize.bean.CallbackConfig;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * 功能：分享父类
 */

public class ShareAbstractActivity extends AbstractActivity {
    //  微信好友
    private WeiXinShareContent weixinContent;
    // 微信朋友圈
    private CircleShareContent circleMedia;
    //QQ空间
    private QZoneShareContent qZoneShareContent;
    // QQ分享
    private QQShareContent qqShareContent;

    /**
     * Rebuilt on each setShare call and shared by all platform content objects.
     */
    private UMImage umImage;

    /**
     * Created in shareInfo, registered only when the share panel opens, and unregistered in
     * onDestroy if it exists.
     */
    private CallbackConfig.ICallbackListener listener;

    /**
     * Optional hook set through setOnCallBackListener; only the panel listener calls it, not the
     * direct-post path.
     */
    private callBack callBack;
    /**
     * Protected so subclasses share the controller that shareInfo configures.
     */
    protected final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run here so the content objects and the listener exist before setShare or onDestroy
        // use them.
        shareInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (listener != null) {
            mController.unregisterListener(listener);
        }
    }

    /**
     * 设置分享属性
     */
    private void shareInfo() {
        // 设置新浪SSO handler
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        mController.getConfig().removePlatform(SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN,
                SHARE_MEDIA.EMAIL, SHARE_MEDIA.SMS, SHARE_MEDIA.TENCENT);
        mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);
        // 设置新浪SSO handler
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        mController.getConfig().removePlatform(SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN,
                SHARE_MEDIA.SMS, SHARE_MEDIA.TENCENT);
        mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);
        // 关闭SDK自带的提示
        mController.getConfig().closeToast();
        weixinContent = new WeiXinShareContent();
        circleMedia = new CircleShareContent();
        qZoneShareContent = new QZoneShareContent();
        qqShareContent = new QQShareContent();
        //实例化QQ空间和qq分享
        String qqAppID = getString(R.string.qqAppID);
        // The ID and secret come from string resources and are reused by both the QQ and QZone
        // handlers.
        String qqAppSecret = getString(R.string.qqAppSecret);
        //添加QQ平台
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(ShareAbstractActivity.this, qqAppID, qqAppSecret);
        qqSsoHandler.addToSocialSDK();
        //增加QQzong平台
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(ShareAbstractActivity.this, qqAppID, qqAppSecret);
        qZoneSsoHandler.addToSocialSDK();
        String wxAppID = getString(R.string.wxAppID);
        String wxAppSecret = getString(R.string.wxAppSecret);

        UMWXHandler wxHandler = new UMWXHandler(ShareAbstractActivity.this, wxAppID, wxAppSecret);
        wxHandler.addToSocialSDK();

        // The second WeChat handler uses the same credentials but targets Moments through
        // setToCircle(true).
        UMWXHandler wxCircleHandler = new UMWXHandler(ShareAbstractActivity.this, wxAppID, wxAppSecret);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
        // 关闭SDK自带的提示
        mController.getConfig().closeToast();
        // Only created here; setShare registers it each time the panel is opened.
        listener = new SocialListener();
    }

    /**
     * Results from the share panel: status 200 counts as success, 40000 produces no toast, and any
     * other code shows a failure toast.
     */
    private class SocialListener implements SocializeListeners.SnsPostListener {
        @Override
        public void onStart() {
        }

        @Override
        public void onComplete(SHARE_MEDIA shareMedia, int i, SocializeEntity socializeEntity) {
            LogUtil.e("listener=====================>>>" + i);
            if (i == 200) {
                //注销新浪微博授权
                if (shareMedia == SHARE_MEDIA.SINA) {
                    // After a Sina post the stored authorization is deleted, so the next Sina
                    // share must authorize again.
                    mController.deleteOauth(ShareAbstractActivity.this, SHARE_MEDIA.SINA, new SocializeListeners.SocializeClientListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onComplete(int i, SocializeEntity socializeEntity) {
                        }
                    });
                }
                showShortToastMessage("分享成功");
                if (ShareAbstractActivity.this.callBack != null) {
                    callBack.doShareSuccess();
                }
                shareSuccess();
            } else if (i != 40000) {
                showShortToastMessage("分享失败");

            }
        }
    }

    /**
     * 功能：分享
     * 参数：
     * url  分享地址
     * content分享显示的具体内容
     */
    public void setShare(com.umeng.socialize.bean.SHARE_MEDIA platform, String content, int isLogo, String picPath, String url) {
        // An empty url falls back to SHARE_URL followed by the user's invite code. Empty content
        // falls back to two resource strings around the invite code. In both cases the url is
        // appended after a space; for example, content "hi" with url "u" gives "hi u".
        if (TextUtil.stringIsNull(url)) {
            url = ConnectionUtil.SHARE_URL + Constants.userInviteCode;
        }
        String shareInfo;
        if (TextUtil.stringIsNull(content)) {
            shareInfo = getResources().getString(R.string.shareContentFist) + Constants.userInviteCode + getResources().getString(R.string.shareContentSecond) + " " + url;
        } else {
            shareInfo = content + " " + url;
        }
        LogUtil.e("--------share  url----------" + url);

        // Cases 0, 1 and 2 all use the launcher icon, and picPath does not change the image. Any
        // other value keeps the image from the previous call, which is null on the first call.
        switch (isLogo) {
            case 0:
                umImage = new UMImage(this, R.drawable.ic_launcher);
                break;
            case 1:
                umImage = new UMImage(this, R.drawable.ic_launcher);
                break;
            case 2:
                if (TextUtil.stringIsNull(picPath)) {
                    umImage = new UMImage(this, R.drawable.ic_launcher);
                } else {
                    umImage = new UMImage(this, R.drawable.ic_launcher);
                }
                break;
        }

        //分享信息
        mController.setShareContent(shareInfo);
        mController.setShareImage(umImage);
        //设置qq空间分享的内容
        qZoneShareContent.setTitle(getResources().getString(R.string.shareTitle));
        qZoneShareContent.setShareContent(shareInfo);
        qZoneShareContent.setShareImage(umImage);
        qZoneShareContent.setTargetUrl(url);
        mController.setShareMedia(qZoneShareContent);
        //设置QQ分享的内容
        qqShareContent.setTitle(getResources().getString(R.string.shareTitle));
        qqShareContent.setShareContent(shareInfo);
        qqShareContent.setShareImage(umImage);

        qqShareContent.setTargetUrl(url);
        mController.setShareMedia(qqShareContent);
        //微信朋友圈
        circleMedia.setShareContent(shareInfo);
        // Moments gets the full share text as its title, while QQ, QZone and WeChat friends use
        // shareTitle.
        circleMedia.setTitle(shareInfo);
        circleMedia.setShareImage(umImage);
        circleMedia.setTargetUrl(url);
        mController.setShareMedia(circleMedia);
        //微信好友
        weixinContent.setTitle(getResources().getString(R.string.shareTitle));
        weixinContent.setShareContent(shareInfo);
        weixinContent.setShareImage(umImage);
        weixinContent.setTargetUrl(url);
        mController.setShareMedia(weixinContent);
        // A null platform opens the panel with the shared listener. Otherwise postShare sends
        // directly with its own listener, which mirrors the success handling but does not call
        // callBack.
        if (platform == null) {
            mController.openShare(this, false);
            mController.registerListener(listener);
        } else {
            mController.postShare(this, platform, new SocializeListeners.SnsPostListener() {
                @Override
                public void onStart() {
                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
                    if (stCode == 200) {
                        showShortToastMessage("分享成功");
                        if (platform == SHARE_MEDIA.SINA) {
                            mController.deleteOauth(ShareAbstractActivity.this, SHARE_MEDIA.SINA, new SocializeListeners.SocializeClientListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onComplete(int i, SocializeEntity socializeEntity) {
                                }
                            });
                        }
                        shareSuccess();
                    } else if (stCode != 40000) {
                        showShortToastMessage("分享失败");
                    }
                }

            });

        }


    }


    /**
     * Empty hook called after every successful post on either path; subclasses override it to
     * react.
     */
    public void shareSuccess() {

    }

    /**
     * Implemented by callers that need notice when a share made through the panel succeeds.
     */
    public interface callBack {
        public void doShareSuccess();
    }

    public void setOnCallBackListener(callBack callBack) {
        this.callBack = callBack;
    }


    /**
     * 根据requestCode获取对应的SsoHandler
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // SSO authorization results arrive here and must be handed to the handler registered for
        // this requestCode; a null handler means the code belongs to none of them.
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }

    }
}
