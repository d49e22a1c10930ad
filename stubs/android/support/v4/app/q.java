// Stand-in for the Android support library's NotificationCompat (obfuscated build): q.d, the
// notification builder, hands each call on to the platform's Notification.Builder.
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class q {
    public static class d {
        private final Notification.Builder builder;

        public d(Context context) {
            builder = new Notification.Builder(context);
        }

        /** small icon */
        public d a(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        /** title */
        public d a(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        /** text */
        public d b(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /** cancelled when tapped */
        public d a(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        /** sound, vibration and light defaults */
        public d b(int defaults) {
            builder.setDefaults(defaults);
            return this;
        }

        /** what a tap opens */
        public d a(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        /** an action button */
        public d a(int icon, CharSequence title, PendingIntent intent) {
            builder.addAction(icon, title, intent);
            return this;
        }

        /** build */
        public Notification a() {
            return builder.build();
        }
    }
}
