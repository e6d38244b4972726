/*
 * Process-wide holder for files under the app's private data directory and for one first-run flag.
 * The first getInstance call keeps its Context, reads the data directory from the package info and
 * creates one subfolder per StorageDir. Later calls return that same instance whatever context
 * they pass, and peekInstance returns it, or null, without creating one. saveStream, getFile and
 * deleteFile all address files as dataDir/folderName/filename.
 */
package mobi.telvonia.otopbeka.qblib.storage;

import android.content.Context;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import mobi.telvonia.otopbeka.qblib.base.BaseActivity;

public class StorageManager {

    private Context context;
    private static StorageManager instance;
    private String dataDir;

    public enum StorageDir {
        Images("Images"),
        Movies("Movies"),
        SVGs("SVGs"),
        MP4("MP4");

        private String folderName;

        StorageDir(String folderName) {
            this.folderName = folderName;
        }
    }

    private void initDirectories() {
        dataDir = resolveDataDir();
        for (StorageDir storageDir : StorageDir.values()) {
            File file = new File(dataDir, storageDir.folderName);
            // Existing folders are left alone, and a folder is logged only when mkdirs reports
            // that it created it.
            if (!file.exists()) {
                if (file.mkdirs()) {
                    BaseActivity.logDebug(file.getAbsolutePath() + " Created");
                }
            }
        }
    }

    private String resolveDataDir() {
        try {
            // Reads the app's data directory from its own package info; if the lookup throws
            // NameNotFoundException, the trace is printed and dataDir stays null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.dataDir;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes to dataDir/folder/filename and overwrites any existing file. Returns true only if the
     * folder is writable and the copy completes. Any exception returns false. The input stream is
     * closed in every case.
     */
    public boolean saveStream(InputStream stream, String filename, StorageDir storageDir) {
        OutputStream output = null;
        byte[] buffer = new byte[1024];
        int read;
        try {
            File file = new File(dataDir, storageDir.folderName);
            if (!file.exists()) {
                // The mkdirs result is not checked here; the canWrite test below decides whether
                // anything is written, and an unwritable folder ends in a false return.
                file.mkdirs();
            }
            if (file.canWrite()) {
                file = new File(file, filename);
                output = new FileOutputStream(file);
                // Copies in 1 KB chunks until read returns -1 at end of stream; a 2500-byte stream
                // becomes writes of 1024, 1024 and 452 bytes.
                while ((read = stream.read(buffer)) > 0) {
                    output.write(buffer, 0, read);
                }
                output.close();
                output.flush();
                stream.close();
                return true;
            }
        } catch (Exception e) {
            e.getStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (Exception ignored) {
                }
            }
            try {
                stream.close();
            } catch (Exception ignored) {
            }
        }
        return false;
    }

    public File getFile(String filename, StorageDir storageDir) {
        // Builds the same dataDir/folder/filename path that saveStream writes to, without checking
        // that the file exists.
        return new File(dataDir + "/" + storageDir.folderName, filename);
    }

    public boolean deleteFile(String filename, StorageDir storageDir) {
        File file = new File(dataDir + "/" + storageDir.folderName, filename);
        // Returns the File.delete result, so a missing file and a failed delete both give false.
        return file.delete();
    }

    //region Singleton
    public static StorageManager getInstance(Context context) {
        if (instance == null) {
            instance = new StorageManager(context);
        }
        return instance;
    }

    private StorageManager(Context context) {
        this.context = context;
        initDirectories();
    }

    public static StorageManager peekInstance() {
        return instance;
    }
    //endregion

    //region SharedPrefs
    //to identify is it firstInitialize application or not
    public void markFirstInitialized() {
        // commit writes the flag synchronously, and nothing in this class sets it back to false.
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit().putBoolean("FIRST_INITIALIZE", true).commit();
    }

    public boolean isFirstInitialized() {
        // Reads false until markFirstInitialized has run at least once.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("FIRST_INITIALIZE", false);
    }
    //endregion
}
