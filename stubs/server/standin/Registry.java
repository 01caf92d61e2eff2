// Stand-in of the app's backend (com.fenvinia.baolimanager), for local runs and tests: not product code.
package standin;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/** Tran code -> handler. A code can be registered once only (a second registration fails at start). */
public final class Registry {

    /**
     * Answers one request. Returns the reply's "data": a JSONObject, a JSONArray, or null for {}.
     * Throw {@link ApiError} to answer an error code; any other exception answers {@link ApiError#INTERNAL}.
     */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    private final Map<Integer, Handler> handlers = new TreeMap<Integer, Handler>();

    public void add(int tranCode, Handler handler) {
        if (handlers.containsKey(tranCode)) {
            throw new IllegalStateException("tran code " + tranCode + " is registered twice");
        }
        handlers.put(tranCode, handler);
    }

    public Handler get(int tranCode) {
        return handlers.get(tranCode);
    }

    public Set<Integer> codes() {
        return Collections.unmodifiableSet(handlers.keySet());
    }
}
