package com.zhihu.matisse;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.SelectionSpec;

import java.util.Set;

/**
 * Stand-in for Matisse (com.zhihu.matisse.SelectionCreator): collects the picker's settings and opens
 * the system picker for the chosen types: ACTION_PICK on the media collection for a single picture or
 * video, ACTION_GET_CONTENT (several at once when more than one may be chosen) otherwise. The look
 * settings (orientation, thumbnail scale, theme, engine, counting) are kept in the spec; the system
 * picker has its own.
 */
public final class SelectionCreator {

    private final Matisse mMatisse;
    private final SelectionSpec mSpec;

    SelectionCreator(Matisse matisse, Set<MimeType> mimeTypes) {
        mMatisse = matisse;
        mSpec = SelectionSpec.getCleanInstance();
        mSpec.mimeTypeSet = mimeTypes;
        Activity activity = matisse.getActivity();
        if (activity != null) {
            mSpec.context = activity.getApplicationContext();
        }
    }

    public SelectionCreator showSingleMediaType(boolean showSingleMediaType) {
        mSpec.showSingleMediaType = showSingleMediaType;
        return this;
    }

    public SelectionCreator theme(int themeId) {
        mSpec.themeId = themeId;
        return this;
    }

    public SelectionCreator countable(boolean countable) {
        mSpec.countable = countable;
        return this;
    }

    public SelectionCreator maxSelectable(int maxSelectable) {
        mSpec.maxSelectable = Math.max(1, maxSelectable);
        return this;
    }

    /**
     * Each picked file of the filter's types passes through it; a refused file is left out of the
     * result and its cause shown.
     */
    public SelectionCreator addFilter(Filter filter) {
        if (filter != null) {
            mSpec.filters.add(filter);
        }
        return this;
    }

    public SelectionCreator capture(boolean enable) {
        mSpec.capture = enable;
        return this;
    }

    public SelectionCreator restrictOrientation(int orientation) {
        mSpec.orientation = orientation;
        return this;
    }

    public SelectionCreator thumbnailScale(float scale) {
        mSpec.thumbnailScale = scale;
        return this;
    }

    public SelectionCreator imageEngine(ImageEngine imageEngine) {
        mSpec.imageEngine = imageEngine;
        return this;
    }

    /**
     * Starts the picker from the fragment, when Matisse was given one, or else from the activity, so
     * the result comes back to its onActivityResult with requestCode.
     */
    public void forResult(int requestCode) {
        Activity activity = mMatisse.getActivity();
        if (activity == null) {
            return;
        }
        boolean images = true;
        boolean videos = true;
        String[] mimeTypes = new String[mSpec.mimeTypeSet == null ? 0 : mSpec.mimeTypeSet.size()];
        int i = 0;
        if (mSpec.mimeTypeSet != null) {
            for (MimeType type : mSpec.mimeTypeSet) {
                String name = type.toString();
                images &= name.startsWith("image/");
                videos &= name.startsWith("video/");
                mimeTypes[i++] = name;
            }
        }
        String type = mimeTypes.length == 0 ? "*/*" : images ? "image/*" : videos ? "video/*" : "*/*";

        Intent intent;
        if (mSpec.maxSelectable == 1 && mimeTypes.length > 0 && (images || videos)) {
            Uri collection = images ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            intent = new Intent(Intent.ACTION_PICK);
            intent.setDataAndType(collection, type);
        } else {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType(type);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mSpec.maxSelectable > 1);
        }
        if (mimeTypes.length > 0) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        }

        try {
            Fragment fragment = mMatisse.getFragment();
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "没有可用的相册应用", Toast.LENGTH_SHORT).show();
        }
    }
}
