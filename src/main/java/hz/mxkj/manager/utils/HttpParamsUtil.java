/*
 * Builds the xUtils RequestParams for the app's calls to a JSON RPC backend and to an image upload
 * server. Most builders follow one path: resolve the endpoint from stored preferences, falling
 * back to the constants below. They then install the socket factory from HttpUtil. For most calls
 * they also copy chosen request fields into a map, order its keys with getSort and hash them with
 * getSign. The hash is written into the request's OpInfo before Gson turns the whole bean into
 * JSON. The class keeps no mutable state; what the builders share is the endpoint constants, the
 * preferences read by the URL getters and the signing helpers at the end.
 */
package hz.mxkj.manager.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;

import hz.mxkj.manager.bean.ActiveDeliverySweepCodeRequst;
import hz.mxkj.manager.bean.AddDeliveryAddrRequst;
import hz.mxkj.manager.bean.AddDeliveryUserRequst;
import hz.mxkj.manager.bean.AddDriverGroupRequst;
import hz.mxkj.manager.bean.AreaListRequst;
import hz.mxkj.manager.bean.AssistantSimpleRequst;
import hz.mxkj.manager.bean.BannerListRequst;
import hz.mxkj.manager.bean.BindMobile;
import hz.mxkj.manager.bean.ChangePwdRequst;
import hz.mxkj.manager.bean.CheckVersion;
import hz.mxkj.manager.bean.CompanyListRequst;
import hz.mxkj.manager.bean.DelDeliveryAddrRequst;
import hz.mxkj.manager.bean.DeleteDeliveryUser;
import hz.mxkj.manager.bean.DeleteDriverFromGroupRequst;
import hz.mxkj.manager.bean.DeleteDriverGroupRequst;
import hz.mxkj.manager.bean.DeletePrepareDriversRequst;
import hz.mxkj.manager.bean.DeleteVehicleInfo;
import hz.mxkj.manager.bean.DeliveryAddrListRequst;
import hz.mxkj.manager.bean.DeliveryUserInfoRequst;
import hz.mxkj.manager.bean.DesignateOrder;
import hz.mxkj.manager.bean.DriverAuthentication;
import hz.mxkj.manager.bean.DriverHistoryOrderList;
import hz.mxkj.manager.bean.DriverMobileListRequst;
import hz.mxkj.manager.bean.Feedback;
import hz.mxkj.manager.bean.GetArrivalGoodsQuantityRequst;
import hz.mxkj.manager.bean.GetFaqRequst;
import hz.mxkj.manager.bean.GetOrderListByKey;
import hz.mxkj.manager.bean.GetOrderMsgsRequst;
import hz.mxkj.manager.bean.GetPrepareDriverRequst;
import hz.mxkj.manager.bean.GetWaybillCompositeList;
import hz.mxkj.manager.bean.GetWaybillCountByStatusRequst;
import hz.mxkj.manager.bean.GetWaybillGoodsRequest;
import hz.mxkj.manager.bean.HkHomeOrderListRequst;
import hz.mxkj.manager.bean.HkUserInfo;
import hz.mxkj.manager.bean.HousekeeperAuth;
import hz.mxkj.manager.bean.LoginPwdRequst;
import hz.mxkj.manager.bean.MessageDetialQust;
import hz.mxkj.manager.bean.MessageListQust;
import hz.mxkj.manager.bean.ModifyDriverGroupRequst;
import hz.mxkj.manager.bean.NewQueue;
import hz.mxkj.manager.bean.OpInfo;
import hz.mxkj.manager.bean.OrderInRouteMsg;
import hz.mxkj.manager.bean.PhoneCode;
import hz.mxkj.manager.bean.QueryOrderInfo;
import hz.mxkj.manager.bean.QueryOrderList;
import hz.mxkj.manager.bean.ReceivedOrder;
import hz.mxkj.manager.bean.Requst;
import hz.mxkj.manager.bean.RetrieveMobile;
import hz.mxkj.manager.bean.ReviewWaybillRequst;
import hz.mxkj.manager.bean.SetOrderGoodsLossDoneRequst;
import hz.mxkj.manager.bean.SetWaybillGoodsLossRequst;
import hz.mxkj.manager.bean.SnatchOrder;
import hz.mxkj.manager.bean.UpDatePosDataList;
import hz.mxkj.manager.bean.UpDriverAvatar;
import hz.mxkj.manager.bean.UpdateDeliveryUserAccess;
import hz.mxkj.manager.bean.UpdateDriverGroupRequst;
import hz.mxkj.manager.bean.UpdateManagerRequst;
import hz.mxkj.manager.bean.UpdateMessageStatusRequst;
import hz.mxkj.manager.bean.UpdatePrepareDriverRequst;
import hz.mxkj.manager.bean.UploadVehicleInfo;
import hz.mxkj.manager.bean.UserLogin;
import hz.mxkj.manager.bean.UserRegist;
import hz.mxkj.manager.bean.VehicleInfosRequest;
import hz.mxkj.manager.bean.WaybillJudgeRequst;
import hz.mxkj.manager.bean.response.UpdatePrepareDrivers;

import java.io.File;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.SSLContext;

import org.xutils.http.RequestParams;

/**
 * Every member is static and no field is ever reassigned, so builders can be called from any
 * screen with just a Context. That Context is only used to read the endpoint preferences and, for
 * HTTPS calls, to obtain the SSL context.
 */
public class HttpParamsUtil {

    /**
     * Default base for image downloads. getPicDownloadUrl returns it only when the
     * pic_download_url preference is empty or missing.
     */
    public static final String PicDownloadPath = "http://img.freight.example:4869/";
    public static final String PicDownloadPath1 = "http://192.168.1.99:4869/";
    public static final String PicDownloadPath2 = "http://203.0.113.10:4869/";
    public static final String PicDownloadPath3 = "http://192.168.1.99:4869/";


    /**
     * Default image upload endpoint. PicUploadParams reaches it through getPicUploadUrl when the
     * pic_upload_url preference is empty or missing. Unlike the RPC builders, PicUploadParams sets
     * no custom socket factory for it.
     */
    public static final String mPicUrl = "http://img.freight.example:4869/upload";
    public static final String mPicUrl1 = "http://192.168.1.99:4869/upload";
    public static final String mPicUrl2 = "http://203.0.113.10:4869/upload";
    public static final String mPicUrl3 = "http://192.168.1.99:4869/upload";

    /**
     * Default RPC endpoint. getUrl returns it unless the url_key preference holds a non-empty
     * value, so a stored endpoint takes precedence over this constant at runtime without a
     * rebuild.
     */
    public static final String mUrl = "https://app.freight.example:8211/rpc";
    public static final String mUrl1 = "https://192.168.1.99:8211/rpc";
    public static final String mUrl2 = "https://web3.pre.freight.example:8211/rpc";
    public static final String mUrl3 = "https://192.168.1.100:8211/rpc";

    /**
     * 注册
     *
     * @param mcContext
     * @return
     */
    public static RequestParams UserRegistParams(Context mcContext) {
        // Unlike the signed builders below, this one installs no HttpUtil socket factory and
        // computes no signature. Its UserRegist body is built from fixed constructor arguments
        // rather than from anything the caller passes in.
        String url = getUrl(mcContext);
        UserRegist mUserRegist = new UserRegist("123456","13800000000");
        RequestParams params = new RequestParams(url);
        Gson gson = new Gson();
        // Every RPC builder in this class sends the same three body parameters. method names the
        // remote Service.Method, request carries the Gson JSON of the bean, and service selects
        // the backend group: users for account calls, order for order calls.
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Users.UserRegist");
        params.addBodyParameter("request", gson.toJson(mUserRegist));
        params.addBodyParameter("service", "users");
        return params;
    }

    /**
     * 登录
     *
     * @param mUserLogin
     * @param mcContext
     * @return
     */
    public static RequestParams UserLoginParams(UserLogin mUserLogin, Context mcContext) {
        // This is the pattern followed by the signed builders. Resolve the endpoint, install the
        // socket factory, put the fields to sign into a map whose keys already end in '=', sort
        // the map, hash it, store the hash in op_info, then serialise.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        // If HttpUtil.getSSLContext hands back null, the next line throws a NullPointerException
        // before any parameter is added.
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        // mNewUserLogin is the same object as mUserLogin, not a copy. Writing the signed op_info
        // back therefore changes the caller's bean too.
        UserLogin mNewUserLogin = mUserLogin;
        // A bean whose getOp_info() returns null makes setSign below throw a NullPointerException.
        // Callers must fill op_info before calling any signing builder.
        OpInfo opInfo = mUserLogin.getOp_info();
        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        // The keys carry their own '=' so getSign can join key and value directly, for example
        // mobile=13800000000, with no separator logic of its own.
        mStrs.put("mobile=", mUserLogin.getMobile());
        mStrs.put("pwd=", mUserLogin.getPwd());
        // Order matters here. getSort fixes the key order the hash depends on. The sign must also
        // be stored before gson.toJson below, because the JSON is a snapshot and a sign set
        // afterwards would never be sent. With mobile 13800000000 and pwd abc, the hashed text is
        // mobile=13800000000&pwd=abc followed by the decoded constant.
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewUserLogin.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Users.UserLogin");
        params.addBodyParameter("request", gson.toJson(mNewUserLogin));
        params.addBodyParameter("service", "users");
        return params;
    }

    /**
     * 登录，验证用户密码
     */
    public static RequestParams LoginPwdParams(LoginPwdRequst mLoginPwdRequst, Context mcContext) {
        // Signs exactly the same two fields as UserLoginParams, mobile and pwd. It differs only in
        // bean type and in the remote method Users.LoginPwd, so both builders must change together
        // if the login signature rules change.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        LoginPwdRequst mNewLoginPwdRequst = mLoginPwdRequst;
        OpInfo opInfo = mLoginPwdRequst.getOp_info();
        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("mobile=", mLoginPwdRequst.getMobile());
        mStrs.put("pwd=", mLoginPwdRequst.getPwd());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewLoginPwdRequst.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Users.LoginPwd");
        params.addBodyParameter("request", gson.toJson(mNewLoginPwdRequst));
        params.addBodyParameter("service", "users");
        return params;
    }

    /**
     * 校验用户密码
     */
    public static RequestParams CheckPwdParams(Requst mRequst, Context mcContext) {
        // No sign is computed here. Whatever op_info the caller placed in the Requst is serialised
        // unchanged, so a sign expected by the server must already be present.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Users.CheckPwd");
        params.addBodyParameter("request", gson.toJson(mRequst));
        params.addBodyParameter("service", "users");
        return params;
    }

    /**
     * 修改密码
     *
     * @param mChangePwdRequst
     * @param mcContext
     * @return
     */
    public static RequestParams ChangePwdParams(ChangePwdRequst mChangePwdRequst, Context mcContext) {
        // Three fields are signed. After sorting, the text reads code=…&mobile=…&pwd=… because 'c'
        // < 'm' < 'p'. An empty code or pwd string is dropped from the signed text by getSign, yet
        // it still appears in the JSON body.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        ChangePwdRequst mNewChangePwdRequst = mChangePwdRequst;
        OpInfo opInfo = mChangePwdRequst.getOp_info();
        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("mobile=", mChangePwdRequst.getMobile());
        mStrs.put("code=", mChangePwdRequst.getCode());
        mStrs.put("pwd=", mChangePwdRequst.getPwd());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewChangePwdRequst.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Users.ChangePwd");
        params.addBodyParameter("request", gson.toJson(mNewChangePwdRequst));
        params.addBodyParameter("service", "users");
        return params;
    }

    /**
     * 提交司机认证
     *
     * @return
     */
    public static RequestParams DriverAuthenticationParams(DriverAuthentication mDriverAuthentication, Context mcContext) {
        // Five fields are signed, in this order: first_name, gender, licence_no, licence_type,
        // second_name. licence_no precedes licence_type because 'n' < 't' at the first differing
        // character. getSign only includes Integer, String and Double values, so a gender of any
        // other type silently drops out of the hash.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        DriverAuthentication mNewDriverAuthentication = mDriverAuthentication;
        OpInfo opInfo = mDriverAuthentication.getOp_info();
        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("first_name=", mDriverAuthentication.getFirst_name());
        mStrs.put("second_name=", mDriverAuthentication.getSecond_name());
        mStrs.put("licence_no=", mDriverAuthentication.getLicence_no());
        mStrs.put("gender=", mDriverAuthentication.getGender());
        mStrs.put("licence_type=", mDriverAuthentication.getLicence_type());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewDriverAuthentication.setOp_info(opInfo);


        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Users.DriverAuthentication");
        params.addBodyParameter("request", gson.toJson(mNewDriverAuthentication));
        params.addBodyParameter("service", "users");
        return params;
    }

    /**
     * 验证手机验证码
     *
     * @param mPhoneCode
     * @param mcContext
     * @return
     */
    public static RequestParams PhoneCodeParams(PhoneCode mPhoneCode, final Context mcContext) {
        // Two fields are signed, and mobile= sorts before verify_status=. If verify_status is an
        // Integer 0, getSign skips it and the hash covers only the mobile pair plus the constant.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        PhoneCode mNewPhoneCode = mPhoneCode;
        OpInfo opInfo = mPhoneCode.getOp_info();

        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("mobile=", mPhoneCode.getMobile());
        mStrs.put("verify_status=", mPhoneCode.getVerify_status());
        opInfo.setSign(getSign(getSort(mStrs)));

        mNewPhoneCode.setOp_info(opInfo);
        Log.e("签名", mNewPhoneCode.getMobile());

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Users.SmsVerify");
        params.addBodyParameter("request", gson.toJson(mNewPhoneCode));
        params.addBodyParameter("service", "users");
        return params;
    }

    /**
     * 图片上传
     *
     * @param path
     * @param mcContext
     * @return
     */
    public static RequestParams PicUploadParams(String path, Context mcContext) {
        // Targets the image upload base instead of the RPC endpoint. It sends neither a signature
        // nor the three-part RPC envelope.
        String picUrl = getPicUploadUrl(mcContext);
        RequestParams params = new RequestParams(picUrl);
        // The content type is fixed to image/jpeg whatever the file actually contains.
        params.addHeader("Content-Type", "image/jpeg");
        // The file goes under an empty parameter name. new File(path) does not check that the path
        // exists, so a bad path is not caught while the parameters are built.
        params.addBodyParameter("", new File(path));
        return params;
    }

    /**
     * 上传车辆信息
     *
     * @param mUploadVehicleInfo
     * @param mcContext
     * @return
     */
    public static RequestParams UploadVehicleInfoParams(UploadVehicleInfo mUploadVehicleInfo, Context mcContext) {
        // Eight fields are signed and sorted to back_pic, front_pic, license_plate_colour,
        // license_plate_no, side_pic, vehicle_load, vehicle_long, vehicle_type. vehicle_load comes
        // before vehicle_long because 'a' < 'n' after the shared prefix vehicle_lo. If the size
        // fields are Doubles, Double.toString formats them, so 10 is signed as 10.0 and 0.0 is
        // omitted.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        UploadVehicleInfo mNewUploadVehicleInfo = mUploadVehicleInfo;
        OpInfo opInfo = mUploadVehicleInfo.getOp_info();
        //签名
        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("back_pic=", mUploadVehicleInfo.getBack_pic());
        mStrs.put("front_pic=", mUploadVehicleInfo.getFront_pic());
        mStrs.put("side_pic=", mUploadVehicleInfo.getSide_pic());
        mStrs.put("license_plate_colour=", mUploadVehicleInfo.getLicense_plate_colour());
        mStrs.put("license_plate_no=", mUploadVehicleInfo.getLicense_plate_no());
        mStrs.put("vehicle_load=", mUploadVehicleInfo.getVehicle_load());
        mStrs.put("vehicle_long=", mUploadVehicleInfo.getVehicle_long());
        mStrs.put("vehicle_type=", mUploadVehicleInfo.getVehicle_type());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewUploadVehicleInfo.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Users.UploadVehicleInfo");
        params.addBodyParameter("request", gson.toJson(mNewUploadVehicleInfo));
        params.addBodyParameter("service", "users");
        return params;
    }

    /**
     * 司机信息检索获取手机号码
     *
     * @param mRetrieveMobile
     * @param mcContext
     * @return
     */
    public static RequestParams RetrieveMobileParams(RetrieveMobile mRetrieveMobile, Context mcContext) {
        // Signs identity_card, mobile and name in that sorted order. An empty mobile string is
        // left out of the signed text but is still serialised in the request JSON.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        RetrieveMobile mNewRetrieveMobile = mRetrieveMobile;
        OpInfo opInfo = mRetrieveMobile.getOp_info();
        //签名
        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("name=", mRetrieveMobile.getName());
        mStrs.put("identity_card=", mRetrieveMobile.getIdentity_card());
        mStrs.put("mobile=", mRetrieveMobile.getMobile());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewRetrieveMobile.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Users.RetrieveMobile");
        params.addBodyParameter("request", gson.toJson(mNewRetrieveMobile));
        params.addBodyParameter("service", "users");
        return params;
    }

    /**
     * 绑定当前手机号
     *
     * @param mBindMobile
     * @param mcContext
     * @return
     */
    public static RequestParams BindMobileParams(BindMobile mBindMobile, Context mcContext) {
        // The sorted signed text is mobile=…&uid=…&verify_code=…. If uid is an Integer 0, that
        // pair is skipped by getSign.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        BindMobile mNewBindMobile = mBindMobile;
        OpInfo opInfo = mBindMobile.getOp_info();
        //签名
        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("verify_code=", mBindMobile.getVerify_code());
        mStrs.put("uid=", mBindMobile.getUid());
        mStrs.put("mobile=", mBindMobile.getMobile());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewBindMobile.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Users.BindMobile");
        params.addBodyParameter("request", gson.toJson(mNewBindMobile));
        params.addBodyParameter("service", "users");
        return params;
    }

    /**
     * 获取货源以及历史订单
     *
     * @param mQueryOrderList
     * @param mcContext
     * @return
     */
    public static RequestParams QueryOrderListParams(QueryOrderList mQueryOrderList, Context mcContext) {
        // Four paging and filter fields are signed, sorted to current_page, order_type, page_size,
        // role. Any of them that is an Integer 0 is excluded from the signed text while still
        // being sent in the JSON.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        QueryOrderList mNewQueryOrderList = mQueryOrderList;
        OpInfo opInfo = mQueryOrderList.getOp_info();

        //签名
        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("order_type=", mQueryOrderList.getOrder_type());
        mStrs.put("role=", mQueryOrderList.getRole());
        mStrs.put("page_size=", mQueryOrderList.getPage_size());
        mStrs.put("current_page=", mQueryOrderList.getCurrent_page());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewQueryOrderList.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Orders.QueryOrderList");
        params.addBodyParameter("request", gson.toJson(mNewQueryOrderList));
        // Order-related calls use the order service with Orders.* method names. The account calls
        // above use users.
        params.addBodyParameter("service", "order");
        return params;
    }

    /**
     * 获取订单详细信息
     *
     * @param mQueryOrderInfo
     * @param mcContext
     * @return
     */
    public static RequestParams QueryOrderInfoParams(QueryOrderInfo mQueryOrderInfo, Context mcContext) {
        // Signs the pair consignor_code=…&wb_no…. Sorting puts consignor_code first because 'c' <
        // 'w'.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        QueryOrderInfo mNewQueryOrderInfo = mQueryOrderInfo;
        OpInfo opInfo = mQueryOrderInfo.getOp_info();

        //签名
        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("wb_no=", mQueryOrderInfo.getWb_no());
        mStrs.put("consignor_code=", mQueryOrderInfo.getConsignor_code());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewQueryOrderInfo.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Orders.QueryOrderInfo");
        params.addBodyParameter("request", gson.toJson(mNewQueryOrderInfo));
        params.addBodyParameter("service", "order");
        return params;
    }

    /**
     * 获取车辆列表信息
     *
     * @param mVehicleInfosRequest
     * @param mcContext
     * @return
     */
    public static RequestParams VehicleInfosParams(VehicleInfosRequest mVehicleInfosRequest, Context mcContext) {

        // Only the two paging fields are signed, and after sorting current_page precedes
        // page_size. The remote method belongs to the users service even though it returns a list.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        VehicleInfosRequest mNewVehicleInfosRequest = mVehicleInfosRequest;
        OpInfo opInfo = mVehicleInfosRequest.getOp_info();
        //添加签名
        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("page_size=", mVehicleInfosRequest.getPage_size());
        mStrs.put("current_page=", mVehicleInfosRequest.getCurrent_page());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewVehicleInfosRequest.setOp_info(opInfo);
        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Users.VehicleInfos");
        params.addBodyParameter("request", gson.toJson(mNewVehicleInfosRequest));
        params.addBodyParameter("service", "users");
        return params;
    }

    /**
     * 删除车辆信息
     */
    public static RequestParams deleteVehicleInfoParams(DeleteVehicleInfo mDeleteVehicleInfo, Context mcContext) {
        // A single key, vehicle_id, is signed. If its value is an Integer 0 or an empty string,
        // the signed text is just the decoded constant before hashing.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        DeleteVehicleInfo mNewDeleteVehicleInfo = mDeleteVehicleInfo;
        OpInfo opInfo = mDeleteVehicleInfo.getOp_info();
        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("vehicle_id=", mDeleteVehicleInfo.getVehicle_id());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewDeleteVehicleInfo.setOp_info(opInfo);
        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Users.DeleteVehicleInfo");
        params.addBodyParameter("request", gson.toJson(mNewDeleteVehicleInfo));
        params.addBodyParameter("service", "users");
        return params;
    }

    /**
     * 获取司机个人信息
     */
    public static RequestParams DriverInfoParams(Requst mRequst, Context mcContext) {
        // Plain Requst beans go out unsigned here as well; only the remote method Users.DriverInfo
        // separates this from CheckPwdParams.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Users.DriverInfo");
        params.addBodyParameter("request", gson.toJson(mRequst));
        params.addBodyParameter("service", "users");
        return params;
    }

    /**
     * 上传用户头像
     */
    public static RequestParams UpDriverAvatarParams(UpDriverAvatar mUpDriverAvatar, Context mcContext) {
        // Signs the avatar value alone, so any other field on the bean is sent without being
        // covered by the hash.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        UpDriverAvatar mNewUpDriverAvatar = mUpDriverAvatar;
        OpInfo opInfo = mUpDriverAvatar.getOp_info();
        //请求参数
        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("avatar=", mUpDriverAvatar.getAvatar());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewUpDriverAvatar.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Users.UpDriverAvatar");
        params.addBodyParameter("request", gson.toJson(mNewUpDriverAvatar));
        params.addBodyParameter("service", "users");
        return params;
    }

    /**
     * 司机历史订单列表
     */
    public static RequestParams DriverHistoryOrderListParams(DriverHistoryOrderList mDriverHistoryOrderList, Context mcContext) {
        // Same paging signature as VehicleInfosParams, current_page then page_size, but sent to
        // the order service as Orders.DriverHistoryOrderList.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        DriverHistoryOrderList mNewDriverHistoryOrderList = mDriverHistoryOrderList;
        OpInfo opInfo = mDriverHistoryOrderList.getOp_info();
        //添加签名
        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("page_size=", mDriverHistoryOrderList.getPage_size());
        mStrs.put("current_page=", mDriverHistoryOrderList.getCurrent_page());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewDriverHistoryOrderList.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Orders.DriverHistoryOrderList");
        params.addBodyParameter("request", gson.toJson(mNewDriverHistoryOrderList));
        params.addBodyParameter("service", "order");
        return params;
    }

    /**
     * 司机首页货源列表
     */
    public static RequestParams DriverHomeOrderListParams(Requst mRequst, Context mcContext) {
        // Unsigned call to the order service. The Requst bean is serialised exactly as the caller
        // built it.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Orders.DriverHomeOrderList");
        params.addBodyParameter("request", gson.toJson(mRequst));
        params.addBodyParameter("service", "order");
        return params;
    }

    /***
     * 抢单接口
     * @param mcContext
     * @return
     */
    public static RequestParams SnatchOrderParams(SnatchOrder mSnatchOrder, Context mcContext) {
        // Four fields are signed, sorted to consignor_code, snatch_type, truck_id, wb_no. An
        // Integer 0 or empty truck_id is left out of the hash.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        SnatchOrder mNewSnatchOrder = mSnatchOrder;
        OpInfo opInfo = mSnatchOrder.getOp_info();
        //添加签名
        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("wb_no=", mSnatchOrder.getWb_no());
        mStrs.put("snatch_type=", mSnatchOrder.getSnatch_type());
        mStrs.put("truck_id=", mSnatchOrder.getTruck_id());
        mStrs.put("consignor_code=", mSnatchOrder.getConsignor_code());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewSnatchOrder.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Orders.SnatchOrder");
        params.addBodyParameter("request", gson.toJson(mNewSnatchOrder));
        params.addBodyParameter("service", "order");
        return params;
    }

    /**
     * 订单排队
     * @param mNewQueue
     * @param mcContext
     * @return
     */
    public static RequestParams NewQueueParams(NewQueue mNewQueue, Context mcContext) {
        // Signs the same consignor_code and wb_no pair as QueryOrderInfoParams; only the bean type
        // and the method Orders.NewQueue differ.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        NewQueue mNewNewQueue = mNewQueue;
        OpInfo opInfo = mNewQueue.getOp_info();
        //添加签名
        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("wb_no=", mNewQueue.getWb_no());
        mStrs.put("consignor_code=", mNewQueue.getConsignor_code());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewNewQueue.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Orders.NewQueue");
        params.addBodyParameter("request", gson.toJson(mNewNewQueue));
        params.addBodyParameter("service", "order");
        return params;
    }

    /**
     * The remote method is Orders.UpdateOrderMsg, not a name derived from the bean. The signed
     * order is consignor_code, msg=, msg_type=, wb_no: msg= sorts before msg_type= because '='
     * (0x3D) is lower than '_' (0x5F). This shows why the '=' suffix is part of the sort key.
     */
    public static RequestParams OrderInRouteMsgParams(OrderInRouteMsg mOrderInRouteMsg, Context mcContext) {
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        OrderInRouteMsg mNewOrderInRouteMsg = mOrderInRouteMsg;
        OpInfo opInfo = mOrderInRouteMsg.getOp_info();
        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("wb_no=", mOrderInRouteMsg.getWb_no());
        mStrs.put("consignor_code=", mOrderInRouteMsg.getConsignor_code());
        mStrs.put("msg_type=", mOrderInRouteMsg.getMsg_type());
        mStrs.put("msg=", mOrderInRouteMsg.getMsg());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewOrderInRouteMsg.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Orders.UpdateOrderMsg");
        params.addBodyParameter("request", gson.toJson(mNewOrderInRouteMsg));
        params.addBodyParameter("service", "order");
        return params;
    }

    /**
     * Unsigned users call; only the Requst's own contents reach the server.
     */
    public static RequestParams CustomerServiceCenterParams(Requst mRequst, Context mcContext){
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Users.CustomerServiceCenter");
        params.addBodyParameter("request", gson.toJson(mRequst));
        params.addBodyParameter("service", "users");
        return params;
    }

    /**
     *  意见反馈接口
     * @param mFeedback
     * @param mcContext
     * @return
     */
    public static RequestParams FeedbackParams(Feedback mFeedback, Context mcContext) {
        // Signs msg and pic, with msg= sorting first. An empty pic string drops out of the signed
        // text, so feedback without a picture is hashed on msg alone.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        Feedback mNewFeedback = mFeedback;
        OpInfo opInfo = mFeedback.getOp_info();

        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("msg=", mFeedback.getMsg());
        mStrs.put("pic=", mFeedback.getPic());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewFeedback.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Users.Feedback");
        params.addBodyParameter("request", gson.toJson(mNewFeedback));
        params.addBodyParameter("service", "users");
        return params;
    }
    /***
     * 获取公司车牌号列表
     */
    public static RequestParams TruckPlateListParams(Requst mRequst, Context mcContext) {
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Users.TruckPlateList");
        params.addBodyParameter("request", gson.toJson(mRequst));
        params.addBodyParameter("service", "users");
        return params;
    }

    /***
     * 司机实时上传设备位置数据
     */
    public static RequestParams UpDatePosDataListParams(UpDatePosDataList mUpDatePosDataList, Context mcContext) {
        // Only consignor_code, map_type and wb_no take part in the sign. Any other non-null field
        // of the bean is still serialised by Gson but is not covered by the hash.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        UpDatePosDataList mNewUpDatePosDataList = mUpDatePosDataList;
        OpInfo opInfo = mUpDatePosDataList.getOp_info();
        //添加签名
        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("wb_no=", mUpDatePosDataList.getWb_no());
        mStrs.put("map_type=", mUpDatePosDataList.getMap_type());
        mStrs.put("consignor_code=", mUpDatePosDataList.getConsignor_code());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewUpDatePosDataList.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Orders.UpDatePosDataList");
        params.addBodyParameter("request", gson.toJson(mNewUpDatePosDataList));
        params.addBodyParameter("service", "order");
        return params;
    }
    /**
     *  获取公司列表接口
     * @param mCompanyListRequst
     * @param mcContext
     * @return
     */
    public static RequestParams CompanyListParams(CompanyListRequst mCompanyListRequst, Context mcContext) {
        // Signs key_world and role in that sorted order. An empty key_world string is skipped, so
        // an unfiltered search is hashed on role only.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        CompanyListRequst mNewCompanyListRequst = mCompanyListRequst;
        OpInfo opInfo = mCompanyListRequst.getOp_info();

        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("role=", mCompanyListRequst.getRole());
        mStrs.put("key_world=", mCompanyListRequst.getKey_world());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewCompanyListRequst.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Users.CompanyList");
        params.addBodyParameter("request", gson.toJson(mNewCompanyListRequst));
        params.addBodyParameter("service", "users");
        return params;
    }

    /***
     * 服务认证 提交信息
     */
    public static RequestParams HousekeeperAuthParams(HousekeeperAuth mHousekeeperAuth, Context mcContext) {
        // Ten fields are signed and sorted to company, company_code, company_id, identity_card,
        // name, position, prep_id, role, tell, worker_pic. company= precedes company_code= because
        // '=' sorts below '_', and position precedes prep_id because 'o' < 'r'.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        HousekeeperAuth mNewHousekeeperAuth = mHousekeeperAuth;
        OpInfo opInfo = mHousekeeperAuth.getOp_info();

        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("name=", mHousekeeperAuth.getName());
        mStrs.put("identity_card=", mHousekeeperAuth.getIdentity_card());
        mStrs.put("tell=", mHousekeeperAuth.getTell());
        mStrs.put("role=", mHousekeeperAuth.getRole());
        mStrs.put("company=", mHousekeeperAuth.getCompany());
        mStrs.put("company_code=", mHousekeeperAuth.getCompany_code());
        mStrs.put("position=", mHousekeeperAuth.getPosition());
        mStrs.put("worker_pic=", mHousekeeperAuth.getWorker_pic());
        mStrs.put("prep_id=", mHousekeeperAuth.getPrep_id());
        mStrs.put("company_id=", mHousekeeperAuth.getCompany_id());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewHousekeeperAuth.setOp_info(opInfo);


        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Users.HousekeeperAuth");
        params.addBodyParameter("request", gson.toJson(mNewHousekeeperAuth));
        params.addBodyParameter("service", "users");
        return params;
    }
    /***
     * 驾管家首页订单列表
     */
    public static RequestParams HkHomeOrderListParams(HkHomeOrderListRequst mHomeOrderListRequst, Context mcContext) {
        // Signs role together with the paging pair, sorted to current_page, page_size, role, and
        // sends it as Orders.HkHomeOrderList.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        HkHomeOrderListRequst mNewHkHomeOrderListRequst = mHomeOrderListRequst;
        OpInfo opInfo = mHomeOrderListRequst.getOp_info();

        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("role=", mHomeOrderListRequst.getRole());
        mStrs.put("page_size=", mHomeOrderListRequst.getPage_size());
        mStrs.put("current_page=", mHomeOrderListRequst.getCurrent_page());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewHkHomeOrderListRequst.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Orders.HkHomeOrderList");
        params.addBodyParameter("request", gson.toJson(mNewHkHomeOrderListRequst));
        params.addBodyParameter("service", "order");
        return params;
    }
    /***
     * 获取服务用户的个人信息
     */
    public static RequestParams HkUserInfoParams(HkUserInfo mUserInfo, Context mcContext) {
        // Only role is signed. If role is an Integer 0, the signed text is just the decoded
        // constant.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        HkUserInfo mNewHkUserInfo = mUserInfo;
        OpInfo opInfo = mUserInfo.getOp_info();

        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("role=", mUserInfo.getRole());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewHkUserInfo.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Users.HkUserInfo");
        params.addBodyParameter("request", gson.toJson(mNewHkUserInfo));
        params.addBodyParameter("service", "users");
        return params;
    }


    /**
     * Unsigned users call that serialises the Requst as given.
     */
    public static RequestParams LoginOutParams(Requst mRequst, Context mcContext) {
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Users.LoginOut");
        params.addBodyParameter("request", gson.toJson(mRequst));
        params.addBodyParameter("service", "users");
        return params;
    }

    /**
     * 获取常见问题
     */
    public static RequestParams GetFaqParams(GetFaqRequst mGetFaqRequst, Context mcContext) {
        // Signs the single faq_type field before sending Users.GetFaq.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        GetFaqRequst mNewGetFaqRequst = mGetFaqRequst;
        OpInfo opInfo = mGetFaqRequst.getOp_info();
        //添加签名
        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("faq_type=", mGetFaqRequst.getFaq_type());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewGetFaqRequst.setOp_info(opInfo);
        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Users.GetFaq");
        params.addBodyParameter("request", gson.toJson(mNewGetFaqRequst));
        params.addBodyParameter("service", "users");
        return params;
    }

    /**
     * 获取消息列表
     *
     * @param mMessageListQust
     * @param mcContext
     * @return
     */
    public static RequestParams MessageListParams(MessageListQust mMessageListQust, Context mcContext) {
        // Four fields are signed, sorted to current_page, msg_from, msg_role, page_size. msg_from
        // precedes msg_role because 'f' < 'r'.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        MessageListQust mNewMessageListQust = mMessageListQust;
        OpInfo opInfo = mMessageListQust.getOp_info();
        //添加签名
        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("msg_from=", mMessageListQust.getMsg_from());
        mStrs.put("page_size=", mMessageListQust.getPage_size());
        mStrs.put("current_page=", mMessageListQust.getCurrent_page());
        mStrs.put("msg_role=", mMessageListQust.getMsg_role());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewMessageListQust.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Users.MessageList");
        params.addBodyParameter("request", gson.toJson(mNewMessageListQust));
        params.addBodyParameter("service", "users");
        return params;
    }

    /**
     * 获取消息详情
     *
     * @param mMessageDetialQust
     * @param mcContext
     * @return
     */
    public static RequestParams MessageDetialParams(MessageDetialQust mMessageDetialQust, Context mcContext) {
        // Signs msg_from, msg_id and msg_title, which sort in that order because 'f' < 'i' < 't'
        // after the shared msg_ prefix.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        MessageDetialQust mNewMessageDetialQust = mMessageDetialQust;
        OpInfo opInfo = mMessageDetialQust.getOp_info();
        //添加签名
        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("msg_from=", mMessageDetialQust.getMsg_from());
        mStrs.put("msg_title=", mMessageDetialQust.getMsg_title());
        mStrs.put("msg_id=", mMessageDetialQust.getMsg_id());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewMessageDetialQust.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Users.MessageDetial");
        params.addBodyParameter("request", gson.toJson(mNewMessageDetialQust));
        params.addBodyParameter("service", "users");
        return params;
    }





    /**
     * 获取派单人员列表
     */
    public static RequestParams DeliveryUserListParams(Requst mRequst, Context mcContext) {
        // Unsigned users call; the Requst is sent as the caller built it.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Users.DeliveryUserList");
        params.addBodyParameter("request", gson.toJson(mRequst));
        params.addBodyParameter("service", "users");
        return params;
    }

    /**
     * 添加派单人员
     *
     * @param mAddDeliveryUserRequst
     * @param mcContext
     * @return
     */
    public static RequestParams AddDeliveryUserParams(AddDeliveryUserRequst mAddDeliveryUserRequst, Context mcContext) {
        // Although this call has its own bean type, no sign is computed. Its op_info goes out
        // exactly as the caller set it.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Users.AddDeliveryUser");
        params.addBodyParameter("request", gson.toJson(mAddDeliveryUserRequst));
        params.addBodyParameter("service", "users");
        return params;
    }

    /**
     * 删除派单人员
     *
     * @param mDeleteDeliveryUser
     * @param mcContext
     * @return
     */
    public static RequestParams DeleteDeliveryUserParams(DeleteDeliveryUser mDeleteDeliveryUser, Context mcContext) {
        // The uid value is signed under the key cu_id=, so the signed text reads cu_id= followed
        // by getUid(). The server-side key name, not the getter name, decides the hash.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        DeleteDeliveryUser mNewDeleteDeliveryUser = mDeleteDeliveryUser;
        OpInfo opInfo = mDeleteDeliveryUser.getOp_info();
        //添加签名
        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("cu_id=", mDeleteDeliveryUser.getUid());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewDeleteDeliveryUser.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Users.DeleteDeliveryUser");
        params.addBodyParameter("request", gson.toJson(mNewDeleteDeliveryUser));
        params.addBodyParameter("service", "users");
        return params;
    }

    /**
     * 搜索派单人员
     */
    public static RequestParams DeliveryUserInfoParams(DeliveryUserInfoRequst mDeliveryUserInfoRequst, Context mcContext) {
        // Signs the uid field alone before sending Users.DeliveryUserInfo.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        DeliveryUserInfoRequst mNewDeliveryUserInfoRequst = mDeliveryUserInfoRequst;
        OpInfo opInfo = mDeliveryUserInfoRequst.getOp_info();
        //添加签名
        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("uid=", mDeliveryUserInfoRequst.getUid());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewDeliveryUserInfoRequst.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Users.DeliveryUserInfo");
        params.addBodyParameter("request", gson.toJson(mNewDeliveryUserInfoRequst));
        params.addBodyParameter("service", "users");
        return params;
    }

    /**
     * 对用户权限进行修改 --- 撤销权限，赋予权限，修改姓名
     */
    public static RequestParams UpdateDeliveryUserAccessParams(UpdateDeliveryUserAccess mUpdateDeliveryUserAccess, Context mcContext) {
        // Signs access, name and uid in that sorted order and sends the remote method
        // Users.UpdateDeliveryUser. If access is an Integer 0, it is omitted from the hash but
        // still present in the JSON.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        UpdateDeliveryUserAccess mNewUpdateDeliveryUserAccess = mUpdateDeliveryUserAccess;
        OpInfo opInfo = mUpdateDeliveryUserAccess.getOp_info();
        //添加签名
        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("uid=", mUpdateDeliveryUserAccess.getUid());
        mStrs.put("access=", mUpdateDeliveryUserAccess.getAccess());
        mStrs.put("name=", mUpdateDeliveryUserAccess.getName());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewUpdateDeliveryUserAccess.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Users.UpdateDeliveryUser");
        params.addBodyParameter("request", gson.toJson(mNewUpdateDeliveryUserAccess));
        params.addBodyParameter("service", "users");
        return params;
    }

    /**
     * 获取当前司机列表   通过组检索
     */
    public static RequestParams DriverMobileListParams(DriverMobileListRequst mDriverMobileListRequst, Context mcContext) {
        // Five fields are signed, sorted to current_page, group_id, page_size, query, search_by.
        // An empty query string is skipped, so an unfiltered list is hashed without it.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        DriverMobileListRequst mNewDriverMobileListRequst = mDriverMobileListRequst;
        OpInfo opInfo = mDriverMobileListRequst.getOp_info();
        //添加签名
        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("group_id=", mDriverMobileListRequst.getGroup_id());
        mStrs.put("page_size=", mDriverMobileListRequst.getPage_size());
        mStrs.put("current_page=", mDriverMobileListRequst.getCurrent_page());
        mStrs.put("search_by=", mDriverMobileListRequst.getSearch_by());
        mStrs.put("query=", mDriverMobileListRequst.getQuery());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewDriverMobileListRequst.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Users.DriverMobileList");
        params.addBodyParameter("request", gson.toJson(mNewDriverMobileListRequst));
        params.addBodyParameter("service", "users");

        // Serialises the bean a second time only for the log line. The request body was already
        // fixed by the earlier toJson call.
        Log.e("发送司机列表请求",gson.toJson(mNewDriverMobileListRequst)+"");
        return params;
    }

    /**
     * 获取广告条信息
     *
     * @param mBannerListRequst
     * @param mcContext
     * @return
     */
    public static RequestParams BannerListParams(BannerListRequst mBannerListRequst, Context mcContext) {
        // Signs banner_type alone. An Integer 0 or empty value leaves only the decoded constant to
        // hash.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        BannerListRequst mNewBannerListRequst = mBannerListRequst;
        OpInfo opInfo = mBannerListRequst.getOp_info();
        //添加签名
        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("banner_type=", mBannerListRequst.getBanner_type());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewBannerListRequst.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Users.BannerList");
        params.addBodyParameter("request", gson.toJson(mNewBannerListRequst));
        params.addBodyParameter("service", "users");
        return params;
    }

    /**
     * 获取搜索结果
     *
     * @param mGetOrderListByKey
     * @param mcContext
     * @return
     */
    public static RequestParams GetOrderListByKeyParams(GetOrderListByKey mGetOrderListByKey, Context mcContext) {
        // Signs role and wb_key. role= sorts first because 'r' < 'w', and an empty search key
        // drops out of the hash.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        GetOrderListByKey mNewGetOrderListByKey = mGetOrderListByKey;
        OpInfo opInfo = mGetOrderListByKey.getOp_info();
        //添加签名
        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("role=", mGetOrderListByKey.getRole());
        mStrs.put("wb_key=", mGetOrderListByKey.getWb_key());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewGetOrderListByKey.setOp_info(opInfo);


        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Orders.GetOrderListByKey");
        params.addBodyParameter("request", gson.toJson(mNewGetOrderListByKey));
        params.addBodyParameter("service", "order");
        return params;
    }

    /**
     * 货主首页接口
     *
     * @param mGetWaybillCompositeList
     * @param mcContext
     * @return
     */
    public static RequestParams GetWaybillCompositeListParams(GetWaybillCompositeList mGetWaybillCompositeList, Context mcContext) {
        // Uses the same three signed fields as HkHomeOrderListParams, sorted current_page,
        // page_size, role, but calls Orders.GetWaybillCompositeList.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        GetWaybillCompositeList mNewGetWaybillCompositeList = mGetWaybillCompositeList;
        OpInfo opInfo = mGetWaybillCompositeList.getOp_info();
        //添加签名
        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("role=", mGetWaybillCompositeList.getRole());
        mStrs.put("page_size=", mGetWaybillCompositeList.getPage_size());
        mStrs.put("current_page=", mGetWaybillCompositeList.getCurrent_page());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewGetWaybillCompositeList.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Orders.GetWaybillCompositeList");
        params.addBodyParameter("request", gson.toJson(mNewGetWaybillCompositeList));
        params.addBodyParameter("service", "order");
        return params;
    }

    /**
     * 获取收货地址列表
     *
     * @param mDeliveryAddrListRequst
     * @param mcContext
     * @return
     */
    public static RequestParams DeliveryAddrListParams(DeliveryAddrListRequst mDeliveryAddrListRequst, Context mcContext) {
        // Only role is signed for this users call.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        DeliveryAddrListRequst mNewDeliveryAddrListRequst = mDeliveryAddrListRequst;
        OpInfo opInfo = mDeliveryAddrListRequst.getOp_info();
        //添加签名
        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("role=", mDeliveryAddrListRequst.getRole());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewDeliveryAddrListRequst.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Users.DeliveryAddrList");
        params.addBodyParameter("request", gson.toJson(mNewDeliveryAddrListRequst));
        params.addBodyParameter("service", "users");
        return params;
    }

    /**
     * 删除收货地址
     *
     * @param mDelDeliveryAddrRequst
     * @param mcContext
     * @return
     */
    public static RequestParams DelDeliveryAddrParams(DelDeliveryAddrRequst mDelDeliveryAddrRequst, Context mcContext) {
        // Signs addr_id alone. An Integer 0 or empty id reduces the signed text to the decoded
        // constant.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        DelDeliveryAddrRequst mNewDelDeliveryAddrRequst = mDelDeliveryAddrRequst;
        OpInfo opInfo = mDelDeliveryAddrRequst.getOp_info();
        //添加签名
        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("addr_id=", mDelDeliveryAddrRequst.getAddr_id());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewDelDeliveryAddrRequst.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Users.DelDeliveryAddr");
        params.addBodyParameter("request", gson.toJson(mNewDelDeliveryAddrRequst));
        params.addBodyParameter("service", "users");
        return params;
    }

    /**
     * 提货
     */

    public static RequestParams ReceivedOrderParams(ReceivedOrder mReceivedOrder, Context mcContext) {
        // Signs consignor_code and wb_no, consignor_code first. The method is
        // Orders.ReceivedOrder.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        ReceivedOrder mNewReceivedOrder = mReceivedOrder;
        OpInfo opInfo = mReceivedOrder.getOp_info();
        //添加签名
        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("wb_no=", mReceivedOrder.getWb_no());
        mStrs.put("consignor_code=", mReceivedOrder.getConsignor_code());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewReceivedOrder.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Orders.ReceivedOrder");
        params.addBodyParameter("request", gson.toJson(mNewReceivedOrder));
        params.addBodyParameter("service", "order");
        return params;
    }

    /**
     * 货主版：电子回单    查看回单状态
     */

    public static RequestParams ReceivedOrderEleParams(ReceivedOrder mReceivedOrder, Context mcContext) {
        // Uses the same bean type and the same two signed fields as ReceivedOrderParams; only the
        // remote method Orders.ReceivedOrderEle differs.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        ReceivedOrder mNewReceivedOrder = mReceivedOrder;
        OpInfo opInfo = mReceivedOrder.getOp_info();
        //添加签名
        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("wb_no=", mReceivedOrder.getWb_no());
        mStrs.put("consignor_code=", mReceivedOrder.getConsignor_code());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewReceivedOrder.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Orders.ReceivedOrderEle");
        params.addBodyParameter("request", gson.toJson(mNewReceivedOrder));
        params.addBodyParameter("service", "order");
        return params;
    }

    /**
     * 货主版：电子回单   回单点评
     */

    public static RequestParams WaybillJudgeParams(WaybillJudgeRequst mWaybillJudgeRequst, Context mcContext) {
        // Nine fields are signed, sorted to anonymous, civility, consignor_code, content,
        // good_service, goods_complete, star_num, timely_delivery, wb_no. good_service precedes
        // goods_complete because '_' (0x5F) is below 's'. Any rating flag that is an Integer 0 is
        // skipped by getSign.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        WaybillJudgeRequst mNewWaybillJudgeRequst = mWaybillJudgeRequst;
        OpInfo opInfo = mWaybillJudgeRequst.getOp_info();
        //添加签名
        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("wb_no=", mWaybillJudgeRequst.getWb_no());
        mStrs.put("consignor_code=", mWaybillJudgeRequst.getConsignor_code());
        mStrs.put("content=", mWaybillJudgeRequst.getContent());
        mStrs.put("star_num=", mWaybillJudgeRequst.getStar_num());
        mStrs.put("goods_complete=", mWaybillJudgeRequst.getGoods_complete());
        mStrs.put("timely_delivery=", mWaybillJudgeRequst.getTimely_delivery());
        mStrs.put("good_service=", mWaybillJudgeRequst.getGood_service());
        mStrs.put("civility=", mWaybillJudgeRequst.getCivility());
        mStrs.put("anonymous=", mWaybillJudgeRequst.getAnonymous());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewWaybillJudgeRequst.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Orders.WaybillJudge");
        params.addBodyParameter("request", gson.toJson(mNewWaybillJudgeRequst));
        params.addBodyParameter("service", "order");
        return params;
    }

    /**
     * 从组里删除司机
     *
     * @param mDeletePrepareDriversRequst
     * @param mcContext
     * @return
     */
    public static RequestParams DeletePrepareDriversParams(DeletePrepareDriversRequst mDeletePrepareDriversRequst, Context mcContext) {
        // Unsigned users call; the bean is serialised with whatever op_info it already holds.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Users.DeletePrepareDrivers");
        params.addBodyParameter("request", gson.toJson(mDeletePrepareDriversRequst));
        params.addBodyParameter("service", "users");
        return params;
    }

    /**
     * 指派当前运单
     */
    public static RequestParams DesignateOrderParams(DesignateOrder mDesignateOrder, Context mcContext) {
        // Signs consignor_code, driver_id and wb_no in that sorted order before sending
        // Orders.DesignateOrder.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        DesignateOrder mNewDesignateOrder = mDesignateOrder;
        OpInfo opInfo = mDesignateOrder.getOp_info();
        //添加签名
        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("wb_no=", mDesignateOrder.getWb_no());
        mStrs.put("consignor_code=", mDesignateOrder.getConsignor_code());
        mStrs.put("driver_id=", mDesignateOrder.getDriver_id());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewDesignateOrder.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Orders.DesignateOrder");
        params.addBodyParameter("request", gson.toJson(mNewDesignateOrder));
        params.addBodyParameter("service", "order");
        return params;
    }

    /**
     * 司机添加到组
     *
     * @param mUpdatePrepareDrivers
     * @param mcContext
     * @return
     */
    public static RequestParams UpdatePrepareDriversParams(UpdatePrepareDrivers mUpdatePrepareDrivers, Context mcContext) {
        // Only group_id is signed. Any list of drivers or other fields the bean carries are sent
        // in the JSON without being covered by the hash.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        UpdatePrepareDrivers mNewUpdatePrepareDrivers = mUpdatePrepareDrivers;
        OpInfo opInfo = mUpdatePrepareDrivers.getOp_info();
        //添加签名
        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("group_id=", mUpdatePrepareDrivers.getGroup_id());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewUpdatePrepareDrivers.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Users.UpdatePrepareDrivers");
        params.addBodyParameter("request", gson.toJson(mNewUpdatePrepareDrivers));
        params.addBodyParameter("service", "users");

        // Logs the JSON a second time for inspection only; it has no effect on the request.
        Log.e("上传司机",gson.toJson(mNewUpdatePrepareDrivers)+"");
        return params;
    }

    /**
     * 获取城市，区列表
     *
     * @param mAraeListRequst
     * @param mcContext
     * @return
     */
    public static RequestParams AraeListParams(AreaListRequst mAraeListRequst, Context mcContext) {
        // The key is Parent_Code= with an uppercase P. In String.compareTo order, uppercase
        // letters sort before lowercase, which would place it first if more keys were added. The
        // remote method name is sent as Users.AraeList.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        AreaListRequst mNewAreaListRequst = mAraeListRequst;
        OpInfo opInfo = mAraeListRequst.getOp_info();
        //添加签名
        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("Parent_Code=", mAraeListRequst.getParent_Code());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewAreaListRequst.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Users.AraeList");
        params.addBodyParameter("request", gson.toJson(mNewAreaListRequst));
        params.addBodyParameter("service", "users");
        return params;
    }

    /**
     * 添加收货地址
     *
     * @param mAddDeliveryAddrRequst
     * @param mcContext
     * @return
     */
    public static RequestParams AddDeliveryAddrParams(AddDeliveryAddrRequst mAddDeliveryAddrRequst, Context mcContext) {
        // Ten fields are signed, sorted to address, area_code, city_code, company, lat, lon,
        // mobile, province_code, role, street_code. address precedes area_code because 'd' < 'r'.
        // If lat or lon are Doubles, Double.toString formats them and a value of exactly 0.0 is
        // omitted.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        AddDeliveryAddrRequst mNewAddDeliveryAddrRequst = mAddDeliveryAddrRequst;
        OpInfo opInfo = mAddDeliveryAddrRequst.getOp_info();
        //添加签名
        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("address=", mAddDeliveryAddrRequst.getAddress());
        mStrs.put("company=", mAddDeliveryAddrRequst.getCompany());
        mStrs.put("mobile=", mAddDeliveryAddrRequst.getMobile());
        mStrs.put("province_code=", mAddDeliveryAddrRequst.getProvince_code());
        mStrs.put("city_code=", mAddDeliveryAddrRequst.getCity_code());
        mStrs.put("area_code=", mAddDeliveryAddrRequst.getArea_code());
        mStrs.put("street_code=", mAddDeliveryAddrRequst.getStreet_code());
        mStrs.put("lon=", mAddDeliveryAddrRequst.getLon());
        mStrs.put("lat=", mAddDeliveryAddrRequst.getLat());
        mStrs.put("role=", mAddDeliveryAddrRequst.getRole());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewAddDeliveryAddrRequst.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Users.AddDeliveryAddr");
        params.addBodyParameter("request", gson.toJson(mNewAddDeliveryAddrRequst));
        params.addBodyParameter("service", "users");
        return params;
    }


    /**
     * 版本信息   检查版本更新
     */
    public static RequestParams AppVersionInfoParams(CheckVersion mAppVersionInfoRequst, Context mcContext) {
        // Signs cur_version and role, in that order, and sends them to Users.CheckVersion.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        CheckVersion mNewCheckVersion = mAppVersionInfoRequst;
        OpInfo opInfo = mAppVersionInfoRequst.getOp_info();
        //添加签名
        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("role=", mAppVersionInfoRequst.getRole());
        mStrs.put("cur_version=", mAppVersionInfoRequst.getCur_version());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewCheckVersion.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Users.CheckVersion");
        params.addBodyParameter("request", gson.toJson(mNewCheckVersion));
        params.addBodyParameter("service", "users");
        return params;
    }

    /***
     * 添加司机组
     */
    public static RequestParams AddDriverGroupParams(AddDriverGroupRequst mAddDriverGroupRequst, Context mcContext) {
        // Signs group_name alone. An empty name leaves only the decoded constant in the hashed
        // text.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        AddDriverGroupRequst mNewAddDriverGroupRequst = mAddDriverGroupRequst;
        OpInfo opInfo = mAddDriverGroupRequst.getOp_info();
        //添加签名
        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("group_name=", mAddDriverGroupRequst.getGroup_name());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewAddDriverGroupRequst.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Users.AddDriverGroup");
        params.addBodyParameter("request", gson.toJson(mNewAddDriverGroupRequst));
        params.addBodyParameter("service", "users");
        return params;
    }

    /**
     * 获取司机组列表
     */
    public static RequestParams DriverGroupListParams(Requst mRequst, Context mcContext) {
        // Unsigned users call returning groups; the Requst is sent unchanged.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Users.DriverGroupList");
        params.addBodyParameter("request", gson.toJson(mRequst));
        params.addBodyParameter("service", "users");
        return params;
    }

    /**
     * 转移到另一个组
     *
     * @param mModifyDriverGroupRequst
     * @param mcContext
     * @return
     */
    public static RequestParams ModifyDriverGroupParams(ModifyDriverGroupRequst mModifyDriverGroupRequst, Context mcContext) {
        // Signs group_id, group_prep_id and prepare_id. group_id= precedes group_prep_id= because
        // 'i' < 'p' after group_.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        ModifyDriverGroupRequst mNewModifyDriverGroupRequst = mModifyDriverGroupRequst;
        OpInfo opInfo = mModifyDriverGroupRequst.getOp_info();
        //添加签名
        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("group_id=", mModifyDriverGroupRequst.getGroup_id());
        mStrs.put("prepare_id=", mModifyDriverGroupRequst.getPrepare_id());
        mStrs.put("group_prep_id=", mModifyDriverGroupRequst.getGroup_prep_id());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewModifyDriverGroupRequst.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Users.ModifyDriverGroup");
        params.addBodyParameter("request", gson.toJson(mNewModifyDriverGroupRequst));
        params.addBodyParameter("service", "users");
        return params;
    }

    /**
     * 从司机组里删除
     *
     * @param mDeleteDriverFromGroupRequst
     * @param mcContext
     * @return
     */
    public static RequestParams DeleteDriverFromGroupParams(DeleteDriverFromGroupRequst mDeleteDriverFromGroupRequst, Context mcContext) {
        // Signs group_prep_id alone before sending Users.DeleteDriverFromGroup.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        DeleteDriverFromGroupRequst mNewDeleteDriverFromGroupRequst = mDeleteDriverFromGroupRequst;
        OpInfo opInfo = mDeleteDriverFromGroupRequst.getOp_info();
        //添加签名
        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("group_prep_id=", mDeleteDriverFromGroupRequst.getGroup_prep_id());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewDeleteDriverFromGroupRequst.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Users.DeleteDriverFromGroup");
        params.addBodyParameter("request", gson.toJson(mNewDeleteDriverFromGroupRequst));
        params.addBodyParameter("service", "users");
        return params;
    }

    /**
     * 删除司机组
     *
     * @param mDeleteDriverGroupRequst
     * @param mcContext
     * @return
     */
    public static RequestParams DeleteDriverGroupParams(DeleteDriverGroupRequst mDeleteDriverGroupRequst, Context mcContext) {
        // Signs group_id alone before sending Users.DeleteDriverGroup.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        DeleteDriverGroupRequst mNewDeleteDriverGroupRequst = mDeleteDriverGroupRequst;
        OpInfo opInfo = mDeleteDriverGroupRequst.getOp_info();
        //添加签名
        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("group_id=", mDeleteDriverGroupRequst.getGroup_id());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewDeleteDriverGroupRequst.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Users.DeleteDriverGroup");
        params.addBodyParameter("request", gson.toJson(mNewDeleteDriverGroupRequst));
        params.addBodyParameter("service", "users");
        return params;
    }

    /**
     * 修改司机组名
     *
     * @param mUpdateDriverGroupRequst
     * @param mcContext
     * @return
     */
    public static RequestParams UpdateDriverGroupParams(UpdateDriverGroupRequst mUpdateDriverGroupRequst, Context mcContext) {
        // Signs group_id and group_name; group_id sorts first because 'i' < 'n'.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        UpdateDriverGroupRequst mNewUpdateDriverGroupRequst = mUpdateDriverGroupRequst;
        OpInfo opInfo = mUpdateDriverGroupRequst.getOp_info();
        //添加签名
        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("group_id=", mUpdateDriverGroupRequst.getGroup_id());
        mStrs.put("group_name=", mUpdateDriverGroupRequst.getGroup_name());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewUpdateDriverGroupRequst.setOp_info(opInfo);


        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Users.UpdateDriverGroup");
        params.addBodyParameter("request", gson.toJson(mNewUpdateDriverGroupRequst));
        params.addBodyParameter("service", "users");
        return params;
    }

    /**
     * 获取货主的运单状态数量
     *
     * @param mWaybillCountByStatusRequst
     * @param mcContext
     * @return
     */
    public static RequestParams GetWaybillCountByStatusParams(GetWaybillCountByStatusRequst mWaybillCountByStatusRequst, Context mcContext) {
        // Only role is signed for this order call.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        GetWaybillCountByStatusRequst mNewGetWaybillCountByStatusRequst = mWaybillCountByStatusRequst;
        OpInfo opInfo = mWaybillCountByStatusRequst.getOp_info();
        //添加签名
        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("role=", mWaybillCountByStatusRequst.getRole());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewGetWaybillCountByStatusRequst.setOp_info(opInfo);


        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Orders.GetWaybillCountByStatus");
        params.addBodyParameter("request", gson.toJson(mNewGetWaybillCountByStatusRequst));
        params.addBodyParameter("service", "order");
        return params;
    }

    /***
     * 获取货主的运单消息列表
     * @param mRequst
     * @param mcContext
     * @return
     */
    public static RequestParams GetWaybillSingMsgListParams1(Requst mRequst, Context mcContext) {
        // Unsigned order call; the Requst is serialised as given.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Orders.GetWaybillSingMsgList");
        params.addBodyParameter("request", gson.toJson(mRequst));
        params.addBodyParameter("service", "order");
        return params;
    }

    /**
     * 获取司机信息
     *
     * @param mGetPrepareDriverRequst
     * @param mcContext
     * @return
     */
    public static RequestParams GetPrepareDriverParams(GetPrepareDriverRequst mGetPrepareDriverRequst, Context mcContext) {
        // Signs prepare_id alone before sending Users.GetPrepareDriver.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        GetPrepareDriverRequst mNewGetPrepareDriverRequst = mGetPrepareDriverRequst;
        OpInfo opInfo = mGetPrepareDriverRequst.getOp_info();
        //添加签名
        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("prepare_id=", mGetPrepareDriverRequst.getPrepare_id());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewGetPrepareDriverRequst.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Users.GetPrepareDriver");
        params.addBodyParameter("request", gson.toJson(mNewGetPrepareDriverRequst));
        params.addBodyParameter("service", "users");
        return params;
    }

    /**
     * 修改司机基本信息   目前只有改司机名称
     *
     * @param mUpdatePrepareDriver
     * @param mcContext
     * @return
     */
    public static RequestParams UpdatePrepareDriverParams(UpdatePrepareDriverRequst mUpdatePrepareDriver, Context mcContext) {
        // Signs name and prepare_id in that sorted order. An empty name string drops out of the
        // hash while still being sent.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        UpdatePrepareDriverRequst mNewUpdatePrepareDriver = mUpdatePrepareDriver;
        OpInfo opInfo = mUpdatePrepareDriver.getOp_info();
        //添加签名
        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("prepare_id=", mUpdatePrepareDriver.getPrepare_id());
        mStrs.put("name=", mUpdatePrepareDriver.getName());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewUpdatePrepareDriver.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Users.UpdatePrepareDriver");
        params.addBodyParameter("request", gson.toJson(mNewUpdatePrepareDriver));
        params.addBodyParameter("service", "users");
        return params;
    }

    /**
     * 对从货源池中获取的运单进行审批
     *
     * @param mReviewWaybill
     * @param mcContext
     * @return
     */
    public static RequestParams ReviewWaybillParams(ReviewWaybillRequst mReviewWaybill, Context mcContext) {
        // Four fields are signed, sorted to consignor_code, review_msg, review_type, wb_no. An
        // empty review_msg is skipped, so a review without a note is hashed on the other three.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        ReviewWaybillRequst mNewReviewWaybillRequst = mReviewWaybill;
        OpInfo opInfo = mReviewWaybill.getOp_info();
        //添加签名
        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("consignor_code=", mReviewWaybill.getConsignor_code());
        mStrs.put("wb_no=", mReviewWaybill.getWb_no());
        mStrs.put("review_type=", mReviewWaybill.getReview_type());
        mStrs.put("review_msg=", mReviewWaybill.getReview_msg());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewReviewWaybillRequst.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Orders.ReviewWaybill");
        params.addBodyParameter("request", gson.toJson(mNewReviewWaybillRequst));
        params.addBodyParameter("service", "order");
        return params;
    }

    /**
     * 修改消息状态
     *
     * @param mUpdateMessageStatus
     * @param mcContext
     * @return
     */
    public static RequestParams UpdateMessageStatusParams(UpdateMessageStatusRequst mUpdateMessageStatus, Context mcContext) {
        // Signs msg_id and status. If status is an Integer 0, getSign skips it and the hash covers
        // msg_id only.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        UpdateMessageStatusRequst mNewUpdateMessageStatusRequst = mUpdateMessageStatus;
        OpInfo opInfo = mUpdateMessageStatus.getOp_info();
        //添加签名
        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("msg_id=", mUpdateMessageStatus.getMsg_id());
        mStrs.put("status=", mUpdateMessageStatus.getStatus());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewUpdateMessageStatusRequst.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Users.UpdateMessageStatus");
        params.addBodyParameter("request", gson.toJson(mNewUpdateMessageStatusRequst));
        params.addBodyParameter("service", "users");
        return params;
    }

    /**
     * 修改货主/驾管家个人信息
     *
     * @param mUpdateManagerRequst
     * @param mcContext
     * @return
     */
    public static RequestParams UpdateManagerParams(UpdateManagerRequst mUpdateManagerRequst, Context mcContext) {
        // Signs name, role and sex in that sorted order. An Integer 0 sex is omitted from the
        // signed text.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        UpdateManagerRequst mNewUpdateManagerRequst = mUpdateManagerRequst;
        OpInfo opInfo = mUpdateManagerRequst.getOp_info();
        //添加签名
        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("role=", mUpdateManagerRequst.getRole());
        mStrs.put("sex=", mUpdateManagerRequst.getSex());
        mStrs.put("name=", mUpdateManagerRequst.getName());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewUpdateManagerRequst.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Users.UpdateManager");
        params.addBodyParameter("request", gson.toJson(mNewUpdateManagerRequst));
        params.addBodyParameter("service", "users");
        return params;
    }

    /**
     * 激活司机/驾管家扫码注册信息
     *
     * @param mActiveDeliverySweepCodeRequst
     * @param mcContext
     * @return
     */
    public static RequestParams ActiveDeliverySweepCodeParams(ActiveDeliverySweepCodeRequst mActiveDeliverySweepCodeRequst, Context mcContext) {
        // Signs the phone field alone before sending Users.ActiveDeliverySweepCode.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        ActiveDeliverySweepCodeRequst mNewActiveDeliverySweepCodeRequst = mActiveDeliverySweepCodeRequst;
        OpInfo opInfo = mActiveDeliverySweepCodeRequst.getOp_info();
        //添加签名
        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("phone=", mActiveDeliverySweepCodeRequst.getPhone());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewActiveDeliverySweepCodeRequst.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Users.ActiveDeliverySweepCode");
        params.addBodyParameter("request", gson.toJson(mNewActiveDeliverySweepCodeRequst));
        params.addBodyParameter("service", "users");
        return params;
    }

    /**
     * 按手机号获取助理信息
     */
    public static RequestParams AssistantSimpleParams(AssistantSimpleRequst mAssistantSimpleRequst, Context mcContext) {
        // Signs mobile alone before sending Users.AssistantSimple.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        AssistantSimpleRequst mNewAssistantSimpleRequst = mAssistantSimpleRequst;
        OpInfo opInfo = mAssistantSimpleRequst.getOp_info();

        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("mobile=", mAssistantSimpleRequst.getMobile());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewAssistantSimpleRequst.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Users.AssistantSimple");
        params.addBodyParameter("request", gson.toJson(mNewAssistantSimpleRequst));
        params.addBodyParameter("service", "users");
        return params;
    }

    /**
     * 获取当前运单的消息（货主版，司机版）
     *
     * @param mGetOrderMsgsRequst
     * @param mcContext
     * @return
     */
    public static RequestParams GetOrderMsgsParams(GetOrderMsgsRequst mGetOrderMsgsRequst, Context mcContext) {
        // Signs consignor_code, msg_type and wb_no in that sorted order.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        GetOrderMsgsRequst mNewGetOrderMsgsRequst = mGetOrderMsgsRequst;
        OpInfo opInfo = mGetOrderMsgsRequst.getOp_info();

        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("wb_no=", mGetOrderMsgsRequst.getWb_no());
        mStrs.put("consignor_code=", mGetOrderMsgsRequst.getConsignor_code());
        mStrs.put("msg_type=", mGetOrderMsgsRequst.getMsg_type());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewGetOrderMsgsRequst.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Orders.GetOrderMsgs");
        params.addBodyParameter("request", gson.toJson(mNewGetOrderMsgsRequst));
        params.addBodyParameter("service", "order");
        return params;
    }

    /**
     * 运单途中 查询需要到货的货物的数量和重量（司机版）
     *
     * @param mGetArrivalGoodsQuantityRequst
     * @param mcContext
     * @return
     */
    public static RequestParams GetArrivalGoodsQuantityParams(GetArrivalGoodsQuantityRequst mGetArrivalGoodsQuantityRequst, Context mcContext) {
        // Signs the consignor_code and wb_no pair shared by several waybill calls and sends
        // Orders.GetArrivalGoodsQuantity.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());

        GetArrivalGoodsQuantityRequst mNewGetArrivalGoodsQuantityRequst = mGetArrivalGoodsQuantityRequst;
        OpInfo opInfo = mGetArrivalGoodsQuantityRequst.getOp_info();

        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("wb_no=", mGetArrivalGoodsQuantityRequst.getWb_no());
        mStrs.put("consignor_code=", mGetArrivalGoodsQuantityRequst.getConsignor_code());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewGetArrivalGoodsQuantityRequst.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Orders.GetArrivalGoodsQuantity");
        params.addBodyParameter("request", gson.toJson(mNewGetArrivalGoodsQuantityRequst));
        params.addBodyParameter("service", "order");
        return params;
    }

    /**
     * 获取当前运单货物信息
     *
     * @param mGetWaybillGoodsRequest
     * @param mcContext
     * @return
     */
    public static RequestParams GetWaybillGoodsParams(GetWaybillGoodsRequest mGetWaybillGoodsRequest, Context mcContext) {
        // Signs consignor_code, role and wb_no in that sorted order.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        GetWaybillGoodsRequest mNewGetWaybillGoodsRequest = mGetWaybillGoodsRequest;
        OpInfo opInfo = mGetWaybillGoodsRequest.getOp_info();

        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("consignor_code=", mGetWaybillGoodsRequest.getConsignor_code());
        mStrs.put("wb_no=", mGetWaybillGoodsRequest.getWb_no());
        mStrs.put("role=", mGetWaybillGoodsRequest.getRole());
        opInfo.setSign(getSign(getSort(mStrs)));
        // Writes through the original parameter rather than mNewGetWaybillGoodsRequest. Both names
        // refer to the same object, so the JSON below still carries the sign.
        mGetWaybillGoodsRequest.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Orders.GetWaybillGoods");
        params.addBodyParameter("request", gson.toJson(mNewGetWaybillGoodsRequest));
        params.addBodyParameter("service", "order");
        return params;
    }

    /**
     * 获取当前订单货物信息
     */
    public static RequestParams GetOrderGoodsParams(GetWaybillGoodsRequest mGetWaybillGoodsRequest, Context mcContext) {
        // Same bean type and same signed fields as GetWaybillGoodsParams; only the remote method
        // Orders.GetOrderGoods differs.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        GetWaybillGoodsRequest mNewGetWaybillGoodsRequest = mGetWaybillGoodsRequest;
        OpInfo opInfo = mGetWaybillGoodsRequest.getOp_info();

        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("consignor_code=", mGetWaybillGoodsRequest.getConsignor_code());
        mStrs.put("wb_no=", mGetWaybillGoodsRequest.getWb_no());
        mStrs.put("role=", mGetWaybillGoodsRequest.getRole());
        opInfo.setSign(getSign(getSort(mStrs)));
        mGetWaybillGoodsRequest.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Orders.GetOrderGoods");
        params.addBodyParameter("request", gson.toJson(mNewGetWaybillGoodsRequest));
        params.addBodyParameter("service", "order");
        return params;
    }

    /**
     * 设置运单货损
     *
     * @param mSetWaybillGoodsLossRequst
     * @param mcContext
     * @return
     */
    public static RequestParams SetWaybillGoodsLossParams(SetWaybillGoodsLossRequst mSetWaybillGoodsLossRequst, Context mcContext) {
        // Only wb_no and consignor_code are signed. Any loss details on the bean travel in the
        // JSON without being covered by the hash.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        SetWaybillGoodsLossRequst mNewSetWaybillGoodsLossRequst = mSetWaybillGoodsLossRequst;
        OpInfo opInfo = mSetWaybillGoodsLossRequst.getOp_info();

        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("wb_no=", mSetWaybillGoodsLossRequst.getWb_no());
        mStrs.put("consignor_code=", mSetWaybillGoodsLossRequst.getConsignor_code());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewSetWaybillGoodsLossRequst.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Orders.SetWaybillGoodsLoss");
        params.addBodyParameter("request", gson.toJson(mNewSetWaybillGoodsLossRequst));
        params.addBodyParameter("service", "order");
        return params;
    }

    /**
     * 设置订单货损
     *
     * @param mSetWaybillGoodsLossRequst
     * @param mcContext
     * @return
     */
    public static RequestParams SetOrderGoodsLossParams(SetWaybillGoodsLossRequst mSetWaybillGoodsLossRequst, Context mcContext) {
        // Takes the same bean type and signs the same two fields as SetWaybillGoodsLossParams, but
        // calls Orders.SetOrderGoodsLoss.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        SetWaybillGoodsLossRequst mNewSetWaybillGoodsLossRequst = mSetWaybillGoodsLossRequst;
        OpInfo opInfo = mSetWaybillGoodsLossRequst.getOp_info();

        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("wb_no=", mSetWaybillGoodsLossRequst.getWb_no());
        mStrs.put("consignor_code=", mSetWaybillGoodsLossRequst.getConsignor_code());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewSetWaybillGoodsLossRequst.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Orders.SetOrderGoodsLoss");
        params.addBodyParameter("request", gson.toJson(mNewSetWaybillGoodsLossRequst));
        params.addBodyParameter("service", "order");
        return params;
    }

    /**
     * 订单货损处理完成
     *
     * @param mSetOrderGoodsLossDoneRequst
     * @param mcContext
     * @return
     */
    public static RequestParams SetOrderGoodsLossDoneParams(SetOrderGoodsLossDoneRequst mSetOrderGoodsLossDoneRequst, Context mcContext) {
        // Signs consignor_code and wb_no before sending Orders.SetOrderGoodsLossDone.
        String url = getUrl(mcContext);
        RequestParams params = new RequestParams(url);
        SSLContext sslContext = HttpUtil.getSSLContext(mcContext);
        params.setSslSocketFactory(sslContext.getSocketFactory());
        SetOrderGoodsLossDoneRequst mNewSetOrderGoodsLossDoneRequst = mSetOrderGoodsLossDoneRequst;
        OpInfo opInfo = mSetOrderGoodsLossDoneRequst.getOp_info();

        LinkedHashMap<String, Object> mStrs = new LinkedHashMap<>();
        mStrs.put("wb_no=", mSetOrderGoodsLossDoneRequst.getWb_no());
        mStrs.put("consignor_code=", mSetOrderGoodsLossDoneRequst.getConsignor_code());
        opInfo.setSign(getSign(getSort(mStrs)));
        mNewSetOrderGoodsLossDoneRequst.setOp_info(opInfo);

        Gson gson = new Gson();
        params.addHeader("Content-Type", "application/json");
        params.addBodyParameter("method", "Orders.SetOrderGoodsLossDone");
        params.addBodyParameter("request", gson.toJson(mNewSetOrderGoodsLossDoneRequst));
        params.addBodyParameter("service", "order");
        return params;
    }


    /**
     * Most RPC builders call this first. TextUtils.isEmpty treats both null and "" as empty, so an
     * absent or blank url_key preference falls back to mUrl. The preference value is cast to
     * String.
     */
    public static String getUrl(Context mContext) {
        String url = (String) SPUtils.get(mContext, "url_key", "");
        if (TextUtils.isEmpty(url)){
            url=mUrl;
        }
        return url;
    }

    /**
     * Same fallback rule as getUrl, applied to the pic_upload_url preference with mPicUrl as the
     * default.
     */
    public static String getPicUploadUrl(Context mContext) {
        String url = (String) SPUtils.get(mContext, "pic_upload_url", "");
        if (TextUtils.isEmpty(url)){
            url=mPicUrl;
        }
        return url;
    }

    /**
     * Same fallback rule, using the pic_download_url preference with PicDownloadPath as the
     * default.
     */
    public static String getPicDownloadUrl(Context mContext) {
        String url = (String) SPUtils.get(mContext, "pic_download_url", "");
        if (TextUtils.isEmpty(url)){
            url=PicDownloadPath;
        }
        return url;
    }


    //判断int是否为0
    public static boolean judgeZero(int num) {
        // getSign uses this to drop Integer values equal to 0. Because the parameter is an int,
        // the Integer is unboxed at the call.
        return 0 == num;
    }

    //判断double是否为0
    public static boolean judgeDouble(double num) {
        // The comparison is exact: -0.0 also counts as zero, a tiny value such as 1e-9 is kept,
        // and NaN is never zero, so it is signed.
        return 0.0 == num;
    }

    //判断string是否为空串
    public static boolean judgeNull(String str) {
        // Only the exact empty string counts. A whitespace-only string like " " is kept, and null
        // returns false, though getSign never passes null because its instanceof checks fail
        // first.
        return "".equals(str);
    }


    //签名，按ASCII码升序排列
    public static LinkedHashMap<String, Object> getSort(LinkedHashMap<String, Object> mList) {
        // Copies the keys into an array so they can be reordered; the values are looked up again
        // by key afterwards.
        String temp;
        String[] keys = new String[mList.size()];
        int m = 0;
        for (Map.Entry entry : mList.entrySet()) {
            keys[m++] = entry.getKey().toString();
        }
        /**
         * 用两个for循环对号码进行从小到大排序，若前面的比后面的大，那么进行互换
         */
        int n = keys.length;
        // Bubble sort whose inner loop runs to n-1 on every pass, giving n-1 full passes. For the
        // few keys per call this is cheap. An empty map gives n = 0, so neither loop runs and an
        // empty map is returned.
        for (int i = 0; i < n - 1; i++) {
            for (int j = 0; j < n - 1; j++) {
                // String.compareTo orders by UTF-16 code units, which for these keys is ASCII
                // order. '=' (0x3D) sorts below '_' (0x5F) and below letters, and uppercase sorts
                // before lowercase. For example, msg= ends up ahead of msg_type=.
                if (keys[j].compareTo(keys[j + 1]) > 0) {
                    temp = keys[j];
                    keys[j] = keys[j + 1];
                    keys[j + 1] = temp;
                }
            }
        }

        // A LinkedHashMap keeps insertion order, which here is the sorted order. getSign depends
        // on iterating it that way; a plain HashMap would lose the order.
        LinkedHashMap<String, Object> map = new LinkedHashMap<String, Object>();
        for (int index = 0; index < keys.length; index++) {
            // Keys come from a map, so there are no duplicates and each lookup finds exactly one
            // value.
            map.put(keys[index], mList.get(keys[index]));
        }
        return map;
    }


    /**
     * Turns the sorted map into key=value pairs joined by '&', appends the Base64-decoded constant
     * and returns the MD5 hex of the result.
     */
    public static String getSign(LinkedHashMap<String, Object> mList) {
        String mSign = "";
        for (Map.Entry entry : mList.entrySet()) {
            // Only Integer, String and Double values can contribute. Null values and any other
            // type, such as Long or Boolean, are skipped without an error.
            if (entry.getValue() instanceof Integer) {
                if (!judgeZero((Integer) entry.getValue())) {
                    // The key already ends in '=', so only the '&' separator is added here. For
                    // example, page_size= with 20 becomes page_size=20&.
                    mSign += (String) entry.getKey() + entry.getValue() + "&";
                }
            } else if (entry.getValue() instanceof String) {
                if (!judgeNull((String) entry.getValue())) {
                    mSign += (String) entry.getKey() + entry.getValue() + "&";
                }
            } else if (entry.getValue() instanceof Double) {
                if (!judgeDouble((Double) entry.getValue())) {
                    mSign += (String) entry.getKey() + entry.getValue() + "&";
                }
            }
        }
        // When every value was skipped, or the map was empty, the hashed text is the decoded
        // constant alone.
        if (mSign.length() == 0) {
            mSign = new String((Base64.decode("OUQ3RjFBRTA1MERDQjdDM0NEODlBRDc3NEMyODY2RUE=".getBytes(), Base64.DEFAULT)));
        } else {
            // Removes the final '&' and then appends the decoded constant directly. For example,
            // consignor_code=A1&wb_no=W9& becomes consignor_code=A1&wb_no=W9 followed by the
            // constant.
            mSign = mSign.substring(0, mSign.length() - 1) + new String((Base64.decode("OUQ3RjFBRTA1MERDQjdDM0NEODlBRDc3NEMyODY2RUE=".getBytes(), Base64.DEFAULT)));
        }
        // The returned sign is the lowercase hex MD5 of the text built above. If MD5 is
        // unavailable, the sign is an empty string.
        return MD5(mSign);
    }

    /*****
     * MD5
     *
     * @param str
     * @return
     */
    public static String MD5(String str) {
        // Hashes a string and renders the 16-byte digest as hex.
        MessageDigest md5 = null;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            // On failure to obtain the digest, the stack trace is printed and "" is returned
            // instead of throwing, so callers cannot tell a failure from a result without checking
            // for the empty string.
            return "";
        }
        // Each char is cast to a byte, which keeps only its low 8 bits. For ASCII text the bytes
        // match the characters one for one.
        char[] charArray = str.toCharArray();
        byte[] byteArray = new byte[charArray.length];
        for (int i = 0; i < charArray.length; i++)
            byteArray[i] = (byte) charArray[i];
        byte[] md5Bytes = md5.digest(byteArray);
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5Bytes.length; i++) {
            // Masking with 0xff turns Java's signed byte into 0..255. For example, byte -1 becomes
            // 255 and prints as ff rather than a negative number.
            int val = ((int) md5Bytes[i]) & 0xff;
            // Values below 16 get a leading zero, so 10 is written as 0a. This keeps every byte at
            // two characters.
            if (val < 16)
                hexValue.append("0");
            hexValue.append(Integer.toHexString(val));
        }
        // The result is 32 lowercase hex characters for any input, because MD5 always yields 16
        // bytes.
        str = hexValue.toString();
        return str;
    }

}
