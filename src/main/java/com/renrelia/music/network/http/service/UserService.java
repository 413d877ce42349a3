/*
 * Declares the Retrofit POST calls for accounts, covering password, SMS and third-party login,
 * password reset, SMS codes, third-party binding, logoff, profile updates and the token fetch. It
 * also covers lookups of purchase status, purchased and expiring music, and package data. Each
 * call sends its params object as the request body to a path from APIS.USER. All but token2 return
 * an RxJava Observable that sends the request on each subscription; token2 returns a Retrofit
 * Call.
 */
package com.renrelia.music.network.http.service;

import com.renrelia.music.model.request.user.IsMusicPurchasedParams;
import com.renrelia.music.model.request.user.LoginPswParams;
import com.renrelia.music.model.request.user.LoginPswResetParams;
import com.renrelia.music.model.request.user.LoginSmsCodeParams;
import com.renrelia.music.model.request.user.LoginThirdParams;
import com.renrelia.music.model.request.user.LogoffParams;
import com.renrelia.music.model.request.user.MusicsExpiringSoonParams;
import com.renrelia.music.model.request.user.MusicsPurchasedParams;
import com.renrelia.music.model.request.user.SmsCodeParams;
import com.renrelia.music.model.request.user.SmsCodeVerifyParams;
import com.renrelia.music.model.request.user.ThirdBindParams;
import com.renrelia.music.model.request.user.TokenParams;
import com.renrelia.music.model.request.user.UserSetMealsParams;
import com.renrelia.music.model.request.user.UserUpdateParams;
import com.renrelia.music.model.response.ResponseData;
import com.renrelia.music.model.response.user.IsMusicPurchasedResult;
import com.renrelia.music.model.response.user.MusicsExpiringSoonResult;
import com.renrelia.music.model.response.user.MusicsPurchasedResult;
import com.renrelia.music.model.response.user.User;
import com.renrelia.music.model.response.user.UserSetMeal;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface UserService {


    @POST(APIS.USER.IS_MUSIC_PURCHASED)
    Observable<ResponseData<IsMusicPurchasedResult>> isMusicPurchased(
            @Body IsMusicPurchasedParams params
    );

    /**
     * loginPsw, loginSmsCode and loginThird all parse their payload into the same User model.
     */
    @POST(APIS.USER.LOGIN_PSW)
    Observable<ResponseData<User>> loginPsw(
            @Body LoginPswParams params
    );

    /**
     * Raw ResponseData here and on the other methods without a type argument means the payload has
     * no declared type.
     */
    @POST(APIS.USER.LOGIN_PSW_RESET)
    Observable<ResponseData> loginPswReset(
            @Body LoginPswResetParams params
    );

    @POST(APIS.USER.LOGIN_SMS)
    Observable<ResponseData<User>> loginSmsCode(
            @Body LoginSmsCodeParams params
    );
    @POST(APIS.USER.LOGIN_THIRD)
    Observable<ResponseData<User>> loginThird(
            @Body LoginThirdParams params
    );
    @POST(APIS.USER.LOGOFF)
    Observable<ResponseData> logoff(
            @Body LogoffParams params
    );

    @POST(APIS.USER.MUSICS_EXPIRING_SOON)
    Observable<ResponseData<MusicsExpiringSoonResult>> musicsExpiringSoon(
            @Body MusicsExpiringSoonParams params
    );

    @POST(APIS.USER.MUSICS_PURCHASED)
    Observable<ResponseData<MusicsPurchasedResult>> musicsPurchased(
            @Body MusicsPurchasedParams params
    );

    @POST(APIS.USER.SMS_CODE)
    Observable<ResponseData> smsCode(
            @Body SmsCodeParams params
    );
    @POST(APIS.USER.SMS_CODE_VERIFY)
    Observable<ResponseData> smsCodeVerify(
            @Body SmsCodeVerifyParams params
    );

    @POST(APIS.USER.THIRD_BIND)
    Observable<ResponseData> thirdBind(
            @Body ThirdBindParams params
    );

    /**
     * The token payload is a plain String.
     */
    @POST(APIS.USER.TOKEN)
    Observable<ResponseData<String>> token(
            @Body TokenParams params
    );

    /**
     * Same endpoint and body as token, but returns a Call: execute() sends it on the calling
     * thread and blocks until the response arrives, while enqueue() sends it in the background. A
     * Call can be run only once, so a retry needs clone().
     */
    @POST(APIS.USER.TOKEN)
    Call<ResponseData<String>> token2(
            @Body TokenParams params
    );


    @POST(APIS.USER.USER_SET_MEALS)
    Observable<ResponseData<List<UserSetMeal>>> userSetMeals(
            @Body UserSetMealsParams params
    );



    @POST(APIS.USER.USER_UPDATE)
    Observable<ResponseData> userUpdate(
            @Body UserUpdateParams params
    );

}
