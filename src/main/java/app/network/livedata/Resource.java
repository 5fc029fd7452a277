/*
 * Holder for one call outcome: data on success, or the error set by fromError, which leaves data
 * null.
 */
package app.network.livedata;

public class Resource<T>{
    public T data;
    public Throwable error;

    public static <T> Resource fromError(Throwable error) {
        Resource resource = new Resource();
        resource.error = error;
        return resource;
    }
}
