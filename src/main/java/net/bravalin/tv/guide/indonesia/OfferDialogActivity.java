/*
 * Subscription prompt shown on the way to a channel's programme list or to a programme page,
 * offering only the monthly plan. The intent's type (channel or timetable, channel by default)
 * decides which extras are read and where doAction goes. The close icon and the action box both
 * open the target page and finish with RESULT_CANCELED, while a purchase through the
 * BillingProcessor sets StaticData.isSubcribed and finishes with RESULT_OK. Billing starts in
 * onCreate behind a loading dialog, and a subscribe tap before onBillingInitialized only shows a
 * toast.
 */
package net.bravalin.tv.guide.indonesia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;

import net.bravalin.tv.guide.indonesia.ads.Interstitial;
import net.bravalin.tv.guide.indonesia.base.BaseActivity;
import net.bravalin.tv.guide.indonesia.data.StaticData;
import net.bravalin.tv.guide.indonesia.plugin.GlobalMethods;

public class OfferDialogActivity extends BaseActivity {
    /**
     * Request code distinct from OfferActivity's 98; the TYPE_ constants are the type extras this
     * screen handles.
     */
    public static final int REQUEST_OFFER = 99;
    public static final int TYPE_CHANNEL = 2;
    public static final int TYPE_TIMETABLE = 3;

    TextView title1;
    LinearLayout title2;
    RelativeLayout boxReward;
    TextView txtPrice, txtAction;
    int type;

    LinearLayout boxAction;
    /**
     * Channel details copied from the intent so they can be forwarded to the next page;
     * channel_nameid is filled only for TYPE_CHANNEL and position only for TYPE_TIMETABLE.
     */
    String channel_name, channel_nameid, channel_image;
    int position;

    AppCompatButton btnSubscribe;
    ImageView img_close;

    boolean billingReady = false;

    ProgressDialog pd;

    private BillingProcessor bp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer_dialog);
        initBilling();

        img_close = findViewById(R.id.img_close);
        btnSubscribe = findViewById(R.id.btnSubscribe);
        boxAction = findViewById(R.id.boxAction);
        title1 = findViewById(R.id.title1);
        title2 = findViewById(R.id.title2);
        boxReward = findViewById(R.id.boxReward);
        txtPrice = findViewById(R.id.txtPrice);
        txtAction = findViewById(R.id.txtAction);

        // A missing type extra falls back to TYPE_CHANNEL. Any other value leaves every channel
        // field null and position 0, so doAction then only finishes.
        type = getIntent().getIntExtra("type", TYPE_CHANNEL);

        if (type == TYPE_CHANNEL) {
            channel_name = getIntent().getStringExtra("channel_name");
            channel_nameid = getIntent().getStringExtra("channel_nameid");
            channel_image = getIntent().getStringExtra("channel_image");
        } else if (type == TYPE_TIMETABLE) {
            channel_name = getIntent().getStringExtra("channel_name");
            position = getIntent().getIntExtra("position", 0);
            channel_image = getIntent().getStringExtra("channel_image");
        }

        img_close.setOnClickListener(view -> doAction());
        btnSubscribe.setOnClickListener(view -> {
            if (billingReady)
                bp.subscribe(OfferDialogActivity.this, getString(R.string.subscribe_monthly_id));
            else
                Toast.makeText(OfferDialogActivity.this, getString(R.string.billing_not_ready), Toast.LENGTH_SHORT).show();
        });
        boxAction.setOnClickListener(view -> doAction());
        // The reward box opens the on-air list without finishing this dialog; updateUI hides the
        // box for both known types.
        boxReward.setOnClickListener(view -> goToOnAir());
    }

    /**
     * The target page is started before finish, so pressing back on that page returns to the
     * screen that opened this dialog. The caller gets RESULT_CANCELED because no purchase
     * happened.
     */
    void doAction() {
        if (type == TYPE_CHANNEL) {
            goToProgrammeList();
        } else if (type == TYPE_TIMETABLE) {
            gotoProgrammePage();
        }
        setResult(Activity.RESULT_CANCELED);
        this.finish();
    }

    /**
     * Shows an interstitial and, from its going_to hook, restarts MainActivity as the root of a
     * new task; FLAG_ACTIVITY_NEW_TASK with FLAG_ACTIVITY_CLEAR_TASK removes every activity
     * already in that task.
     */
    void goToMainMenu() {
        Interstitial interstitialAdKilled = new Interstitial(this, getApplicationContext(), false) {
            @Override
            protected void going_to() {
                Intent i = new Intent(OfferDialogActivity.this, MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        };
        interstitialAdKilled.show();
    }

    void goToProgrammeList() {
        Intent i = new Intent(OfferDialogActivity.this, ProgrammeListActivity.class);
        i.putExtra("channel_name", channel_name);
        i.putExtra("channel_nameid", channel_nameid);
        i.putExtra("channel_image", channel_image);
        startActivity(i);
    }

    void goToOnAir() {
        Intent i = new Intent(OfferDialogActivity.this, OnAirActivity.class);
        startActivity(i);
    }

    /**
     * Forwards the name, the image and the timetable position; no nameid is passed on this path.
     */
    void gotoProgrammePage() {
        Intent i = new Intent(OfferDialogActivity.this, ProgrammeActivity.class);
        i.putExtra("channel_name", channel_name);
        i.putExtra("channel_image", channel_image);
        i.putExtra("position", position);
        startActivity(i);
    }

    /**
     * Runs on each resume. For both known types it switches to the second title, shows the action
     * box labelled with the second action string and hides the reward box; any other type keeps
     * the layout as inflated.
     */
    void updateUI() {
        if (type == TYPE_CHANNEL || type == TYPE_TIMETABLE) {
            title1.setVisibility(View.GONE);
            title2.setVisibility(View.VISIBLE);
            boxAction.setVisibility(View.VISIBLE);
            boxReward.setVisibility(View.GONE);
            txtAction.setText(getString(R.string.offer_dialog_action_2));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateUI();
    }


    void thisresult() {
        StaticData.isSubcribed = true;
        setResult(Activity.RESULT_OK);
        this.finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult(Activity.RESULT_CANCELED);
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
                // Errors are only logged, and the loading dialog and billingReady are left as they
                // were.
                Log.e("error", "billing error " + errorCode, error);
            }

            @Override
            public void onBillingInitialized() {
                pd.dismiss();
                billingReady = true;
                bp.loadOwnedPurchasesFromGoogle();
                // Only the monthly listing is needed here. If it is missing, the dialog closes
                // without calling setResult; otherwise its price text is inserted into the
                // offer_dialog_price format.
                SkuDetails s_month = bp.getSubscriptionListingDetails(getString(R.string.subscribe_monthly_id));
                if (s_month == null) OfferDialogActivity.this.finish();
                else txtPrice.setText(getString(R.string.offer_dialog_price, s_month.priceText));
            }
        });
    }

}
