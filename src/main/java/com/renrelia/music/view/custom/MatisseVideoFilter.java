/*
 * A Matisse picker filter that applies only to video types and marks any video longer than
 * maxDuration plus one second as not selectable, showing a toast message.
 */
package com.renrelia.music.view.custom;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

public class MatisseVideoFilter extends Filter {

    /**
     * The limit is in seconds, with one extra second allowed.
     */
    int maxDuration;


    public MatisseVideoFilter(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    @Override
    protected Set<MimeType> constraintTypes() {
        return MimeType.ofVideo();
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        // Returning null accepts the item. For example, with maxDuration 15 the limit is 16000, so
        // 16000 passes and 16001 is rejected.
        if (item.duration <= (maxDuration + 1) * 1000) {
            return null;
        }
        return new IncapableCause(IncapableCause.TOAST, "视频长度不能超过" + (maxDuration + 1) + "秒");
    }
}
