/*
 * Runs the purchase screen for the single all_vip subscription. onCreate gets a BillingClient from
 * BillingClientSetup, with this activity passed as both arguments, and starts connecting. Once
 * connected, existing subscriptions from queryPurchases are acknowledged, or treated as an active
 * all_vip that sends the user to MainActivity. When there are none, or the owned one is another
 * product, the all_vip details are queried and listed through MyProductAdapter. Purchases made
 * from that list return through onPurchasesUpdated and take the same handleItemAlreadyPuchase
 * path.
 */
package com.obnora.richbettingtips.subs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.obnora.richbettingtips.MainActivity;
import com.obnora.richbettingtips.R;
import com.obnora.richbettingtips.Utils.BillingClientSetup;
import com.obnora.richbettingtips.adapter.MyProductAdapter;

import java.util.Arrays;
import java.util.List;

public class allvip extends AppCompatActivity implements PurchasesUpdatedListener {
    /**
     * Status text for the hand-off to MainActivity. It is hidden once billing connects and shown
     * again only for an acknowledged all_vip.
     */
    TextView redirecting;

    Button loadProduct;

    RecyclerView recyclerView;

    BillingClient billingClient;
    /**
     * Built in setupBillingClient and shared by every acknowledgePurchase call. On success it
     * opens MainActivity and finishes this activity.
     */
    AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener;

    /**
     * editor is created once in onCreate and written by handleItemAlreadyPuchase. The connection
     * callback can reach that method, so it depends on arriving after onCreate has assigned the
     * editor.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is shared with subs_cs, so both look up button5, redirecting and
        // recyler_product.
        setContentView(R.layout.activity_subscrie);
        //init billing client
        setupBillingClient();

        //init view
        init();

        preferences = getSharedPreferences("prefs",MODE_PRIVATE);
        editor = preferences.edit();


    }


    /**
     * Wires the info button to a dialog describing the offer and prepares the product list with a
     * vertical layout and row dividers. The adapter is attached later, and only when the product
     * query succeeds.
     */
    private void init(){
        Button haber = findViewById(R.id.button5);
        haber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alert = new AlertDialog.Builder(allvip.this);
                alert.setTitle("RICH BETTING TIPS");
                alert.setMessage("Access all vip categories for 6 months with the Big Campaign.");

                // The handler is empty because pressing the positive button already dismisses the
                // dialog.
                alert.setPositiveButton("OKAY THANKS", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });

                alert.show();


            }
        });
        redirecting = findViewById(R.id.redirecting);
        recyclerView = findViewById(R.id.recyler_product);
        // Declares that adapter changes don't alter the list view's own size, so RecyclerView can
        // skip a relayout on updates.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The divider takes its orientation from the layout manager, vertical by default, so lines
        // fall between rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(this,((LinearLayoutManager) layoutManager).getOrientation()));
    }



    /**
     * Queries Play for the all_vip subscription only. The result arrives asynchronously, and on OK
     * a fresh adapter replaces any earlier one, so repeated calls just swap the list. If the
     * client isn't ready, only a toast is shown and nothing is retried.
     */
    private void loadAllSubscibePackage() {
        if(billingClient.isReady()){
            //call all package of subscribe from sontole that accessable
            SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(Arrays.asList("all_vip"))
                    .setType(BillingClient.SkuType.SUBS)
                    .build();
            //call the client to query
            billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> list) {
                    // An OK result with no matching product gives an empty list and therefore an
                    // empty screen.
                    if(result.getResponseCode() == BillingClient.BillingResponseCode.OK){
                        MyProductAdapter adapter = new MyProductAdapter(allvip.this,list,billingClient);
                        recyclerView.setAdapter(adapter);

                    } else {
                        Toast.makeText(allvip.this,"Error: "+result.getResponseCode(),Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }else
            Toast.makeText(this, "Billing Client not ready", Toast.LENGTH_SHORT).show();
    }

    /**
     * The acknowledgement listener is created before connecting, so it exists by the time any
     * purchase found on connection is acknowledged.
     */
    private void setupBillingClient() {
        acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                    //if acked success we can be display some features of premuum
                    Toast.makeText(allvip.this,"Congratulations you can access all vips",Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(getApplicationContext(),MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        };


        //Init ve liseneter
        billingClient = BillingClientSetup.getInstance(this,this);
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                    Toast.makeText(allvip.this,"Succest to connect Billing",Toast.LENGTH_SHORT).show();
                    //if setup billing thes,we is ready to call billing(load list of purchase before to show user
                    List<Purchase> purchase = billingClient.queryPurchases(BillingClient.SkuType.SUBS).getPurchasesList();
                    // Example: a single acknowledged all_vip purchase leads to MainActivity, while
                    // a single acknowledged other subscription reaches the final else there and
                    // loads the all_vip list.
                    if(purchase.size() > 0){
                        redirecting.setVisibility(View.GONE);
                        //if bef purchase just enable same for user
                        for(Purchase item:purchase)
                        {
                            handleItemAlreadyPuchase(item);
                        }
                    } else{
                        recyclerView.setVisibility(View.VISIBLE);
                        redirecting.setVisibility(View.GONE);
                        //if purchase is empty,load all subscribe package to show to user
                        loadAllSubscibePackage();
                    }


                } else Toast.makeText(allvip.this,"Error code:"+billingResult.getResponseCode(),Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onBillingServiceDisconnected() {
                // No reconnect is attempted, so later isReady checks fail and
                // loadAllSubscibePackage only shows its toast.
                Toast.makeText(allvip.this,"You Are Disconnect from Billing Servie",Toast.LENGTH_SHORT).show();
            }
        });
    }
//if a user change a subscription or manage a subscribe we have have update for user
    private void handleItemAlreadyPuchase(Purchase item) {
        // Only PURCHASED entries act. A purchase in any other state, such as pending, is ignored
        // here.
        if(item.getPurchaseState() == Purchase.PurchaseState.PURCHASED){

            // An unacknowledged purchase is acknowledged first, and the follow-up happens in the
            // listener's success branch rather than here.
            if(!item.isAcknowledged()){
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(item.getPurchaseToken())
                        .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams,acknowledgePurchaseResponseListener);

            }else
            if (item.getSku().equals("all_vip")){
                // Writes false under "ch" in the "prefs" file before MainActivity starts. apply
                // writes to disk asynchronously but updates the in-memory preferences at once.
                editor.putBoolean("ch",false);
                editor.apply();
                recyclerView.setVisibility(View.GONE);
                redirecting.setVisibility(View.VISIBLE);
                // MainActivity receives the "cancel" extra. This activity is not finished here,
                // unlike in the acknowledgement path.
                Intent intent = new Intent(getBaseContext(),MainActivity.class);
                intent.putExtra("cancel","cancel");
                startActivity(intent);
                Toast.makeText(this, "You Can Acces All Categories,Try Now! Click On a Vip Categories", Toast.LENGTH_LONG).show();
            }
            else{

                // Reached for an acknowledged subscription to another product, so the all_vip
                // offer is still shown.
                loadAllSubscibePackage();
            }
        }
    }

    /**
     * Handles results of purchases started from MyProductAdapter. OK with a list runs each
     * purchase through handleItemAlreadyPuchase, and USER_CANCELED with a list shows a cancel
     * toast. Any other case, including USER_CANCELED with a null list, shows the error code.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> list) {
        //listener when user complate a subscribe
        if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null){
            for(Purchase item:list)
            {
                handleItemAlreadyPuchase(item);

            }
        } else if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED && list != null){
            Toast.makeText(this, "User has been cancelled", Toast.LENGTH_SHORT).show();
        }
        else
            Toast.makeText(this, "Error"+billingResult.getResponseCode(), Toast.LENGTH_SHORT).show();

    }
}
