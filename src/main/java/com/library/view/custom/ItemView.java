/*
 * Builds a single-row RelativeLayout item with these parts: an optional top border, a left icon, a
 * name text to its right, a right-pinned arrow, a one-line detail text squeezed between the name
 * and the arrow, and an optional bottom border. The constructors only copy XML attributes into
 * fields. The children are built from those fields in initView once inflation finishes. Each
 * setter stores its value in a field and pushes it to the child when that child exists, looking
 * the child up by the IDs generated when the instance is created.
 */
package com.library.view.custom;

import android.content.Context;
import android.content.res.TypedArray;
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
import com.library.view.R;

/**
 * 统一样式的ItemView
 */
public class ItemView extends RelativeLayout {
    //顶部边框
    public static final int BORDER_TYPE_TOP = 0;
    //底部边框
    public static final int BORDER_TYPE_BOTTOM = 1;
    //顶部底部边框
    public static final int BORDER_TYPE_BOTH = 2;
    //不存在边框
    public static final int BORDER_TYPE_NONE = -1;

    //边框生效类型
    private int borderType = BORDER_TYPE_BOTH;
    // 边框宽度
    private int borderWidth = 1;
    // 边框颜色
    private int borderColor = 0xFF000000;
    // 图标资源
    private Drawable iconDrawable = null;
    // 箭头图标资源
    private Drawable arrowDrawable = null;
    // ItemView名称的内容
    private String itemText = null;

    // 内容和上下边框的内间距
    private int itemPadding;
    // 左侧图标同边框的间距
    private int iconMargin;
    // 箭头图标同边框的间距
    private int arrowMargin;
    // 图标和名称的间距
    private int itemTextGap;
    //左侧名称的颜色
    private int itemTextColor = 0xFF000000;
    //左侧名称的字号
    private int itemTextSize = 12;
    //右侧详情的字号
    private int itemDetailTextSize = 12;
    //右侧详情的颜色
    private int itemDetailTextColor = 0xFF000000;
    //详情
    private String detail;
    //详情提示
    private String detailHint;

    //content context
    private Context context;

    //图标View ID
    private int ivIconId = IDUtils.generateId();
    //名称View ID
    private int tvItemTextId = IDUtils.generateId();
    //箭头图标View ID
    private int ivArrowId = IDUtils.generateId();
    //详情View ID
    private int ivDetailId = IDUtils.generateId();

    /**
     * Kept as a field, unlike the other children, so the icon setters can update it directly; it
     * stays null until initView runs.
     */
    private ImageView ivIcon;

    /**
     * With this constructor attrs is null, so init keeps every field initializer; onFinishInflate,
     * which builds the children, is called by layout inflation.
     */
    public ItemView(Context context) {
        super(context);
        init(context, null, 0, 0);
    }

    /**
     * Attributes come only from attrs, with no default style attribute or style resource.
     */
    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    /**
     * defStyleAttr is forwarded so theme-supplied defaults apply; defStyleRes is always 0 from
     * every constructor.
     */
    public ItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    /**
     * With null attrs this only stores the context, so the defaults stay in effect: a 1 px border,
     * black colours, 12 px text sizes and zero margins and padding.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        //赋值
        this.context = context;
        //获取属性
        if (attrs != null) {
            // Each attribute resolves from attrs first, then the style named by defStyleAttr.
            // Sizes and margins come back as whole pixels, and the detail size falls back to the
            // name size read just before it, so a 16 px itemTextSize gives 16 px detail text
            // unless itemDetailTextSize is set. itemDetailTextColor is not read here and keeps its
            // field value.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ItemView, defStyleAttr, defStyleRes);
            // 边框类型
            borderType = typedArray.getInt(R.styleable.ItemView_borderType, BORDER_TYPE_BOTH);
            // 边框宽度
            borderWidth = typedArray.getDimensionPixelOffset(R.styleable.ItemView_borderWidth, 1);
            // 内容和上下边框的内间距
            itemPadding = typedArray.getDimensionPixelOffset(R.styleable.ItemView_itemMargin, 0);
            // 左侧图标同边框的间距
            iconMargin = typedArray.getDimensionPixelOffset(R.styleable.ItemView_iconMargin, 0);
            // 右侧箭头图标同边框的间距
            arrowMargin = typedArray.getDimensionPixelOffset(R.styleable.ItemView_arrowMargin, 0);
            // 边框颜色
            borderColor = typedArray.getColor(R.styleable.ItemView_borderColor, 0xFF000000);
            // 左侧名称
            itemText = typedArray.getString(R.styleable.ItemView_itemText);
            // 左侧名称的颜色
            itemTextColor = typedArray.getColor(R.styleable.ItemView_itemTextColor, 0xFF000000);
            // 左侧名称的字号
            itemTextSize = typedArray.getDimensionPixelOffset(R.styleable.ItemView_itemTextSize, 12);
            // 图标和名称的间距
            itemTextGap = typedArray.getDimensionPixelOffset(R.styleable.ItemView_itemTextGap, 0);
            // 箭头图标资源
            arrowDrawable = typedArray.getDrawable(R.styleable.ItemView_arrowDrawable);
            // 图标资源
            iconDrawable = typedArray.getDrawable(R.styleable.ItemView_itemDrawable);
            // 右侧详情内容
            detail = typedArray.getString(R.styleable.ItemView_itemDetailText);
            // 右侧详情提示
            detailHint = typedArray.getString(R.styleable.ItemView_itemDetailHint);
            // 右侧详情字号
            itemDetailTextSize = typedArray.getDimensionPixelOffset(R.styleable.ItemView_itemDetailTextSize, itemTextSize);

            // The array must not be read after it is recycled, so this stays after the last
            // attribute read.
            typedArray.recycle();
        }
    }

    /**
     * Runs after inflation completes, by which time init has filled every field that initView
     * reads.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initView must run before any setter can reach a child through findViewById; until then
        // the setters only store their values.
        initView();
        //点击响应
        setClickable(true);
    }

    /**
     * 初始化View
     */
    private void initView() {
        //根据borderType生效条件 生效即添加
        if (borderType == BORDER_TYPE_BOTH || borderType == BORDER_TYPE_TOP) {
            //设置顶部边框属性
            LayoutParams topBorderParams = new LayoutParams(LayoutParams.MATCH_PARENT, borderWidth);
            //顶部边框
            topBorderParams.addRule(ALIGN_PARENT_TOP);
            //新建顶部边框View
            View topBorder = new View(context);
            //设置边框参数
            topBorder.setLayoutParams(topBorderParams);
            //设置边框背景色
            topBorder.setBackgroundColor(borderColor);
            //添加View
            addView(topBorder);
        }

        //设置图标View参数
        LayoutParams ivIconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        //距离顶部距离
        ivIconParams.topMargin = itemPadding;
        //距离底部距离
        ivIconParams.bottomMargin = itemPadding;
        //距离左侧边框距离
        ivIconParams.leftMargin = iconMargin;
        //图标位于左侧
        ivIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        //图标纵向居中
        ivIconParams.addRule(RelativeLayout.CENTER_VERTICAL);

        //新建图标View
        ivIcon = new ImageView(context);
        //赋予ID
        ivIcon.setId(ivIconId);
        //设置参数
        ivIcon.setLayoutParams(ivIconParams);
        //设置图标
        ivIcon.setImageDrawable(iconDrawable);

        //设置名称View参数
        LayoutParams tvNameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        //距离顶部距离
        tvNameParams.topMargin = itemPadding;
        //距离底部距离
        tvNameParams.bottomMargin = itemPadding;
        //名称距离图标的距离
        tvNameParams.leftMargin = itemTextGap;
        //名称位于图标右侧
        tvNameParams.addRule(RelativeLayout.RIGHT_OF, ivIconId);
        //名称纵向居中
        tvNameParams.addRule(RelativeLayout.CENTER_VERTICAL);

        //名称View
        TextView tvName = new TextView(context);
        //赋予ID
        tvName.setId(tvItemTextId);
        //设置参数
        tvName.setLayoutParams(tvNameParams);
        //设置文字位于中央
        tvName.setGravity(Gravity.CENTER);
        //设置名称内容
        tvName.setText(itemText);
        //设置名称大小
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
        //设置名称颜色
        tvName.setTextColor(itemTextColor);

        //设置箭头图标参数
        LayoutParams ivArrowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The arrow is pinned to the right edge independently of the other children, so the detail
        // text can anchor to its ID.
        ivArrowParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The detail is laid out LEFT_OF the arrow and RIGHT_OF the name, so its width is the
        // space left between them; with one line and END ellipsizing, a long detail is cut with an
        // ellipsis instead of overlapping either neighbour.
        ivArrowParams.addRule(RelativeLayout.CENTER_VERTICAL);
        //距离顶部距离
        ivArrowParams.topMargin = itemPadding;
        //距离底部距离
        ivArrowParams.bottomMargin = itemPadding;
        //箭头距离右侧边框的距离
        ivArrowParams.rightMargin = arrowMargin;

        //箭头图标
        ImageView ivArrow = new ImageView(context);
        //赋予ID
        ivArrow.setId(ivArrowId);
        //设置参数
        ivArrow.setLayoutParams(ivArrowParams);
        //设置图标
        ivArrow.setImageDrawable(arrowDrawable);


        //设置详情View参数
        LayoutParams tvDetailParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        //详情位于箭头左侧
        tvDetailParams.addRule(LEFT_OF, ivArrowId);
        //详情位于名称右侧
        tvDetailParams.addRule(RIGHT_OF,tvItemTextId);
        //详情纵向居中
        tvDetailParams.addRule(RelativeLayout.CENTER_VERTICAL);

        //距离顶部距离
        tvDetailParams.topMargin = itemPadding;
        //距离底部距离
        tvDetailParams.bottomMargin = itemPadding;
        //详情距离箭头的距离
        tvDetailParams.rightMargin = arrowMargin;
        //左侧外边距
        tvDetailParams.leftMargin = arrowMargin;


        //详情View
        TextView tvDetail = new TextView(context);
        //赋予ID
        tvDetail.setId(ivDetailId);
        //设置参数
        tvDetail.setLayoutParams(tvDetailParams);
        //居右显示
        tvDetail.setGravity(Gravity.RIGHT);
        //单行显示
        tvDetail.setLines(1);
        //结尾省略
        tvDetail.setEllipsize(TextUtils.TruncateAt.END);
        //设置详情大小
        tvDetail.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemDetailTextSize);
        //设置详情颜色
        tvDetail.setTextColor(itemDetailTextColor);

        //图标添加
        addView(ivIcon);
        //名称添加
        addView(tvName);
        //箭头添加
        addView(ivArrow);
        //详情添加
        addView(tvDetail);
        //详情提示
        setItemDetailHint(detailHint);
        //详情内容
        setItemDetail(detail);


        //根据borderType生效条件 生效即添加
        if (borderType == BORDER_TYPE_BOTH || borderType == BORDER_TYPE_BOTTOM) {
            //设置底部边框属性
            LayoutParams bottomBorderParams = new LayoutParams(LayoutParams.MATCH_PARENT, borderWidth);
            //底部边框
            bottomBorderParams.addRule(ALIGN_PARENT_BOTTOM);
            //新建底部边框View
            View bottomBorder = new View(context);
            //设置边框参数
            bottomBorder.setLayoutParams(bottomBorderParams);
            //设置边框背景色
            bottomBorder.setBackgroundColor(borderColor);
            //添加View
            addView(bottomBorder);
        }
    }


    /**
     * 设置详情
     */
    public void setItemDetail(String detail) {
        // The field is updated even when no TextView exists yet; initView later applies the stored
        // value through this same method.
        this.detail = detail;
        //设置详情内容
        final TextView textView = findViewById(ivDetailId);
        // findViewById returns null until initView has added the detail TextView, which is why
        // initView calls these setters only after its addView calls.
        if (textView != null) {
            textView.setText(this.detail);
        }
    }

    /**
     * 设置详情提示
     */
    public void setItemDetailHint(String detailHint) {
        // A hint shows only while the detail text is empty, so it acts as a placeholder for an
        // unset detail.
        this.detailHint = detailHint;
        //设置详情提示
        final TextView textView = findViewById(ivDetailId);
        if (textView != null) {
            textView.setHint(this.detailHint);
        }
    }

    /**
     * 设置名称
     */
    public void setItemText(String itemText) {
        // Uses the same store-then-apply pattern, but targets the name TextView; initView sets the
        // name directly instead of calling this.
        this.itemText = itemText;
        final TextView textView = findViewById(tvItemTextId);
        if (textView != null) {
            textView.setText(this.itemText);
        }
    }

    /**
     * 获取详情内容
     */
    public String getDetail(){
        // Returns the stored field, so it reflects the last setItemDetail call or XML value, not
        // edits made to the TextView by other code.
        return detail;
    }

    /**
     * 获取名称内容
     */
    public String getItemText(){
        return itemText;
    }

    /**
     * 设置图标资源
     */
    public void setIconDrawable(Drawable iconDrawable) {
        this.iconDrawable = iconDrawable;
        // Before initView the drawable is only stored; initView then applies it, and a null
        // drawable leaves the icon empty.
        if (ivIcon!=null){
            ivIcon.setImageDrawable(iconDrawable);
        }
    }

    /**
     * 通过资源ID设置图标
     */
    public void setIconResource(int resId){
        // An unknown resId makes getDrawable throw Resources.NotFoundException before the field is
        // assigned, so the previous icon stays.
        iconDrawable = getResources().getDrawable(resId);
        if (ivIcon!=null){
            ivIcon.setImageDrawable(iconDrawable);
        }
    }

}
