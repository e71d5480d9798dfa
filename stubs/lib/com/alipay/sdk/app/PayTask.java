package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Alipay SDK's pay task: no cashier, answers unpaid (user cancelled) unless a test sets paid (not the real library). */
public class PayTask {

    /** 支付结果开关：默认未支付，只有测试代码可设为 true */
    public static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /** 在子线程调用，不显示界面 */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (paid) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
            result.put("result", "{\"code\":\"10000\",\"msg\":\"Success\",\"order\":" + JSONObject.quote(orderInfo) + "}");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
            result.put("result", "");
        }
        return result;
    }
}
