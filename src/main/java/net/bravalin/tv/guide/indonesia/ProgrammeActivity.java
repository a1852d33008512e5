/*
 * Pages through the programmes in the shared StaticData.programmes list, opening at the index
 * given by the "position" extra. A ContentAdapter supplies the pages. A page-change listener and
 * left/right buttons keep a time label in step with the selected programme. StaticData.page is
 * raised in onCreate and lowered in onDestroy. The ads button opens OfferActivity for a result and
 * is hidden in onResume once StaticData.isSubcribed is set; a true result from
 * GlobalMethods.activityResult refreshes the adapter.
 */
package net.bravalin.tv.guide.indonesia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import net.bravalin.tv.guide.indonesia.adapter.ContentAdapter;
import net.bravalin.tv.guide.indonesia.base.BaseActivity;
import net.bravalin.tv.guide.indonesia.data.StaticData;
import net.bravalin.tv.guide.indonesia.plugin.GlobalMethods;

public class ProgrammeActivity extends BaseActivity {

    ContentAdapter ca;

    ViewPager contentPager;

    TextView txtChannel;
    TextView txtLeft;
    TextView txtRight;
    TextView txtIndication;

    ImageView imgBack;
    ImageView imgChannelLogo;

    ImageView imgSearch;
    ImageView imgNoAds;

    TextView txtImg;
    RelativeLayout boxTxtImg;

    String channel_name;
    String channel_image;

    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Raised before super.onCreate and paired with the decrement in onDestroy, so each live
        // instance adds exactly one to the shared counter.
        StaticData.page += 1;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_programme);
        channel_name = getIntent().getStringExtra("channel_name");
        channel_image = getIntent().getStringExtra("channel_image");
        position = getIntent().getIntExtra("position", 0);

        txtImg = findViewById(R.id.txtImg);
        boxTxtImg = findViewById(R.id.boxTxtImg);
        imgBack = findViewById(R.id.imgBack);
        imgChannelLogo = findViewById(R.id.imgChannelLogo);
        imgSearch = findViewById(R.id.imgSearch);
        imgNoAds = findViewById(R.id.imgNoAds);
        txtChannel = findViewById(R.id.txtChannel);
        txtLeft = findViewById(R.id.txtLeft);
        txtRight = findViewById(R.id.txtRight);
        txtIndication = findViewById(R.id.txtIndication);
        contentPager = findViewById(R.id.contentPager);

        // The heading is built from a format string resource filled with StaticData.dateString and
        // the channel name.
        txtChannel.setText(getString(R.string.detail_today_on, StaticData.dateString, channel_name));

        // The short code derived from the channel name is passed along with the box and text views
        // that loadImage receives besides the logo view.
        GlobalMethods.loadImage(
                getApplicationContext(),
                channel_image,
                imgChannelLogo,
                boxTxtImg,
                txtImg,
                GlobalMethods.getChannelShortCode(channel_name)
        );

        imgBack.setOnClickListener(
                (e) -> onBackPressed()
        );

        FragmentManager fm = getSupportFragmentManager();
        ca = new ContentAdapter(fm, getApplicationContext(), this);
        contentPager.setAdapter(ca);
        // The listener is added only after this call, so onPageSelected does not run for the
        // starting page; the label is filled directly on the next line instead.
        contentPager.setCurrentItem(position);

        // position must be a valid index into StaticData.programmes, or get throws: for example,
        // position 0 with an empty list throws IndexOutOfBoundsException.
        txtIndication.setText(StaticData.programmes.get(position).getTimeStart(this) + " - " + StaticData.programmes.get(position).getTimeStop(this));

        contentPager.addOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int i, float v, int i1) {
                    }

                    @Override
                    public void onPageSelected(int i) {
                        txtIndication.setText(StaticData.programmes.get(i).getTimeStart(ProgrammeActivity.this) + " - " + StaticData.programmes.get(i).getTimeStop(ProgrammeActivity.this));
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {
                    }
                }
        );

        txtLeft.setOnClickListener(
                (e) -> {
                    // On the first page, index 0, the left button does nothing.
                    if (contentPager.getCurrentItem() != 0) {
                        contentPager.setCurrentItem(contentPager.getCurrentItem() - 1);
                    }
                }
        );

        txtRight.setOnClickListener(
                (e) -> {
                    // The last valid index is size - 1: with 5 programmes the right button stops
                    // at index 4.
                    if (contentPager.getCurrentItem() != StaticData.programmes.size() - 1) {
                        contentPager.setCurrentItem(contentPager.getCurrentItem() + 1);
                    }
                }
        );

        imgSearch.setOnClickListener(
                (e) ->
                        startActivity(new Intent(this, SearchActivity.class))
        );

        imgNoAds.setOnClickListener(
                (e) -> {
                    Intent intent = new Intent(this, OfferActivity.class);
                    intent.putExtra("setting", true);
                    // REQUEST_OFFER is the code GlobalMethods.activityResult looks for on return.
                    startActivityForResult(intent, OfferActivity.REQUEST_OFFER);
                }
        );

        GlobalMethods.hideLoading(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // This is checked in onResume rather than onCreate, so the button hides itself when the
        // user comes back from OfferActivity after subscribing.
        if (StaticData.isSubcribed) {
            imgNoAds.setVisibility(View.GONE);
        } else {
            imgNoAds.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request and result codes are passed to activityResult; when it returns true, the
        // pager's pages are refreshed.
        if (GlobalMethods.activityResult(requestCode, resultCode)) {
            ca.notifyDataSetChanged();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Undoes the increment made in onCreate.
        StaticData.page -= 1;
    }

}
