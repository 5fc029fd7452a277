/*
 * Declares two hooks, one posting a login event and one posting a logout event.
 */
package app.listener;

public interface GateCallback {
    void postLoginEvent();

    void postLogoutEvent();
}
