/*
 * Declares the app's HTTP API as a Retrofit interface: login, registration and password reset,
 * friend requests and favourites, gifts and push notifications, wallet, bank card, withdrawal,
 * recharge and membership purchase, image upload, Alipay order info, and the home, ranking, tag
 * and job lists. Retrofit builds the implementation and resolves each relative path against its
 * base URL. Every method returns an rx Observable of BaseResult wrapping the declared model. With
 * Retrofit's RxJava adapter, no request is sent until something subscribes, for example a
 * ProgressSubscriber, and each new subscription sends the request again.
 */
package com.telvitix.cloudedge.rxhttp.http;

import com.telvitix.cloudedge.bean.ApplyFriendBean;
import com.telvitix.cloudedge.bean.Model.FriendApplyModel;
import com.telvitix.cloudedge.bean.Model.FriendModel;
import com.telvitix.cloudedge.bean.Model.GiftModel;
import com.telvitix.cloudedge.bean.Model.GiftSuccessModel;
import com.telvitix.cloudedge.bean.Model.HomeModel;
import com.telvitix.cloudedge.bean.Model.IndustryModel;
import com.telvitix.cloudedge.bean.Model.MemberCenterDetailModel;
import com.telvitix.cloudedge.bean.Model.MemberCenterModel;
import com.telvitix.cloudedge.bean.Model.RankModel;
import com.telvitix.cloudedge.bean.Model.RecommendationModel;
import com.telvitix.cloudedge.bean.Model.TagModel;
import com.telvitix.cloudedge.bean.Model.UserDetailModel;
import com.telvitix.cloudedge.bean.Model.UserModel;
import com.telvitix.cloudedge.bean.Model.WalletModel;
import com.telvitix.cloudedge.bean.SendGifBean;
import com.telvitix.cloudedge.bean.UserBean;
import com.telvitix.cloudedge.rxhttp.entity.BaseResult;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.Observable;

public interface MovieService {
    /**
     * 设置个人信息
     */
    @FormUrlEncoded
    @POST("App/savePersonalInfo")
    Observable<BaseResult<List<UserBean>>> savePersonalInfo(
            @Field("userID") String userID,
            @Field("images") String images,
            @Field("gender") String gender,
            @Field("name") String name,
            @Field("birthday") String birthday,
            @Field("height") String height,
            @Field("weight") String weight,
            @Field("job") String job,
            @Field("city") String city,
            @Field("sign") String sign,
            @Field("tags") String tags);

    /**
     * 账号登录
     */
    @FormUrlEncoded
    @POST("App/pswLogin")
    Observable<BaseResult<UserModel>> loginWithPwd(@Field("phone") String phone, @Field("password") String password, @Field("last_login_ip") String last_login_ip, @Field("last_login_location") String last_login_location);


    /**
     * 验证码登录
     */
    @FormUrlEncoded
    @POST("App/codeLogin")
    Observable<BaseResult<UserModel>> loginWithCode(@Field("phone") String phone, @Field("last_login_ip") String last_login_ip, @Field("last_login_location") String last_login_location);

    /**
     * 获取验证码
     */
    @GET("Appyf/sendCode")
    Observable<BaseResult<String>> sendMobileSMS(@Query("phone") String mobile);

    /**
     * 用户注册
     */
    @FormUrlEncoded
    @POST("App/regist")
    Observable<BaseResult<UserModel>> register(@Field("phone") String phone, @Field("password") String password, @Field("code") String code);

    /**
     * 忘记密码
     */
    @FormUrlEncoded
    @POST("App/forgetPsw")
    Observable<BaseResult<String>> changePassword(@Field("phone") String phone, @Field("password") String password);

    /**
     * 获取个人主页
     */
    @FormUrlEncoded
    @POST("Appyf/getUserDetails")
    Observable<BaseResult<UserDetailModel>> getUserDetails(@Field("userID") String userID, @Field("myID") String myID);

    /**
     * 我的好友主播列表
     */
    @FormUrlEncoded
    @POST("Appyf/getFriendList")
    Observable<BaseResult<FriendModel>> getFriendList(@Field("userID") String userID);

    /**
     * 解除好友关系
     */
    @FormUrlEncoded
    @POST("Appyf/deleteFriend")
    Observable<BaseResult<List<String>>> deleteFriend(@Field("myID") String myID, @Field("userID") String userID);

    /**
     * 好友申请列表
     */
    @FormUrlEncoded
    @POST("Appyf/askList")
    Observable<BaseResult<List<FriendApplyModel>>> askFriendListWith(@Field("userID") String userID);


    /**
     * 申请添加好友
     */
    @FormUrlEncoded
    @POST("Appyf/askFriend")
    Observable<BaseResult<ApplyFriendBean>> askFriendTo(@Field("myID") String myID, @Field("userID") String userID);

    /**
     * 处理好友申请
     */
    @FormUrlEncoded
    @POST("Appyf/dealAskFriend")
    Observable<BaseResult<List<String>>> dealFriendAskingWith(@Field("myID") String myID, @Field("userID") String userID, @Field("dealStatus") String dealStatus);

    /**
     * 好友申请列表
     */
    @FormUrlEncoded
    @POST("Appyf/askList")
    Observable<BaseResult<List<UserBean>>> askList(@Field("userID") String userID);

    /**
     * 我收藏的人列表
     */
    @FormUrlEncoded
    @POST("Appyf/myFavList")
    Observable<BaseResult<List<UserBean>>> myFavList(@Field("userID") String userID);

    /**
     * 收藏功能: 设置或者取消
     */
    @FormUrlEncoded
    @POST("Appyf/favOrCancel")
    Observable<BaseResult<List<String>>> favOrCancel(@Field("myID") String myID, @Field("userID") String userID, @Field("type") String type);

    /**
     * 赠送礼物
     */
    @FormUrlEncoded
    @POST("Appyf/sendGift")
    Observable<BaseResult<SendGifBean>> sendGiftTo(@Field("myID") String myID, @Field("userID") String userID, @Field("giftID") String giftID);

    /**
     * 发送消息推送
     */
    @FormUrlEncoded
    @POST("Appyf/sendNotifcation")
    Observable<BaseResult<String>> sendNotification(@Field("userID") String userID, @Field("content") String content);

    /**
     * 发送消息推送
     */
    @FormUrlEncoded
    @POST("Appyf/sendNotifcation")
    Observable<BaseResult<String>> sendNotification(@Field("userID") String userID, @Field("content") String content, @Field("giftID") String giftID, @Field("senderID") String senderID);

    /**
     * 钱包账户信息
     */
    @FormUrlEncoded
    @POST("App/getMoneyBagInfo")
    Observable<BaseResult<List<UserBean>>> getMoneyBagInfo(@Field("userID") String userID);

    /**
     * Uses the same endpoint as getMoneyBagInfo, but also sends count and reads the response as a
     * WalletModel instead of a list of UserBean, so the two methods expect differently shaped data
     * from one path. With userID "7" and count 10, the form body is userID=7&count=10.
     */
    @FormUrlEncoded
    @POST("App/getMoneyBagInfo")
    Observable<BaseResult<WalletModel>> getMoneyBagInfoWithUserID(@Field("userID") String userID, @Field("count") int count);

    /**
     * 绑定银行卡
     *
     * @param userID
     * @param userName
     * @param cardNum
     * @param type
     * @param openAccountBank
     */
    @FormUrlEncoded
    @POST("App/bindCard")
    Observable<BaseResult<String>> bindCard(@Field("userID") String userID, @Field("name") String userName, @Field("cardNum") String cardNum, @Field("bank") String type, @Field("openBank") String openAccountBank);


    /**
     * 提现
     *
     * @param userID
     * @param money
     * @param type
     */
    @FormUrlEncoded
    @POST("App/getMoney")
    Observable<BaseResult<List<String>>> getMoneyWithUserID(@Field("userID") String userID, @Field("money") String money, @Field("type") String type);


    /**
     * 充值
     *
     * @param userID
     * @param totalFee
     * @param payType  1.微信 2:支付宝 3:银联
     */
    @FormUrlEncoded
    @POST("App/rechargeMoney_Android")
    Observable<BaseResult<WalletModel>> rechargeWithUserID(@Field("userID") String userID, @Field("money") String totalFee, @Field("payType") String payType, @Field("payNumber") String payNumber, @Field("purchase_time_id") String order_number);

    /**
     * 绑定银行卡
     *
     * @param userID
     * @param userName
     * @param cardNum
     * @param openAccountBank
     * @param phoneNumber
     */
    @FormUrlEncoded
    @POST("App/bindCard")
    Observable<BaseResult<List<String>>> bindCardWithUserID(@Field("userID") String userID, @Field("name") String userName, @Field("cardNum") String cardNum, @Field("openBank") String openAccountBank, @Field("phone") String phoneNumber);

    /**
     * 图片上传
     *
     * @param params
     */
    @Multipart
    @POST("Appyf/fileImgInfo")
    Observable<BaseResult<String>> uploadPic(@PartMap Map<String, RequestBody> params);

    /**
     * 支付宝网页支付
     */
    @GET("alipay/index.php")
    Observable<BaseResult<String>> getPayOrderInfo(@Query("userID") String userID, @Query("type") String type, @Query("total") String total, @Query("subject") String subject, @Query("body") String body, @Query("money") String money, @Query("purchase_time_id") String purchase_time_id, @Query("out_trade_no") String out_trade_no);

    /**
     * 支付宝网页支付
     */
    @GET("alipay/index.php")
    Observable<BaseResult<String>> getPayOrderInfo2(@Query("userID") String userID, @Query("type") String type, @Query("total") String total, @Query("subject") String subject, @Query("body") String body, @Query("memberID") String memberID, @Query("out_trade_no") String out_trade_no);

    /**
     * 获取我的推荐
     */
    @FormUrlEncoded
    @POST("App/getMyShare")
    Observable<BaseResult<RecommendationModel>> getMyShareInfo(@Field("userID") String userID);

    /**
     * Plain GET with no parameters; the body is read as a BaseResult carrying a String, so any
     * structure inside that string is left for the caller to parse.
     */
    @GET("App/getParameter")
    Observable<BaseResult<String>> getParameter();

    /**
     * 获取主页主播
     *
     * @param userID
     * @param hasCondition 是否要初始化筛选条件
     * @param gender       0全部 1男 2女
     * @param minAge       最小年龄
     * @param maxAge       最大年龄
     * @param minDistance  最小距离
     * @param maxDistance  最大距离
     * @param city         城市名称(如果是“全国”不传此参数
     * @param minHeight    身高
     * @param maxHeight    身高
     * @param tags         标签名,多个用英文逗号隔开
     * @param pages        页码
     * @param latitude     纬度
     * @param longitude    经度
     */
    @FormUrlEncoded
    @POST("Appyf/getHomeUsersInfo")
    Observable<BaseResult<HomeModel>> getHomeUsersInfo(
            @Field("userID") String userID,
            @Field("hasCondition") int hasCondition,
            @Field("gender") int gender,
            @Field("minAge") String minAge,
            @Field("maxAge") String maxAge,
            @Field("minDistance") String minDistance,
            @Field("maxDistance") String maxDistance,
            @Field("city") String city,
            @Field("minHeight") String minHeight,
            @Field("maxHeight") String maxHeight,
            @Field("tags") String tags,
            @Field("pages") int pages,
            @Field("la") String latitude,
            @Field("lo") String longitude);

    /**
     * 获取魅力榜&富豪榜
     *
     * @param userID
     */
    @FormUrlEncoded
    @POST("App/getRankingList")
    Observable<BaseResult<RankModel>> getRankingList(@Field("userID") String userID);

    /**
     * 获取标签
     */
    @GET("App/getTags")
    Observable<BaseResult<List<TagModel>>> getTags();

    /**
     * 收到的礼物列表
     *
     * @param userID
     * @param type   0.列表 1.明细
     */
    @FormUrlEncoded
    @POST("App/getGiftList")
    Observable<BaseResult<GiftModel>> getGiftList(@Field("userID") String userID, @Field("type") int type);

    /**
     * 收到的礼物列表
     *
     * @param userID
     */
    @FormUrlEncoded
    @POST("Appyf/getAllGift_Android")
    Observable<BaseResult<GiftSuccessModel>> getGiftListSuccess(@Field("userID") String userID);

    /**
     * 所有行业
     */
    @GET("App/getJobList")
    Observable<BaseResult<List<IndustryModel>>> getJobList();

    /**
     * 现有会员列表
     */
    @GET("Appyf/getMemberProductsInfo")
    Observable<BaseResult<MemberCenterDetailModel>> getMemberDetailSuccess();

    /**
     * 购买会员
     *
     * @param userID
     * @param type   1.微信 2:支付宝 3:银联
     */
    @FormUrlEncoded
    @POST("Appyf/buyMember")
    Observable<BaseResult<MemberCenterModel>> buyMember(@Field("userID") String userID, @Field("memberID") String memberID, @Field("serial") String serial, @Field("type") String type);

    /**
     * 获取用户会员购买进度
     *
     * @param userID
     */
    @FormUrlEncoded
    @POST("Appyf/getMemberLevelInfo")
    Observable<BaseResult<MemberCenterModel>> getMemberWithUserID(@Field("userID") String userID);

}
