package unnamed;

import android.util.Log;

class ProviderUpdateCallback implements DataSource.NetworkCallback<ResponseData> {
    final ExperimentClientImpl owner;

    ProviderUpdateCallback(ExperimentClientImpl owner) {
        this.owner = owner;
    }

    /**
     * data and version must be set before updateProvider() runs, because the update reads them.
     * data.toggles must be non-null because toString() is called on it first.
     */
    @Override
    public void onSuccess(ResponseData data) {
        Log.i("apollo", "server data:"+data.toggles.toString());
        owner.data = data.toggles;
        owner.version = data.version;
        Log.i("apollo", "mDataProvider.update");
        owner.updateProvider();
    }

    @Override
    public void onFailure() {

    }

    @Override
    public void onNotModified() {}
}
