/*
 * Subscription offer screen that sells a monthly or a yearly plan through the anjlab
 * BillingProcessor. Billing is started in onCreate behind a loading dialog, and until
 * onBillingInitialized sets billingReady, a tap on either plan only shows a toast. When both plan
 * listings are found, their prices fill the two cards; otherwise the screen closes. A completed
 * purchase sets StaticData.isSubcribed, returns RESULT_OK and finishes.
 */
package net.bravalin.tv.guide.indonesia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.bumptech.glide.Glide;

import net.bravalin.tv.guide.indonesia.base.BaseActivity;
import net.bravalin.tv.guide.indonesia.data.StaticData;
import net.bravalin.tv.guide.indonesia.plugin.GlobalMethods;

public class OfferActivity extends BaseActivity {
    /**
     * Request code for this screen, distinct from OfferDialogActivity's 99.
     */
    public static final int REQUEST_OFFER=98;
    LinearLayout boxContinue, btn_limited;
    ImageView img_close;
    CardView boxMonthly,boxYearly;
    private BillingProcessor bp;
    /**
     * billingReady becomes true only in onBillingInitialized; setting is overwritten from the
     * intent extra in onCreate and defaults to false when the extra is absent.
     */
    boolean billingReady=false, setting = true;
    TextView priceMonthly, priceYearly;
    ImageView imgIcon;

    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer);
        setting = getIntent().getBooleanExtra("setting", false);
        initBilling();

        boxContinue = findViewById(R.id.boxContinue);
        boxMonthly = findViewById(R.id.boxMonthly);
        boxYearly = findViewById(R.id.boxYearly);
        img_close = findViewById(R.id.img_close);
        imgIcon = findViewById(R.id.imgIcon);
        btn_limited = findViewById(R.id.btn_limited);
        priceMonthly = findViewById(R.id.priceMonthly);
        priceYearly = findViewById(R.id.priceYearly);

        Glide.with(getApplicationContext())
                .load(StaticData.country.getIconURL())
                .into(imgIcon);

        // Unless the caller passes setting=true, the close icon is hidden, leaving the limited
        // button and system back as the ways out; MainActivity passes true.
        if(!setting) img_close.setVisibility(View.GONE);

        // Both exits go through onBackPressed, so they share its RESULT_CANCELED result.
        btn_limited.setOnClickListener(view -> onBackPressed());
        img_close.setOnClickListener(view -> onBackPressed());

        boxMonthly.setOnClickListener(view -> {
            if (billingReady)
                bp.subscribe(OfferActivity.this, getString(R.string.subscribe_monthly_id));
            else
                Toast.makeText(OfferActivity.this, getString(R.string.billing_not_ready), Toast.LENGTH_SHORT).show();
        });
        boxYearly.setOnClickListener(view -> {
            if (billingReady)
                bp.subscribe(OfferActivity.this, getString(R.string.subscribe_yearly_id));
            else
                Toast.makeText(OfferActivity.this, getString(R.string.billing_not_ready), Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Called from onProductPurchased for either plan. It sets the shared subscription flag that
     * MainActivity reads on resume, then returns RESULT_OK to any caller that used a request code.
     */
    void thisresult(){
        StaticData.isSubcribed = true;
        setResult(Activity.RESULT_OK);
        this.finish();
    }

    void initBilling() {
        pd = GlobalMethods.showDialogLoading(this);
        bp = new BillingProcessor(this, getString(R.string.lisence_key), getString(R.string.merchant_id), new BillingProcessor.IBillingHandler() {
            @Override
            public void onProductPurchased(String productId, TransactionDetails details) {
                thisresult();
            }

            @Override
            public void onPurchaseHistoryRestored() {

            }

            @Override
            public void onBillingError(int errorCode, Throwable error) {

            }

            @Override
            public void onBillingInitialized() {
                // The loading dialog opened in initBilling stays up until this callback dismisses
                // it.
                pd.dismiss();
                billingReady = true;
                // Owned purchases are refreshed from Google before the listings are read.
                bp.loadOwnedPurchasesFromGoogle();
                // Close the offer when the subscription prices are not available
                SkuDetails s_month = bp.getSubscriptionListingDetails(getString(R.string.subscribe_monthly_id));
                SkuDetails s_year = bp.getSubscriptionListingDetails(getString(R.string.subscribe_yearly_id));
                if(s_month==null || s_year == null) OfferActivity.this.finish();
                else {
                    priceMonthly
                            .setText(s_month.priceText);

                    priceYearly
                            .setText(s_year.priceText);
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(Activity.RESULT_CANCELED);
    }
}
