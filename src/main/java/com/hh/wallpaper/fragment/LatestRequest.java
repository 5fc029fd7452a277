package com.hh.wallpaper.fragment;

import app.api.callback.RequestCallback;

/** A list's requests: only the latest one's answer is passed on, so a refresh while a page loads lists each item once. */
class LatestRequest {
    private int latest;

    RequestCallback wrap(RequestCallback callback) {
        int request = ++latest;
        return new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                if (request == latest) callback.onSuccess(result);
            }

            @Override
            public void onError(String code, String message, String detail) {
                if (request == latest) callback.onError(code, message, detail);
            }
        };
    }
}
