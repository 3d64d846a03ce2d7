/*
 * One-shot task: if its BatteryView is still attached, it reloads the battery status and redraws
 * the view.
 */
package app.battery;

public final class BatteryRefreshTask implements Runnable {
    public final BatteryView view;

    public BatteryRefreshTask(BatteryView view) {
      this.view = view;
   }

   @Override
   public final void run() {
      if(!this.view.attached) {
         return;
      }
      view.updateStatus();
      view.invalidate();
   }
}
