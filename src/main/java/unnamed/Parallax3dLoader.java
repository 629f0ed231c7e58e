package unnamed;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Pack format. A parallax pack is a zip holding, at its root, the layer images (PNG) and pack.json:
 * <pre>{"layers": [{"image": "0.png"}, {"image": "1.png"}]}</pre>
 * Layers are listed back to front; the first one moves most with the tilt. Unzipped into a folder,
 * the images are named relative to it; in JSON stored on its own (3D_JSON), "image" is a file path.
 */
public class Parallax3dLoader {
    static final String PACK_JSON = "pack.json";

    /** Reads folder/pack.json; image names are resolved against the folder. Empty when unreadable. */
    public static ItemList load(String folder, Context context) {
        List<Item> items = new ArrayList<>();
        try {
            File json = new File(folder, PACK_JSON);
            if (!TextUtils.isEmpty(folder) && json.isFile()) {
                items = load(readText(json));
                for (Item item : items) {
                    item.image = new File(folder, item.image).getAbsolutePath();
                }
            }
        } catch (IOException e) {
            Logger.log("Parallax3dLoader", "read %s failed: %s", folder, e);
        }
        return new ItemList(items);
    }

    private static String readText(File file) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toString("UTF-8");
    }

    /** Parses pack JSON into layers; empty or malformed text gives no layers. */
    public static List<Item> load(String json) {
        List<Item> items = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return items;
        }
        try {
            JSONArray layers = new JSONObject(json).getJSONArray("layers");
            for (int i = 0; i < layers.length(); i++) {
                items.add(new Item(layers.getJSONObject(i).getString("image")));
            }
        } catch (JSONException e) {
            Logger.log("Parallax3dLoader", "bad pack json: %s", e);
        }
        return items;
    }
}
