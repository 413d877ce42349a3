/*
 * Centered confirm dialog that asks where an exported PDF goes. On create it fixes the destination
 * to the public Documents directory and shows a fixed location label. Confirm passes that
 * directory to the listener and then dismisses, and cancel only dismisses. Light and dark themes
 * recolor the background with the popup's corner radius.
 */
package com.renrelia.music.view.dialog.xpopup.business;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.util.XPopupUtils;
import com.renrelia.music.R;
import com.renrelia.music.view.dialog.xpopup.base.BaseCenterPopupView;

public class StaffToPdfOptionXPopup extends BaseCenterPopupView {

    @BindView(R.id.tv_locate)
    TextView tvLocate;

    /**
     * Receives the directory on confirm; it may be null, in which case confirm only dismisses.
     */
    StaffToPdfOptionConfirmListener staffToPdfOptionConfirmListener;

    /**
     * Called with the directory that the exported PDF should be written into.
     */
    public interface StaffToPdfOptionConfirmListener {
        void onStaffToPdfOptionConfirm(String musicDir);
    }

    public StaffToPdfOptionXPopup(Context context, StaffToPdfOptionConfirmListener listener) {
        super(context);
        this.staffToPdfOptionConfirmListener = listener;
        addInnerContent();
    }

    String musicDir;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate() {
        super.onCreate();
        // The destination is resolved here, not in the constructor, and the label below is fixed
        // text rather than derived from this path.
        musicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).getPath();
        tvLocate.setText("/手机/文件管理/文档");
        applyTheme();
    }

    @Override
    protected void applyDarkTheme() {
        super.applyDarkTheme();
        centerPopupContainer.setBackground(XPopupUtils.createDrawable(getResources().getColor(R.color.color_xpopup_bg_dark), popupInfo.borderRadius));
    }

    @Override
    protected void applyLightTheme() {
        super.applyLightTheme();
        centerPopupContainer.setBackground(XPopupUtils.createDrawable(getResources().getColor(R.color.color_xpopup_bg_light), popupInfo.borderRadius));
    }

    @Override
    protected int getMaxWidth() {
        // Uses 90 percent of the app width in portrait and of the app height otherwise, which
        // keeps the dialog narrow in landscape; for example, a 1080 px dimension gives 972 px. A
        // configured popupInfo.maxWidth other than 0 overrides this.
        int maxWidth = (int) (0.90f * (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ? XPopupUtils.getAppWidth(getContext()) : XPopupUtils.getAppHeight(getContext())));
        return popupInfo.maxWidth == 0 ? maxWidth : popupInfo.maxWidth;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    void onViewClick(View view) {
        switch (view.getId()) {
            // Only confirm notifies the listener; cancel falls through to dismiss.
            case R.id.tv_confirm:
                if (null != staffToPdfOptionConfirmListener) {
                    staffToPdfOptionConfirmListener.onStaffToPdfOptionConfirm(musicDir);
                }
                break;
        }
        dismiss();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.xpopup_staff_to_pdf_option;
    }
}
