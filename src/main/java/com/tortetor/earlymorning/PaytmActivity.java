/*
 * Lets the user pay for the cart either as cash on delivery or through the Paytm payment gateway,
 * then places the order on the server. The cash path reveals the amount and a proceed button, and
 * that button calls OrderNow. The gateway path runs paytmReq, then paytmRResponse, which builds a
 * PaytmOrder from server-signed fields, then startPayment, whose transaction callback reports the
 * gateway result to the server and, on success, calls OrderNowPaytm. Both order paths share
 * orderResponse, and cart values are read from static fields of CartCocoFragment and
 * CatItemAdapter. pytmOID must be set by the transaction callback before OrderNowPaytm reads it.
 */
package com.tortetor.earlymorning;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.tortetor.earlymorning.URLconstants.UrlConstant;
import com.tortetor.earlymorning.adapter.CatItemAdapter;
import com.tortetor.earlymorning.fragment.CartCocoFragment;
import com.tortetor.earlymorning.interfacehelper.VolleyResponse;
import com.tortetor.earlymorning.network.InternetConnection;
import com.tortetor.earlymorning.network.Network;
import com.tortetor.earlymorning.request.OrderNowRequest;
import com.tortetor.earlymorning.request.PaytmRequest;
import com.tortetor.earlymorning.request.PaytmSucessRequest;
import com.tortetor.earlymorning.sharedPrefrences.SharedPrefrences;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import dmax.dialog.SpotsDialog;

import java.util.HashMap;

import org.json.JSONObject;

public class PaytmActivity extends AppCompatActivity {
    LinearLayout pattmllyt;
    LinearLayout cashODllyt;
    private Network network;
    TextView amountTP;
    Button prcdPay;
    private SharedPrefrences sharedPrefrences;
    CartCocoFragment cartCocoFragment;
    LinearLayout payAmount;
    AlertDialog alertDialog;

    /**
     * These gateway fields are filled only by paytmRResponse from the server reply and are then
     * copied into the parameter map.
     */
    String MID;
    String CHANNEL_ID;
    String INDUSTRY;
    String STAGING;
    String CALLBACK_URL;
    String ORDER_ID;
    String CUST_ID;
    String TXN_AMOUNT;
    String checksum;

    private PaytmPGService service;
    private PaytmOrder order;

    String error_code;
    /**
     * Holds the ORDERID from the gateway response and is sent by OrderNowPaytm; it is null until a
     * transaction response arrives.
     */
    String pytmOID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paytm);

        network = Network.getInstance(this);
        sharedPrefrences = SharedPrefrences.getsharedprefInstance(this);
        alertDialog = new SpotsDialog(this);

        cashODllyt=findViewById(R.id.cash_on_delivery_lnr_lyt);
        amountTP=findViewById(R.id.payble_amount_in_rupees);
        pattmllyt=findViewById(R.id.paytm_linear_layout);
        prcdPay=findViewById(R.id.payment_method_submit_btn);
        payAmount = findViewById(R.id.payment_amount_paytm_activity) ;

        pattmllyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                paytmReq();
            }
        });

        // Choosing cash only reveals the amount and proceed button; no order is placed until
        // prcdPay is tapped.
        cashODllyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payAmount.setVisibility(View.VISIBLE);
                prcdPay.setVisibility(View.VISIBLE);
                // Shows the cart total held in the static CartCocoFragment.totlCarAmnt, prefixed
                // with the rupee sign.
                amountTP.setText("₹ " + CartCocoFragment.totlCarAmnt);
            }
        });

        prcdPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderNow();
            }
        });
    }

    /**
     * Shows the dialog before checking connectivity, so the offline branch has to dismiss it
     * itself because no response will arrive. Sends payment mode "Cash" and the literal "cash" in
     * the last slot, where the gateway path sends pytmOID.
     */
    public void OrderNow(){
        alertDialog.show();
        if(InternetConnection.isConnected(PaytmActivity.this))
        {
            network.requestWithJsonObject(UrlConstant.orderNow, new OrderNowRequest(CatItemAdapter.service_cat_id,
                    sharedPrefrences.getuserDetails().getId(), CartCocoFragment.ordrTtlPrice,
                    CartCocoFragment.totlCarAmnt, sharedPrefrences.getFCMToken(), "Cash", CartCocoFragment.cpnOffer,
                    CartCocoFragment.cpmPromo,"cash"), orderResponse);
        }else {
            alertDialog.dismiss();
            Toast.makeText(this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same order request as OrderNow but with mode "Paytm" and the gateway order id, so it must
     * run only after onTransactionResponse has set pytmOID.
     */
    public void OrderNowPaytm(){
        alertDialog.show();
        if(InternetConnection.isConnected(PaytmActivity.this))
        {
            network.requestWithJsonObject(UrlConstant.orderNow, new OrderNowRequest(CatItemAdapter.service_cat_id,
                    sharedPrefrences.getuserDetails().getId(), CartCocoFragment.ordrTtlPrice,
                    CartCocoFragment.totlCarAmnt, sharedPrefrences.getFCMToken(), "Paytm", CartCocoFragment.cpnOffer,
                    CartCocoFragment.cpmPromo,pytmOID), orderResponse);
        }else {
            alertDialog.dismiss();
            Toast.makeText(this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Shared by both order paths: an error_code of "0" opens OrderSuccess, and any other value
     * only shows the server's response_string. Both branches dismiss the dialog; getString throws
     * if either key is absent.
     */
    VolleyResponse orderResponse = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject object) throws Exception {
            if (object.getString("error_code").equals("0")) {
                alertDialog.dismiss();
                Toast.makeText(PaytmActivity.this, object.getString("response_string"), Toast.LENGTH_SHORT).show();
                startActivity(new Intent(PaytmActivity.this,OrderSuccess.class));
            } else {
                alertDialog.dismiss();
                Toast.makeText(PaytmActivity.this, object.getString("response_string"), Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Sends the user id and cart total to the server, which replies with the signed gateway
     * parameters handled by paytmRResponse.
     */
    private void paytmReq() {
        alertDialog.show();
        network.requestWithJsonObject(UrlConstant.paytm,new PaytmRequest(sharedPrefrences.getuserDetails().getId(), CartCocoFragment.totlCarAmnt),paytmRResponse);
    }

    VolleyResponse paytmRResponse = new VolleyResponse() {
        @Override
        public void onResponse(JSONObject object) throws Exception {
            if (object.getString("error_code").equals("0")) {
                alertDialog.dismiss();
                checksum = object.getString("checksum");
                ORDER_ID = object.getString("ORDER_ID");
                CUST_ID = object.getString("CUST_ID");
                TXN_AMOUNT = object.getString("TXN_AMOUNT");
                MID = object.getString("MID");
                CHANNEL_ID = object.getString("CHANNEL_ID");
                // The STAGING value is later sent under the WEBSITE key, and INDUSTRY under
                // INDUSTRY_TYPE_ID.
                STAGING = object.getString("STAGING");
                INDUSTRY = object.getString("INDUSTRY");
                CALLBACK_URL = object.getString("CALLBACK_URL");

                // Always picks the production gateway service, whatever the server returned in
                // STAGING.
                service= PaytmPGService.getProductionService();

                HashMap<String, String> paramMap = new HashMap<String, String>();
                paramMap.put( "MID" , MID);
                paramMap.put( "ORDER_ID" ,ORDER_ID);
                paramMap.put( "CUST_ID" , CUST_ID );
                paramMap.put( "CHANNEL_ID" , CHANNEL_ID );
                paramMap.put( "TXN_AMOUNT" , TXN_AMOUNT );
                paramMap.put( "WEBSITE" , STAGING );
                paramMap.put( "INDUSTRY_TYPE_ID" , INDUSTRY );
                paramMap.put( "CALLBACK_URL" , CALLBACK_URL );
                // The server-computed checksum travels with the other fields so the gateway can
                // check them together.
                paramMap.put( "CHECKSUMHASH" , checksum);
                order = new PaytmOrder(paramMap);

                // startPayment uses the service and order assigned just above, so it must not run
                // before this point.
                startPayment();
            } else {
                alertDialog.dismiss();
                // optString is used so a reply without response_string still shows a toast instead
                // of throwing.
                Toast.makeText(getApplication(), object.optString("response_string"), Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Shows the dialog for the whole gateway session, and most callbacks below dismiss it before
     * reporting. The transaction is started with this activity as its host, and every result comes
     * back through the anonymous callback.
     */
    public void startPayment() {
        alertDialog.show();

        service.initialize(order, null);
        service.startPaymentTransaction(this, true, true,
                new PaytmPaymentTransactionCallback() {
                    @Override
                    public void someUIErrorOccurred(String inErrorMessage) {
                        alertDialog.dismiss();
                        Toast.makeText(PaytmActivity.this, inErrorMessage, Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onTransactionResponse(Bundle inResponse) {
                        alertDialog.dismiss();
                        Log.w("TXNFAIL", inResponse.toString());

                        // Each of the fourteen bundle keys read here must be present, because
                        // calling toString on a missing value throws NullPointerException.
                        pytmOID = inResponse.get("ORDERID").toString();
                        Log.w("TXNSTATUS", inResponse.get("STATUS").toString());
                        network.requestWithJsonObject(UrlConstant.paytmInsertResponse, new PaytmSucessRequest(inResponse.get("STATUS").toString(),
                                inResponse.get("CHECKSUMHASH").toString(), inResponse.get("BANKNAME").toString(), inResponse.get("ORDERID").toString(),
                                inResponse.get("TXNAMOUNT").toString(), inResponse.get("TXNDATE").toString(), inResponse.get("MID").toString(),
                                inResponse.get("TXNID").toString(), inResponse.get("RESPCODE").toString(), inResponse.get("PAYMENTMODE").toString(),
                                inResponse.get("BANKTXNID").toString(), inResponse.get("CURRENCY").toString(), inResponse.get("GATEWAYNAME").toString(),
                                inResponse.get("RESPMSG").toString()),paytmSuccsResponse);

                    }

                    // An error_code of "0" from the server means it accepted the gateway result,
                    // so the order is then placed with the stored pytmOID.
                    VolleyResponse paytmSuccsResponse = new VolleyResponse() {
                        @Override
                        public void onResponse(JSONObject object) throws Exception {
                            if (object.getString("error_code").equals("0")) {

                                // The dialog is dismissed here even though OrderNowPaytm shows it
                                // again straight away for the order request.
                                alertDialog.dismiss();
                                // orderResponse opens OrderSuccess once the order is placed.
                                OrderNowPaytm();
                                Toast.makeText(PaytmActivity.this, "paytm success", Toast.LENGTH_SHORT).show();
                            } else {
                                alertDialog.dismiss();
                                Toast.makeText(PaytmActivity.this, "paytm Failed", Toast.LENGTH_SHORT).show();
                            }
                        }
                    };

                    @Override
                    public void networkNotAvailable() {
                        alertDialog.dismiss();
                        Toast.makeText(PaytmActivity.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void clientAuthenticationFailed(String inErrorMessage) {
                        alertDialog.dismiss();
                        Toast.makeText(PaytmActivity.this, inErrorMessage, Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl) {
                        alertDialog.dismiss();
                        Toast.makeText(PaytmActivity.this, inErrorMessage, Toast.LENGTH_SHORT).show();
                    }

                    // A back press inside the gateway closes this screen without placing any
                    // order.
                    @Override
                    public void onBackPressedCancelTransaction() {
                        Toast.makeText(getApplicationContext(), "Transaction cancelled", Toast.LENGTH_LONG).show();
                        finish();
                    }

                    // A cancelled transaction also closes the screen, and inErrorMessage and
                    // inResponse are ignored.
                    @Override
                    public void onTransactionCancel(String inErrorMessage, Bundle inResponse) {
                        finish();

                    }
                });
    }
}
