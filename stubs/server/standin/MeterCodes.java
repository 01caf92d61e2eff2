// Stand-in of the app's backend (com.fenvinia.baolimanager), for local runs and tests: not product code.
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** Meter reading: 1101 meter list, 1102 a reading. Reads the seed's "meters". */
public final class MeterCodes implements Area {

    @Override
    public void register(Registry r) {
        r.add(1101, MeterCodes::meters);
        r.add(1102, MeterCodes::upload);
    }

    /**
     * 1101 {orgId, type "1" room / "2" public, code (optional, part of the meter code), pageSize, pageNo} ->
     * {pageNo, prePage, nextPage, totalPages, meters: [{measInfoId, code, name, measId, measName, preScale,
     * hasCopyFlag}]}: the meters of the projects within the org; hasCopyFlag 1 = not yet read this month.
     */
    static Object meters(Call c) throws Exception {
        long orgId = c.params.getLong("orgId");
        c.state.org(orgId);
        String type = c.params.getString("type");
        if (!type.equals("1") && !type.equals("2")) {
            throw ApiError.badInput("不支持的 type " + type);
        }
        String code = c.params.optString("code", "").trim().toLowerCase();
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject m : c.state.where("meters", "type", type)) {
            if (c.state.isWithin(m.optLong("orgId"), orgId) && m.optString("code").toLowerCase().contains(code)) {
                JSONObject row = Json.pick(m, "measInfoId", "code", "name", "measId", "measName", "preScale");
                found.add(Json.put(row, "hasCopyFlag", m.optString("lastReadDate").startsWith(month) ? 0 : 1));
            }
        }
        return Page.of(found, c.params).toJson("meters");
    }

    /**
     * 1102 {orgId, userId, measInfoId, preScale, endScale, date "yyyy-MM-dd HH:mm:ss", files: [{name}]
     * (optional, with the pictures)} -> {}: adds the reading to the meter's readings; endScale becomes its
     * preScale and the date's day its lastReadDate.
     */
    static Object upload(Call c) throws Exception {
        long orgId = c.params.getLong("orgId");
        long userId = c.params.getLong("userId");
        c.state.org(orgId);
        c.state.staff(userId);
        JSONObject meter = c.state.need("meters", "measInfoId", c.params.getLong("measInfoId"), "仪表");
        if (!c.state.isWithin(meter.optLong("orgId"), orgId)) {
            throw ApiError.notFound("仪表不属于机构 " + orgId);
        }
        String date = c.params.getString("date");
        if (!date.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")) {
            throw ApiError.badInput("date 应为 yyyy-MM-dd HH:mm:ss");
        }
        String endScale = c.params.getString("endScale").trim();
        if (!meter.optString("preScale").isEmpty()
                && c.params.getDouble("endScale") < Double.parseDouble(meter.optString("preScale"))) {
            throw ApiError.failed("本次行码小于上次行码 " + meter.optString("preScale"));
        }
        JSONArray pictures = c.fileUrls("files");
        meter.optJSONArray("readings").put(Json.obj("userId", userId, "preScale", meter.optString("preScale"),
                "endScale", endScale, "date", date, "pictures", pictures));
        Json.put(meter, "preScale", endScale);
        Json.put(meter, "lastReadDate", date.substring(0, 10));
        return new JSONObject();
    }
}
