/*
 * Reads and writes level JSON text, choosing between a normal file and a timer file by
 * GameState.mode. Saved copies live in the app's private files directory: getData reads them and
 * saveData overwrites them. The FromAsset methods load the bundled asset with the same name. Read
 * failures return null instead of throwing, so callers must check for null, while write failures
 * are thrown to the caller.
 */
package com.ralvadex.mathgames.mathpieces.data;

import android.content.Context;
import android.util.Log;

import app.ui.GameState;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

public class MpJson {
    /**
     * Each name is used both as an asset name and as a file name in the files directory.
     */
    public static String normalfileName = "NormalLevelDetails.json";

    public static String timefileName = "TimeLevelDetails.json";

    /**
     * Reads the file chosen by the current mode from the files directory and returns null if the
     * file is missing or cannot be read. The bytes are decoded with the platform default charset.
     */
    public static String getData(Context mContext) {
        String data = null;
        File f = new File(mContext.getFilesDir().getPath() + "/" + getFileName());
        try (FileInputStream inputStream = new FileInputStream(f)) {
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            String data2 = new String(buffer);
            data = data2;
        } catch (IOException e) {
            Log.e("TAG", "Error in Reading: " + e.getLocalizedMessage());
        }
        return data;
    }

    /**
     * Works like the one-argument form but takes the name from the caller. For example, passing
     * normalfileName reads the normal save even while timer mode is active.
     */
    public static String getData(Context mContext, String fileName) {
        String data = null;
        File f = new File(mContext.getFilesDir().getPath() + "/" + fileName);
        try (FileInputStream inputStream = new FileInputStream(f)) {
            byte[] buffer = new byte[inputStream.available()];
            inputStream.read(buffer);
            String data2 = new String(buffer);
            data = data2;
        } catch (IOException e) {
            Log.e("TAG", "Error in Reading: " + e.getLocalizedMessage());
        }
        return data;
    }

    /**
     * Only the exact mode "timer" selects the time file. Every other mode selects the
     * normal file. A null mode throws.
     */
    public static String getFileName() {
        if (GameState.mode.equals("timer")) {
            return timefileName;
        }
        return normalfileName;
    }

    /**
     * Opens the asset named by the current mode and decodes it as UTF-8, or returns null on
     * failure.
     */
    public static String readJSONFromAsset(Context context) {
        try (InputStream is = context.getAssets().open(getFileName())) {
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            String json = new String(buffer, "UTF-8");
            return json;
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the normal asset whatever the current mode is.
     */
    public static String readNormalJSONFromAsset(Context context) {
        try (InputStream is = context.getAssets().open(normalfileName)) {
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            String json = new String(buffer, "UTF-8");
            return json;
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the timer asset whatever the current mode is.
     */
    public static String readTimerJSONFromAsset(Context context) {
        try (InputStream is = context.getAssets().open(timefileName)) {
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            String json = new String(buffer, "UTF-8");
            return json;
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * FileWriter without append replaces the whole file. A failure is logged and thrown on, so the
     * caller can tell that the save did not happen.
     */
    public static void saveData(Context mContext, String data) throws IOException {
        // The logged name is computed the same way as the path written below, so it names the file
        // being replaced.
        Log.d("dsds", getFileName() + " from file");
        try (FileWriter fileWriter = new FileWriter(mContext.getFilesDir().getPath() + "/" + getFileName())) {
            fileWriter.write(data);
            fileWriter.flush();
        } catch (IOException e) {
            Log.e("TAG", "Error in Writing: " + e.getLocalizedMessage());
            throw e;
        }
    }
}
