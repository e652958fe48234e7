package com.velroro.ztgs.play;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the activities that add themselves, so that exiting from the home page finishes them all.
 */
public class ActivityStack {
  private static final List<Activity> activities = new ArrayList<>();

  public static void addActivity(Activity activity) {
    activities.add(activity);
  }

  public static void finishAll() {
    for (Activity activity : activities) {
      activity.finish();
    }
    activities.clear();
  }
}
