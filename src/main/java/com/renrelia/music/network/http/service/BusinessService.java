/*
 * Declares the Retrofit calls for music search and lists, collecting tracks, art news, keywords,
 * package lists and feedback requirements with their replies, each a POST to a path from
 * APIS.BUSINESS. Retrofit generates the implementation at runtime and serializes each params
 * object as the request body with the converter its Retrofit instance was given. Every method
 * returns an RxJava 2 Observable, which needs a matching call adapter on that Retrofit instance;
 * nothing is sent until something subscribes, and each subscription sends the request again.
 * Responses come wrapped in ResponseData, whose type argument decides how the payload is parsed.
 */
package com.renrelia.music.network.http.service;

import com.renrelia.music.model.request.business.ArtNewsParams;
import com.renrelia.music.model.request.business.ArtNewsReadParams;
import com.renrelia.music.model.request.business.KeywordsParams;
import com.renrelia.music.model.request.business.MusicCollectParams;
import com.renrelia.music.model.request.business.MusicsByAnthologyParams;
import com.renrelia.music.model.request.business.MusicsCollectedParams;
import com.renrelia.music.model.request.business.MusicsLatestParams;
import com.renrelia.music.model.request.business.MusicsParams;
import com.renrelia.music.model.request.business.RequirementParams;
import com.renrelia.music.model.request.business.RequirementReadParams;
import com.renrelia.music.model.request.business.RequirementRepliesParams;
import com.renrelia.music.model.request.business.RequirementRepliesUnreadCountParams;
import com.renrelia.music.model.request.business.RequirementReplyParams;
import com.renrelia.music.model.request.business.RequirementsAllParams;
import com.renrelia.music.model.request.business.RequirementsParams;
import com.renrelia.music.model.request.business.SetMealsParams;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.business.ArtNewsResult;
import com.renrelia.music.model.response.business.Keywords;
import com.renrelia.music.model.response.business.Music;
import com.renrelia.music.model.response.business.MusicsResult;
import com.renrelia.music.model.response.business.MusicsWithSizeResult;
import com.renrelia.music.model.response.business.Requirement;
import com.renrelia.music.model.response.business.RequirementReply;
import com.renrelia.music.model.response.business.RequirementsResult;
import com.renrelia.music.model.response.business.SetMeal;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface BusinessService {

    @POST(APIS.BUSINESS.ART_NEWS)
    Observable<ResponseData<ArtNewsResult>> artNews(
            @Body ArtNewsParams params
    );

    /**
     * Declared with raw ResponseData, as are musicCollect, requirement and requirementReply, so
     * the payload of these calls has no declared type.
     */
    @POST(APIS.BUSINESS.ART_NEWS_READ)
    Observable<ResponseData> artNewsRead(
            @Body ArtNewsReadParams params
    );

    @POST(APIS.BUSINESS.KEYWORDS)
    Observable<ResponseData<List<Keywords>>> keywords(
            @Body KeywordsParams params
    );

    @POST(APIS.BUSINESS.MUSIC_COLLECT)
    Observable<ResponseData> musicCollect(
            @Body MusicCollectParams params
    );

    /**
     * Unlike musicsCollected and musicsLatest, which return MusicsResult, this search returns
     * MusicsWithSizeResult, so code handling one result type cannot take the other.
     */
    @POST(APIS.BUSINESS.MUSICS)
    Observable<ResponseData<MusicsWithSizeResult>> musics(
            @Body MusicsParams params
    );
    /**
     * Returns a bare list of Music rather than a result object.
     */
    @POST(APIS.BUSINESS.MUSICS_BY_ANTHOLOGY)
    Observable<ResponseData<List<Music>>> musicsByAnthology(
            @Body MusicsByAnthologyParams params
    );

    @POST(APIS.BUSINESS.MUSICS_COLLECTED)
    Observable<ResponseData<MusicsResult>> musicsCollected(
            @Body MusicsCollectedParams params
    );

    @POST(APIS.BUSINESS.MUSICS_LATEST)
    Observable<ResponseData<MusicsResult>> musicsLatest(
            @Body MusicsLatestParams params
    );

    @POST(APIS.BUSINESS.REQUIREMENT)
    Observable<ResponseData> requirement(
            @Body RequirementParams params
    );

    /**
     * Posts to REQUIREMENT_READ2, and the payload is declared as a String rather than a structured
     * type.
     */
    @POST(APIS.BUSINESS.REQUIREMENT_READ2)
    Observable<ResponseData<String>> requirementRead(
            @Body RequirementReadParams params
    );

    @POST(APIS.BUSINESS.REQUIREMENT_REPLIES)
    Observable<ResponseData<List<RequirementReply>>> requirementReplies(
            @Body RequirementRepliesParams params
    );
    /**
     * The unread count arrives as a String payload, so a caller has to parse it to get a number
     * and deal with a value that does not parse.
     */
    @POST(APIS.BUSINESS.REQUIREMENT_REPLIES_UNREAD_COUNT)
    Observable<ResponseData<String>> requirementRepliesUnreadCount(
            @Body RequirementRepliesUnreadCountParams params
    );
    @POST(APIS.BUSINESS.REQUIREMENT_REPLY)
    Observable<ResponseData> requirementReply(
            @Body RequirementReplyParams params
    );

    /**
     * Returns a bare list of Requirement, while requirementsAll posts to a different path and
     * returns a RequirementsResult.
     */
    @POST(APIS.BUSINESS.REQUIREMENTS)
    Observable<ResponseData<List<Requirement>>> requirements(
            @Body RequirementsParams params
    );

    @POST(APIS.BUSINESS.REQUIREMENTS_ALL)
    Observable<ResponseData<RequirementsResult>> requirementsAll(
            @Body RequirementsAllParams params
    );

    /**
     * Returns SetMeal entries; UserService.userSetMeals posts to a different path and returns
     * UserSetMeal entries.
     */
    @POST(APIS.BUSINESS.SET_MEALS)
    Observable<ResponseData<List<SetMeal>>> setMeals(
            @Body SetMealsParams params
    );

}
