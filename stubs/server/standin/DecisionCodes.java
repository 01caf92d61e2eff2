// Stand-in of the app's backend (com.fenvinia.baolimanager), for local runs and tests: not product code.
package standin;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Decision-support statistics, computed from the state: 1403 arrears and 1404 charges (feeRecords), 1405
 * employees (staff), 1406 projects (houses). "orgId" names a project (its org id or projectId). Amounts and
 * rates are texts with two decimals; currTime is today (yyyy-MM-dd).
 */
public final class DecisionCodes implements Area {

    private static final Pattern MONTH = Pattern.compile("(\\d{4})\\.(\\d{1,2})");

    @Override
    public void register(Registry r) {
        r.add(1403, c -> fees(c, false));
        r.add(1404, c -> fees(c, true));
        r.add(1405, DecisionCodes::employees);
        r.add(1406, DecisionCodes::projects);
    }

    /**
     * 1403 / 1404 {orgId, finProId, startTime, endTime ("yyyy.M")} -> {title, currTime, finProName, searchTime,
     * feeDefault, feeActual, feeCut, feeBack, feeTardy} (1404 also feePrePay, feePrepayUsed, feeRate = paid /
     * due): the sums of the project's records of that fee item in the months from start to end; 1403 counts
     * only the months still in arrears.
     */
    static Object fees(Call c, boolean charge) throws Exception {
        JSONObject project = project(c);
        long proId = c.params.getLong("finProId");
        JSONObject item = c.state.need("feeItems", "proId", proId, "收费项目");
        int from = month(c.params.getString("startTime"));
        int to = month(c.params.getString("endTime"));
        if (from > to) {
            throw ApiError.badInput("开始时间晚于结束时间");
        }
        double[] sum = new double[7];
        String[] keys = {"due", "paid", "prepaid", "prepaidUsed", "cut", "refunded", "arrears"};
        for (JSONObject r : c.state.where("feeRecords", "orgId", project.optLong("orgId"))) {
            String[] ym = r.optString("month").split("-");
            int m = Integer.parseInt(ym[0]) * 12 + Integer.parseInt(ym[1]) - 1;
            if (r.optLong("proId") == proId && m >= from && m <= to && (charge || r.optDouble("arrears") > 0)) {
                for (int i = 0; i < keys.length; i++) {
                    sum[i] += r.optDouble(keys[i]);
                }
            }
        }
        JSONObject out = Json.obj("title", project.optString("name") + (charge ? "收费统计" : "欠费统计"),
                "currTime", today(), "finProName", item.optString("name"),
                "searchTime", text(from) + " 至 " + text(to), "feeDefault", money(sum[0]), "feeActual", money(sum[1]),
                "feeCut", money(sum[4]), "feeBack", money(sum[5]), "feeTardy", money(sum[6]));
        if (charge) {
            Json.put(out, "feePrePay", money(sum[2]));
            Json.put(out, "feePrepayUsed", money(sum[3]));
            Json.put(out, "feeRate", rate(sum[1], sum[0]));
        }
        return out;
    }

    /**
     * 1405 {orgId, functionType (the name of a FUNCTION_TYPE)} -> {title, currTime, orgId, orgName, totalNumber,
     * functionTypes: [{name, count, projectRate, companyRate}]}: the project's head count, its staff of that
     * type, their share of the project and of the company's staff of that type.
     */
    static Object employees(Call c) throws Exception {
        JSONObject project = project(c);
        JSONObject type = param(c, "FUNCTION_TYPE", c.params.getString("functionType"), "职能类别");
        long orgId = project.optLong("orgId");
        JSONObject company = project;
        while (c.state.parentOf(company) != null) {
            company = c.state.parentOf(company);
        }
        int total = 0;
        int count = 0;
        int companyCount = 0;
        for (JSONObject s : c.state.all("staff")) {
            boolean ofType = Json.same(s.opt("functionType"), type.opt("code"));
            boolean here = s.optLong("orgId") == orgId;
            total += here ? 1 : 0;
            count += here && ofType ? 1 : 0;
            companyCount += ofType && c.state.isWithin(s.optLong("orgId"), company.optLong("orgId")) ? 1 : 0;
        }
        JSONArray types = new JSONArray().put(Json.obj("name", type.optString("name"), "count", count,
                "projectRate", rate(count, total), "companyRate", rate(count, companyCount)));
        return Json.obj("title", project.optString("name") + "员工统计", "currTime", today(), "orgId", orgId,
                "orgName", project.optString("name"), "totalNumber", total, "functionTypes", types);
    }

    /**
     * 1406 {orgId, itemTypes (the name of a PROPERTY_TYPE)} -> {title, currTime, itemTypes: [{name, takeOverNum,
     * takeOverAcreage, receiveNum, receiveAcreage, noRepossessionNum, noRepossessionAcreage, vacantNum,
     * vacantAcreage}]}: the project's houses of that type; taken over = all of them, received = state
     * received, not received = state takenOver, vacant = state vacant.
     */
    static Object projects(Call c) throws Exception {
        JSONObject project = project(c);
        JSONObject type = param(c, "PROPERTY_TYPE", c.params.getString("itemTypes"), "业态");
        String[] states = {null, "received", "takenOver", "vacant"};
        int[] num = new int[4];
        double[] area = new double[4];
        for (JSONObject h : c.state.where("houses", "projectId", project.optLong("projectId"))) {
            if (h.optInt("grade") != 8 || !Json.same(h.opt("propertyType"), type.opt("code"))) {
                continue;
            }
            for (int i = 0; i < states.length; i++) {
                if (states[i] == null || states[i].equals(h.optString("state"))) {
                    num[i]++;
                    area[i] += h.optDouble("area");
                }
            }
        }
        JSONObject d = Json.obj("name", type.optString("name"), "takeOverNum", num[0],
                "takeOverAcreage", money(area[0]), "receiveNum", num[1], "receiveAcreage", money(area[1]),
                "noRepossessionNum", num[2], "noRepossessionAcreage", money(area[2]), "vacantNum", num[3],
                "vacantAcreage", money(area[3]));
        return Json.obj("title", project.optString("name") + "项目统计", "currTime", today(),
                "itemTypes", new JSONArray().put(d));
    }

    private static JSONObject project(Call c) throws ApiError {
        long id = c.params.getLong("orgId");
        JSONObject project = c.state.project(id);
        if (project == null) {
            throw ApiError.notFound("项目不存在: " + id);
        }
        return project;
    }

    /** The entry of system param list {@code pCode} named (or coded) {@code value}. */
    private static JSONObject param(Call c, String pCode, String value, String what) throws ApiError {
        for (JSONObject p : Json.objects(c.state.param(pCode))) {
            if (p.optString("name").equals(value) || p.optString("code").equals(value)) {
                return p;
            }
        }
        throw ApiError.notFound(what + "不存在: " + value);
    }

    /** "yyyy.M" -> months since year 0. */
    private static int month(String text) throws ApiError {
        Matcher m = MONTH.matcher(text.trim());
        int mm = m.matches() ? Integer.parseInt(m.group(2)) : 0;
        if (mm < 1 || mm > 12) {
            throw ApiError.badInput("时间应为 年.月: " + text);
        }
        return Integer.parseInt(m.group(1)) * 12 + mm - 1;
    }

    private static String text(int month) {
        return String.format(Locale.ROOT, "%d-%02d", month / 12, month % 12 + 1);
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static String rate(double part, double whole) {
        return whole == 0 ? "0.00%" : String.format(Locale.ROOT, "%.2f%%", part * 100 / whole);
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
