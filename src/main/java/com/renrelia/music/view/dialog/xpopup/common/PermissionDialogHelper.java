/*
 * Explains to the user which runtime permissions are still missing. Two static maps hold, for each
 * permission, a display name and what the app uses it for. showDialog checks each requested
 * permission, lists the missing ones with those texts in a left-aligned ConfirmDialog, and hands
 * the choice to the given listeners. When nothing is missing, no dialog is shown and the confirm
 * listener runs at once.
 */
package com.renrelia.music.view.dialog.xpopup.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PermissionDialogHelper {

    /**
     * Both maps are filled with the same five permission keys.
     */
    static Map<String, String> PERMISSION_NAMES = new HashMap<>();
    static Map<String, String> PERMISSION_FUNCS = new HashMap<>();
    static {
        PERMISSION_NAMES.put(Manifest.permission.WRITE_EXTERNAL_STORAGE,"写入存储权限");
        PERMISSION_NAMES.put(Manifest.permission.READ_EXTERNAL_STORAGE,"读取存储权限");
        PERMISSION_NAMES.put(Manifest.permission.CAMERA,"摄像头权限");
        PERMISSION_NAMES.put(Manifest.permission.RECORD_AUDIO,"录音权限");
        PERMISSION_NAMES.put(Manifest.permission.MODIFY_AUDIO_SETTINGS,"修改系统音频设置权限");

        PERMISSION_FUNCS.put(Manifest.permission.WRITE_EXTERNAL_STORAGE,"储存乐谱数据以及缓存");
        PERMISSION_FUNCS.put(Manifest.permission.READ_EXTERNAL_STORAGE,"读取乐谱数据以及缓存");
        PERMISSION_FUNCS.put(Manifest.permission.CAMERA,"上传头像/录制视频");
        PERMISSION_FUNCS.put(Manifest.permission.RECORD_AUDIO,"录制视频");
        PERMISSION_FUNCS.put(Manifest.permission.MODIFY_AUDIO_SETTINGS,"修改系统音频设置");

    }


    public static void showDialog(Context context, OnConfirmListener confirmListener, OnCancelListener cancelListner, String ... permissions){

        List<String> nopermission = new ArrayList<>();
        // A permission passed twice is checked, and listed, once per occurrence.
        for(int i = 0 ; i < permissions.length;i++) {
            String permission = permissions[i];
            int result = ContextCompat.checkSelfPermission(context, permission);
            if( result != PackageManager.PERMISSION_GRANTED ){
                //没权限
                nopermission.add(permission);
            }
        }

        // Content example: with CAMERA and RECORD_AUDIO missing it becomes "-摄像头权限\n
        // 用于上传头像/录制视频\n-录音权限\n 用于录制视频\n".
        if( !nopermission.isEmpty() ) {
            String contentText = "" ;
            String div = "-" ;
            for(String permission : nopermission){
                contentText += div + PERMISSION_NAMES.get(permission) + "\n 用于" + PERMISSION_FUNCS.get(permission) + "\n";
            }

            // Nothing here requests the permissions; what happens on 确定 or 取消 is left to the
            // listeners.
            ConfirmDialog.show(context,"权限申请",
                    contentText,
                    Gravity.LEFT,
                    "确定",
                    "取消",
                    confirmListener,
                    cancelListner );
        } else {
            // Also reached when no permissions are passed, since the missing list is then empty.
            confirmListener.onConfirm();
        }
    }
}
