package com.example.bbc.interfaces;

import com.example.bbc.modules.State;

/**
 * Answer of a back-office request. Both methods are called on the UI thread.
 */
public interface OnRequestListener {
    void onSuccessfulResponse(Object result, State.RequestType requestType);

    void onError(String errorMessage);
}
