package com.renrelia.music.utils;

import android.content.Context;
import android.print.PrintAttributes;
import android.print.PrintManager;

import com.renrelia.music.view.adapter.SystemPrintAdapter;

public class SystemPrintHelper {

    /**
     * Opens the system print dialog with monochrome, A4 and minimum-margin defaults. The document
     * itself is produced by SystemPrintAdapter.
     */
    public static final void print(Context mContext,String printName){
        // Get a PrintManager instance
        // 获取 PrintManager 的一个公共实例
        PrintManager printManager =
                (PrintManager) mContext.getSystemService(Context.PRINT_SERVICE);

        // Start a print job, passing in a PrintDocumentAdapter implementation
        // to handle the generation of a print document
        // 开始一个打印工作，传递一个 printDocumentAdapter 实现来处理一个打印文档的生成
        PrintAttributes.Builder builder = new PrintAttributes.Builder();
        builder.setColorMode(PrintAttributes.COLOR_MODE_MONOCHROME);
        // Margins are in mils: 0.3 inch left and right, 0.2 inch top and bottom.
        builder.setMinMargins(new PrintAttributes.Margins(300,200,300,200));
        PrintAttributes.MediaSize mediaSize = PrintAttributes.MediaSize.ISO_A4;
        mediaSize.asPortrait();
        builder.setMediaSize(mediaSize);
        printManager.print(printName, new SystemPrintAdapter(mContext,printName), builder.build());
    }

}
