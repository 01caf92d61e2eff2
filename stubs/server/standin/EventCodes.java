// Stand-in of the app's backend (com.fenvinia.baolimanager), for local runs and tests: not product code.
package standin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Events (报事, the seed's "events": eventType 0 customer / 1 indoor / 2 operation, projectId = the project's
 * business id, "orders" = the ids of its orders, status SERVICE_EVENT_STATUS_1 未受理 / _2 已受理 / _3 已完成)
 * and the lists of them: 5001 new event, 5008 event list by type, 5010 event detail, 5016 order-event list,
 * 5025 event statistics, 1008 the customers of a house, 1701 problem classes.
 */
public final class EventCodes implements Area {

    static final String[] STATUS = {"", "SERVICE_EVENT_STATUS_1", "SERVICE_EVENT_STATUS_2", "SERVICE_EVENT_STATUS_3"};
    /** Page size of 5008 (the app sends none). */
    static final int SERVICE_PAGE_SIZE = 10;

    @Override
    public void register(Registry r) {
        r.add(5001, EventCodes::addEvent);
        r.add(5008, EventCodes::serviceList);
        r.add(5010, EventCodes::eventDetail);
        r.add(5016, EventCodes::orderEventList);
        r.add(5025, EventCodes::eventCount);
        r.add(1008, EventCodes::customers);
        r.add(1701, EventCodes::problemClasses);
    }

    /**
     * 5001 {groupId, areaId, projectId (org id or business id), buildingId, periodsId, propertyId, seatId,
     * propertyName, customerId, customerName, customerPhone, content, appointmentTime, appointmentServer,
     * channelId, type 0 customer / 1 indoor / 2 operation, [files]} -> {}: a new event (未受理) with its
     * pictures.
     */
    static Object addEvent(Call c) throws Exception {
        int type = c.params.getInt("type");
        if (type < 0 || type > 2) {
            throw ApiError.badInput("报事类型无效: " + type);
        }
        JSONObject project = c.state.project(c.params.getLong("projectId"));
        if (project == null) {
            throw ApiError.notFound("项目不存在: " + c.params.getLong("projectId"));
        }
        String content = c.params.optString("content", "").trim();
        if (content.isEmpty()) {
            throw ApiError.badInput("请输入报事内容");
        }
        long customerId = c.params.optLong("customerId", 0);
        String day = State.now().substring(0, 10).replace("-", "");
        int seq = 1;
        for (JSONObject e : c.state.all("events")) {
            seq += e.optString("code").contains(day) ? 1 : 0;
        }
        JSONObject event = Json.obj("id", c.state.nextId("events", "id"),
                "code", new String[] {"KH", "NB", "YW"}[type] + day + String.format("%03d", seq), "eventType", type,
                "projectId", project.optLong("projectId"), "propertyId", c.params.optLong("propertyId", 0),
                "propertyName", c.params.optString("propertyName", ""), "customerId", customerId,
                "customerName", c.params.optString("customerName", ""),
                "customerPhone", c.params.optString("customerPhone", ""), "content", content,
                "createTime", State.now(), "status", STATUS[1], "createdBy", customerId,
                "channelId", c.params.optString("channelId", ""),
                "appointmentServer", c.params.optString("appointmentServer", ""),
                "appointmentTime", c.params.optString("appointmentTime", ""), "imgs", c.fileUrls("files"),
                "orders", new JSONArray());
        for (String k : new String[] {"groupId", "areaId", "buildingId", "periodsId", "seatId"}) {
            Json.put(event, k, c.params.optLong(k, 0));
        }
        c.state.add("events", event);
        return null;
    }

    /**
     * 5008 {eventType, projectId, userId, pageNo, status 0 all / 1 unfinished / 2 finished, [content: a
     * keyword]} -> {jsonArray: [ReportEvent], totalPage}, newest first, {@value #SERVICE_PAGE_SIZE} a page.
     */
    static Object serviceList(Call c) throws Exception {
        int eventType = c.params.getInt("eventType");
        long userId = c.params.getLong("userId");
        int status = c.params.getInt("status");
        if (status < 0 || status > 2) {
            throw ApiError.badInput("状态无效: " + status);
        }
        List<JSONObject> projects = c.state.projectsOf(c.params.getLong("projectId"));
        if (projects.isEmpty()) {
            throw ApiError.notFound("项目不存在: " + c.params.getLong("projectId"));
        }
        String keyword = c.params.optString("content", "").trim();
        List<JSONObject> events = new ArrayList<JSONObject>();
        for (JSONObject e : events(c.state, projects, status)) {
            if (e.optInt("eventType") == eventType && e.optString("content").contains(keyword)) {
                events.add(e);
            }
        }
        return page(c.state, Page.of(events, c.params.getInt("pageNo"), SERVICE_PAGE_SIZE), userId);
    }

    /**
     * 5016 {orgId, userId, pageSize, pageNo, status 1 unfinished / 2 finished} -> {jsonArray: [ReportEvent],
     * totalPage}: the events of the projects within the org, newest first.
     */
    static Object orderEventList(Call c) throws Exception {
        long orgId = c.params.getLong("orgId");
        long userId = c.params.getLong("userId");
        c.state.staff(userId);
        int status = c.params.getInt("status");
        if (status != 1 && status != 2) {
            throw ApiError.badInput("状态无效: " + status);
        }
        c.state.org(orgId);
        return page(c.state, Page.of(events(c.state, c.state.projectsOf(orgId), status), c.params), userId);
    }

    /**
     * 5010 {taskId, eventId, userId} -> {code, propertyName, customerId, customerName, customerPhone, content,
     * appointmentTime, appointmentServer, channelId, type (the event type)}.
     */
    static Object eventDetail(Call c) throws Exception {
        c.params.optInt("taskId", 0);
        c.state.staff(c.params.getLong("userId"));
        JSONObject e = c.state.need("events", "id", c.params.getLong("eventId"), "报事");
        return Json.obj("code", e.optString("code"), "propertyName", e.optString("propertyName"),
                "customerId", e.optLong("customerId"), "customerName", e.optString("customerName"),
                "customerPhone", e.optString("customerPhone"), "content", e.optString("content"),
                "appointmentTime", e.optString("appointmentTime"), "appointmentServer", e.optString("appointmentServer"),
                "channelId", e.optString("channelId"), "type", e.optInt("eventType"));
    }

    /**
     * 5025 {projectId, type "0" customer / "1" indoor, from, to ("y-m-d", either may be empty)} -> {eventCount,
     * orderCount, eventCompleteCount (已完成), eventProcessingCount (not yet 已完成), eventRollBackCount (events
     * with a reworked order), eventRollBackRate ("12.50%"), jsonArray: one row per order kind of that event
     * type [{name, completeCount, processingCount, reworkCount, reworkRate}]} over the events created in the
     * range (both days included) and their orders.
     */
    static Object eventCount(Call c) throws Exception {
        List<JSONObject> projects = c.state.projectsOf(c.params.getLong("projectId"));
        if (projects.isEmpty()) {
            throw ApiError.notFound("项目不存在: " + c.params.getString("projectId"));
        }
        String type = c.params.getString("type");
        String[] kinds;
        if (type.equals("0")) {
            kinds = new String[] {"报修", "投诉", "咨询", "环境", "安防", "求助", "其他"};
        } else if (type.equals("1")) {
            kinds = new String[] {"报修", "环境", "安防", "求助", "其他"};
        } else {
            throw ApiError.badInput("统计类型无效: " + type);
        }
        String from = day(c.params.optString("from", ""));
        String to = day(c.params.optString("to", ""));
        int events = 0;
        int complete = 0;
        int reworked = 0;
        int orders = 0;
        int[][] rows = new int[kinds.length][3]; // done, in hand, reworked
        for (JSONObject e : events(c.state, projects, 0)) {
            String created = e.optString("createTime").substring(0, 10);
            if (e.optInt("eventType") != Integer.parseInt(type) || (!from.isEmpty() && created.compareTo(from) < 0)
                    || (!to.isEmpty() && created.compareTo(to) > 0)) {
                continue;
            }
            events++;
            complete += e.optString("status").equals(STATUS[3]) ? 1 : 0;
            boolean rework = false;
            for (JSONObject o : c.state.where("orders", "eventId", e.optLong("id"))) {
                orders++;
                boolean r = o.optString("isRework").equals("1");
                rework |= r;
                for (int k = 0; k < kinds.length; k++) {
                    if (kinds[k].equals(kindName(o.optString("type")))) {
                        rows[k][OrderCodes.done(o) ? 0 : 1]++;
                        rows[k][2] += r ? 1 : 0;
                    }
                }
            }
            reworked += rework ? 1 : 0;
        }
        JSONArray detail = new JSONArray();
        for (int k = 0; k < kinds.length; k++) {
            detail.put(Json.obj("name", kinds[k], "completeCount", rows[k][0], "processingCount", rows[k][1],
                    "reworkCount", rows[k][2], "reworkRate", rate(rows[k][2], rows[k][0] + rows[k][1])));
        }
        return Json.obj("eventCount", events, "orderCount", orders, "eventCompleteCount", complete,
                "eventProcessingCount", events - complete, "eventRollBackCount", reworked,
                "eventRollBackRate", rate(reworked, events), "jsonArray", detail);
    }

    /**
     * 1008 {bizId: a house} -> {customers: [{custId, custName, custType, isReceive, isVip, mobile,
     * propertyName}]} (numbers, which both response classes read); bizId 0 (no house chosen) gives none.
     */
    static Object customers(Call c) throws Exception {
        long bizId = c.params.getLong("bizId");
        JSONArray out = new JSONArray();
        if (bizId != 0) {
            JSONObject house = c.state.need("houses", "bizId", bizId, "房屋");
            for (JSONObject p : c.state.where("customers", "houseId", bizId)) {
                out.put(Json.obj("custId", p.optLong("custId"), "custName", p.optString("name"),
                        "custType", p.optInt("custType"), "isReceive", p.optInt("isReceive"), "isVip", p.optInt("isVip"),
                        "mobile", p.optString("phone"), "propertyName", house.optString("fullName")));
            }
        }
        return Json.obj("customers", out);
    }

    /** 1701 {keyWord, type} -> {problems: [{problemId, problemName}]}: the classes of that type whose name holds the keyword. */
    static Object problemClasses(Call c) throws Exception {
        String keyWord = c.params.optString("keyWord", "").trim();
        int type = c.params.getInt("type");
        JSONArray out = new JSONArray();
        for (JSONObject p : c.state.where("problemClasses", "type", type)) {
            if (p.optString("name").contains(keyWord)) {
                out.put(Json.obj("problemId", p.optString("problemId"), "problemName", p.optString("name")));
            }
        }
        return Json.obj("problems", out);
    }

    // ------------------------------------------------------------------------------------ views

    /** An event as ReportEvent reads it, with its orders as seen by userId. */
    static JSONObject reportEvent(State s, JSONObject e, long userId) {
        JSONArray orders = new JSONArray();
        boolean rework = false;
        for (JSONObject o : s.where("orders", "eventId", e.optLong("id"))) {
            orders.put(OrderCodes.summary(s, o, userId));
            rework |= o.optString("isRework").equals("1");
        }
        return Json.obj("id", e.optLong("id"), "code", e.optString("code"), "eventType", String.valueOf(e.optInt("eventType")),
                "propertyName", e.optString("propertyName"), "customerName", e.optString("customerName"),
                "channelId", e.optString("channelId"), "createdTime", e.optString("createTime"),
                "statusName", statusName(s, e), "isRework", rework ? "1" : "0", "content", e.optString("content"),
                "propertyId", e.optLong("propertyId"), "projectId", e.optLong("projectId"), "status", e.optString("status"),
                "appointmentServer", e.optString("appointmentServer"), "appointmentTime", e.optString("appointmentTime"),
                "auditNode", "", "createName", OrderCodes.name(s, e.optLong("createdBy")),
                "customerId", String.valueOf(e.optLong("customerId")), "customerPhone", e.optString("customerPhone"),
                "hasImg", imgs(e).length() > 0 ? "1" : "0", "orders", orders);
    }

    /** An event as ServEvent reads it (5018); its auditNode is that of {@code order}. */
    static JSONObject servEvent(State s, JSONObject e, JSONObject order, long userId) {
        JSONArray orders = new JSONArray();
        for (JSONObject o : s.where("orders", "eventId", e.optLong("id"))) {
            orders.put(OrderCodes.servOrder(s, o, userId));
        }
        return Json.obj("id", e.optLong("id"), "code", e.optString("code"), "propertyName", e.optString("propertyName"),
                "customerName", e.optString("customerName"), "channelId", e.optString("channelId"),
                "content", e.optString("content"), "createdTime", e.optString("createTime"),
                "eventType", e.optInt("eventType"), "status", e.optString("status"),
                "appointmentServer", e.optString("appointmentServer"), "appointmentTime", e.optString("appointmentTime"),
                "customerPhone", e.optString("customerPhone"), "auditNode", OrderCodes.node(s, order, userId),
                "propertyId", e.optLong("propertyId"), "orders", orders, "imgs", imgs(e));
    }

    /** After the orders changed: 未受理 without orders, 已完成 when all are done, else 已受理. */
    static void refreshStatus(State s, JSONObject e) {
        List<JSONObject> orders = s.where("orders", "eventId", e.optLong("id"));
        boolean allDone = !orders.isEmpty();
        for (JSONObject o : orders) {
            allDone &= OrderCodes.done(o);
        }
        Json.put(e, "status", orders.isEmpty() ? STATUS[1] : allDone ? STATUS[3] : STATUS[2]);
    }

    /** 未受理, 已受理 (no order sent yet), 处理中, 已完成. */
    static String statusName(State s, JSONObject e) {
        String status = e.optString("status");
        if (status.equals(STATUS[1])) {
            return "未受理";
        }
        if (status.equals(STATUS[3])) {
            return "已完成";
        }
        for (JSONObject o : s.where("orders", "eventId", e.optLong("id"))) {
            if (!o.optString("status").equals(OrderCodes.S1)) {
                return "处理中";
            }
        }
        return "已受理";
    }

    // ---------------------------------------------------------------------------------- helpers

    /** The events of the projects, by status 0 all / 1 unfinished / 2 finished, newest first. */
    private static List<JSONObject> events(State s, List<JSONObject> projects, int status) {
        List<JSONObject> out = new ArrayList<JSONObject>();
        for (JSONObject e : s.all("events")) {
            boolean finished = e.optString("status").equals(STATUS[3]);
            boolean inProject = false;
            for (JSONObject p : projects) {
                inProject |= p.optLong("projectId") == e.optLong("projectId");
            }
            if (inProject && (status == 0 || (status == 2) == finished)) {
                out.add(e);
            }
        }
        Collections.sort(out, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.optString("createTime").compareTo(a.optString("createTime"));
            }
        });
        return out;
    }

    private static JSONObject page(State s, Page page, long userId) {
        JSONArray items = new JSONArray();
        for (JSONObject e : Json.objects(page.items)) {
            items.put(reportEvent(s, e, userId));
        }
        return Json.obj("jsonArray", items, "totalPage", page.totalPages);
    }

    private static JSONArray imgs(JSONObject e) {
        JSONArray a = e.optJSONArray("imgs");
        return a == null ? new JSONArray() : a;
    }

    /** The label of an order kind, as OrderSummary.getmTypeName gives it. */
    static String kindName(String type) {
        String[] names = {"", "报修", "投诉", "咨询", "环境", "安防", "求助", "其他", "保修", "环境", "安防", "求助", "其他", "业务办理"};
        return type.matches("[1-9]|1[0-3]") ? names[Integer.parseInt(type)] : "未知";
    }

    private static String rate(int part, int whole) {
        return String.format("%.2f%%", whole == 0 ? 0.0 : part * 100.0 / whole);
    }

    /** "y-m-d" (unpadded or not) to "yyyy-MM-dd"; "" stays ""; else BAD_INPUT. */
    private static String day(String text) throws ApiError {
        if (text.trim().isEmpty()) {
            return "";
        }
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-M-d");
            f.setLenient(false);
            Date d = f.parse(text.trim());
            return new SimpleDateFormat("yyyy-MM-dd").format(d);
        } catch (ParseException e) {
            throw ApiError.badInput("日期格式无效: " + text);
        }
    }
}
