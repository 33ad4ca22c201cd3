package com.huawei.musicsdk.ability.http.data;

/**
 * default empty callback implementation for base callback defined
 */
class NoCallback implements BaseCallback {

    /**
     * connection error proc
     */
    @Override
    public void onConnError(BaseRequest request) {
        // NOTHING TO DO
    }

    /**
     * server error callback
     */
    @Override
    public void onServerError(BaseRequest request) {
        // NOTHING TO DO
    }

    /**
     * http success callback
     */
    @Override
    public void onServerSuccess(BaseRequest request) {
        // NOTHING TO DO
    }
}
