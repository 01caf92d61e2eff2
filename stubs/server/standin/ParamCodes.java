// Stand-in of the app's backend (com.fenvinia.baolimanager), for local runs and tests: not product code.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

/** Reference data loaded at login: 1005 system params, 1006 fee items. */
public final class ParamCodes implements Area {

    @Override
    public void register(Registry r) {
        r.add(1005, ParamCodes::systemParams);
        r.add(1006, ParamCodes::feeItems);
    }

    /** 1005 {pCode: "FUNCTION_TYPE" | "PROPERTY_TYPE"} -> {pCodes: [{code, name}]}. */
    static Object systemParams(Call c) throws Exception {
        String pCode = c.params.getString("pCode");
        JSONArray list = c.state.param(pCode);
        if (list == null) {
            throw ApiError.notFound("参数类型不存在: " + pCode);
        }
        JSONArray out = new JSONArray();
        for (JSONObject p : Json.objects(list)) {
            out.put(Json.pick(p, "code", "name"));
        }
        return Json.obj("pCodes", out);
    }

    /** 1006 {} -> {finPros: [{proId, name}]}. */
    static Object feeItems(Call c) {
        JSONArray out = new JSONArray();
        for (JSONObject f : c.state.all("feeItems")) {
            out.put(Json.pick(f, "proId", "name"));
        }
        return Json.obj("finPros", out);
    }
}
