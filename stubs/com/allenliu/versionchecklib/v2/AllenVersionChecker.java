/* Stand-in for com.allenliu.versionchecklib.v2.AllenVersionChecker: hands out update missions and cancels the running ones. */
package com.allenliu.versionchecklib.v2;

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.allenliu.versionchecklib.v2.builder.UIData;

import java.util.ArrayList;
import java.util.List;

public class AllenVersionChecker {

    private static final AllenVersionChecker INSTANCE = new AllenVersionChecker();

    private final List<DownloadBuilder> missions = new ArrayList<>();

    public static AllenVersionChecker getInstance() {
        return INSTANCE;
    }

    public DownloadBuilder downloadOnly(UIData uiData) {
        return new DownloadBuilder(uiData);
    }

    public synchronized void addMission(DownloadBuilder builder) {
        missions.add(builder);
    }

    public synchronized void removeMission(DownloadBuilder builder) {
        missions.remove(builder);
    }

    public void cancelAllMission() {
        List<DownloadBuilder> running;
        synchronized (this) {
            running = new ArrayList<>(missions);
            missions.clear();
        }
        for (DownloadBuilder builder : running) {
            builder.cancel();
        }
    }
}
