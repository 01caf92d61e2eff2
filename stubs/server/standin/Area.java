// Stand-in of the app's backend (com.fenvinia.baolimanager), for local runs and tests: not product code.
package standin;

/**
 * One group of tran codes (one area of the app). An implementation registers its handlers; list it once
 * in {@link StandInServer#areas()}.
 */
public interface Area {
    void register(Registry registry);
}
