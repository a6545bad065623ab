/*
 * Builds an about screen with two rows inflated from one layout: a version row that shows the
 * app's version name with its arrow hidden, and a service row that shows only its title and arrow.
 * onCreateView inflates the layout, binds both rows and then fills them. The fragment is the click
 * listener for both rows, but only a tap on the service row acts: it starts HybridFragment with a
 * fixed web page address as the Intent data. The activity title is set once the activity exists.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.didichuxing.sofa.R;

public class AboutFragment extends BaseFragment implements View.OnClickListener {
  private static final TaggedLogger LOGGER = LoggerFactory2.getLogger(
      AboutFragment.class.getSimpleName());

  private RelativeLayout versionItem;
  private RelativeLayout serviceItem;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.provider_fragment_about, container, false);
    // bindViews must run before initItems, because initItems looks up children inside versionItem
    // and serviceItem and would find null fields otherwise.
    bindViews(view);
    initItems();
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    getActivity().setTitle(R.string.provider_setting_item_about_us);
  }

  private void bindViews(View view) {
    versionItem = (RelativeLayout) view.findViewById(
        R.id.provider_fragment_about_item_version);
    versionItem.setOnClickListener(this);
    serviceItem = (RelativeLayout) view.findViewById(
        R.id.provider_fragment_about_item_service_provision);
    serviceItem.setOnClickListener(this);
  }

  /**
   * Both rows use the same child view ids, so each lookup is scoped to its own row rather than to
   * the whole fragment view.
   */
  private void initItems() {
    TextView tvTitle = (TextView) versionItem.findViewById(
        R.id.provider_fragment_about_item_tv_title);
    TextView tvInfo = (TextView) versionItem.findViewById(
        R.id.provider_fragment_about_item_tv_info);
    View viewMore = versionItem.findViewById(
        R.id.provider_fragment_about_item_iv_more);
    tvTitle.setText(R.string.provider_fragment_about_item_version_title);
    tvInfo.setText(getVersionName());
    // The version row has a click listener but onClick ignores it, so its arrow is hidden.
    viewMore.setVisibility(View.GONE);

    TextView tvTitle1 = (TextView) serviceItem.findViewById(
        R.id.provider_fragment_about_item_tv_title);
    TextView tvInfo1 = (TextView) serviceItem.findViewById(
        R.id.provider_fragment_about_item_tv_info);
    View viewMore1 = serviceItem.findViewById(
        R.id.provider_fragment_about_item_iv_more);
    tvTitle1.setText(R.string.provider_fragment_about_item_service_title);
    tvInfo1.setVisibility(View.GONE);
    viewMore1.setVisibility(View.VISIBLE);
  }

  private String getVersionName() {
    String versionName = AppVersionInfo.getVersionName(getActivity().getApplicationContext());
    // A missing version name becomes an empty string, so the info text always receives a String.
    return versionName == null ? "" : versionName;
  }

  @Override
  public void onClick(View v) {
    // Rows are compared by identity with the stored fields, so a click on versionItem falls
    // through with no action.
    if (v == serviceItem) {
      Intent intent = new Intent(getActivity(),HybridFragment.class);
      intent.setData(Uri.parse("http://static.provider.example/static/tms/sofa/declaration.html"));
      startActivity(intent);
    }
  }
}
