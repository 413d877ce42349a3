package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for Matisse (com.zhihu.matisse.Matisse): picks pictures or videos through the system picker
 * and turns its result into file paths.
 */
public final class Matisse {

    private final WeakReference<Activity> mActivity;
    private final WeakReference<Fragment> mFragment;

    private Matisse(Activity activity, Fragment fragment) {
        mActivity = new WeakReference<>(activity);
        mFragment = new WeakReference<>(fragment);
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment.getActivity(), fragment);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }

    Activity getActivity() {
        return mActivity.get();
    }

    Fragment getFragment() {
        return mFragment.get();
    }

    /**
     * The paths of the files in a picker result, at most maxSelectable of them. A file the media
     * store names is used where it lies; any other content is copied into the cache folder first.
     * Files a filter refuses are left out, and the cause is shown.
     */
    public static List<String> obtainPathResult(Intent data) {
        List<String> paths = new ArrayList<>();
        if (data == null) {
            return paths;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }

        SelectionSpec spec = SelectionSpec.getInstance();
        Context context = spec.context;
        for (Uri uri : uris) {
            // Picks beyond maxSelectable are dropped without notice, where Matisse stops selection
            // at that limit in its gallery.
            if (uri == null || paths.size() >= spec.maxSelectable) {
                continue;
            }
            String path = toPath(context, uri);
            if (path == null) {
                continue;
            }
            IncapableCause cause = check(context, spec.filters, uri, path);
            if (cause != null) {
                IncapableCause.handleCause(context, cause);
                continue;
            }
            paths.add(path);
        }
        return paths;
    }

    private static IncapableCause check(Context context, List<Filter> filters, Uri uri, String path) {
        // With no context in SelectionSpec the filters are skipped and every file passes, whereas
        // Matisse applies them while the user selects.
        if (filters.isEmpty() || context == null) {
            return null;
        }
        String mimeType = ContentResolver.SCHEME_CONTENT.equals(uri.getScheme()) ? context.getContentResolver().getType(uri) : null;
        if (mimeType == null) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString()));
        }
        long duration = 0;
        if (mimeType != null && mimeType.startsWith("video/")) {
            duration = videoDuration(path);
        }
        Item item = new Item(uri, mimeType, new File(path).length(), duration);
        for (Filter filter : filters) {
            if (filter.needFiltering(context, item)) {
                IncapableCause cause = filter.filter(context, item);
                if (cause != null) {
                    return cause;
                }
            }
        }
        return null;
    }

    private static long videoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing to free
            }
        }
    }

    private static String toPath(Context context, Uri uri) {
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (context == null || !ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        String dataPath = queryString(resolver, uri, MediaStore.MediaColumns.DATA);
        if (dataPath != null && new File(dataPath).canRead()) {
            return dataPath;
        }
        String name = queryString(resolver, uri, OpenableColumns.DISPLAY_NAME);
        if (TextUtils.isEmpty(name)) {
            name = uri.getLastPathSegment();
        }
        File folder = new File(context.getCacheDir(), "matisse");
        if (!folder.isDirectory() && !folder.mkdirs()) {
            return null;
        }
        File target = new File(folder, System.currentTimeMillis() + "_" + new File(String.valueOf(name)).getName());
        try (InputStream in = resolver.openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            try (OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        } catch (IOException | SecurityException e) {
            target.delete();
            return null;
        }
        return target.getPath();
    }

    private static String queryString(ContentResolver resolver, Uri uri, String column) {
        try (Cursor cursor = resolver.query(uri, new String[]{column}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                return index >= 0 ? cursor.getString(index) : null;
            }
        } catch (RuntimeException e) {
            // A provider without that column.
        }
        return null;
    }
}
