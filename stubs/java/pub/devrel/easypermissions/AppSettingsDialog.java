// Stand-in for EasyPermissions' AppSettingsDialog (pub.devrel.easypermissions): a dialog whose positive button opens the app's settings screen for result 16061.
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class AppSettingsDialog implements DialogInterface.OnClickListener {

    public static final int DEFAULT_SETTINGS_REQ_CODE = 16061;

    private final Activity activity;
    private final String title;
    private final String rationale;

    private AppSettingsDialog(Activity activity, String title, String rationale) {
        this.activity = activity;
        this.title = title;
        this.rationale = rationale;
    }

    /**
     * Button labels are fixed here, while the library's Builder lets callers set them.
     */
    public void show() {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(rationale)
                .setPositiveButton("去设置", this).setNegativeButton("取消", null).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, DEFAULT_SETTINGS_REQ_CODE);
    }

    public static class Builder {
        private final Activity activity;
        private String title;
        private String rationale;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setRationale(String rationale) {
            this.rationale = rationale;
            return this;
        }

        /**
         * A title or rationale that was never set stays null here, so the dialog shows without it,
         * while the library's build() puts in default texts.
         */
        public AppSettingsDialog build() {
            return new AppSettingsDialog(activity, title, rationale);
        }
    }
}
