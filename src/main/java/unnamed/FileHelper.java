/*
 * Wraps File creation, existence checks and size lookups in instance methods that subclasses can
 * override.
 */
package unnamed;

import java.io.File;

class FileHelper {
    public File toFile(String dir) {
        return new File(dir);
    }

    public boolean exists(File file) {
        return file.exists();
    }

    public long length(File file) {
        return file.length();
    }
}
