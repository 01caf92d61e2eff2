// Stand-in of the app's backend (com.fenvinia.baolimanager), for local runs and tests: not product code.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** Accounts: 1001 login, 1004 change password, 1009 approver check. */
public final class AccountCodes implements Area {

    @Override
    public void register(Registry r) {
        r.add(1001, AccountCodes::login);
        r.add(1004, AccountCodes::changePassword);
        r.add(1009, AccountCodes::isApprover);
    }

    /** 1001 {username, password (Base64), platform, token} -> the account (LoginResponse / AccountInfo). */
    static Object login(Call c) throws Exception {
        String username = c.params.getString("username");
        String password = base64(c.params, "password");
        JSONObject account = c.state.account(username);
        if (account == null || !account.optString("password").equals(password)) {
            throw ApiError.failed("用户名或密码错误");
        }
        Json.put(account, "token", c.params.optString("token", ""));
        Json.put(account, "lastLoginTime", State.now());
        return accountInfo(c.state, account);
    }

    /** 1004 {username, password, newPwd, reNewPwd} (all Base64) -> {} with msg "修改成功". */
    static Object changePassword(Call c) throws Exception {
        JSONObject account = c.state.account(c.params.getString("username"));
        String old = base64(c.params, "password");
        String newPwd = base64(c.params, "newPwd");
        String again = base64(c.params, "reNewPwd");
        if (account == null) {
            throw ApiError.notFound("用户不存在");
        }
        if (!account.optString("password").equals(old)) {
            throw ApiError.failed("原密码错误");
        }
        if (newPwd.isEmpty()) {
            throw ApiError.badInput("新密码不能为空");
        }
        if (!newPwd.equals(again)) {
            throw ApiError.failed("两次输入的新密码不一致");
        }
        Json.put(account, "password", newPwd);
        c.setMsg("修改成功");
        return new JSONObject();
    }

    /** 1009 {userId (a string)} -> {isApprover: "1" | "0"}. */
    static Object isApprover(Call c) throws Exception {
        long userId = c.params.getLong("userId");
        c.state.staff(userId);
        JSONObject account = c.state.find("accounts", "userId", userId);
        return Json.obj("isApprover", account != null && "1".equals(account.optString("isApprover")) ? "1" : "0");
    }

    /** The login reply's data: AccountInfo keys, "backlogs" and "authCodeList". */
    static JSONObject accountInfo(State state, JSONObject account) throws ApiError {
        JSONObject staff = state.staff(account.optLong("userId"));
        JSONObject org = state.org(staff.optLong("orgId"));
        JSONObject dept = state.find("depts", "deptId", staff.optLong("deptId"));
        JSONArray codes = new JSONArray();
        JSONArray auth = account.optJSONArray("authCodes");
        for (int i = 0; auth != null && i < auth.length(); i++) {
            codes.put(Json.obj("code", auth.optString(i)));
        }
        return Json.obj(
                "userId", account.optLong("userId"),
                "orgId", org.optLong("orgId"),
                "grade", org.optInt("grade"),
                "orgName", org.optString("name"),
                "nickName", staff.optString("name"),
                "username", account.optString("username"),
                "sex", staff.optString("sex"),
                "telphone", staff.optString("phone").split(",")[0],
                "deptName", dept == null ? "" : dept.optString("name"),
                "jobName", staff.optString("jobName"),
                "backlogs", backlogs(state, org.optLong("orgId")),
                "authCodeList", codes);
    }

    /**
     * The pending events (status SERVICE_EVENT_STATUS_1 / _2) of the projects within {@code orgId}, newest
     * first, as BackLogsInfo reads them. Reads the seed's "events" (eventType 0/1/2, projectId = business id).
     */
    static JSONArray backlogs(State state, long orgId) {
        List<JSONObject> pending = new ArrayList<JSONObject>();
        for (JSONObject e : state.all("events")) {
            JSONObject project = state.project(e.optLong("projectId"));
            String status = e.optString("status");
            if (project != null && state.isWithin(project.optLong("orgId"), orgId)
                    && (status.equals("SERVICE_EVENT_STATUS_1") || status.equals("SERVICE_EVENT_STATUS_2"))) {
                pending.add(e);
            }
        }
        Collections.sort(pending, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.optString("createTime").compareTo(a.optString("createTime"));
            }
        });
        JSONArray out = new JSONArray();
        for (JSONObject e : pending) {
            JSONArray orders = new JSONArray();
            JSONArray ids = e.optJSONArray("orders");
            for (int i = 0; ids != null && i < ids.length(); i++) {
                Object id = ids.opt(i);
                orders.put(Json.obj("id", id instanceof JSONObject ? ((JSONObject) id).optLong("id") : ids.optLong(i)));
            }
            out.put(Json.obj(
                    "id", String.valueOf(e.optLong("id")),
                    "eventType", eventTypeName(e.optInt("eventType")),
                    "status", e.optString("status"),
                    "code", e.optString("code"),
                    "content", e.optString("content"),
                    "customerName", e.optString("customerName"),
                    "propertyId", e.optLong("propertyId"),
                    "propertyName", e.optString("propertyName"),
                    "createTime", e.optString("createTime"),
                    "orders", orders));
        }
        return out;
    }

    /** 0 客户报事, 1 内部报事, 2 业务办理 (the event types of 5008). */
    static String eventTypeName(int eventType) {
        switch (eventType) {
            case 0:
                return "客户报事";
            case 1:
                return "内部报事";
            case 2:
                return "业务办理";
            default:
                return "其他";
        }
    }

    /** Decodes a Base64 param (the app's Base64.DEFAULT: line breaks allowed) to UTF-8 text. */
    static String base64(Params params, String key) throws ApiError {
        try {
            return new String(Base64.getMimeDecoder().decode(params.getString(key).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw ApiError.badInput("参数 " + key + " 不是 Base64");
        }
    }
}
