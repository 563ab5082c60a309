/*
 * Returns a per-installation identifier. The first call reads a random UUID from a file named
 * INSTALLATION in the app's files directory, creating the file if it is absent, and caches the
 * value in a static field.
 */
package id.valrovan.core;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public class DeviceId {
    private static String sID = null;
    private static final String INSTALLATION = "INSTALLATION";

    /**
     * Synchronized so that concurrent first calls cannot both write the file. On an I/O failure,
     * sID stays null and the next call retries.
     */
    public synchronized static String getDeviceID(Context context){
        if (sID == null){
            File installation = new File(context.getFilesDir(), INSTALLATION);
            try{
                if (!installation.exists())
                    writeInstallationFile(installation);
                sID = readInstallationFile(installation);
            } catch (Exception e){
                throw new RuntimeException(e);
            }
        }
        return sID;
    }
    private static String readInstallationFile(File installation) throws IOException {
        RandomAccessFile f = new RandomAccessFile(installation, "r");
        try {
            byte[] bytes = new byte[(int)f.length()];
            f.readFully(bytes);
            // Decodes with the default charset, which matches the getBytes() call in
            // writeInstallationFile.
            return new String(bytes);
        } finally {
            f.close();
        }
    }
    private static void writeInstallationFile(File installation) throws IOException {
        FileOutputStream out = new FileOutputStream(installation);
        boolean written = false;
        try {
            String id = UUID.randomUUID().toString();
            out.write(id.getBytes());
            out.close();
            written = true;
        } finally {
            // If writing or the first close() fails, the partial file is deleted, so a later call
            // regenerates it instead of reading a truncated ID.
            if (!written) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
                installation.delete();
            }
        }
    }
}
