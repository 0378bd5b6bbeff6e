package app.express.api;

import java.util.Iterator;
import java.util.LinkedHashSet;

/**
 * TransIds of the appControl commands already handled, so a command delivered twice runs once.
 * Only the latest MAX_IDS are kept.
 */
public class TransIdRegistry {

    private static final int MAX_IDS = 200;

    private static final LinkedHashSet<String> transIds = new LinkedHashSet<>();

    public static synchronized boolean isNewTransId(String transId) {
        return !transIds.contains(transId);
    }

    public static synchronized void recordTransId(String transId) {
        transIds.add(transId);
        if (transIds.size() > MAX_IDS) {
            Iterator<String> oldest = transIds.iterator();
            oldest.next();
            oldest.remove();
        }
    }
}
