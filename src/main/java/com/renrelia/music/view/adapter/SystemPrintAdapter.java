/*
 * Sends an existing file on disk to the Android print framework by copying its bytes as the
 * printed document. The framework calls onLayout first, which checks that the file exists and
 * describes it as a document. It then calls onWrite, which streams the file into the destination
 * descriptor and reports every page. The file is not converted, so it has to be in a format the
 * print system accepts, normally PDF.
 */
package com.renrelia.music.view.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SystemPrintAdapter extends PrintDocumentAdapter
{
    /**
     * The path is fixed at construction, and both onLayout and onWrite reopen it.
     */
    private final String mFilePath;

    private final Context context;


    public SystemPrintAdapter(Context context, String filePath)
    {
        super();
        this.context = context;
        mFilePath = filePath;
    }

    @Override
    public void onStart()
    {

        super.onStart();
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle metadata)
    {
        if (cancellationSignal.isCanceled())
        {
            callback.onLayoutCancelled();
            return;
        } else
        {
            File file = new File(mFilePath);
            // A missing file fails the layout, so onWrite is not reached for it.
            if (!file.exists())
            {
                callback.onLayoutFailed("文档页数为0");
                return;
            }
            // The document name is the literal "name" and no page count is set, so the framework
            // works out the pages from the written bytes.
            PrintDocumentInfo info = new PrintDocumentInfo.Builder("name")
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                    .build();
            // true tells the framework that the layout changed, so it asks for a fresh write.
            callback.onLayoutFinished(info, true);
        }
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback)
    {
        if (cancellationSignal.isCanceled())
        {
            callback.onWriteCancelled();
            return;
        } else
        {
            InputStream input = null;
            OutputStream output = null;
            try
            {
                input = new FileInputStream(mFilePath);
                output = new FileOutputStream(destination.getFileDescriptor());

                // Copies in 1 KB chunks until read returns -1 at end of file.
                byte[] buf = new byte[1024];
                int bytesRead;
                while ((bytesRead = input.read(buf)) > 0)
                {
                    output.write(buf, 0, bytesRead);
                }

                // Reports all pages no matter which ranges were requested in pages.
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            } catch (Exception e)
            {
                e.printStackTrace();
                // Any failure from opening, reading or writing is reported as the exception's
                // text.
                callback.onWriteFailed(e.toString());
            } finally
            {
                // Each stream is closed in its own try, so a failure closing the output still lets
                // the input close.
                try
                {
                    if (output != null)
                    {
                        output.close();
                    }
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
                try
                {
                    if (input != null)
                    {
                        input.close();
                    }
                } catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onFinish()
    {
        super.onFinish();
    }
}
