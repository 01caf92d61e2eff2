// Stand-in of the app's backend (com.fenvinia.baolimanager), for local runs and tests: not product code.
package standin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The service-order workflow: 5002 add orders, 5003 dispatch, 5004 accept, 5005 apply (1 delay, 2 help,
 * 3 change), 5006 approve, 5009 revoke an application, 5011 cancel supervision, 5012 applications, 5013
 * progress report, 5014 result, 5018 detail; and the JSON the lists and the detail show of an order.
 *
 * An order ("orders", by eventId) holds: status SERVICE_ORDER_STATUS_1 已受理 (made by 5002), _2 已派单 (sent
 * to a worker, not yet accepted), _3 处理中 (accepted), _4 已完成 (result given; _5 also counts as done);
 * "handlerInfos" (one per assignment, the last is the current one: id = the app's handlerInfoId, handlerId,
 * accepted, helpers); "approvals" (applications: status 1 pending, 2 agreed, 3 rejected, 4 revoked);
 * "flow" (the operations, names resolved from the staff when shown); expectFinishTime, the deadline the
 * dispatch (or an agreed delay) set.
 *
 * An order is supervised (督办) while it is sent or in hand and its deadline has passed, until 5011 cancels
 * that. The node ("auditNode") depends on who asks: "1" 已受理 (to dispatch), "2" sent to the asker and not
 * yet accepted, "5" in the asker's hands, "4" an approver of its project while an application is pending,
 * "7" an approver while it is supervised, "6" done, "0" none of these.
 */
public final class OrderCodes implements Area {

    static final String S1 = "SERVICE_ORDER_STATUS_1";
    static final String S2 = "SERVICE_ORDER_STATUS_2";
    static final String S3 = "SERVICE_ORDER_STATUS_3";
    static final String S4 = "SERVICE_ORDER_STATUS_4";
    static final String[] APPLY = {"", "延时", "增援", "改派"};

    @Override
    public void register(Registry r) {
        r.add(5002, OrderCodes::add);
        r.add(5003, OrderCodes::send);
        r.add(5004, OrderCodes::accept);
        r.add(5005, OrderCodes::apply);
        r.add(5006, OrderCodes::approve);
        r.add(5009, OrderCodes::revoke);
        r.add(5011, OrderCodes::cancelOversee);
        r.add(5012, OrderCodes::applications);
        r.add(5013, OrderCodes::report);
        r.add(5014, OrderCodes::result);
        r.add(5018, OrderCodes::detail);
    }

    // ------------------------------------------------------------------------------------ codes

    /**
     * 5002 {eventId, userId, order: [{repairsArea, guaranteeRange, urgencyLevel, type, bTypeOrqType, content,
     * expectFinishTime}]} -> {}: one order (已受理) per entry; the event becomes 已受理.
     */
    static Object add(Call c) throws Exception {
        JSONObject event = c.state.need("events", "id", c.params.getLong("eventId"), "报事");
        JSONObject user = c.state.staff(c.params.getLong("userId"));
        JSONArray entries = c.params.getArray("order");
        if (entries.length() == 0) {
            throw ApiError.badInput("没有工单");
        }
        List<JSONObject> made = new ArrayList<JSONObject>();
        for (int i = 0; i < entries.length(); i++) {
            Params e = new Params(entries.optJSONObject(i) == null ? new JSONObject() : entries.optJSONObject(i));
            String type = e.getString("type");
            if (!type.matches("[1-9]|1[0-3]")) {
                throw ApiError.badInput("工单种类无效: " + type);
            }
            String content = e.optString("content", "").trim();
            String clazz = e.optString("bTypeOrqType", "").trim();
            if (content.isEmpty() || clazz.isEmpty()) {
                throw ApiError.badInput("工单内容和类别不能为空");
            }
            String range = e.optString("guaranteeRange", "");
            long id = c.state.nextId("orders", "id") + made.size();
            JSONObject o = Json.obj("id", id, "eventId", event.optLong("id"), "type", type,
                    "urgencyLevel", e.optString("urgencyLevel", ""), "content", content, "bTypeOrQType", clazz,
                    "repairsArea", e.optString("repairsArea", ""), "guaranteeRange", range.equals("1") ? 1 : 0,
                    "explain", "", "status", S1, "isRework", "0", "createTime", State.now(),
                    "createdBy", user.optLong("userId"), "expectFinishTime", time(e.optString("expectFinishTime", "")),
                    "sendNote", "", "isToProperty", 0, "overseeCancelled", false, "handlerInfos", new JSONArray(),
                    "approvals", new JSONArray(), "flow", new JSONArray());
            made.add(o);
        }
        for (JSONObject o : made) {
            Json.put(o, "code", "GD" + State.now().substring(0, 10).replace("-", "")
                    + String.format("%03d", c.state.all("orders").size() + 1));
            c.state.add("orders", o);
            event.optJSONArray("orders").put(o.optLong("id"));
            flow(c.state, o, "下单", user.optLong("userId"));
        }
        EventCodes.refreshStatus(c.state, event);
        return null;
    }

    /** 5003 {orderId, userId, handlerId, sendNote, isToProperty, expectFinishTime} -> {}: sends it to a worker. */
    static Object send(Call c) throws Exception {
        JSONObject o = order(c.state, c.params.getLong("orderId"));
        long userId = c.state.staff(c.params.getLong("userId")).optLong("userId");
        long handlerId = c.params.getLong("handlerId");
        if (handlerId == 0) {
            throw ApiError.badInput("请选择处理人");
        }
        c.state.staff(handlerId);
        String deadline = time(c.params.getString("expectFinishTime"));
        if (!S1.equals(o.optString("status"))) {
            throw ApiError.failed("工单已派单");
        }
        String note = c.params.optString("sendNote", "");
        assign(c.state, o, handlerId, userId);
        Json.put(o, "expectFinishTime", deadline);
        Json.put(o, "sendNote", note);
        Json.put(o, "isToProperty", c.params.optInt("isToProperty", 0));
        JSONObject f = flow(c.state, o, "派单", userId);
        Json.put(f, "sendUserId", handlerId);
        Json.put(f, "sendNote", note);
        return null;
    }

    /** 5004 {handlerInfoId, handlerId, orderId} -> {}: the worker it was sent to accepts it (处理中). */
    static Object accept(Call c) throws Exception {
        JSONObject o = order(c.state, c.params.getLong("orderId"));
        JSONObject hi = current(o);
        if (hi == null || hi.optLong("id") != c.params.getLong("handlerInfoId")) {
            throw ApiError.failed("工单未派给该处理记录");
        }
        if (hi.optLong("handlerId") != c.params.getLong("handlerId")) {
            throw ApiError.failed("只有被派单人可以应单");
        }
        if (hi.optBoolean("accepted")) {
            throw ApiError.failed("工单已应单");
        }
        Json.put(hi, "accepted", true);
        Json.put(o, "status", S3);
        flow(c.state, o, "应单", hi.optLong("handlerId"));
        return null;
    }

    /**
     * 5005 {handlerInfoId, userId, type 1 delay / 2 help / 3 change, reason, [delayQType, delayTime],
     * [reinforceNumPeople], [fileId]} -> {}: a pending application of the current handler (one per type).
     */
    static Object apply(Call c) throws Exception {
        JSONObject hi = handlerInfo(c.state, c.params.getLong("handlerInfoId"));
        JSONObject o = orderOf(c.state, hi);
        mustHandle(c, o, hi);
        int type = c.params.getInt("type");
        if (type < 1 || type > 3) {
            throw ApiError.badInput("申请类型无效: " + type);
        }
        String reason = c.params.optString("reason", "").trim();
        if (pending(o, String.valueOf(type)) != null) {
            throw ApiError.failed("已有待审批的" + APPLY[type] + "申请");
        }
        String delayTime = "";
        long people = 0;
        if (type == 1) {
            delayTime = time(c.params.getString("delayTime"));
            if (reason.isEmpty()) {
                throw ApiError.badInput("请输入理由");
            }
        } else if (type == 2) {
            people = c.params.getLong("reinforceNumPeople");
            if (people < 1) {
                throw ApiError.badInput("增援人数应大于 0");
            }
        } else if (reason.isEmpty()) {
            throw ApiError.badInput("请输入理由");
        }
        JSONArray files = c.fileUrls("fileId");
        JSONObject f = flow(c.state, o, "申请" + APPLY[type] + "中……", hi.optLong("handlerId"));
        Json.put(f, "sendNote", reason);
        Json.put(f, "result", "待审批");
        Json.put(f, "fileId", files);
        Json.put(f, "delayQType", type == 1 ? String.valueOf(c.params.optInt("delayQType", 0)) : "");
        Json.put(f, "delayTime", delayTime);
        Json.put(f, "reinforceNumPeople", type == 2 ? String.valueOf(people) : "");
        o.optJSONArray("approvals").put(Json.obj("id", nextId(c.state, "approvals"), "handlerInfoId", hi.optLong("id"),
                "handlerId", hi.optLong("handlerId"), "type", String.valueOf(type), "status", 1, "reason", reason,
                "delayQType", f.optString("delayQType"), "delayTime", delayTime, "reinforceNumPeople", people,
                "fileId", files, "time", State.now(), "approvedTime", "", "approverId", 0, "note", "",
                "flowId", f.optLong("id")));
        return null;
    }

    /**
     * 5006 {approvalId, userId (an approver of the project), status 2 agree / 3 reject, handlerId, sendNote}
     * -> {}. Agreeing a delay sets the deadline to its delayTime; a help adds the workers handlerId names
     * ("12,34") as helpers; a change sends the order to the worker handlerId (已派单, to accept anew).
     */
    static Object approve(Call c) throws Exception {
        String id = c.params.getString("approvalId");
        JSONObject o = null;
        JSONObject a = null;
        for (JSONObject order : c.state.all("orders")) {
            for (JSONObject x : Json.objects(order.optJSONArray("approvals"))) {
                if (Json.same(x.opt("id"), id)) {
                    o = order;
                    a = x;
                }
            }
        }
        if (a == null) {
            throw ApiError.notFound("申请不存在: " + id);
        }
        long userId = c.params.getLong("userId");
        c.state.staff(userId);
        if (!approver(c.state, userId, o)) {
            throw ApiError.failed("没有审批权限");
        }
        int status = c.params.getInt("status");
        if (status != 2 && status != 3) {
            throw ApiError.badInput("审批结果无效: " + status);
        }
        if (a.optInt("status") != 1 || done(o)) {
            throw ApiError.failed("该申请已处理");
        }
        int type = a.optInt("type");
        String handlerIds = c.params.optString("handlerId", "").trim();
        String result = status == 2 ? "同意" : "不同意";
        if (status == 2 && type == 1) {
            Json.put(o, "expectFinishTime", a.optString("delayTime"));
            result += "，完成时间改为 " + a.optString("delayTime");
        } else if (status == 2 && type == 2) {
            List<JSONObject> helpers = new ArrayList<JSONObject>();
            for (String h : handlerIds.split(",")) {
                if (!h.trim().isEmpty()) {
                    helpers.add(c.state.staff(Long.parseLong(h.trim())));
                }
            }
            if (helpers.isEmpty()) {
                throw ApiError.badInput("请选择增援人员");
            }
            JSONObject hi = handlerInfo(c.state, a.optLong("handlerInfoId"));
            List<String> names = new ArrayList<String>();
            for (JSONObject h : helpers) {
                hi.optJSONArray("helpers").put(h.optLong("userId"));
                names.add(h.optString("name"));
            }
            result += "，增援人员：" + String.join("、", names);
        } else if (status == 2) {
            if (!handlerIds.matches("\\d+")) {
                throw ApiError.badInput("请选择改派人员");
            }
            JSONObject worker = c.state.staff(Long.parseLong(handlerIds));
            assign(c.state, o, worker.optLong("userId"), userId);
            result += "，改派给：" + worker.optString("name");
        }
        Json.put(a, "status", status);
        Json.put(a, "approverId", userId);
        Json.put(a, "approvedTime", State.now());
        Json.put(a, "note", c.params.optString("sendNote", ""));
        JSONObject f = flowEntry(o, a.optLong("flowId"));
        Json.put(f, "operation", (status == 2 ? "同意" : "不同意") + APPLY[type] + "申请");
        Json.put(f, "result", result);
        if (status == 2 && type == 3) {
            JSONObject sent = flow(c.state, o, "派单", userId);
            Json.put(sent, "sendUserId", current(o).optLong("handlerId"));
            Json.put(sent, "sendNote", "改派");
        }
        return null;
    }

    /** 5009 {handlerInfoId, userId, type "1"/"2"/"3"} -> {}: the applicant withdraws the pending application. */
    static Object revoke(Call c) throws Exception {
        JSONObject hi = handlerInfo(c.state, c.params.getLong("handlerInfoId"));
        JSONObject o = orderOf(c.state, hi);
        String type = c.params.getString("type");
        JSONObject a = null;
        for (JSONObject x : Json.objects(o.optJSONArray("approvals"))) {
            if (x.optInt("status") == 1 && x.optString("type").equals(type) && x.optLong("handlerInfoId") == hi.optLong("id")) {
                a = x;
            }
        }
        if (a == null) {
            throw ApiError.failed("没有待审批的申请");
        }
        if (a.optLong("handlerId") != c.params.getLong("userId")) {
            throw ApiError.failed("只有申请人可以撤销");
        }
        Json.put(a, "status", 4);
        JSONObject f = flowEntry(o, a.optLong("flowId"));
        Json.put(f, "operation", "撤销" + APPLY[a.optInt("type")] + "申请");
        Json.put(f, "result", "已撤销");
        return null;
    }

    /** 5011 {orderId} -> {}: ends the supervision of an overdue order. */
    static Object cancelOversee(Call c) throws Exception {
        JSONObject o = order(c.state, c.params.getLong("orderId"));
        if (!supervised(o)) {
            throw ApiError.failed("工单未在督办中");
        }
        Json.put(o, "overseeCancelled", true);
        return null;
    }

    /**
     * 5012 {orderId} -> {jsonArray: [{handlerInfoId, type, reason, delayQType, delayTime, reinforceNumPeople,
     * fieldId (the pictures' URLs, comma-joined), status, handledTime}]}: every application of the order.
     */
    static Object applications(Call c) throws Exception {
        JSONObject o = order(c.state, c.params.getLong("orderId"));
        JSONArray out = new JSONArray();
        for (JSONObject a : Json.objects(o.optJSONArray("approvals"))) {
            List<String> urls = new ArrayList<String>();
            JSONArray files = urls(c, a.optJSONArray("fileId"));
            for (int i = 0; i < files.length(); i++) {
                urls.add(files.optString(i));
            }
            out.put(Json.obj("handlerInfoId", String.valueOf(a.optLong("handlerInfoId")), "type", a.optInt("type"),
                    "reason", a.optString("reason"), "delayQType", a.optInt("delayQType"),
                    "delayTime", a.optString("delayTime"), "reinforceNumPeople", String.valueOf(a.optLong("reinforceNumPeople")),
                    "fieldId", String.join(",", urls), "status", String.valueOf(a.optInt("status")),
                    "handledTime", a.optString("approvedTime")));
        }
        return Json.obj("jsonArray", out);
    }

    /** 5013 {userId, handlerInfoId, handleTime, content, [fileId]} -> {}: a progress report of the handler. */
    static Object report(Call c) throws Exception {
        JSONObject hi = handlerInfo(c.state, c.params.getLong("handlerInfoId"));
        JSONObject o = orderOf(c.state, hi);
        mustHandle(c, o, hi);
        String handleTime = time(c.params.getString("handleTime"));
        String content = c.params.getString("content").trim();
        if (!hi.optBoolean("accepted")) {
            throw ApiError.failed("请先应单");
        }
        if (content.isEmpty()) {
            throw ApiError.badInput("请输入内容");
        }
        JSONObject f = flow(c.state, o, "提交进度报告", hi.optLong("handlerId"));
        Json.put(f, "processTime", handleTime);
        Json.put(f, "sendNote", content);
        Json.put(f, "fileId", c.fileUrls("fileId"));
        return null;
    }

    /**
     * 5014 {userId, handlerInfoId, qType (the class's name), content, [fileId]} -> {}: the result; the order is
     * done (_4), and the event too when all its orders are.
     */
    static Object result(Call c) throws Exception {
        JSONObject hi = handlerInfo(c.state, c.params.getLong("handlerInfoId"));
        JSONObject o = orderOf(c.state, hi);
        mustHandle(c, o, hi);
        String qType = c.params.getString("qType").trim();
        String content = c.params.getString("content").trim();
        if (!hi.optBoolean("accepted")) {
            throw ApiError.failed("请先应单");
        }
        if (qType.isEmpty() || content.isEmpty()) {
            throw ApiError.badInput("类型和内容不能为空");
        }
        JSONObject f = flow(c.state, o, "提交处理结果", hi.optLong("handlerId"));
        Json.put(f, "sendNote", content);
        Json.put(f, "delayQType", qType);
        Json.put(f, "fileId", c.fileUrls("fileId"));
        Json.put(o, "status", S4);
        Json.put(o, "finishTime", State.now());
        EventCodes.refreshStatus(c.state, c.state.need("events", "id", o.optLong("eventId"), "报事"));
        return null;
    }

    /**
     * 5018 {userId, orderId, eventId} -> {servEvent, servOrder, flowInfo: [...], approvalList: [pending
     * applications]} as OrderDetail reads them, the nodes and type arrays for userId.
     */
    static Object detail(Call c) throws Exception {
        long userId = c.params.getLong("userId");
        c.state.staff(userId);
        JSONObject o = order(c.state, c.params.getLong("orderId"));
        if (o.optLong("eventId") != c.params.getLong("eventId")) {
            throw ApiError.badInput("工单不属于该报事");
        }
        JSONObject event = c.state.need("events", "id", o.optLong("eventId"), "报事");
        JSONArray flow = new JSONArray();
        for (JSONObject f : Json.objects(o.optJSONArray("flow"))) {
            flow.put(Json.obj("id", String.valueOf(f.optLong("id")), "operatedTime", f.optString("operatedTime"),
                    "operation", f.optString("operation"), "processTime", f.optString("processTime"),
                    "createUserName", name(c.state, f.optLong("createUserId")),
                    "sendUserName", name(c.state, f.optLong("sendUserId")), "sendNote", f.optString("sendNote"),
                    "result", f.optString("result"), "fileId", urls(c, f.optJSONArray("fileId")), "delayQType", f.optString("delayQType"),
                    "delayTime", f.optString("delayTime"), "reinforceNumPeople", f.optString("reinforceNumPeople"),
                    "userTypeName", role(c.state, f.optLong("createUserId"))));
        }
        JSONArray approvals = new JSONArray();
        for (JSONObject a : pendingApprovals(o)) {
            approvals.put(Json.obj("id", String.valueOf(a.optLong("id")), "handlerInfoId", a.optLong("handlerInfoId"),
                    "handlerId", a.optLong("handlerId"), "handlerName", name(c.state, a.optLong("handlerId")),
                    "time", a.optString("time"), "type", a.optString("type"), "status", a.optLong("status"),
                    "reason", a.optString("reason"), "delayQType", a.optString("delayQType"),
                    "delayTime", a.optString("delayTime"), "reinforceNumPeople", a.optLong("reinforceNumPeople"),
                    "approvedTime", a.optString("approvedTime"), "fileId", urls(c, a.optJSONArray("fileId")), "orderId", o.optLong("id")));
        }
        return Json.obj("servEvent", EventCodes.servEvent(c.state, event, o, userId, urls(c, event.optJSONArray("imgs"))),
                "servOrder", servOrder(c.state, o, userId), "flowInfo", flow, "approvalList", approvals);
    }

    // ------------------------------------------------------------------------------------ views

    /** An order as OrderSummary reads it (an element of ReportEvent "orders"). */
    static JSONObject summary(State s, JSONObject o, long userId) {
        JSONObject hi = current(o);
        String delay = "";
        boolean changed = false;
        for (JSONObject a : Json.objects(o.optJSONArray("approvals"))) {
            if (a.optInt("status") == 2 && a.optInt("type") == 1) {
                delay = a.optString("delayTime");
            }
            changed |= a.optInt("status") == 2 && a.optInt("type") == 3;
        }
        return Json.obj("id", o.optLong("id"), "code", o.optString("code"), "type", o.optString("type"),
                "urgencyLevel", o.optString("urgencyLevel"), "content", o.optString("content"),
                "explain", o.optString("explain"), "bTypeOrQType", o.optString("bTypeOrQType"),
                "status", o.optString("status"), "isTimeOut", overdue(o) ? "1" : "0",
                "isRework", o.optString("isRework", "0"), "expectFinishTime", o.optString("expectFinishTime"),
                "guaranteeRange", o.optInt("guaranteeRange"),
                "queryHandlerInfoId", hi == null ? "" : String.valueOf(hi.optLong("id")),
                "repairsArea", o.optString("repairsArea"), "sendNote", o.optString("sendNote"),
                "sendUserName", hi == null ? "" : name(s, hi.optLong("handlerId")), "auditNode", node(s, o, userId),
                "params", Json.obj("rework", o.optString("isRework", "0"), "delayTime", delay,
                        "reassignment", changed ? "1" : "0"));
    }

    /** An order as ServOrder reads it (5018 servOrder and servEvent.orders). */
    static JSONObject servOrder(State s, JSONObject o, long userId) {
        JSONObject hi = current(o);
        JSONArray orderTypes = new JSONArray();
        JSONArray handlerTypes = new JSONArray();
        for (JSONObject a : pendingApprovals(o)) {
            orderTypes.put(a.optString("type"));
            handlerTypes.put(a.optLong("handlerId") == userId ? a.optString("type") : "0");
        }
        return Json.obj("id", o.optLong("id"), "code", o.optString("code"), "type", o.optString("type"),
                "urgencyLevel", o.optString("urgencyLevel"), "content", o.optString("content"),
                "sendNote", o.optString("sendNote"), "bTypeOrQType", o.optString("bTypeOrQType"),
                "queryHandlerInfoId", hi == null ? 0 : hi.optLong("id"), "status", o.optString("status"),
                "isTimeOut", overdue(o) ? "1" : "0", "isRework", o.optString("isRework", "0"),
                "expectFinishTime", o.optString("expectFinishTime"), "repairsArea", o.optString("repairsArea"),
                "guaranteeRange", o.optInt("guaranteeRange"), "reworkOrderId", o.optString("reworkOrderId"),
                "sendUserId", hi == null ? "" : String.valueOf(hi.optLong("handlerId")),
                "sendUserName", hi == null ? "" : name(s, hi.optLong("handlerId")),
                "handlerApprovalTypes", handlerTypes, "orderApproveTypes", orderTypes);
    }

    /** The node of the order for the user asking (see the class comment). */
    static String node(State s, JSONObject o, long userId) {
        if (done(o)) {
            return "6";
        }
        if (S1.equals(o.optString("status"))) {
            return "1";
        }
        boolean approver = approver(s, userId, o);
        if (approver && !pendingApprovals(o).isEmpty()) {
            return "4";
        }
        if (approver && supervised(o)) {
            return "7";
        }
        JSONObject hi = current(o);
        if (hi != null && hi.optLong("handlerId") == userId) {
            return hi.optBoolean("accepted") ? "5" : "2";
        }
        return "0";
    }

    // ---------------------------------------------------------------------------------- helpers

    static boolean done(JSONObject o) {
        return o.optString("status").equals(S4) || o.optString("status").equals("SERVICE_ORDER_STATUS_5");
    }

    /** Sent or in hand, and the deadline has passed. */
    static boolean overdue(JSONObject o) {
        String status = o.optString("status");
        Date deadline = parse(o.optString("expectFinishTime"));
        return (status.equals(S2) || status.equals(S3)) && deadline != null && deadline.before(new Date());
    }

    static boolean supervised(JSONObject o) {
        return overdue(o) && !o.optBoolean("overseeCancelled");
    }

    /** An account marked isApprover whose org holds the order's project. */
    static boolean approver(State s, long userId, JSONObject o) {
        JSONObject account = s.find("accounts", "userId", userId);
        JSONObject staff = s.find("staff", "userId", userId);
        JSONObject event = s.find("events", "id", o.optLong("eventId"));
        JSONObject project = event == null ? null : s.project(event.optLong("projectId"));
        return account != null && "1".equals(account.optString("isApprover")) && staff != null && project != null
                && s.isWithin(project.optLong("orgId"), staff.optLong("orgId"));
    }

    static List<JSONObject> pendingApprovals(JSONObject o) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        if (!done(o)) {
            for (JSONObject a : Json.objects(o.optJSONArray("approvals"))) {
                if (a.optInt("status") == 1) {
                    out.add(a);
                }
            }
        }
        return out;
    }

    private static JSONObject pending(JSONObject o, String type) {
        for (JSONObject a : pendingApprovals(o)) {
            if (a.optString("type").equals(type)) {
                return a;
            }
        }
        return null;
    }

    static JSONObject current(JSONObject o) {
        return last(o, "handlerInfos");
    }

    private static JSONObject last(JSONObject o, String key) {
        List<JSONObject> all = Json.objects(o.optJSONArray(key));
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    static JSONObject order(State s, long id) throws ApiError {
        return s.need("orders", "id", id, "工单");
    }

    private static JSONObject handlerInfo(State s, long id) throws ApiError {
        for (JSONObject o : s.all("orders")) {
            for (JSONObject hi : Json.objects(o.optJSONArray("handlerInfos"))) {
                if (hi.optLong("id") == id) {
                    return hi;
                }
            }
        }
        throw ApiError.notFound("处理记录不存在: " + id);
    }

    private static JSONObject orderOf(State s, JSONObject hi) throws ApiError {
        for (JSONObject o : s.all("orders")) {
            for (JSONObject x : Json.objects(o.optJSONArray("handlerInfos"))) {
                if (x == hi) {
                    return o;
                }
            }
        }
        throw ApiError.notFound("工单不存在");
    }

    /** The request's userId must be the handler of the current assignment of an unfinished order. */
    private static void mustHandle(Call c, JSONObject o, JSONObject hi) throws ApiError {
        if (hi != current(o) || done(o)) {
            throw ApiError.failed("该处理记录已失效");
        }
        if (hi.optLong("handlerId") != c.params.getLong("userId")) {
            throw ApiError.failed("只有处理人可以操作");
        }
    }

    /** A new current assignment: the order is sent (已派单) to the worker. */
    private static void assign(State s, JSONObject o, long handlerId, long sendUserId) {
        o.optJSONArray("handlerInfos").put(Json.obj("id", nextId(s, "handlerInfos"), "handlerId", handlerId,
                "sendUserId", sendUserId, "time", State.now(), "accepted", false, "helpers", new JSONArray()));
        Json.put(o, "status", S2);
    }

    /** Appends a flow entry done now by userId. */
    private static JSONObject flow(State s, JSONObject o, String operation, long userId) {
        JSONObject f = Json.obj("id", nextId(s, "flow"), "operation", operation, "operatedTime", State.now(),
                "createUserId", userId);
        o.optJSONArray("flow").put(f);
        return f;
    }

    private static JSONObject flowEntry(JSONObject o, long id) throws ApiError {
        for (JSONObject f : Json.objects(o.optJSONArray("flow"))) {
            if (f.optLong("id") == id) {
                return f;
            }
        }
        throw ApiError.notFound("流程记录不存在: " + id);
    }

    /** One more than the largest id in every order's array {@code key}. */
    private static long nextId(State s, String key) {
        long max = 0;
        for (JSONObject o : s.all("orders")) {
            for (JSONObject x : Json.objects(o.optJSONArray(key))) {
                max = Math.max(max, x.optLong("id"));
            }
        }
        return max + 1;
    }

    /**
     * Stored pictures as URLs: an upload is kept as its URL; a bare name is one of the seed's "seedPictures"
     * (Base64), kept as a served file once asked for.
     */
    static JSONArray urls(Call c, JSONArray stored) throws ApiError {
        JSONArray out = new JSONArray();
        for (int i = 0; stored != null && i < stored.length(); i++) {
            String v = stored.optString(i);
            if (!v.contains("://")) {
                JSONObject seed = c.state.root.optJSONObject("seedPictures");
                String bytes = seed == null ? "" : seed.optString(v, "");
                if (bytes.isEmpty()) {
                    throw ApiError.notFound("图片不存在: " + v);
                }
                if (c.state.file(v) == null) {
                    c.state.putFile(v, java.util.Base64.getDecoder().decode(bytes));
                }
                v = c.baseUrl() + "/files/" + v;
            }
            out.put(v);
        }
        return out;
    }

    static String name(State s, long userId) {
        JSONObject staff = s.find("staff", "userId", userId);
        return staff == null ? "" : staff.optString("name");
    }

    private static String role(State s, long userId) {
        JSONObject staff = s.find("staff", "userId", userId);
        return staff == null ? "" : staff.optString("jobName");
    }

    /** "yyyy-M-d HH:mm:ss" (the pickers do not pad) to "yyyy-MM-dd HH:mm:ss"; "" stays ""; else BAD_INPUT. */
    static String time(String text) throws ApiError {
        if (text.trim().isEmpty()) {
            return "";
        }
        Date d = parse(text);
        if (d == null) {
            throw ApiError.badInput("时间格式无效: " + text);
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(d);
    }

    private static Date parse(String text) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
            f.setLenient(false);
            return f.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }
}
