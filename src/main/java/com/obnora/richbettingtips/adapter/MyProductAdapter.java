/*
 * Lists subscription products from Google Play Billing and starts a purchase when one is tapped.
 * The hosting activity passes in the SkuDetails list from its query, the connected BillingClient
 * and itself. Each row shows the product description and price, and shows a banner only for
 * six-month offers. A tap goes from MyviewHolder.onClick, through the IRecyclerClickListener set
 * during binding, to launchBillingFlow, whose immediate error codes are shown as toasts. The
 * purchase outcome itself is reported to the PurchasesUpdatedListener the BillingClient was built
 * with.
 */
package com.obnora.richbettingtips.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.obnora.richbettingtips.R;

import java.util.ArrayList;
import java.util.List;

public class MyProductAdapter extends RecyclerView.Adapter<MyProductAdapter.MyviewHolder> {

    /**
     * Rows index straight into this list, and the constructor replaces it with the caller's list.
     */
    List<SkuDetails> skuDetailsList = new ArrayList<>();
    BillingClient billingClient;
    /**
     * Serves as the source of the inflation context and as the Activity that launchBillingFlow
     * needs to show the purchase screen.
     */
    AppCompatActivity appCompatActivity;
    //define our button when click that will launc payment
    public class MyviewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        TextView txt_product_name,txt_price,txt_description,text;
        /**
         * Set anew on every bind. onClick calls it unconditionally, so a holder must be bound
         * before its row is tapped.
         */
        IRecyclerClickListener listener;

        public void setListener(IRecyclerClickListener listener){
            this.listener = listener;
        }

        public MyviewHolder(@NonNull View itemView) {
            super(itemView);
            txt_description = itemView.findViewById(R.id.txt_description);
            txt_price = itemView.findViewById(R.id.txt_price);
            text = itemView.findViewById(R.id.textView);
            //we listen if user click
            itemView.setOnClickListener(this);
        }

        /**
         * getAdapterPosition is read at tap time, so the position reflects the row's current place
         * in the adapter.
         */
        @Override
        public void onClick(View v) {
            listener.onClick(v,getAdapterPosition());

        }
    }

    public MyProductAdapter(AppCompatActivity appCompatActivity, List<SkuDetails> skuDetailsList, BillingClient billingClient) {
        //ilk parametre a altlarda eşitler
        this.appCompatActivity = appCompatActivity;
        this.skuDetailsList = skuDetailsList;
        this.billingClient = billingClient;
    }

    @NonNull
    @Override
    public MyviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the activity's base context rather than the parent's context, attaching to
        // the parent only for layout params.
        return new MyviewHolder(LayoutInflater.from(appCompatActivity.getBaseContext()).inflate(R.layout.layout_product_display,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyviewHolder holder, int position) {
        //txtprice nın gosterimi
        holder.txt_description.setText(skuDetailsList.get(position).getDescription());
        holder.txt_price.setText(skuDetailsList.get(position).getPrice());
        // getSubscriptionPeriod returns an ISO 8601 duration, and "P6M" is six months. A product
        // reporting P3M, for example, gets the banner set to GONE, which also frees its space.
        String abone = skuDetailsList.get(position).getSubscriptionPeriod();
        // Selecting the banner is what lets a TextView scroll, if its layout sets marquee
        // ellipsizing.
        holder.text.setSelected(true);
             if(abone.equals("P6M")){
                 holder.text.setVisibility(View.VISIBLE);
             }else holder.text.setVisibility(View.GONE);
             Log.d("abone",abone);

        // The listener's position parameter shadows the bind position, so the SkuDetails launched
        // is looked up in skuDetailsList at the tapped position when the click happens.
        holder.setListener(new IRecyclerClickListener() {
            @Override
            //we filL in top definite view when user trigger here
            public void onClick(View view, int position) {
                //launch payment flow
                BillingFlowParams billingFlowParams= BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(position)).build();
                // Codes not listed here, such as OK, produce no toast. A launched flow is followed
                // up through the purchases-updated callback.
                switch (billingClient.launchBillingFlow(appCompatActivity,billingFlowParams).getResponseCode()){
                    case BillingClient.BillingResponseCode.SERVICE_TIMEOUT:
                        Toast.makeText(appCompatActivity,"SERVICE_TIMEOUT",Toast.LENGTH_SHORT).show();
                        break;
                        case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                            Toast.makeText(appCompatActivity,"FEATURE_NOT_SUPPORTED",Toast.LENGTH_SHORT).show();

                            break;
                            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                                Toast.makeText(appCompatActivity,"SERVICE_DISCONNECTED",Toast.LENGTH_SHORT).show();

                                break;
                                case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                                    Toast.makeText(appCompatActivity,"BILLING_UNAVAILABLE",Toast.LENGTH_SHORT).show();

                                    break;
                                    case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                                        Toast.makeText(appCompatActivity,"ITEM_UNAVAILABLE",Toast.LENGTH_SHORT).show();

                                        break;
                                        case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                                            Toast.makeText(appCompatActivity,"DEVELOPER_ERROR",Toast.LENGTH_SHORT).show();

                                            break;
                                            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                                                Toast.makeText(appCompatActivity,"ITEM_ALREADY_OWNED",Toast.LENGTH_SHORT).show();

                                                break;

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return skuDetailsList.size();
    }
}
