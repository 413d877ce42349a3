package com.renrelia.music.view.custom;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.ImageViewerPopupView;
import com.lxj.xpopup.interfaces.OnSrcViewUpdateListener;

import java.util.List;

/**
 * Keeps the image viewer popup's source view in step with a RecyclerView: when the viewer moves to
 * a position, it finds a list item with the same image and passes that item's ImageView to the
 * popup.
 */
public class ItemPhotoSrcViewUpdater implements OnSrcViewUpdateListener {

        List<Object> imagePath;
        RecyclerView recyclerView;
        /**
         * Id of the ImageView inside each item view.
         */
        int imgId;

        public ItemPhotoSrcViewUpdater(List<Object> imagePath, RecyclerView recyclerView, int imgId) {
            this.imagePath = imagePath;
            this.recyclerView = recyclerView;
            this.imgId = imgId;
        }

        @Override
        public void onSrcViewUpdate(ImageViewerPopupView popupView, final int position) {
            // Compares entries by String.valueOf and scans from the end, so duplicates resolve to
            // the last match. For example, with [a, b, a] at position 0, index 2 is used.
            String currentUrls = String.valueOf(imagePath.get(position));
            for (int i = imagePath.size() - 1; i >= 0; i--) {
                if (TextUtils.equals(currentUrls, String.valueOf(imagePath.get(i)))) {
                    // The layout position must match the list index. An off-screen item has no
                    // holder, so the popup is not updated, but the scan still stops at the first
                    // match.
                    RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(i);
                    if (holder != null) {
                        popupView.updateSrcView((ImageView) holder.itemView.findViewById(imgId));
                    }
                    return;
                }
            }
        }
    }
