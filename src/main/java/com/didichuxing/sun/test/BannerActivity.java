/*
 * Hosts a single OperationBannerFragment: onCreate sets the banner_activity layout, then adds a
 * newly built fragment into the container with id banner_activity and commits that transaction.
 */
package com.didichuxing.sun.test;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.didichuxing.sun.R;

import unnamed.OperationBannerFragment;

public class BannerActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.banner_activity);
        getSupportFragmentManager().beginTransaction().add(R.id.banner_activity,new OperationBannerFragment()).commit();

    }
}
