/*
 * Declares the server endpoints for Retrofit, with paths resolved against the client's base URL.
 * Most calls return an RxJava Observable that sends the request only when subscribed; unbindSn
 * instead returns a Call that the caller must execute or enqueue, and its envelope has a raw type,
 * so its data is untyped.
 */
package app.api;

import com.minevo.common.model.PosMachine;
import com.minevo.network.bean.request.ProductIdentifyRecord;
import com.minevo.network.bean.request.QueryCommandParam;
import com.minevo.network.bean.request.QueryLatestCropPointsParam;
import com.minevo.network.bean.request.RegisterParams;
import com.minevo.network.bean.request.ReplyCommandList;
import com.minevo.network.bean.request.SaveCommandResult;
import com.minevo.network.bean.request.SavePreLossPosExceptionRecordDTO;
import com.minevo.network.bean.request.UnbindSnParam;
import com.minevo.network.bean.response.AppVersionDTO;
import com.minevo.network.bean.response.BasePosResponse;
import com.minevo.network.bean.response.GetPreLossPosCropJsonDTO;
import com.minevo.network.bean.response.PelsaTecRecordDetailPage;
import com.minevo.network.bean.response.PosCropTemplate;
import com.minevo.network.bean.response.ResponsePage;
import com.minevo.network.bean.response.ResponsePosRegisterInfo;
import com.minevo.network.bean.response.SimplePosCommandDTO;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * The server's API. Every answer is the envelope {code, message, data}.
 */
public interface ApiService {
    /** The latest version of a downloadable (e.g. the remote tool). */
    @GET("api/app-version/latest")
    Observable<BasePosResponse<AppVersionDTO>> getVersion(@Query("type") String type);

    /** A version newer than versionCode, or no data when there is none. */
    @GET("api/app-version/check")
    Observable<BasePosResponse<AppVersionDTO>> checkVersion(@Query("type") String type, @Query("versionCode") String versionCode);

    /**
     * Looks up this device's registration by its MAC address, sent as a query parameter.
     */
    @GET("api/pos/register-info")
    Observable<BasePosResponse<ResponsePosRegisterInfo>> queryRegisterInfo(@Query("macAddress") String macAddress);

    /**
     * Sends RegisterParams as the request body and gets the registered PosMachine back in data.
     */
    @POST("api/pos/register")
    Observable<BasePosResponse<PosMachine>> register(@Body RegisterParams params);

    @POST("api/pos/unbind")
    Call<BasePosResponse> unbindSn(@Body UnbindSnParam param);

    /**
     * Paged: page and size travel as query parameters, and the page comes back wrapped in
     * ResponsePage.
     */
    @GET("api/pos/crop-templates")
    Observable<BasePosResponse<ResponsePage<PosCropTemplate>>> getPosCropTemplates(@Query("page") int page, @Query("size") int size);

    @POST("api/pos/crop-points/latest")
    Observable<BasePosResponse<GetPreLossPosCropJsonDTO>> queryCropPoints(@Body QueryLatestCropPointsParam param);

    @GET("api/loss-records")
    Observable<BasePosResponse<PelsaTecRecordDetailPage>> getPelsaTecRecordDetails(@Query("page") int page, @Query("size") int size,
            @Query("searchCount") boolean searchCount, @Query("startTime") String startTime, @Query("endTime") String endTime,
            @Query("type") String type, @Query("posCode") String posCode);

    @POST("api/identify-records")
    Observable<BasePosResponse<String>> uploadIdentifyRecord(@Body ProductIdentifyRecord record);

    /**
     * Like replyCommands and saveCommandResult, data is typed Object here, so callers can rely
     * only on code and message.
     */
    @POST("api/pos/exception-records")
    Observable<BasePosResponse<Object>> savePreLossPosExceptionRecord(@Body SavePreLossPosExceptionRecordDTO record);

    @POST("api/pos/commands/query")
    Observable<BasePosResponse<List<SimplePosCommandDTO>>> queryCommands(@Body QueryCommandParam param);

    @POST("api/pos/commands/reply")
    Observable<BasePosResponse<Object>> replyCommands(@Body ReplyCommandList list);

    /**
     * Each part in the list is sent as given, so the caller builds the file part and any other
     * form fields itself.
     */
    @Multipart
    @POST("api/pos/logs")
    Observable<BasePosResponse<String>> uploadLogFile(@Part List<MultipartBody.Part> parts);

    @POST("api/pos/commands/result")
    Observable<BasePosResponse<Object>> saveCommandResult(@Body SaveCommandResult result);
}
