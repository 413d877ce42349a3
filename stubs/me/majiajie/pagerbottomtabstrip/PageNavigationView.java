package me.majiajie.pagerbottomtabstrip;

import android.animation.LayoutTransition;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PagerBottomTabStrip (me.majiajie.pagerbottomtabstrip.PageNavigationView): a bottom tab
 * bar. custom() collects the tabs; build() lays them out side by side in equal widths and returns
 * the controller that checks them.
 */
public class PageNavigationView extends FrameLayout {

    public PageNavigationView(Context context) {
        super(context);
    }

    public PageNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomBuilder custom() {
        return new CustomBuilder();
    }

    public class CustomBuilder {

        private final List<BaseTabItem> mItems = new ArrayList<>();
        private boolean mAnimateLayoutChanges;

        CustomBuilder() {
        }

        public CustomBuilder addItem(BaseTabItem item) {
            mItems.add(item);
            return this;
        }

        public CustomBuilder enableAnimateLayoutChanges() {
            mAnimateLayoutChanges = true;
            return this;
        }

        public NavigationController build() {
            LinearLayout container = new LinearLayout(getContext());
            container.setOrientation(LinearLayout.HORIZONTAL);
            if (mAnimateLayoutChanges) {
                container.setLayoutTransition(new LayoutTransition());
            }
            for (BaseTabItem item : mItems) {
                container.addView(item, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            }
            removeAllViews();
            addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return new NavigationController(new ArrayList<>(mItems));
        }
    }
}
