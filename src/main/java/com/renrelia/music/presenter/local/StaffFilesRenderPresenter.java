/*
 * Renders a score file into an HTML page under the music staff folder, keyed by music id. It runs
 * Verovio to produce SVGs and inserts them into a copy of the H5 template. Rendering is skipped
 * unless something changed: three stored versions (template MD5, Verovio library version and MD5
 * of the option string) are compared with the current ones. Any difference, a focus call or a
 * missing HTML or MIDI target triggers rendering. The version record in IBox is rewritten only
 * after the render steps succeed, and results return as a ResponseData routed by its code.
 */
package com.renrelia.music.presenter.local;

import com.library.common.encryption.MD5;
import com.library.common.rxandroid.RxAndroid;
import com.library.common.rxandroid.RxAndroidCallback;
import com.library.common.utils.FileUtils;
import com.library.common.utils.StringUtils;
import com.library.net.http.present.Present;
import com.library.verovio.VerovioJNI;
import com.orhanobut.logger.Logger;
import com.renrelia.music.application.FolderManager;
import com.renrelia.music.application.IBox;
import com.renrelia.music.model.local.MusicResourceVersion;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.local.StaffFilesGenerateResult;
import com.renrelia.music.presenter.base.LocalPresenterImpl;
import com.renrelia.music.staff.VerovioConfig;
import com.renrelia.music.utils.DataUtils;

import java.io.File;

public class StaffFilesRenderPresenter extends LocalPresenterImpl<ResponseData<StaffFilesGenerateResult>> {
    /**
     * Marker in the copied template where the generated SVG contents are inserted.
     */
    String SVG_LOCATION_TAG = "<DEFAULT/>";
    /**
     * Score extensions treated as alternate forms of one score; other files with these suffixes
     * and the same name are removed from the source folder.
     */
    String[] MUSIC_XML_SUFFIX = new String[]{".musicxml", ".mxl"};

    public StaffFilesRenderPresenter(Present present) {
        super(present);
    }

    public void render(final String musicId, final String staffSource) {
        render(musicId, staffSource, false);
    }

    /**
     * focus forces regeneration even when all stored versions match.
     */
    public void render(final String musicId, final String staffSource, final boolean focus) {
        RxAndroid.getInstance().createSingle(new RxAndroidCallback<ResponseData<StaffFilesGenerateResult>>() {
            @Override
            protected ResponseData<StaffFilesGenerateResult> runInNewThread() {
                ResponseData<StaffFilesGenerateResult> response = new ResponseData<>();
                //h5模版
                String htmlTemplateFile = FolderManager.getResourceFolder().getPath() + File.separator + "/h5/staffModel.html";
                //本地保存的版本数据
                MusicResourceVersion versionData = IBox.uniqueMusicResourceVersion(musicId);
                String verovioVersion = versionData == null ? "" : versionData.verovioVersion;
                String verovioJsonVersion = versionData == null ? "" : versionData.verovioJsonVersion;
                String staffModelVersion = versionData == null ? "" : versionData.staffModelVersion;
                //新的H5模版版本号(模版文件的MD5值)
                File htmlTemplate = new File(htmlTemplateFile);
                String newStaffModelVersion = MD5.MD5UpperCase(htmlTemplate);
                //新的Verovio版本号
                String newVerovioVersion = VerovioJNI.version();
                String verovioOption = VerovioConfig.option;
                // The option string is hashed, so any change to VerovioConfig.option counts as a
                // new version and re-renders every score on its next call.
                String newVerovioJsonVersion = MD5.encodeUpperCase(verovioOption);
                //是否版本一致(一个版本不同则是不一致)
                boolean versionConsistent = StringUtils.equals(staffModelVersion, newStaffModelVersion) &&
                        StringUtils.equals(verovioVersion, newVerovioVersion) &&
                        StringUtils.equals(verovioJsonVersion, newVerovioJsonVersion);
                boolean regenerate = !versionConsistent;
                // Output names come from the score name. With name song, the targets are song.html
                // and song.mid inside a folder named after musicId.
                File staffFile = new File(staffSource);
                //乐谱的路径
                String folder = FileUtils.getFolder(staffFile);
                //音乐的名称
                String name = FileUtils.getRealName(staffSource);
                //html
                String targetHtmlPath = FolderManager.getMusicStaffFolder().getPath() + File.separator + musicId + File.separator + name + ".html";
                //midi
                String targetMidiPath = FolderManager.getMusicStaffFolder().getPath() + File.separator + musicId + File.separator + name + ".mid";
                //删除同名的其他格式乐谱文件
                for (String suffix : MUSIC_XML_SUFFIX) {
                    // For a source song.mxl, an existing song.musicxml built from folder, name and
                    // suffix is deleted, while the source itself is skipped by the path
                    // comparison. This happens before the source existence check.
                    String youName = folder + name + suffix;
                    if (FileUtils.exist(youName) && !com.library.common.utils.StringUtils.equals(youName, staffSource)) {
                        FileUtils.deleteFiles(youName);
                    }
                }
                // A missing source returns code "4" with no data.
                if (!FileUtils.exist(staffFile)) {
                    response.setCode("4");
                    return response;
                }
                regenerate = regenerate || focus;
                Logger.i(" \nMusicStaff[svg] reRender:" + regenerate);
                try {
                    //是否需要重新生成文件
                    if (regenerate) {
                        // Regeneration clears the old HTML and this name's SVGs in the score
                        // folder before rendering.
                        FileUtils.deleteFiles(targetHtmlPath);
                        DataUtils.deleteSVGs(folder, name);
                    }
                    //判断是否需要生产mid文件或者svg数据
                    if (regenerate || !FileUtils.exist(targetHtmlPath) || !FileUtils.exist(targetMidiPath)) {
                        //生产乐谱的SVG
                        String verovioWorkFolder = FolderManager.getResourceFolder().getPath() + File.separator + "data";
                        // Verovio works in the resource data folder and returns the SVG file paths
                        // it wrote. Those files are inserted into the HTML at the marker and
                        // deleted once the record is saved.
                        String[] generatedSvgs = VerovioJNI.render(verovioWorkFolder, staffSource, VerovioConfig.option);
                        //复制H5模版文件
                        File htmlTemplateTarget = new File(targetHtmlPath);
                        FileUtils.copyFileUsingFileChannels(htmlTemplate, htmlTemplateTarget);
                        FileUtils.insert(SVG_LOCATION_TAG, targetHtmlPath, generatedSvgs);
                        //更新版本数据
                        if (versionData == null) {
                            versionData = new MusicResourceVersion();
                        }
                        versionData.musicId = musicId;
                        versionData.musicName = name;
                        versionData.verovioVersion = newVerovioVersion;
                        versionData.verovioJsonVersion = newVerovioJsonVersion;
                        versionData.staffModelVersion = newStaffModelVersion;
                        IBox.putMusicResourceVersion(versionData);
                        //删除生成的SVG文件
                        FileUtils.deleteFiles(generatedSvgs);
                    }
                } catch (Exception e) {
                    // Any exception during delete, render, copy or save ends with code "4".
                    // Because the save comes after rendering, a failed render leaves the stored
                    // versions unchanged.
                    e.printStackTrace();
                    response.setCode("4");
                    return response;
                }
                // Success returns both target paths with code "0", also when nothing was rendered
                // because the outputs were current.
                response.setData(new StaffFilesGenerateResult(targetHtmlPath, targetMidiPath));
                response.setCode("0");
                return response;
            }

            @Override
            protected void runInMainThread(ResponseData<StaffFilesGenerateResult> response) {
                if (response.isLocalSuccess()) {
                    present.onPresent(StaffFilesRenderPresenter.this, response, true);
                } else {
                    present.onError(StaffFilesRenderPresenter.this,
                            response,
                            error(response.getMessage()),
                            true);
                }
            }

            @Override
            protected void errorInRun(final Throwable error) {
                present.onError(StaffFilesRenderPresenter.this,
                        null,
                        error(error),
                        true);
            }

        }, getId());
    }

    /**
     * Only delegates to the base destroy.
     */
    @Override
    public void destroy() {
        super.destroy();
    }
}
