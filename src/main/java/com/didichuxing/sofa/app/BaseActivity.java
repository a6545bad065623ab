/*
 * An abstract activity base that gives each subclass a FragmentNavigator, initialises
 * LocationManager2 on create, and routes its activity starts through
 * ProviderApplication.getAlternativeIntent.
 */
package com.didichuxing.sofa.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import unnamed.FragmentNavigator;
import unnamed.FragmentNavigatorImpl;
import unnamed.LocationManager2;

public abstract class BaseActivity extends AppCompatActivity {

    private FragmentNavigatorImpl presenter;

    public FragmentNavigator getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before super.onCreate, so it is already set when code run from super.onCreate,
        // such as restored fragments, calls getPresenter.
        presenter = new FragmentNavigatorImpl<>(this);
        super.onCreate(savedInstanceState);
        LocationManager2.getInstance().init(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        // Both start methods rewrite the intent first, so an intent whose target is a Fragment
        // class opens WrapperActivity instead.
        super.startActivity(ProviderApplication.getAlternativeIntent(this, intent), options);
    }

    @Override
    public void startActivityForResult(Intent intent, int reqCode, Bundle options) {
        super.startActivityForResult(ProviderApplication.getAlternativeIntent(this, intent), reqCode, options);
    }
}
