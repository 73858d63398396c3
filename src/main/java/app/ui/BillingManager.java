/*
 * Connects to the in-app billing service in the com.android.vending package, loads prices for four
 * coin packs and the remove_ads item, launches purchases, and applies purchase results to
 * ShopActivity. Every request is wrapped in a Runnable. It runs at once when the connected flag is
 * true; otherwise it goes to startConnection, which runs it only after a setup result with code 0.
 * Each successful setup then calls querySkuDetails, which fills skuDetailsList and the price
 * labels. Purchase results reach a(), whose logs call it onPurchasesUpdated, and
 * launchPurchaseFlow also sends its own error responses there. The ad-free state lives in
 * productTypes and is reapplied by restorePurchases.
 */
package app.ui;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.android.billingclient.api.ProxyBillingActivity;
import com.ralvadex.mathgames.mathpieces.ShopActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class BillingManager implements b.a.a.a.z {

    /**
     * Declared with the d_2 type, but every method casts it to n before use, so the constructor
     * must keep assigning an n instance.
     */
    public b.a.a.a.d_2 billingClient;
    /**
     * Only the setup listener sets this, and only on result code 0. Nothing in this class sets it
     * back to false, so once true, requests run directly and depend on their own client.a()
     * checks.
     */
    public boolean connected = false;
    /**
     * Holds the code of the latest setup result, whether or not setup succeeded.
     */
    public  int billingResponseCode;
    /**
     * querySkuDetails appends to this list and nothing here clears it, so every successful setup
     * adds another set of entries.
     */
    public List<b.a.a.a.a0> skuDetailsList = new ArrayList<b.a.a.a.a0>();
    public PreferenceStore productTypes;
    /**
     * Price labels, the ad-free layout and the coin balance are all reached through this
     * reference. The cast in the constructor therefore throws ClassCastException for any activity
     * that is not a ShopActivity.
     */
    public ShopActivity shopActivity;

    /**
     * Creates the client, then starts connecting with restorePurchases as the first queued task,
     * and only then creates productTypes. A null context gets past the cast, because casting null
     * succeeds, and then ends in IllegalArgumentException.
     */
    public BillingManager(Activity context) {
        shopActivity = (ShopActivity)context;

            if (context != null) {

                //you connect to device and communicate with play store using the following method
                billingClient = new b.a.a.a.n(context, 0, 0, true, this);

                //On creating an instance of BillingClient you need to start connecting the app to play store
                startConnection(new Runnable() {
                    @Override
                    public void run() {
                        restorePurchases();
                    }
                });

                // Nothing assigns this field before this point, so the store is always created
                // here.
                if(productTypes == null){
                    productTypes = new PreferenceStore("SCORE", "BUY");
                }

            } else throw new IllegalArgumentException("Please provide a valid Context.");


    }


    /**
     * Sends the consume request built from purchase through client.a with a 30000 timeout value.
     * When the client.a() check fails, or client.a returns null, the listener is called at once
     * with v.m or client.b() instead. The listener's body is empty, so callers never learn the
     * outcome.
     */
    public final void consumePurchase(final b.a.a.a.w purchase) {
        final b.a.a.a.x listener = new b.a.a.a.x(){

            @Override
            public void a(b.a.a.a.u u,String str){


            }
        };
        //Create a runnable from the request to use inside the connection.
        //If the connection to the billing service is lost, we can retry the request by using this runnable
        Runnable request = new Runnable() {
            @Override
            public void run() {
                b.a.a.a.n client = (b.a.a.a.n) billingClient;
                b.a.a.a.u consumeResult;
                if (!client.a()) {
                    consumeResult = b.a.a.a.v.m;
                } else {
                    // A non-null return ends run here and leaves the result to the h and i
                    // objects. A null return falls through and reports client.b() right away.
                    if (client.a(new b.a.a.a.h(client, purchase, listener), 30000L, new b.a.a.a.i(listener)) != null) {
                        return;
                    }
                    consumeResult = client.b();
                }
                listener.a(consumeResult, null);
            }

        };

        // When not connected, startConnection runs this request only if setup returns code 0. On
        // any other code the request is dropped.
        if (connected) {
            request.run();
        }

        else {
            //first connect ti play store
            startConnection(request);
        }
    }

   /**
    * Treats client.a as a connection state, read through its log messages: 1 means connecting and
    * 3 means closed. Any other state starts a new bind. Every path except a successful bind ends
    * by calling setupListener synchronously. onReady runs only when that result has code 0.
    */
   public void startConnection(final Runnable onReady) {
        // Besides the direct call at the end of this method, this listener is passed to the f
        // object stored in client.i, and that object is the connection handed to bindService.
        b.a.a.a.s setupListener = new b.a.a.a.s() {
            @Override
            public void a(b.a.a.a.u result) {
                //response code 0 means the setup succeeded
                if (result.a == 0) {
                    // Set before onReady runs because the SKU query below goes through
                    // runWhenReady. Without the flag, that call would call startConnection again
                    // instead of running.
                    connected = true;
                    if (onReady != null)
                        onReady.run();
                    // These ids must match the names checked in a() and in the price listener of
                    // querySkuDetails, or prices and grants for an item are skipped.
                    List<String> skuNames = new ArrayList<>();
                    skuNames.add("coin500");
                    skuNames.add("coin2000");
                    skuNames.add("coin5000");
                    skuNames.add("coin10000");
                    skuNames.add("remove_ads");

                    querySkuDetails("inapp",skuNames);

                    Log.d("BillingManager", "onBillingSetupFinished: connected");
                }

                // Recorded for every result, so a failed setup also overwrites the previous code.
                billingResponseCode = result.a;

            }


        };

        b.a.a.a.n client = (b.a.a.a.n) billingClient;
        b.a.a.a.u setupResult;
        // The true branch is the already-connected case named by its log. v.l is passed to
        // setupListener, and connected becomes true only if that result carries code 0.
        if (client.a()) {
            b.a.a.b.a_2.a("BillingClient", "Service connection is valid. No need to re-initialize.");
            setupResult = b.a.a.a.v.l;
        } else {
            int connectionState = client.a;
            if (connectionState == 1) {
                b.a.a.b.a_2.b("BillingClient", "Client is already in the process of connecting to billing service.");
                setupResult = b.a.a.a.v.d;
            } else if (connectionState == 3) {
                b.a.a.b.a_2.b("BillingClient",
                        "Client was already closed and can't be reused. Please create another instance.");
                setupResult = b.a.a.a.v.m;
            } else {
                // Set to 1 before binding, so a second call during the bind takes the
                // already-connecting branch. The failure path below sets it back to 0.
                client.a = 1;
                //register the receiver for purchase updates once
                b.a.a.a.c_2 broadcastManager = client.d;
                b.a.a.a.c_2.b_2 receiver = broadcastManager.b_4;
                Context context = broadcastManager.a;
                IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
                // The receiver's b_4 flag ensures registerReceiver is called once per receiver,
                // even across repeated setups.
                if (!receiver.b_4) {
                    context.registerReceiver(broadcastManager.b_4, filter);
                    receiver.b_4 = true;
                }
                b.a.a.b.a_2.a("BillingClient", "Starting in-app billing setup.");
                client.i = client.new f(setupListener, null);
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intent.setPackage("com.android.vending");
                // Looks up services that answer the bind action inside com.android.vending. Only
                // the first match is used.
                List<ResolveInfo> services = client.e.getPackageManager().queryIntentServices(intent, 0);
                if (services != null && !services.isEmpty()) {
                    ResolveInfo info = services.get(0);
                    ServiceInfo serviceInfo = info.serviceInfo;
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String name = info.serviceInfo.name;
                        String message;
                        // The matched service must belong to com.android.vending and have a class
                        // name. Otherwise no bind is tried and the invalid-store message is
                        // logged.
                        if ("com.android.vending".equals(packageName) && name != null) {
                            ComponentName component = new ComponentName(packageName, name);
                            Intent bindIntent = new Intent(intent);
                            bindIntent.setComponent(component);
                            bindIntent.putExtra("playBillingLibraryVersion", client.b_4);
                            // A successful bind returns here without calling setupListener, so
                            // connected stays unchanged for now.
                            if (client.e.bindService(bindIntent, client.i, 1)) {
                                b.a.a.b.a_2.a("BillingClient", "Service was bonded successfully.");
                                return;
                            }
                            message = "Connection to Billing service is blocked.";
                        } else {
                            message = "The device doesn't have valid Play Store.";
                        }
                        b.a.a.b.a_2.b("BillingClient", message);
                    }
                }
                // Every failed path ends here: no matching service, a wrong package, or a refused
                // bind. The state goes back to 0 so a later call can retry, and v.c is reported.
                client.a = 0;
                b.a.a.b.a_2.a("BillingClient", "Billing service unavailable on device.");
                setupResult = b.a.a.a.v.c;
            }
        }
        // This line runs for every outcome except a successful bind, so in those cases the
        // listener runs on the calling thread before this method returns.
        setupListener.a(setupResult);

    }



    //Purchase the item
    public void launchPurchaseFlow(b.a.a.a.a0 skuDetails) {
        // Only the SKU details are filled in, and nothing later changes the other fields. With
        // these values, isReplacement and hasExtraParams below are always false.
        b.a.a.a.t flowParams = new b.a.a.a.t();
        flowParams.a = skuDetails;
        String sku = null;
        flowParams.b = null;
        flowParams.c = null;
        flowParams.d = null;
        flowParams.e = false;
        flowParams.f = 0;
        flowParams.g = null;


        //start purchase flow
        b.a.a.a.n client = (b.a.a.a.n) billingClient;
        // The activity saved by the constructor is the one that starts ProxyBillingActivity below.
        Activity activity = shopActivity;
        b.a.a.a.u failure;
        // The labeled blocks route the failures. Breaking out of failed jumps straight to
        // client.a(failure) with the chosen code. Breaking out of disconnected, or a false
        // client.a() check, sets v.m first. Both success paths return before either block ends.
        failed: {
            disconnected: {
                if (client.a()) {
                    b.a.a.a.a0 details = flowParams.a;
                    String skuType;
                    if (details == null) {
                        skuType = null;
                    } else {
                        skuType = details.b.optString("type");
                    }
                    if (details != null) {
                        sku = details.b();
                    }
                    boolean hasRewardToken = details != null && details.b.has("rewardToken");
                    // Null details leave sku null, so they fail here with v.j before the type is
                    // checked.
                    if (sku == null) {
                        b.a.a.b.a_2.b("BillingClient", "Please fix the input params. SKU can't be null.");
                        failure = b.a.a.a.v.j;
                        break failed;
                    }
                    if (skuType == null) {
                        b.a.a.b.a_2.b("BillingClient", "Please fix the input params. SkuType can't be null.");
                        failure = b.a.a.a.v.k;
                        break failed;
                    }
                    // Subscriptions need client.j. The details loaded by this class are queried
                    // with type "inapp".
                    if (skuType.equals("subs") && !client.j) {
                        b.a.a.b.a_2.b("BillingClient", "Current client doesn't support subscriptions.");
                        failure = b.a.a.a.v.o;
                        break failed;
                    }
                    boolean isReplacement = flowParams.b != null;
                    if (isReplacement && !client.k) {
                        b.a.a.b.a_2.b("BillingClient", "Current client doesn't support subscriptions update.");
                        failure = b.a.a.a.v.p;
                        break failed;
                    }
                    boolean hasExtraParams = flowParams.e || flowParams.d != null || flowParams.g != null
                            || flowParams.f != 0;
                    // Given the fixed flowParams above, only a reward token can trigger this
                    // failure, and only when client.l is false.
                    if (hasExtraParams && !client.l || hasRewardToken && !client.l) {
                        b.a.a.b.a_2.b("BillingClient", "Current client doesn't support extra params for buy intent.");
                        failure = b.a.a.a.v.g;
                        break failed;
                    }
                    b.a.a.b.a_2.a("BillingClient",
                            "Constructing buy intent for " + sku + ", item type: " + skuType);
                    Future future;
                    // Selects one of three request shapes. With client.l, the o request carries a
                    // Bundle of extras. Otherwise p is used for replacements and q for everything
                    // else. Since isReplacement is always false here, the path without client.l
                    // always uses q.
                    if (client.l) {
                        boolean pendingPurchasesSupported = client.n;
                        boolean pendingPurchasesEnabled = client.p;
                        String libraryVersion = client.b_4;
                        Bundle extraParams = new Bundle();
                        extraParams.putString("playBillingLibraryVersion", libraryVersion);
                        if (flowParams.d() != 0) {
                            extraParams.putInt("prorationMode", flowParams.d());
                        }
                        if (!TextUtils.isEmpty(flowParams.a())) {
                            extraParams.putString("accountId", flowParams.a());
                        }
                        if (flowParams.e()) {
                            extraParams.putBoolean("vr", true);
                        }
                        if (!TextUtils.isEmpty(flowParams.b)) {
                            extraParams.putStringArrayList("skusToReplace",
                                    new ArrayList<>(Arrays.asList(new String[]{flowParams.b})));
                        }
                        if (!TextUtils.isEmpty(flowParams.c())) {
                            extraParams.putString("oldSkuPurchaseToken", flowParams.c());
                        }
                        if (!TextUtils.isEmpty(flowParams.b())) {
                            extraParams.putString("developerId", flowParams.b());
                        }
                        // Pending purchases are requested only when both client flags are true.
                        if (pendingPurchasesSupported && pendingPurchasesEnabled) {
                            extraParams.putBoolean("enablePendingPurchases", true);
                        }
                        // details cannot be null here, because null details would have left sku
                        // null and failed earlier.
                        if (!details.c().isEmpty()) {
                            extraParams.putString("skuDetailsToken", details.c());
                        }
                        if (hasRewardToken) {
                            extraParams.putString("rewardToken", details.b.optString("rewardToken"));
                            int childDirected = client.f_2;
                            if (childDirected != 0) {
                                extraParams.putInt("childDirected", childDirected);
                            }
                            int underAgeOfConsent = client.g;
                            if (underAgeOfConsent != 0) {
                                extraParams.putInt("underAgeOfConsent", underAgeOfConsent);
                            }
                        }
                        // Example: client.n true gives 9. Otherwise a true flowParams.e() gives 7,
                        // and anything else gives 6.
                        int apiVersion = client.n ? 9 : flowParams.e() ? 7 : 6;
                        future = client.a(new b.a.a.a.o(client, apiVersion, sku, skuType, extraParams), 5000L, null);
                    } else if (isReplacement) {
                        future = client.a(new b.a.a.a.p(client, flowParams, sku), 5000L, null);
                    } else {
                        future = client.a(new b.a.a.a.q(client, sku, skuType), 5000L, null);
                    }
                    try {
                        // Waits at most 5000 ms for the buy bundle. A timeout or cancellation maps
                        // to v.n, and any other exception takes the disconnected path.
                        Bundle buyIntentBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                        int responseCode = b.a.a.b.a_2.b(buyIntentBundle, "BillingClient");
                        String debugMessage = b.a.a.b.a_2.a(buyIntentBundle, "BillingClient");
                        // A non-zero code is turned into a result and sent to a() through
                        // client.d.a(), so it ends in the cancel, already-bought or error logging
                        // there. The cast requires client.d.a() to return this BillingManager.
                        if (responseCode != 0) {
                            b.a.a.b.a_2.b("BillingClient",
                                    "Unable to buy item, Error response code: " + responseCode);
                            b.a.a.a.u.b_2 resultBuilder = b.a.a.a.u.a();
                            resultBuilder.a = responseCode;
                            resultBuilder.b = debugMessage;
                            b.a.a.a.u errorResult = resultBuilder.a();
                            ((BillingManager) client.d.a()).a(errorResult, null);
                            return;
                        }
                        // ProxyBillingActivity receives the bundle's PendingIntent along with
                        // client.r as the result receiver.
                        Intent intent = new Intent(activity, ProxyBillingActivity.class);
                        intent.putExtra("result_receiver", client.r);
                        intent.putExtra("BUY_INTENT", (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"));
                        activity.startActivity(intent);
                    } catch (TimeoutException | CancellationException e) {
                        b.a.a.b.a_2.b("BillingClient",
                                "Time out while launching billing flow: ; for sku: " + sku + "; try to reconnect");
                        failure = b.a.a.a.v.n;
                        break failed;
                    } catch (Exception e) {
                        b.a.a.b.a_2.b("BillingClient",
                                "Exception while launching billing flow: ; for sku: " + sku + "; try to reconnect");
                        break disconnected;
                    }
                    return;
                }
            }
            // Reached when client.a() was false at the start, or when the future threw an
            // exception other than a timeout or cancellation.
            failure = b.a.a.a.v.m;
        }
        client.a(failure);
    }



    /**
     * Code 0 with a list grants items, code 1 and code 7 only log, and any other code is logged as
     * an error. Each purchase is matched by exact id, so unknown ids are ignored. A missing
     * purchaseState counts as 1, which means purchased.
     */
    public void a(b.a.a.a.u responseCode, List<b.a.a.a.y> purchases) {

        if (responseCode.a == 0 && purchases != null) {
            for (b.a.a.a.y purchase : purchases) {
                //state 4 is pending, the item is granted once the payment completes
                if (purchase.c.optInt("purchaseState", 1) == 4) {
                    continue;
                }

                // For remove_ads, the purchase is recorded in productTypes and the ad-free layout
                // is hidden. A ConsumePurchaseTask starts only when acknowledged is false; a
                // missing flag counts as acknowledged.
                if(purchase.c().equals("remove_ads")){
                    productTypes.markBought(shopActivity);
                    shopActivity.adFreeLayout.setVisibility(View.INVISIBLE);
                    shopActivity.adFreeLayout.setVisibility(View.INVISIBLE);

                    boolean mAcknowledged = purchase.c.optBoolean("acknowledged", true);
                    if (!mAcknowledged) {
                        String token  = purchase.b();
                        String productId = purchase.a();

                        BillingResponseListener listener = new BillingResponseListener(this);

                        Runnable request = new ConsumePurchaseTask(this,token,productId,listener);

                        // Same rule as consumePurchase: run now when connected, otherwise after a
                        // successful setup.
                        if (connected) {
                            request.run();
                        }

                        else {
                            //first connect to play store
                            startConnection(request);
                        }
                    }

            }




                // For each coin pack, a consume request is built from purchase.b() and
                // purchase.a() and sent, and the coins are credited immediately. Nothing waits for
                // the consume result.
                if(purchase.c().equals("coin500")){
                    b.a.a.a.w.b_2 consumeParamsBuilder = b.a.a.a.w.a();
                    consumeParamsBuilder.b = purchase.b();
                    consumeParamsBuilder.a = purchase.a();
                    b.a.a.a.w consumeRequestParams = consumeParamsBuilder.a();
                        consumePurchase(consumeRequestParams);
                    shopActivity.addCoins(500);

                }
                // Example: one coin2000 purchase in the list adds 2000 coins. Two such purchases
                // in one result add 4000.
                if(purchase.c().equals("coin2000")){
                    b.a.a.a.w.b_2 consumeParamsBuilder = b.a.a.a.w.a();
                    consumeParamsBuilder.b = purchase.b();
                    consumeParamsBuilder.a = purchase.a();
                    b.a.a.a.w consumeRequestParams = consumeParamsBuilder.a();
                    consumePurchase(consumeRequestParams);
                    shopActivity.addCoins(2000);

                }
                if(purchase.c().equals("coin5000")){

                    b.a.a.a.w.b_2 consumeParamsBuilder = b.a.a.a.w.a();
                    consumeParamsBuilder.b = purchase.b();
                    consumeParamsBuilder.a = purchase.a();
                    b.a.a.a.w consumeRequestParams = consumeParamsBuilder.a();
                    consumePurchase(consumeRequestParams);
                    shopActivity.addCoins(5000);
                }
                if(purchase.c().equals("coin10000")){

                    b.a.a.a.w.b_2 consumeParamsBuilder = b.a.a.a.w.a();
                    consumeParamsBuilder.b = purchase.b();
                    consumeParamsBuilder.a = purchase.a();
                    b.a.a.a.w consumeRequestParams = consumeParamsBuilder.a();

                    consumePurchase(consumeRequestParams);
                    shopActivity.addCoins(10000);
                }
            }

        }

        else if (responseCode.a == 1) {
            // A cancel only logs. No state or UI changes.
            Log.d("BillingManager", "onPurchasesUpdated: Purchage Canceled" + responseCode.a);

        }

        else if (responseCode.a == 7) {

            // For code 7, an existing remove_ads purchase is only logged. The ad-free state is
            // reapplied by restorePurchases, not here.
            if (purchases != null)
                for (b.a.a.a.y purchase : purchases) {

                    if (purchase.c().equals("remove_ads")) {
                        Log.d("BillingManager", "onPurchasesUpdated: Item Already bought");


                    }

                }
        }

        else {
            // Any other code, including code 0 with a null list, only logs.
            Log.d("BillingManager", "onPurchasesUpdated: error"+ responseCode.a);

        }
        }

/**
 * Loads the owned "inapp" purchases and reapplies the ad-free state. Coin purchases are left alone
 * here. The constructor makes this the first task after the connection succeeds.
 */
public void restorePurchases(){


    Runnable request = new Runnable() {
        @Override
        public void run() {
            b.a.a.a.n client = (b.a.a.a.n) billingClient;
            b.a.a.a.y.a_2 purchasesResult;
            // A failed client.a() check gives a result with a null list, and the run ends below
            // without changes.
            if (!client.a()) {
                purchasesResult = new b.a.a.a.y.a_2(b.a.a.a.v.m, null);
            } else if (TextUtils.isEmpty("inapp")) {
                b.a.a.b.a_2.b("BillingClient", "Please provide a valid SKU type.");
                purchasesResult = new b.a.a.a.y.a_2(b.a.a.a.v.f, null);
            } else {
                // Waits at most 5000 ms. A timeout or cancellation gives v.n and any other
                // exception gives v.i, both with a null list.
                Future future = client.a(new b.a.a.a.r(client, "inapp"), 5000L, null);
                try {
                    purchasesResult = (b.a.a.a.y.a_2) future.get(5000L, TimeUnit.MILLISECONDS);
                } catch (TimeoutException | CancellationException e) {
                    purchasesResult = new b.a.a.a.y.a_2(b.a.a.a.v.n, null);
                } catch (Exception e) {
                    purchasesResult = new b.a.a.a.y.a_2(b.a.a.a.v.i, null);
                }
            }

            if (purchasesResult != null) {
                List<b.a.a.a.y> purchases = purchasesResult.a;
                // Every failure result built above carries a null list, so failures end here
                // silently.
                if (purchases == null) {
                    return;
                }

                if (!purchases.isEmpty()) {


                    for (b.a.a.a.y purchase : purchases) {

                        // Example: purchaseState 0, or a missing field that defaults to 1, gives
                        // state 1 and is applied. State 4 gives 2 and is skipped.
                        int purchaseState = purchase.c.optInt("purchaseState", 1);
                        //state 4 is pending, anything else counts as purchased
                        int state = purchaseState != 4 ? 1 : 2;


                        if (purchase.c().equals("remove_ads")) {
                            if (state == 1) {
                                productTypes.markBought(shopActivity);
                                shopActivity.adFreeLayout.setVisibility(View.INVISIBLE);
                                shopActivity.adFreeLayout.setVisibility(View.INVISIBLE);

                            }
                        }


                    }
                }
            }


        }

    };
    // Runs now when connected, otherwise only after the next successful setup.
    if (connected)
        request.run(); // request can't be null
    else startConnection(request);


}
    /**
     * Runs code synchronously when connected. Otherwise code is handed to startConnection and runs
     * only if setup returns code 0.
     */
    public final void runWhenReady(final Runnable code) {// use this to start your tasks

        if (connected) {
            code.run();
        }
        else {
            //first connect
            startConnection(code);
        }
    }



    /**
     * Fetches details for type and skuList through runWhenReady, then writes each coin pack's a()
     * text into its label on ShopActivity. The log at the end runs as soon as runWhenReady
     * returns, whether or not any details have arrived.
     */
    public void querySkuDetails(final String type , final List<String> skuList) {

        runWhenReady(new Runnable() {
            @Override
            public void run() {

                // Copied so the request holds its own ArrayList, unaffected by later changes to
                // the caller's list.
                ArrayList<String> skus = new ArrayList<>(skuList);

                b.a.a.a.b0 listener = new b.a.a.a.b0() {
                    @Override
                    public void a(b.a.a.a.u billingResult, List<b.a.a.a.a0> skuDetailsList1) {

                        try {
                            // Every returned entry is appended, including remove_ads. A null list
                            // throws here, and the catch only prints the trace, so the labels stay
                            // as they were.
                            skuDetailsList.addAll(skuDetailsList1);

                            // Matches entries by b() id. Example: an entry whose b() is coin5000
                            // puts its a() text in thirdInrText. remove_ads has no label here.
                            for(int i=0;i<skuDetailsList1.size();i++) {
                                if(skuDetailsList1.get(i).b().equals("coin500")){
                                    shopActivity.firstInrText.setText(skuDetailsList1.get(i).a());
                                }
                                if(skuDetailsList1.get(i).b().equals("coin2000")){
                                    shopActivity.secondInrText.setText(skuDetailsList1.get(i).a());
                                }
                                if(skuDetailsList1.get(i).b().equals("coin5000")){
                                    shopActivity.thirdInrText.setText(skuDetailsList1.get(i).a());
                                }
                                if(skuDetailsList1.get(i).b().equals("coin10000")){
                                    shopActivity.fourthInrText.setText(skuDetailsList1.get(i).a());
                                }

                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                };

                b.a.a.a.n client = (b.a.a.a.n) billingClient;
                b.a.a.a.u queryResult;
                if (!client.a()) {
                    queryResult = b.a.a.a.v.m;
                } else if (TextUtils.isEmpty(type)) {
                    b.a.a.b.a_2.b("BillingClient", "Please fix the input params. SKU type can't be empty.");
                    queryResult = b.a.a.a.v.f;
                } else {
                    // Same return handling as consumePurchase: non-null ends run, null falls
                    // through to client.b().
                    if (client.a(new b.a.a.a.f(client, type, skus, listener), 30000L, new b.a.a.a.g(listener)) != null) {
                        return;
                    }
                    queryResult = client.b();
                }
                // Reached on failure or a null return. The list passed is null, so the listener's
                // work ends in its catch.
                listener.a(queryResult, null);

            }
        });
        Log.d("BillingManager", "querySkuDetailsAsync: getting data ");
    }




}
