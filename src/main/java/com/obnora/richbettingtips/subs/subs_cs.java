/*
 * Runs the purchase screen for the 6_monthly_cs, 3_monthly_cs and 1_monthly_cs subscriptions and
 * opens cs_vip for subscribers. It follows the same sequence as allvip: connect the BillingClient
 * from BillingClientSetup, check existing subscriptions, and acknowledge or route each PURCHASED
 * one. Otherwise it queries and lists the three products through MyProductAdapter, and new
 * purchases come back via onPurchasesUpdated. An acknowledged all_vip subscription also unlocks
 * cs_vip here, and the info button opens the information screen instead of a dialog.
 */
package com.obnora.richbettingtips.subs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.obnora.richbettingtips.R;
import com.obnora.richbettingtips.Utils.BillingClientSetup;
import com.obnora.richbettingtips.activity.cs_vip;
import com.obnora.richbettingtips.adapter.MyProductAdapter;
import com.obnora.richbettingtips.information;

import java.util.Arrays;
import java.util.List;

public class subs_cs extends AppCompatActivity implements PurchasesUpdatedListener {
    /**
     * Status text for the hand-off to cs_vip, hidden once billing connects.
     */
    TextView redirecting;
/**
 * Scrolling banner text. setSelected(true) in onCreate lets it scroll if its layout sets marquee
 * ellipsizing.
 */
TextView text;
    Button inf;

    RecyclerView recyclerView;

    BillingClient billingClient;
    AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscrie);
        //init billing client
        setupBillingClient();

        //init view
        init();
        // The connection callback needs only recyclerView and redirecting, which init assigns, so
        // it relies on arriving after onCreate returns.
        text = findViewById(R.id.textView);
        text.setSelected(true);


    }

    /**
     * Wires the info button to the information screen and prepares the product list with a
     * vertical layout and dividers. The adapter is attached only after a successful product query.
     */
    private void init() {
        inf = findViewById(R.id.button5);
        inf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), information.class);
                startActivity(intent);
            }
        });
        redirecting = findViewById(R.id.redirecting);
        recyclerView = findViewById(R.id.recyler_product);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, ((LinearLayoutManager) layoutManager).getOrientation()));
    }


    /**
     * Asks for all three cs products in one query. Play returns details only for products it
     * knows, in an order this code doesn't set, and each becomes one row.
     */
    private void loadAllSubscibePackage() {
        if (billingClient.isReady()) {
            //call all package of subscribe from sontole that accessable
            SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(Arrays.asList("6_monthly_cs", "3_monthly_cs", "1_monthly_cs"))
                    .setType(BillingClient.SkuType.SUBS)
                    .build();
            //call the client to query
            billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> list) {
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        MyProductAdapter adapter = new MyProductAdapter(subs_cs.this, list, billingClient);
                        recyclerView.setAdapter(adapter);

                    } else {
                        Toast.makeText(subs_cs.this, "Error: " + result.getResponseCode(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else
            Toast.makeText(this, "Billing Client not ready", Toast.LENGTH_SHORT).show();
    }

    /**
     * The acknowledgement success path opens cs_vip and finishes this screen, so Back doesn't
     * return to the purchase list.
     */
    private void setupBillingClient() {
        acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    //if acked success we can be display some features of premuum
                    Intent intent = new Intent(getApplicationContext(), cs_vip.class);
                    startActivity(intent);
                    finish();
                }
            }
        };


        //Init ve liseneter
        billingClient = BillingClientSetup.getInstance(this, this);
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Toast.makeText(subs_cs.this, "Succest to connect Billing", Toast.LENGTH_SHORT).show();
                    //if setup billing thes,we is ready to call billing(load list of purchase before to show user
                    List<Purchase> purchase = billingClient.queryPurchases(BillingClient.SkuType.SUBS).getPurchasesList();
                    if (purchase.size() > 0) {
                        redirecting.setVisibility(View.GONE);
                        //if bef purchase just enable same for user
                        for (Purchase item : purchase) {
                            handleItemAlreadyPuchase(item);
                        }
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        redirecting.setVisibility(View.GONE);
                        //if purchase is empty,load all subscribe package to show to user
                        loadAllSubscibePackage();
                    }


                } else
                    Toast.makeText(subs_cs.this, "Error code:" + billingResult.getResponseCode(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onBillingServiceDisconnected() {
                // No reconnect is attempted, so later product loads fail the isReady check and
                // only toast.
                Toast.makeText(subs_cs.this, "You Are Disconnect from Billing Servie", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //if a user change a subscription or manage a subscribe we have have update for user
    private void handleItemAlreadyPuchase(Purchase item) {
        // Only PURCHASED entries act, and a purchase in any other state is ignored.
        if (item.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

            if (!item.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(item.getPurchaseToken())
                        .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
            } else if (item.getSku().equals("6_monthly_cs")||item.getSku().equals("3_monthly_cs")||item.getSku().equals("1_monthly_cs")||item.getSku().equals("all_vip")) {

                // cs_vip starts before finish removes this screen, so hiding the list and showing
                // redirecting covers only the moment in between.
                startActivity(new Intent(getApplication(), cs_vip.class));
                recyclerView.setVisibility(View.GONE);
                redirecting.setVisibility(View.VISIBLE);
                finish();
            } else {
                // For example, an acknowledged subscription to some other product lands here, and
                // the cs products are listed for purchase.
                loadAllSubscibePackage();
            }
        }
    }

    /**
     * OK with a list sends each purchase through handleItemAlreadyPuchase, and USER_CANCELED with
     * a list shows a cancel toast. Every other case, including USER_CANCELED with a null list,
     * toasts the error code.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list) {
        //listener when user complate a subscribe
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            for (Purchase item : list) {
                handleItemAlreadyPuchase(item);

            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED && list != null) {
            Toast.makeText(this, "User has been cancelled", Toast.LENGTH_SHORT).show();
        } else
            Toast.makeText(this, "Error" + billingResult.getResponseCode(), Toast.LENGTH_SHORT).show();

    }
}
