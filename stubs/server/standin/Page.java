// Stand-in of the app's backend (com.fenvinia.baolimanager), for local runs and tests: not product code.
package standin;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One page of a list: pageNo counts from 1; totalPages is at least 1; prePage = max(1, pageNo - 1);
 * nextPage = pageNo + 1 while there are more pages, else totalPages. A page past the end has no items.
 */
public final class Page {
    public final int pageNo;
    public final int pageSize;
    public final int totalPages;
    public final int prePage;
    public final int nextPage;
    public final int totalCount;
    public final JSONArray items = new JSONArray();

    private Page(List<JSONObject> all, int pageNo, int pageSize) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.totalCount = all.size();
        this.totalPages = Math.max(1, (all.size() + pageSize - 1) / pageSize);
        this.prePage = Math.max(1, pageNo - 1);
        this.nextPage = pageNo < totalPages ? pageNo + 1 : totalPages;
        long from = (long) (pageNo - 1) * pageSize;
        for (long i = from; i < all.size() && i < from + pageSize; i++) {
            items.put(all.get((int) i));
        }
    }

    public static Page of(List<JSONObject> all, int pageNo, int pageSize) throws ApiError {
        if (pageNo < 1) {
            throw ApiError.badInput("pageNo 应从 1 开始");
        }
        if (pageSize < 1) {
            throw ApiError.badInput("pageSize 应大于 0");
        }
        return new Page(all, pageNo, pageSize);
    }

    /** Reads "pageNo" and "pageSize" from the params (both required). */
    public static Page of(List<JSONObject> all, Params params) throws ApiError {
        return of(all, params.getInt("pageNo"), params.getInt("pageSize"));
    }

    /** {"pageNo", "prePage", "nextPage", "totalPages", itemsKey: [...]} */
    public JSONObject toJson(String itemsKey) {
        return Json.obj("pageNo", pageNo, "prePage", prePage, "nextPage", nextPage, "totalPages", totalPages,
                itemsKey, items);
    }
}
