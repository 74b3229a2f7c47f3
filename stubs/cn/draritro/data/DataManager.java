/*
 * Stand-in for the publisher's optional analytics library (cn.draritro.data): it records the events
 * handed to it, in order, so that a test or the example can read what was reported.
 */
package cn.draritro.data;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

import cn.draritro.data.bean.EventBean;

public class DataManager {

    private static final DataManager instance = new DataManager();

    /** The event ids reported so far, and their records, in the same order. */
    public final List<String> eventIds = new ArrayList<String>();
    public final List<EventBean> events = new ArrayList<EventBean>();
    public Application application;

    public static DataManager getInstance() {
        return instance;
    }

    public void applicationOnCreate(Application application) {
        this.application = application;
    }

    public synchronized void event(Activity activity, String eventId, EventBean event) {
        eventIds.add(eventId);
        events.add(event);
    }
}
