/*
 * Downloads a JSON promo description and its image on an AsyncTask thread. Back on the main
 * thread, it publishes the link, code and info text into static fields for other screens to read.
 * Any failure, in either download or in parsing, is logged and leaves the text fields unchanged.
 */
package app.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.ralvadex.mathgames.mathpieces.R;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Fetches the promo that NewApp shows (its text, link, code and picture) from the address in the
 * promo_config_url setting. Until a fetch has succeeded newAppInfo stays null and no promo shows.
 */
public class PromoConfig {
    public static String newAppInfo;
    public static String promoLink = "";
    public static String promoCode;
    public static Bitmap promoBitmap;

    public final Context context;

    public PromoConfig(Context context) {
        // Keeps the application context, so a task started from a screen does not hold on to that
        // screen.
        this.context = context.getApplicationContext();
    }

    /**
     * Connecting and reading each wait at most 5000 ms before a timeout exception, which the
     * caller catches.
     */
    public static InputStream open(String address) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        return connection.getInputStream();
    }

    /**
     * An inner class, so it can read context; create it through a PromoConfig instance and run it
     * with execute.
     */
    public class FetchNewAppTask extends AsyncTask<Void, Void, JSONObject> {
        public final String address;

        /** A null address fetches from the promo_config_url setting. */
        public FetchNewAppTask(String address) {
            this.address = address != null ? address : context.getString(R.string.promo_config_url);
        }

        @Override
        public JSONObject doInBackground(Void... params) {
            try (InputStream in = open(address); Scanner scanner = new Scanner(in, "UTF-8")) {
                // With the \A delimiter, next() returns the whole response as one token; an empty
                // response throws NoSuchElementException, which the catch below handles.
                JSONObject promo = new JSONObject(scanner.useDelimiter("\\A").next());
                // The image address is resolved against the config address: an absolute URL is
                // used as it is, and a relative name such as "img.png" replaces the last path
                // segment of the config address.
                try (InputStream image = open(new URL(new URL(address), promo.getString("image")).toString())) {
                    // Written on the background thread; decodeStream returns null for data it
                    // cannot decode, and onPostExecute then treats the fetch as no promo.
                    promoBitmap = BitmapFactory.decodeStream(image);
                }
                return promo;
            } catch (Exception e) {
                Log.d("PromoConfig", "no promo: " + e);
                return null;
            }
        }

        @Override
        public void onPostExecute(JSONObject promo) {
            // Requires the bitmap, so text is never published without a picture.
            if (promo != null && promoBitmap != null) {
                promoLink = promo.optString("link", "");
                // optString without a default returns an empty string for a missing key, so after
                // a success promoCode and newAppInfo are non-null.
                promoCode = promo.optString("code");
                newAppInfo = promo.optString("info");
            }
        }
    }
}
