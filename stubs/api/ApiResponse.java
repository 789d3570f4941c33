// Stand-in for an obfuscated Retrofit name: a Response whose body is read as a property.
package api;

import retrofit2.Response;

public final class ApiResponse {
    public final Response<?> response;

    public ApiResponse(Response<?> response) {
        this.response = response;
    }

    public Object getBody() {
        return response == null ? null : response.body();
    }
}
