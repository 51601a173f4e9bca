package unnamed;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for the support library's AlertDialog: the framework's AlertDialog, whose Builder
 * callers use as AppDialog.Builder.
 */
public class AppDialog extends AlertDialog {

    protected AppDialog(Context context) {
        super(context);
    }
}
