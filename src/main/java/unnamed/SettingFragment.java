/*
 * Builds a settings list of rows and separators in a fixed order and answers row clicks by the
 * row's id. The navigation row opens a chooser dialog, the update check and sign-out go through
 * SettingStore, and the other rows start their screens. SettingStore is created in initView,
 * released in onDestroy, and reports back through StoreListener, whose results become toasts or a
 * switch to the sign-in screen. The items list is both the adapter's data and the lookup for
 * clicked positions, so the two stay in the same order.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.didichuxing.sofa.R;
import com.didichuxing.sofa.business.login.SignInActivity;
import com.didichuxing.sofa.net.rpc.RpcResult;

import java.util.ArrayList;

/**
 * The settings screen: About, Change password, Check for updates, the navigation preference and
 * Sign out, on SettingStore. start() opens it in WrapperActivity.
 */
public class SettingFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    /**
     * Row ids are only switch keys for onItemClick, not list positions: navigation (4) sits at
     * position 1, after the leading separator.
     */
    static final int ROW_ABOUT = 1;
    static final int ROW_CHANGE_PASSWORD = 2;
    static final int ROW_CHECK_UPDATE = 3;
    static final int ROW_NAVIGATION = 4;

    /**
     * Shared by the adapter and onItemClick, so a click position indexes straight into it; rows
     * are added once, in initView.
     */
    private final ArrayList<SettingEntry> items = new ArrayList<>();
    private SettingStore store;
    private SettingItemsAdapter adapter;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SettingFragment.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.provider_fragment_setting;
    }

    @Override
    public void initView() {
        store = new SettingStore(getActivity());
        // The listener is set right after creation, so update and sign-out results already have
        // somewhere to go.
        store.setUpgradeListener(new StoreListener());
        String[] navigations = getResources().getStringArray(R.array.provider_setting_navigation_values);
        // With no saved choice the row shows the first entry of the navigation array, without
        // saving it.
        String navigation = store.getNavigation();
        items.add(new SeparatorItem());
        items.add(new ActionItem(ROW_NAVIGATION, getString(R.string.provider_setting_item_navigation),
                navigation == null ? navigations[0] : navigation));
        items.add(new ActionItem(ROW_CHANGE_PASSWORD, getString(R.string.provider_setting_item_change_password), null));
        items.add(new SeparatorItem());
        // The update row's value is the installed version name prefixed with "v".
        items.add(new ActionItem(ROW_CHECK_UPDATE, getString(R.string.provider_setting_item_check_update),
                "v" + AppVersionInfo.getVersionName(getActivity())));
        items.add(new ActionItem(ROW_ABOUT, getString(R.string.provider_setting_item_about_us), null));
        items.add(new SeparatorItem());
        items.add(new SignOutItem(getString(R.string.provider_setting_item_sign_out)));
        adapter = new SettingItemsAdapter(getActivity(), items);
        ListView list = (ListView) rootView.findViewById(R.id.provider_fragment_setting_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getActivity().setTitle(R.string.provider_setting_title);
    }

    @Override
    public void onDestroy() {
        // initView may not have run, so store can still be null here.
        if (store != null) {
            store.release();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Sign-out is checked first because SignOutItem carries no id.
        SettingEntry item = items.get(position);
        if (item instanceof SignOutItem) {
            store.logout();
            return;
        }
        switch (((ActionItem) item).id) {
            case ROW_ABOUT:
                startActivity(new Intent(getActivity(), AboutFragment.class));
                break;
            case ROW_CHANGE_PASSWORD:
                startActivity(new Intent(getActivity(), ChangePasswordFragment.class));
                break;
            case ROW_CHECK_UPDATE:
                store.checkUpgrade();
                break;
            case ROW_NAVIGATION:
                chooseNavigation((ActionItem) item);
                break;
            default:
                break;
        }
    }

    private void chooseNavigation(final ActionItem item) {
        final String[] navigations = getResources().getStringArray(R.array.provider_setting_navigation_values);
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.provider_setting_item_navigation)
                .setItems(navigations, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes the same array shown in the dialog; the choice is saved,
                        // then written into the row object held in items, and notifyDataSetChanged
                        // redraws the list with it.
                        store.setNavigation(navigations[which]);
                        item.value = navigations[which];
                        adapter.notifyDataSetChanged();
                    }
                }).show();
    }

    private void toast(String message) {
        // Store callbacks can arrive after the fragment is detached, when getActivity() is null;
        // the toast is then dropped.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /** What SettingStore reports: signed out, or the update check's answer. */
    class StoreListener extends SettingStore.SettingListener {
        @Override
        protected void onSignedOut() {
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            // The broadcast reaches only receivers granted that permission.
            activity.sendBroadcast(new Intent(UserSession.ACTION_SIGN_OUT),
                    AppPermissions.PermissionNames.AUTHENTICATION_PERMISSION);
            Intent signIn = new Intent(activity, SignInActivity.class);
            // NEW_TASK with CLEAR_TASK drops the existing task, so back can't return to a
            // signed-in screen; the current activity is finished as well.
            signIn.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(signIn);
            activity.finish();
        }

        @Override
        protected void onUpgradeSuccess(RpcResult<UpdateInfo> result) {
            UpdateInfo info = result.getData();
            // A null version, or one equal to the installed name, means no update. The comparison
            // is plain string equality, so any other string goes to download. If downloadUpgrade
            // returns null, no toast is shown.
            if (info.getAppVersion() == null || info.getAppVersion().equals(AppVersionInfo.getVersionName(getActivity()))) {
                toast(getString(R.string.provider_setting_latest_version));
            } else if (store.downloadUpgrade(info) != null) {
                toast(getString(R.string.provider_setting_update_downloading, info.getAppVersion()));
            }
        }

        @Override
        protected void onUpgradeFailure() {
            toast(getString(R.string.provider_setting_update_failed));
        }
    }

    /** A row of the settings list. */
    abstract static class SettingEntry {
    }

    /** A gap between groups of rows; it can't be clicked. */
    static class SeparatorItem extends SettingEntry {
        View createView(LayoutInflater inflater) {
            return inflater.inflate(R.layout.provider_fragment_setting_list_item_separator, null);
        }
    }

    /** A row with a title, an optional value at its end, and what a click on it does (id). */
    static class ActionItem extends SettingEntry {
        /**
         * Matched against the ROW_ constants in onItemClick; unknown ids fall to default and do
         * nothing.
         */
        final int id;
        final String title;
        /**
         * Not final: chooseNavigation replaces it when the user picks a navigation.
         */
        String value;

        ActionItem(int id, String title, String value) {
            this.id = id;
            this.title = title;
            this.value = value;
        }

        String getTitle() {
            return title;
        }

        String getValue() {
            return value;
        }
    }

    /** The sign-out row. */
    static class SignOutItem extends SettingEntry {
        private final String text;

        SignOutItem(String text) {
            this.text = text;
        }

        String getText() {
            return text;
        }
    }
}
