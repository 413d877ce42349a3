/*
 * Declares Retrofit POST calls for app-wide data: the agreement, banners, the home image, launch
 * images, notices and the version check. Each call returns an RxJava Observable of a ResponseData
 * wrapper.
 */
package com.renrelia.music.network.http.service;

import com.renrelia.music.model.request.common.AgreementParams;
import com.renrelia.music.model.request.common.LaunchImagesParams;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.common.Agreement;
import com.renrelia.music.model.response.common.Banner;
import com.renrelia.music.model.response.common.HomeImage;
import com.renrelia.music.model.response.common.LaunchImage;
import com.renrelia.music.model.response.common.Tip;
import com.renrelia.music.model.response.common.Version;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CommonService {

    @POST(APIS.COMMON.AGREEMENT)
    Observable<ResponseData<Agreement>> agreement(@Body AgreementParams params);

    @POST(APIS.COMMON.BANNERS)
    Observable<ResponseData<List<Banner>>> banners();

    @POST(APIS.COMMON.HOME_IMAGE)
    Observable<ResponseData<HomeImage>> homeImage();

    @POST(APIS.COMMON.LAUNCH_IMAGES)
    Observable<ResponseData<List<LaunchImage>>> launchImage(@Body LaunchImagesParams params);

    //app-tips
    @POST(APIS.COMMON.TIPS)
    Observable<ResponseData<List<Tip>>> tips();

    @POST(APIS.COMMON.APP_VERSION)
    Observable<ResponseData<Version>> version();
}
