// Stand-in for an obfuscated Retrofit name: the call of a callback with its response (none, i.e. empty body, when the call failed).
package api;

import retrofit2.Call;
import retrofit2.Response;

public final class ApiCall {
    public final Call<?> call;

    private final Response<?> response;

    public ApiCall(Call<?> call) {
        this(call, null);
    }

    public ApiCall(Call<?> call, Response<?> response) {
        this.call = call;
        this.response = response;
    }

    public ApiResponse response() {
        return new ApiResponse(response);
    }
}
