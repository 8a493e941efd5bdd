/*
 * Resolves the output folder under the app's external Pictures directory; mkdirs also creates
 * missing parents, and an existing folder is returned as is.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileUtil {

    /**
     * The app's own folder for saved images, created when missing.
     */
    public static File getOutputDir(Context context) {
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "output");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
