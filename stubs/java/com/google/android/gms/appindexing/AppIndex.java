package com.google.android.gms.appindexing;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google's app indexing API, which is not served here: keeps, in this process, the
 * names of the pages being viewed between start() and end() on a connected client.
 */
public final class AppIndex {

    public static final Object API = "AppIndex.API";

    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    public static class AppIndexApi {

        private final List<String> viewing = new ArrayList<String>();

        /**
         * Returns a boolean and only records the name, whereas Play services returns a
         * PendingResult<Status>.
         */
        public synchronized boolean start(GoogleApiClient client, Action action) {
            return client.isConnected() && viewing.add(action.object.name);
        }

        public synchronized boolean end(GoogleApiClient client, Action action) {
            return client.isConnected() && viewing.remove(action.object.name);
        }

        public synchronized List<String> getViewing() {
            return new ArrayList<String>(viewing);
        }
    }
}
