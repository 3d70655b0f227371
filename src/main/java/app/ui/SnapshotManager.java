/*
 * Routes images rendered by the native event queue back to the callbacks that asked for them.
 * requestSnapshot stores the callback under a new integer id before forwarding the request, and
 * deliverSnapshot later finds that id, builds the bitmap and drops the entry. Ids start at 0 and
 * rise by one per request.
 */
package app.ui;

import android.graphics.Bitmap;

import com.nvidia.devtech.NvEventQueueActivity;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

// Class for making snapshot requests
public class SnapshotManager {
    public interface SnapshotCallback {
        void onSnapshot(Bitmap snapshot);
    }

    private static class PendingSnapshot {
        int id;
        SnapshotCallback callback;
    }

    private final ArrayList<PendingSnapshot> pending;
    private int nextId;

    public SnapshotManager() {
        pending = new ArrayList<>();
        nextId = 0;
    }

    /**
     * An id with no pending entry is ignored. bytes must hold at least width × height × 4 bytes
     * for ARGB_8888; for example, a 256×128 snapshot needs 131072 bytes.
     */
    public void deliverSnapshot(int id, byte[] bytes, int width, int height) {
        for (int i = 0; i < pending.size(); ++i) {
            PendingSnapshot snap = pending.get(i);
            if (snap.id == id) {
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                ByteBuffer buf = ByteBuffer.wrap(bytes);
                bitmap.copyPixelsFromBuffer(buf);
                ((Buffer) buf).clear();
                snap.callback.onSnapshot(bitmap);
                // The entry is removed only after the callback returns, so a callback that throws
                // leaves it pending.
                pending.remove(i);
                return;
            }
        }
    }

    public void requestSnapshot(int type, int model, int color1, int color2, float rotX, float rotY, float rotZ, float zoom, int width, int height, boolean rotate, SnapshotCallback callback) {
        PendingSnapshot snap = new PendingSnapshot();
        snap.id = nextId;
        snap.callback = callback;
        pending.add(snap);
        // The native side gets the same id that was stored, and deliverSnapshot matches on that
        // id. nextId advances only after the call.
        NvEventQueueActivity.getInstance().requestSnapShot(type, nextId, model, color1, color2, rotX, rotY, rotZ, zoom, width, height, rotate);
        ++nextId;
    }
}
