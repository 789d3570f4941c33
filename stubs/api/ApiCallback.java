// Stand-in for an obfuscated Retrofit name: a raw Callback that hands on to onSuccess/onFailure with wrapped call and response.
package api;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("rawtypes")
public interface ApiCallback extends Callback {
    void onSuccess(ApiCall call, ApiResponse response);

    void onFailure(ApiCall call, Throwable t);

    @Override
    default void onResponse(Call call, Response response) {
        onSuccess(new ApiCall(call, response), new ApiResponse(response));
    }

    @Override
    default void onFailure(Call call, Throwable t) {
        onFailure(new ApiCall(call), t);
    }
}
