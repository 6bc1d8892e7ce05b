/*
 * Sends signed order operations (cancel, delete, confirm receipt) to the store server and reports
 * each outcome to one shared listener. Each public method builds query parameters, appends a sign
 * computed from them, logs the full request URL, and posts it asynchronously. Responses come back
 * through an OrderRequestCallBack subclass, which parses the body into a BaseVo and checks its
 * code. Cancel and confirm also update the passed OrderVo in place before notifying. Start and
 * transport-error events are forwarded by the shared base callback, so whichever listener is set
 * when an event fires is the one that hears it.
 */
package com.pridenix.sinostore.service;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.HttpUtils_2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.pridenix.sinostore.bean.BaseVo;
import com.pridenix.sinostore.bean.Goods;
import com.pridenix.sinostore.bean.OrderVo;
import com.pridenix.sinostore.system.Constants;
import com.pridenix.sinostore.utils.ApiDebugUtil;
import com.pridenix.sinostore.utils.SignUtil;
import com.pridenix.sinostore.utils.TextUtil;

import java.util.List;

/**
 * 功能描述：订单管理类<br>
 */
public class OrderManager {

    /**
     * Call order per request: onRequestStart when the HTTP call starts; on a response,
     * onRequestComplete first, then onSuccess or onFailure(BaseVo); on a transport error only
     * onFailure(HttpException, String), with no onRequestComplete.
     */
    public interface OrderOperationCallBack {
        public void onRequestStart();
        public void onRequestComplete();
        public void onSuccess(BaseVo bv);
        public void onFailure(BaseVo bv);
        public void onFailure(HttpException error, String msg);
    }

    /**
     * One listener serves every operation and may be null, which every call site checks. The
     * anonymous callbacks read it when they fire, so replacing it redirects requests already in
     * flight.
     */
    OrderOperationCallBack callBack;

    public void setCallBack(OrderOperationCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * 取消订单<br>
     * 功能描述：<br>
     *
     * @param bean
     */
    public void cancelOrder(final OrderVo bean) {
        // A new client is made per call; nothing is kept between requests.
        HttpUtils_2 http = new HttpUtils_2();
        RequestParams params = new RequestParams();
        // The por value differs per operation: 203 here, 207 in deleteOrder, 205 in
        // confirmGoodsReceive.
        params.addQueryStringParameter("por", "203");
        params.addQueryStringParameter("proIden", Constants.STOREFLAG);
        params.addQueryStringParameter("user_id", Constants.userCenterId);
        params.addQueryStringParameter("order_num", bean.getOrder_num());
        // The sign is computed from the parameters present at this point, so every other parameter
        // must be added before this line, and sign itself goes last.
        String sign = SignUtil.generateSign(params);
        params.addQueryStringParameter("sign", sign);
        // Logs the full URL, sign included, before sending.
        ApiDebugUtil.debug(params);
        http.send(HttpRequest.HttpMethod.POST, Constants.STORE_URL, params, new OrderRequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Called before the body is checked, so it fires even for an empty or null
                // response, in which case no other callback follows.
                if (callBack != null) callBack.onRequestComplete();
                if (responseInfo!=null&&TextUtil.stringIsNotNull(responseInfo.result)){
                    LogUtils.e("responseInfo.result==>"+responseInfo.result);
                    BaseVo baseVo = null;
                    try {
                        baseVo = JSON.parseObject(responseInfo.result, BaseVo.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // baseVo is still null here, so the listener's onFailure receives null on
                        // a parse error.
                        if (callBack != null) callBack.onFailure(baseVo);
                        return;
                    }
                    LogUtils.e("code==" + baseVo.getCode());
                    // Cancel counts as successful only on code "23", not on STORE_SUCCESS_CODE "0"
                    // as the other two operations do.
                    if ("23".equals(baseVo.getCode())) {
                        // Updates the caller's OrderVo in place before onSuccess, so the listener
                        // already sees status "8".
                        bean.setStatus("8");
                        if (callBack != null) callBack.onSuccess(baseVo);
                    } else {
                        if (callBack != null) callBack.onFailure(baseVo);
                    }
                }
            }
        });
    }

    /**
     * 删除订单<br>
     * 功能描述：<br>
     *
     * @param orderVo
     */
    public void deleteOrder(OrderVo orderVo){
        HttpUtils_2 http = new HttpUtils_2();
        RequestParams params = new RequestParams();
        // Only por, proIden and order_num are sent here; unlike cancel and confirm, there is no
        // user_id.
        params.addQueryStringParameter("por", "207");
        params.addQueryStringParameter("proIden", Constants.STOREFLAG);
        params.addQueryStringParameter("order_num", orderVo.getOrder_num());
        String sign = SignUtil.generateSign(params);
        params.addQueryStringParameter("sign", sign);
        ApiDebugUtil.debug(params);
        http.send(HttpRequest.HttpMethod.POST, Constants.STORE_URL, params, new OrderRequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (callBack != null) callBack.onRequestComplete();
                if (responseInfo!=null&&TextUtil.stringIsNotNull(responseInfo.result)){
                    LogUtils.e("responseInfo.result==>"+responseInfo.result);
                    BaseVo baseVo = null;
                    try {
                        baseVo = JSON.parseObject(responseInfo.result, BaseVo.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callBack != null) callBack.onFailure(baseVo);
                        return;
                    }
                    LogUtils.e("code==" + baseVo.getCode());
                    if (Constants.STORE_SUCCESS_CODE.equals(baseVo.getCode())) {
                        // No local OrderVo state changes on success; removing the order is left to
                        // the listener.
                        if (callBack != null) callBack.onSuccess(baseVo);
                    } else {
                        if (callBack != null) callBack.onFailure(baseVo);
                    }
                }
            }
        });
    }

    /**
     * 确认收货<br>
     * 功能描述：<br>
     *
     * @param bean
     */
    public void confirmGoodsReceive(final OrderVo bean) {
        HttpUtils_2 http = new HttpUtils_2();
        RequestParams params = new RequestParams();
        params.addQueryStringParameter("por", "205");
        params.addQueryStringParameter("user_id", Constants.userCenterId);
        params.addQueryStringParameter("proIden", Constants.STOREFLAG);
        params.addQueryStringParameter("order_num", bean.getOrder_num());
        String sign = SignUtil.generateSign(params);
        params.addQueryStringParameter("sign", sign);
        ApiDebugUtil.debug(params);
        http.send(HttpRequest.HttpMethod.POST, Constants.STORE_URL, params, new OrderRequestCallBack() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (callBack != null) callBack.onRequestComplete();
                if (responseInfo!=null&&TextUtil.stringIsNotNull(responseInfo.result)){
                    LogUtils.e("responseInfo.result==>"+responseInfo.result);
                    BaseVo baseVo = null;
                    try {
                        baseVo = JSON.parseObject(responseInfo.result, BaseVo.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (callBack != null) callBack.onFailure(baseVo);
                        return;
                    }
                    LogUtils.e("code==" + baseVo.getCode());
                    if (Constants.STORE_SUCCESS_CODE.equals(baseVo.getCode())) {
                        // On success the order becomes status "4" and each of its goods becomes
                        // status "1", all before onSuccess runs.
                        bean.setStatus("4");
                        // A null goods list throws NullPointerException here, after
                        // onRequestComplete and before any result callback.
                        List<Goods> goods = bean.getGoods();
                        for (int i = 0; i < goods.size(); i++) {
                            goods.get(i).setStatus("1");
                        }
                        if (callBack != null) callBack.onSuccess(baseVo);
                    } else {
                        if (callBack != null) callBack.onFailure(baseVo);
                    }
                }
            }
        });
    }

    /**
     * Inner, not static, so it reads the outer callBack field. It forwards start and
     * transport-failure events and leaves onSuccess to each operation's anonymous subclass.
     */
    abstract class OrderRequestCallBack extends RequestCallBack<String> {
        public void onStart() {
            if (callBack != null) callBack.onRequestStart();
        }

        /**
         * No onRequestComplete is sent on this path, so a listener that shows progress must also
         * end it in onFailure(HttpException, String).
         */
        public void onFailure(HttpException error, String msg) {
            if (callBack != null) callBack.onFailure(error, msg);
        }
    }
}
