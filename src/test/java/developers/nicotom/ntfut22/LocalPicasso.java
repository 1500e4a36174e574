package developers.nicotom.ntfut22;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;
import java.lang.reflect.Field;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

/**
 * The storage host's part in runs and tests: every http(s) image is a local square, its colour
 * taken from its address so that different faces and badges look different.
 */
final class LocalPicasso {
    private static Context installedFor;

    /** One Picasso per application, as on a phone: a new test's application gets its own. */
    static void install(Context context) {
        if (installedFor == context) return;
        if (installedFor != null) {
            try {
                Field singleton = Picasso.class.getDeclaredField("singleton");
                singleton.setAccessible(true);
                singleton.set(null, null);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
        installedFor = context;
        Picasso.setSingletonInstance(new Picasso.Builder(context).addRequestHandler(new RequestHandler() {
            @Override
            public boolean canHandleRequest(Request data) {
                String scheme = data.uri == null ? null : data.uri.getScheme();
                return "http".equals(scheme) || "https".equals(scheme);
            }

            @Override
            public Result load(Request request, int networkPolicy) throws IOException {
                // a download asked for by an earlier test's application is not served to this one
                if (installedFor != context) throw new IOException("that phone is gone");
                Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(0xFF000000 | (request.uri.toString().hashCode() & 0x7F7F7F) | 0x404040);
                return new Result(bitmap, Picasso.LoadedFrom.NETWORK);
            }
        }).build());
    }
}
