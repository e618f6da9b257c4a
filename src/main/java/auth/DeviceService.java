package auth;

/**
 * Outcome of one Facebook log-in: the access token and user id on success, else the error.
 */
public final class DeviceService {
    private final String accessToken;
    private final String userId;
    private final Throwable error;

    DeviceService(final String accessToken, final String userId, final Throwable error) {
        this.accessToken = accessToken;
        this.userId = userId;
        this.error = error;
    }

    public boolean isSuccess() {
        return error == null;
    }

    public Throwable getError() {
        return error;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUserId() {
        return userId;
    }
}
