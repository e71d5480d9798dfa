/*
 * Builds two Retrofit clients over OkHttp with identical setup but different base paths, one from
 * getInstance and one from getInstanceAlipay, each created on first use. Every public method
 * forwards its arguments to the MovieService call of the same name and hands the stream to
 * toSubscribe, which unwraps the BaseResult envelope, runs the request on the io scheduler and
 * delivers the payload or an error to the caller's subscriber on the Android main thread.
 * Subscribers are raw types, so the payload type each caller expects is not checked at compile
 * time.
 */
package com.telvitix.cloudedge.rxhttp.http;

import com.google.gson.GsonBuilder;
import com.telvitix.cloudedge.rxhttp.entity.BaseResult;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Retrofit 请求入口：每个方法把 MovieService 的结果解包后交给 subscriber（主线程回调）。
 */
public class HttpMethods {
    /**
     * BASE_URL extends BASE_URL_ALIPAY with a path suffix, so the same relative service paths
     * resolve to different endpoints on the two instances; both end with a slash, as Retrofit
     * requires of a base URL.
     */
    private static final String BASE_URL = "http://203.0.113.10/yzy_1/index.php/Home/";
    private static final String BASE_URL_ALIPAY = "http://203.0.113.10/yzy_1/";
    /**
     * Built lazily and then kept for the life of the process; each builds its own OkHttpClient, so
     * the two share no connection pool.
     */
    private static HttpMethods instance, instanceAlipay;
    private final MovieService movieService;

    private HttpMethods(String baseUrl) {
        // Connect and read each time out after 10 seconds; a slower server reaches the subscriber
        // as onError.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        movieService = new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().setLenient().create()))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(MovieService.class);
    }

    /**
     * synchronized ensures only one instance is created even if several threads ask first.
     */
    public static synchronized HttpMethods getInstance() {
        if (instance == null) {
            instance = new HttpMethods(BASE_URL);
        }
        return instance;
    }

    public static synchronized HttpMethods getInstanceAlipay() {
        if (instanceAlipay == null) {
            instanceAlipay = new HttpMethods(BASE_URL_ALIPAY);
        }
        return instanceAlipay;
    }

    /**
     * 服务器返回 code != 1 时的异常，message 即给用户看的提示
     */
    public static class ApiException extends RuntimeException {
        /**
         * Unchecked, so map can throw it and RxJava delivers it to onError.
         */
        public ApiException(String msg) {
            super(msg);
        }
    }

    /**
     * code 为 1 时取出 data（可以为 null），否则以 msg 抛出 ApiException；io 线程请求，主线程回调
     */
    private <T> void toSubscribe(Observable<BaseResult<T>> o, Subscriber<? super T> s) {
        // The request starts at once and nothing is returned, so cancelling works only through the
        // Subscriber passed in; unsubscription also runs on the io scheduler.
        o.map(new Func1<BaseResult<T>, T>() {
            @Override
            public T call(BaseResult<T> result) {
                // Example: code 0 with msg "x" gives ApiException("x") in onError; code 1 with
                // some data gives onNext(data) and then onCompleted.
                if (result.getCode() != 1) {
                    throw new ApiException(result.getMsg());
                }
                return result.getData();
            }
        }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s);
    }

    /**
     * Each public method below works on whichever instance it is called through, so the instance
     * the caller picked decides the base path.
     */
    public void sendMobileSMS(Subscriber subscriber, String phone) {
        toSubscribe(movieService.sendMobileSMS(phone), subscriber);
    }

    public void changePassword(Subscriber subscriber, String phone, String password) {
        toSubscribe(movieService.changePassword(phone, password), subscriber);
    }

    public void getGiftList(Subscriber subscriber, String userID, int type) {
        toSubscribe(movieService.getGiftList(userID, type), subscriber);
    }

    public void getJobList(Subscriber subscriber) {
        toSubscribe(movieService.getJobList(), subscriber);
    }

    /**
     * Sends the caller-supplied ip and location strings along with the phone, unchanged.
     */
    public void loginWithCode(Subscriber subscriber, String phone, String ip, String location) {
        toSubscribe(movieService.loginWithCode(phone, ip, location), subscriber);
    }

    public void loginWithPwd(Subscriber subscriber, String phone, String password, String ip, String location) {
        toSubscribe(movieService.loginWithPwd(phone, password, ip, location), subscriber);
    }

    public void deleteFriend(Subscriber subscriber, String myID, String userID) {
        toSubscribe(movieService.deleteFriend(myID, userID), subscriber);
    }

    /**
     * Passes fourteen values positionally in the same order to the service, so adding a filter
     * means changing both signatures together; ages, distances, heights and coordinates travel as
     * strings, while gender, hasCondition and pages are ints.
     */
    public void getHomeUsersInfo(Subscriber subscriber, String userID, int hasCondition, int gender, String minAge,
                                 String maxAge, String minDistance, String maxDistance, String city, String minHeight,
                                 String maxHeight, String tags, int pages, String latitude, String longitude) {
        toSubscribe(movieService.getHomeUsersInfo(userID, hasCondition, gender, minAge, maxAge, minDistance,
                maxDistance, city, minHeight, maxHeight, tags, pages, latitude, longitude), subscriber);
    }

    public void getFriendList(Subscriber subscriber, String userID) {
        toSubscribe(movieService.getFriendList(userID), subscriber);
    }

    public void getMemberWithUserID(Subscriber subscriber, String userID) {
        toSubscribe(movieService.getMemberWithUserID(userID), subscriber);
    }

    public void getMemberDetailSuccess(Subscriber subscriber) {
        toSubscribe(movieService.getMemberDetailSuccess(), subscriber);
    }

    /**
     * Unlike getPayOrderInfo it takes memberID instead of money and purchase_time_id; both pass
     * the caller's out_trade_no through unchanged.
     */
    public void getPayOrderInfo2(Subscriber subscriber, String userID, String type, String total, String subject,
                                 String body, String memberID, String out_trade_no) {
        toSubscribe(movieService.getPayOrderInfo2(userID, type, total, subject, body, memberID, out_trade_no), subscriber);
    }

    public void getPayOrderInfo(Subscriber subscriber, String userID, String type, String total, String subject,
                                String body, String money, String purchase_time_id, String out_trade_no) {
        toSubscribe(movieService.getPayOrderInfo(userID, type, total, subject, body, money, purchase_time_id,
                out_trade_no), subscriber);
    }

    public void getUserDetails(Subscriber subscriber, String userID, String myID) {
        toSubscribe(movieService.getUserDetails(userID, myID), subscriber);
    }

    public void favOrCancel(Subscriber subscriber, String myID, String userID, String type) {
        toSubscribe(movieService.favOrCancel(myID, userID, type), subscriber);
    }

    public void askFriendTo(Subscriber subscriber, String myID, String userID) {
        toSubscribe(movieService.askFriendTo(myID, userID), subscriber);
    }

    /**
     * Eleven strings go positionally; images and tags are single strings, so the caller must
     * flatten any list into one value.
     */
    public void savePersonalInfo(Subscriber subscriber, String userID, String images, String gender, String name,
                                 String birthday, String height, String weight, String job, String city,
                                 String sign, String tags) {
        toSubscribe(movieService.savePersonalInfo(userID, images, gender, name, birthday, height, weight, job, city,
                sign, tags), subscriber);
    }

    /**
     * The caller builds each multipart RequestBody and its part name; the map goes to the service
     * as given.
     */
    public void uploadPic(Subscriber subscriber, Map<String, RequestBody> partMap) {
        toSubscribe(movieService.uploadPic(partMap), subscriber);
    }

    public void myFavList(Subscriber subscriber, String userID) {
        toSubscribe(movieService.myFavList(userID), subscriber);
    }

    public void dealFriendAskingWith(Subscriber subscriber, String myID, String userID, String dealStatus) {
        toSubscribe(movieService.dealFriendAskingWith(myID, userID, dealStatus), subscriber);
    }

    public void askFriendListWith(Subscriber subscriber, String userID) {
        toSubscribe(movieService.askFriendListWith(userID), subscriber);
    }

    public void getTags(Subscriber subscriber) {
        toSubscribe(movieService.getTags(), subscriber);
    }

    /**
     * count is forwarded as an int, unlike the string amounts elsewhere.
     */
    public void getMoneyBagInfoWithUserID(Subscriber subscriber, String userID, int count) {
        toSubscribe(movieService.getMoneyBagInfoWithUserID(userID, count), subscriber);
    }

    /**
     * money is a string here, so formatting and validation are left to the caller.
     */
    public void getMoneyWithUserID(Subscriber subscriber, String userID, String money, String type) {
        toSubscribe(movieService.getMoneyWithUserID(userID, money, type), subscriber);
    }

    public void getParameter(Subscriber subscriber) {
        toSubscribe(movieService.getParameter(), subscriber);
    }

    public void getRankingList(Subscriber subscriber, String userID) {
        toSubscribe(movieService.getRankingList(userID), subscriber);
    }

    public void getMyShareInfo(Subscriber subscriber, String userID) {
        toSubscribe(movieService.getMyShareInfo(userID), subscriber);
    }

    public void register(Subscriber subscriber, String phone, String password, String code) {
        toSubscribe(movieService.register(phone, password, code), subscriber);
    }

    public void getGiftListSuccess(Subscriber subscriber, String userID) {
        toSubscribe(movieService.getGiftListSuccess(userID), subscriber);
    }

    public void sendGiftTo(Subscriber subscriber, String myID, String userID, String giftID) {
        toSubscribe(movieService.sendGiftTo(myID, userID, giftID), subscriber);
    }

    public void sendNotification(Subscriber subscriber, String userID, String content, String giftID, String senderID) {
        toSubscribe(movieService.sendNotification(userID, content, giftID, senderID), subscriber);
    }

    /**
     * The card values are forwarded in this order: user name, card number, bank, phone; keep
     * callers aligned, since all are strings and a swap is not caught.
     */
    public void bindCardWithUserID(Subscriber subscriber, String userID, String userName, String cardNum,
                                   String openAccountBank, String phoneNumber) {
        toSubscribe(movieService.bindCardWithUserID(userID, userName, cardNum, openAccountBank, phoneNumber), subscriber);
    }
}
