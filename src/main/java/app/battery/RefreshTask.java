/*
 * Runnable that, when run, rebuilds the given WeatherView's texts and redraws it, doing nothing if
 * the view is no longer attached.
 */
package app.battery;

public final class RefreshTask implements Runnable {
     public final WeatherView weatherView;

     @Override
     public final void run() {
          if (!this.weatherView.attached) {
               return;
          }

          this.weatherView.refreshTexts ();
          this.weatherView.invalidate();
     }

     public RefreshTask(WeatherView weatherView) {
          this.weatherView = weatherView;
     }
}
