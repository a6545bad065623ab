/*
 * Turns a parsed ConfigResponse into calls on a data-source callback. Code 0 is success: the
 * response is stamped with the current location, stored on the owning ApolloNetDataSource and
 * written to disk. Code 304 means not modified. A null result, code -1 or any other code means
 * failure.
 */
package unnamed;

class ApolloObjectCallback extends ObjectCallback<ConfigResponse> {
    final ApolloNetDataSource owner;
    final DataSource.NetworkCallback callback;
    ApolloObjectCallback(ApolloNetDataSource owner, Class type, final DataSource.NetworkCallback callback) {
        super(type);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onSuccess(ConfigResponse result) {
        ApolloLogger.debug("ObjectCallback#onComplete ResponseObj: " + result);
        if (result == null) {
            callback.onFailure();
        } else if (result.code == 0) {
            // Stamping lat, lng and city from configListener at success time is what
            // fetchFromNetwork sends with the next request.
            owner.lastResponse = result;
            owner.lastResponse.lat = owner.configListener.getLat();
            owner.lastResponse.lng = owner.configListener.getLng();
            owner.lastResponse.city = owner.configListener.getCityId();
            callback.onSuccess(new ResponseData(result.version, result.getToggles()));
            //缓存到disk
            DCache.putObject("cache_key_last_response", result);
        } else if (result.code == -1) {
            callback.onFailure();
        } else if (result.code == 304) {
            callback.onNotModified();
        } else {
            callback.onFailure();
        }
    }

    @Override
    public void onError(Exception e) {
        ApolloLogger.debug("ObjectCallback#onError");
        // Network or transport errors are reported the same way as a bad response code.
        callback.onFailure();
    }
}
