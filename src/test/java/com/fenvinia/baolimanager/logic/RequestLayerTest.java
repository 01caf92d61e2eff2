/*
 * Exercises the request layer against the local test server, with no screens involved. The calls
 * go through AccountManager, ConfigCenter, UpdateManager, SelectManager and a bare
 * BaseLogicManager. Outcome implements both callback interfaces and appends "ok" or a failure text
 * to results; done gives a condition that waitFor polls until something is recorded. The tests
 * then read what the managers loaded. A closed port and a response whose parsing throws are both
 * reported as 网络连接失败.
 */
package com.fenvinia.baolimanager.logic;

import com.fenvinia.baolimanager.AppTestBase;
import com.fenvinia.baolimanager.ConfigCenter;
import com.fenvinia.baolimanager.logic.account.AccountManager;
import com.fenvinia.baolimanager.logic.base.BaseLogicManager;
import com.fenvinia.baolimanager.logic.base.RequestDataCallback;
import com.fenvinia.baolimanager.logic.base.protocol.BaseAppResponse;
import com.fenvinia.baolimanager.logic.base.protocol.BaseResponse;
import com.fenvinia.baolimanager.logic.customerService.SearchHouseManager;
import com.fenvinia.baolimanager.logic.select.SelectManager;
import com.fenvinia.baolimanager.logic.update.DectionRequest;
import com.fenvinia.baolimanager.logic.update.UpdateManager;

import org.json.JSONObject;
import org.junit.Test;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RequestLayerTest extends AppTestBase {

    /** Records how a request ended: "ok" or the failure message. */
    static class Outcome implements RequestDataCallback, ConfigCenter.ConfigCenterCallback {
        /**
         * Each callback appends one entry, so the size counts how many times a request reported
         * back; configReportsSuccessOnceTheAreasAreLoaded relies on this to check for a single
         * report.
         */
        final List<String> results = new ArrayList<String>();

        @Override
        public void onSuccess() {
            results.add("ok");
        }

        @Override
        public void onFailure(String errMsg) {
            results.add(errMsg);
        }

        @Override
        public void onRequestConfigSuccess() {
            results.add("ok");
        }

        @Override
        public void onRequestCOnfigFailure() {
            // ConfigCenter's failure callback carries no message, so a fixed word stands in for it
            // in results.
            results.add("failed");
        }

        Callable<Boolean> done() {
            return new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // Holds as soon as the first outcome arrives, whether success or failure.
                    return !results.isEmpty();
                }
            };
        }
    }

    /**
     * Calls login directly and waits for its first outcome; the caller reads results.get(0).
     */
    private Outcome login(String username, String password) throws Exception {
        Outcome outcome = new Outcome();
        AccountManager.shareManager().login(username, password, outcome);
        waitFor(outcome.done());
        return outcome;
    }

    @Test
    public void loginWithTheRightPasswordLoadsTheAccount() throws Exception {
        assertEquals("ok", login("zhangwei", "123456").results.get(0));
        assertEquals("zhangwei", AccountManager.shareManager().loadAccountInfo().getmUserName());
        // The seeded account has grade 4, and the org-to-project mapping below depends on that.
        assertEquals(4, AccountManager.shareManager().loadAccountInfo().getmGrade());
        assertTrue(AccountManager.shareManager().loadAuthCodeList().contains("decision_statistics"));
        assertFalse(AccountManager.shareManager().loadBackLogList().isEmpty());
        // a grade-4 account's org is mapped to its project id through 1801, whose id sits at the reply's top level
        final long orgId = AccountManager.shareManager().loadOrgId();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The lookup answering orgId itself is taken as not mapped yet, so this polls
                // until a different project id comes back.
                return SearchHouseManager.shareInstance().loadHouseProjectId(orgId) != orgId;
            }
        });
    }

    @Test
    public void aWrongPasswordFailsWithTheServersMessage() throws Exception {
        assertEquals("用户名或密码错误", login("zhangwei", "654321").results.get(0));
        // A failed login leaves no account info loaded.
        assertEquals(null, AccountManager.shareManager().loadAccountInfo());
    }

    @Test
    public void configReportsSuccessOnceTheAreasAreLoaded() throws Exception {
        login("zhangwei", "123456");
        Outcome config = new Outcome();
        ConfigCenter.requestConfig(config);
        waitFor(config.done());
        assertEquals("ok", config.results.get(0));
        assertFalse(SelectManager.shareInstance().loadmSelectAreaInfoList().isEmpty());
        // the second select reply reports nothing more
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !SelectManager.shareInstance().loadmSelectWorkerProjectInfoList().isEmpty();
            }
        });
        // After the worker project list has arrived too, results still holds one entry, so the
        // second reply added no report.
        assertEquals(1, config.results.size());
    }

    @Test
    public void aRequestWithOnlyTheOtherTranCodeIsAnswered() throws Exception {
        // DectionRequest gives its code through getTranCode, with protocol code 0
        Outcome outcome = new Outcome();
        UpdateManager.shareInstance().postDetectUpdate(outcome);
        waitFor(outcome.done());
        assertEquals("ok", outcome.results.get(0));
        // The parsed detection reply carries platform "1".
        assertEquals("1", UpdateManager.shareInstance().loadDetection().getPlatform());
    }

    @Test
    public void anArrayReplyIsParsed() throws Exception {
        Outcome outcome = new Outcome();
        SelectManager.shareInstance().requestOperationList(outcome);
        waitFor(outcome.done());
        assertEquals("ok", outcome.results.get(0));
        // The operation list reply is an array, and here it fills the list.
        assertFalse(SelectManager.shareInstance().loadSeletOperationList().isEmpty());
    }

    @Test
    public void aDeadServerFails() throws Exception {
        // Binding port 0 gets a free port from the system; closing it right away leaves a port
        // with nothing listening.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        // Points the request layer at that port through the system property that holds the server
        // address.
        System.setProperty(BaseLogicManager.SERVER_PROPERTY, "http://127.0.0.1:" + port);
        // A refused connection reaches the callback as the message 网络连接失败.
        assertEquals("网络连接失败", login("zhangwei", "123456").results.get(0));
    }

    /** A reply that cannot be built, as OrderDetailResponse throws for a detail it cannot build. */
    public static class UnbuildableResponse extends BaseAppResponse {
        @Override
        public void parseJsonData(JSONObject jsonData) {
            throw new IllegalStateException("cannot be built");
        }
    }

    @Test
    public void aReplyThatCannotBeBuiltFails() throws Exception {
        final Outcome outcome = new Outcome();
        // The request's response class name is replaced with UnbuildableResponse, whose
        // parseJsonData always throws.
        final DectionRequest request = new DectionRequest(1) {
            @Override
            public String getResponseName() {
                return UnbuildableResponse.class.getName();
            }
        };
        // The anonymous subclass's instance initializer calls sendRequest as soon as it is
        // constructed.
        new BaseLogicManager() {
            {
                sendRequest(request, new SendRequestCallBack() {
                    @Override
                    public void onRequestSuccess(BaseResponse response) {
                        outcome.onSuccess();
                    }

                    @Override
                    public void onRequestFailure(String msg) {
                        outcome.onFailure(msg);
                    }
                });
            }
        };
        waitFor(outcome.done());
        // An exception while building the response is reported with the same message as a dead
        // server.
        assertEquals("网络连接失败", outcome.results.get(0));
    }
}
