/*
 * Builds a clickable list row entirely in code: an optional top line, an icon on the left, a label
 * beside it, an arrow on the right, a single-line detail text between label and arrow, and an
 * optional bottom line. Each constructor gives the children fresh ids and then calls init, which
 * reads the styled attributes into fields. onFinishInflate then builds the children from those
 * fields. The setters update the fields and also push values into the matching child once it
 * exists, so values set before the children are built are still applied when they are.
 */
package com.renrelia.music.view.custom;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.common.utils.IDUtils;
import com.renrelia.music.R;

/**
 * 列表显示项
 **/

public class ItemView extends RelativeLayout {

    /**
     * Kept so initView can create the child views with the same context the row was built with.
     */
    private Context context;

    /**
     * BORDER_TYPE_BOTH draws the top and bottom lines. Any value other than TOP, BOTTOM or BOTH,
     * including NONE, draws neither.
     */
    public static final int BORDER_TYPE_TOP = 0;
    public static final int BORDER_TYPE_BOTTOM = 1;
    public static final int BORDER_TYPE_BOTH = 2;
    public static final int BORDER_TYPE_NONE = -1;

    private int borderType = BORDER_TYPE_BOTH;
    /**
     * These initializers are the values used when no attributes are given. The sizes are raw
     * pixels, because initView applies the text sizes with COMPLEX_UNIT_PX.
     */
    private int borderWidth = 1;
    private int borderColor = Color.BLACK;
    private int itemPadding;
    private int iconMargin;
    private int arrowMargin;
    private Drawable iconDrawable = null;
    private Drawable arrowDrawable = null;
    private int itemTextColor = Color.BLACK;
    private int itemTextSize = 12;
    private int itemDetailTextSize = 12;
    private int itemDetailTextColor = Color.BLACK;
    private int itemTextGap;
    private String itemText = null;
    private String detail = null;
    private String detailHint = null;
    /**
     * The ids are generated for each instance. The RelativeLayout rules RIGHT_OF and LEFT_OF, and
     * findViewById in the setters, locate the children by these ids.
     */
    private int ivIconId , tvItemTextId , ivArrowId , ivDetailId;

    /**
     * Only the icon is held as a field. The other children are found by id when needed.
     */
    private ImageView ivIcon ;

    public ItemView(Context context) {
        super(context);
        ivIconId  = IDUtils.generateId();
        tvItemTextId = IDUtils.generateId();
        ivArrowId = IDUtils.generateId();
        ivDetailId = IDUtils.generateId();
        init(context,null,0,0);
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ivIconId  = IDUtils.generateId();
        tvItemTextId = IDUtils.generateId();
        ivArrowId = IDUtils.generateId();
        ivDetailId = IDUtils.generateId();
        init(context,attrs,0,0);
    }

    public ItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ivIconId  = IDUtils.generateId();
        tvItemTextId = IDUtils.generateId();
        ivArrowId = IDUtils.generateId();
        ivDetailId = IDUtils.generateId();
        init(context,attrs,defStyleAttr,0);
    }

    /**
     * When attrs is null nothing is read, so every field keeps its initializer value and the
     * padding and margins stay 0.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr,int defStyleRes){

        this.context = context;

        if (attrs != null) {
            TypedArray typedAttr = context.obtainStyledAttributes(attrs, R.styleable.ItemView, defStyleAttr, defStyleRes);

            //border
            borderType = typedAttr.getInt(3,BORDER_TYPE_BOTH);
            borderWidth = typedAttr.getDimensionPixelOffset(4,1);
            itemPadding = typedAttr.getDimensionPixelOffset(12,0);
            iconMargin = typedAttr.getDimensionPixelOffset(5,0);
            arrowMargin = typedAttr.getDimensionPixelOffset(1,0);
            borderColor = typedAttr.getColor(2, Color.BLACK);

            //text
            itemText = typedAttr.getString(13);
            itemTextColor = typedAttr.getColor(14,Color.BLACK);
            itemTextSize = typedAttr.getDimensionPixelOffset(16,12);
            itemTextGap = typedAttr.getDimensionPixelOffset(15,0);

            arrowDrawable = typedAttr.getDrawable(0);
            iconDrawable = typedAttr.getDrawable(11);

            detail = typedAttr.getString(8);
            itemDetailTextColor = typedAttr.getColor(9,Color.BLACK);
            detailHint = typedAttr.getString(6);
            // The default is the label size read above, so this line must stay after it. For
            // example, a 14px label with no detail size gives a 14px detail.
            itemDetailTextSize = typedAttr.getDimensionPixelOffset(10,itemTextSize);

            // The TypedArray must be recycled once all values are read, and no reads may follow
            // this line.
            typedAttr.recycle();

        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The children are built only here, after inflation has finished and init has parsed the
        // attributes. setClickable lets the whole row take taps and show a pressed state.
        initView();
        setClickable(true);
    }

    private void initView(){


        // The top line is added first and spans the full width at borderWidth pixels tall.
        if (borderType == BORDER_TYPE_TOP | borderType == BORDER_TYPE_BOTH){
            RelativeLayout.LayoutParams topBorder = new LayoutParams(LayoutParams.MATCH_PARENT,borderWidth);
            topBorder.addRule(ALIGN_PARENT_TOP);
            View vLineTop = new View(context);
            vLineTop.setLayoutParams(topBorder);
            vLineTop.setBackgroundColor(borderColor);
            this.addView(vLineTop);
        }


        LayoutParams iconParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        iconParams.topMargin = itemPadding;
        iconParams.bottomMargin = itemPadding;
        iconParams.leftMargin = iconMargin;
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.addRule(RelativeLayout.CENTER_VERTICAL);
        ivIcon = new ImageView(context);
        ivIcon.setId(ivIconId);
        ivIcon.setLayoutParams(iconParams);
        ivIcon.setImageDrawable(iconDrawable);


        RelativeLayout.LayoutParams itemTextParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        itemTextParams.topMargin = itemPadding;
        itemTextParams.bottomMargin = itemPadding;
        itemTextParams.leftMargin = itemTextGap;
        // The label is anchored to the icon by id. itemTextGap sets the space between them.
        itemTextParams.addRule(RelativeLayout.RIGHT_OF,ivIconId);
        itemTextParams.addRule(RelativeLayout.CENTER_VERTICAL);
        TextView tvItemText = new TextView(context);
        tvItemText.setId(tvItemTextId);
        tvItemText.setLayoutParams(itemTextParams);
        tvItemText.setGravity(Gravity.CENTER);
        tvItemText.setText(itemText);
        tvItemText.setTextSize(TypedValue.COMPLEX_UNIT_PX,itemTextSize);
        tvItemText.setTextColor(itemTextColor);

        LayoutParams arrowParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        arrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        arrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        arrowParams.topMargin = itemPadding;
        arrowParams.bottomMargin = itemPadding;
        arrowParams.rightMargin = arrowMargin;
        ImageView ivArrow = new ImageView(context);
        ivArrow.setId(ivArrowId);
        ivArrow.setLayoutParams(arrowParams);
        ivArrow.setImageDrawable(arrowDrawable);

        // The detail is held between the label and the arrow. It is right-aligned, limited to one
        // line and ellipsized at the end, so long text is cut off. With a gap of 8 and arrowMargin
        // of 10, it sits 18px from the label and 10px from the arrow.
        LayoutParams detailParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        detailParams.addRule(LEFT_OF,ivArrowId);
        detailParams.addRule(RelativeLayout.RIGHT_OF,tvItemTextId);
        detailParams.addRule(RelativeLayout.CENTER_VERTICAL);
        detailParams.topMargin = itemPadding;
        detailParams.bottomMargin = itemPadding;
        detailParams.rightMargin = arrowMargin;
        detailParams.leftMargin = itemTextGap + arrowMargin;
        TextView tvDetail = new TextView(context);
        tvDetail.setId(ivDetailId);
        tvDetail.setLayoutParams(detailParams);
        tvDetail.setGravity(Gravity.RIGHT);
        tvDetail.setLines(1);
        tvDetail.setEllipsize(TextUtils.TruncateAt.END);
        tvDetail.setTextSize(TypedValue.COMPLEX_UNIT_PX,itemDetailTextSize);
        tvDetail.setTextColor(itemDetailTextColor);

        // Children are drawn in the order they are added.
        this.addView(ivIcon);
        this.addView(tvItemText);
        this.addView(ivArrow);
        this.addView(tvDetail);

        // These calls must follow addView, because the setters find the detail view with
        // findViewById and would find nothing before it is added.
        setItemDetailHint(detailHint);
        setItemDetail(detail);

        // The bottom line is added last, so it is drawn above the other children.
        if (borderType == BORDER_TYPE_BOTTOM | borderType == BORDER_TYPE_BOTH){
            RelativeLayout.LayoutParams topBorder = new LayoutParams(LayoutParams.MATCH_PARENT,borderWidth);
            topBorder.addRule(ALIGN_PARENT_BOTTOM);
            View vLineTop = new View(context);
            vLineTop.setLayoutParams(topBorder);
            vLineTop.setBackgroundColor(borderColor);
            this.addView(vLineTop);
        }
    }

    /**
     * Before the children are built, this only stores the value, and initView applies it later.
     */
    public void setItemDetail(String detail) {
        this.detail = detail;

        TextView tvDetail = (TextView) findViewById(ivDetailId);
        if (tvDetail != null) {
            tvDetail.setText(this.detail);
        }
    }

    public void setItemDetailHint(String hint) {
        this.detailHint = hint;

        TextView tvDetail = (TextView) findViewById(ivDetailId);
        if (tvDetail != null) {
            tvDetail.setHint(this.detailHint);
        }
    }

    /**
     * This stores the text and updates the label only if it has been built. Otherwise initView
     * uses the stored value.
     */
    public void setItemText(String itemText) {
        this.itemText = itemText;

        TextView tvItemText = (TextView) findViewById(tvItemTextId);
        if (tvItemText != null) {
            tvItemText.setText(this.itemText);
        }
    }

    /**
     * The view receives the CharSequence itself, so any styling is kept, while the field keeps
     * only its plain string form.
     */
    public void setItemText(CharSequence itemText) {
        this.itemText = itemText.toString();

        TextView tvItemText = (TextView) findViewById(tvItemTextId);
        if (tvItemText != null) {
            tvItemText.setText(itemText);
        }
    }

    /**
     * This returns the last stored value, not the text currently shown in the view.
     */
    public String getDetail() {
        return detail;
    }

    public String getItemText() {
        return itemText;
    }

    public void setIconDrawable(Drawable iconDrawable) {
        this.iconDrawable = iconDrawable;

        if (ivIcon != null) {
            ivIcon.setImageDrawable(iconDrawable);
        }
    }

    /**
     * The drawable is loaded from resources now. It is stored so initView can use it if the icon
     * is not built yet.
     */
    public void setIconResource(int resId) {
        Resources resources = getResources();
        this.iconDrawable = resources.getDrawable(resId);

        if (ivIcon != null) {
            ivIcon.setImageDrawable(iconDrawable);
        }
    }
}
