/*
 * One-shot task: it copies the current battery level into a BatteryPercentView and redraws it, and
 * does nothing once the view has detached.
 */
package app.battery;

import app.launcher.ActivityLauncher;

public final class PercentRefreshTask implements Runnable {
   public final BatteryPercentView view;

   public PercentRefreshTask(BatteryPercentView view) {
      this.view = view;
   }

   @Override
   public final void run() {
      if(!view.attached) {
         return;
      }

      view.level = ActivityLauncher.getBatteryLevel();
      view.invalidate();
   }
}
