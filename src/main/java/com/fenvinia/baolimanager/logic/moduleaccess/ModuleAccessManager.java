/*
 * Decides whether the current account may open a module by loading its auth code list from
 * AccountManager and looking for one required code. Activity screens go through setAccessListener,
 * which maps the activity class to a code and reports the answer to a listener. The phone book and
 * notifications use their own boolean checks instead. No result is kept between calls, so every
 * check loads the code list again.
 */
package com.fenvinia.baolimanager.logic.moduleaccess;

import android.util.Log;

import com.fenvinia.baolimanager.logic.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

public class ModuleAccessManager {

    //电话本         phone_book
    //内部通知       internal_notification
    //客户经营       customer_order
    private static final String CustomerListAty = "com.fenvinia.baolimanager.activity.CustomerListAty";
    //内部经营       internal_order
    private static final String IndoorListAty = "com.fenvinia.baolimanager.activity.IndoorListAty";
    //业务处理       biz_deal
    private static final String OperationListAty = "com.fenvinia.baolimanager.activity.OperationListAty";
    //智能抄表       mobile_meter
    private static final String MoblieMeterReadAty = "com.fenvinia.baolimanager.activity.MoblieMeterReadAty";
    //决策支持       decision_statistics
    private static final String DecisionSupportAty = "com.fenvinia.baolimanager.activity.DecisionSupportAty";

    private static final String phone_book = "phone_book";
    private static final String internal_notification = "internal_notification";
    private static final String customer_order = "customer_order";
    private static final String internal_order = "internal_order";
    private static final String biz_deal = "biz_deal";
    private static final String mobile_meter = "mobile_meter";
    private static final String decision_statistics = "decision_statistics";

    private AccessListener listener;

    /**
     * Calls the listener at once, on the caller's thread, with exactly one of success or fail.
     * Fail gets a fixed message telling the user they have no permission for the module.
     */
    public static void setAccessListener(Class<?> activityName, AccessListener listener) {
        boolean result = isAccessEnable(activityName);
        if (result) {
            listener.success();
        } else {
            String msg = "您无权限查看该模块!";
            listener.fail(msg);
        }
    }

    /**
     * Matches on the fully qualified class name. For example, CustomerListAty.class yields the
     * CustomerListAty constant's string, which is checked against customer_order. An activity that
     * is renamed, moved to another package or not listed falls to default and is denied.
     */
    private static boolean isAccessEnable(Class<?> activityName) {
        String atyName = activityName.getName();
        Log.i("---", atyName);
        boolean result;
        List<String> authCodeList = new ArrayList<>();
        authCodeList = AccountManager.shareManager().loadAuthCodeList();
        switch (atyName) {
            case CustomerListAty:
                result = judgeAccess(authCodeList, customer_order);
                break;
            case IndoorListAty:
                result = judgeAccess(authCodeList, internal_order);
                break;
            case OperationListAty:
                result = judgeAccess(authCodeList, biz_deal);
                break;
            case MoblieMeterReadAty:
                result = judgeAccess(authCodeList, mobile_meter);
                break;
            case DecisionSupportAty:
                result = judgeAccess(authCodeList, decision_statistics);
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    /**
     * Linear scan using exact, case-sensitive String.equals. An empty list returns false, and
     * duplicate codes in the list change nothing.
     */
    private static boolean judgeAccess(List<String> authCodeList, String code) {
        boolean result = false;
        for (String authCode : authCodeList) {
            if (authCode.equals(code)) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * The switch in isAccessEnable has no case for phone_book or internal_notification, so those
     * two modules are checked only through this method and the next.
     */
    public static boolean isAccessPhoneBook() {
        List<String> authCodeList = new ArrayList<>();
        authCodeList = AccountManager.shareManager().loadAuthCodeList();
        return judgeAccess(authCodeList, phone_book);
    }
    public static boolean isAccessNotification(){
        List<String> authCodeList = new ArrayList<>();
        authCodeList = AccountManager.shareManager().loadAuthCodeList();
        return judgeAccess(authCodeList, internal_notification);
    }

}
