package app.api;

/**
 * The server's envelope: code 0 means ok.
 */
public class ApiResult<T> {
    public int code;
    public String msg;
    public T data;
}
