package app.api.callback;

/**
 * Result of a server request. Both methods are called on the main thread.
 */
public interface RequestCallback {
    void onSuccess(Object result);

    void onError(String code, String message, String detail);
}
