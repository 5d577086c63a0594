// Stand-in for the Firebase Realtime Database reference (in-memory tree); not the vendor's code.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;

public class DatabaseReference {
    private final FirebaseDatabase db;
    private final String path;

    DatabaseReference(FirebaseDatabase db, String path) {
        this.db = db;
        this.path = path;
    }

    public DatabaseReference child(String name) {
        return new DatabaseReference(db, path + "/" + name);
    }

    private List<String> segments() {
        List<String> out = new ArrayList<>();
        for (String s : path.split("/")) {
            if (!s.isEmpty()) {
                out.add(s);
            }
        }
        return out;
    }

    /**
     * The value is written straight into the shared in-memory tree through Gson, with no server
     * sync and no returned Task, unlike the real client.
     */
    public void setValue(Object value) {
        List<String> segs = segments();
        JsonElement tree = value == null ? null : new Gson().toJsonTree(value);
        if (segs.isEmpty()) {
            for (String k : new ArrayList<>(db.root.keySet())) {
                db.root.remove(k);
            }
            if (tree != null && tree.isJsonObject()) {
                for (String k : tree.getAsJsonObject().keySet()) {
                    db.root.add(k, tree.getAsJsonObject().get(k));
                }
            }
            return;
        }
        JsonObject node = db.root;
        for (int i = 0; i < segs.size() - 1; i++) {
            JsonElement next = node.get(segs.get(i));
            if (next == null || !next.isJsonObject()) {
                if (tree == null) {
                    return;
                }
                next = new JsonObject();
                node.add(segs.get(i), next);
            }
            node = next.getAsJsonObject();
        }
        String last = segs.get(segs.size() - 1);
        if (tree == null) {
            node.remove(last);
        } else {
            node.add(last, tree);
        }
    }

    private JsonElement read() {
        JsonElement node = db.root;
        for (String s : segments()) {
            if (node == null || !node.isJsonObject()) {
                return null;
            }
            node = node.getAsJsonObject().get(s);
        }
        return node == null ? null : node.deepCopy();
    }

    /**
     * The snapshot is read from the in-memory tree, and onCancelled is never called.
     */
    public void addListenerForSingleValueEvent(final ValueEventListener l) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                l.onDataChange(new DataSnapshot(read()));
            }
        });
    }
}
