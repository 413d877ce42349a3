/*
 * Sends files in a single multipart POST to APIS.FILE.UPLOAD_MULTI and gets back a list of strings
 * inside a ResponseData wrapper.
 */
package com.renrelia.music.network.http.service;

import com.renrelia.music.model.response.ResponseData;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface FileService {

    @Multipart
    @POST(APIS.FILE.UPLOAD_MULTI)
    Observable<ResponseData<List<String>>> upload(
            @Part List<MultipartBody.Part> files
    );

}
