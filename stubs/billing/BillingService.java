// Stand-in for the Play billing service, which can't be had here: not the real service. A binder
// for the calls BillingUseCase makes, with the products of stubs/products.json. It answers unpaid:
// no purchase exists and buying sells nothing, unless a test's own call marks a product bought.
package billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class BillingService extends IInAppBillingService.Stub {

    public static final File PRODUCTS_FILE = new File("stubs/products.json");

    private static final int RESULT_OK = 0;
    private static final int RESULT_USER_CANCELED = 1;
    private static final int RESULT_BILLING_UNAVAILABLE = 3;
    private static final int RESULT_ITEM_UNAVAILABLE = 4;
    private static final int RESULT_DEVELOPER_ERROR = 5;
    private static final int RESULT_ITEM_ALREADY_OWNED = 7;
    private static final int STATE_PURCHASED = 0;
    private static final int STATE_REFUNDED = 2;

    private final Context context;
    private final Map<String, JsonObject> products = new LinkedHashMap<>();
    // Purchase data by product id, as the service hands it out.
    private final Map<String, JsonObject> purchases = new LinkedHashMap<>();
    private boolean supported = true;

    public BillingService(Context context) throws IOException {
        this.context = context;
        for (JsonElement product : new JsonParser().parse(new String(Files.readAllBytes(PRODUCTS_FILE.toPath()), StandardCharsets.UTF_8)).getAsJsonArray()) {
            products.put(product.getAsJsonObject().get("productId").getAsString(), product.getAsJsonObject());
        }
    }

    /**
     * For a test's own call: whether billing is supported on this device.
     */
    public synchronized void setBillingSupported(boolean supported) {
        this.supported = supported;
    }

    /**
     * For a test's own call: the product is bought, or refunded when bought is false.
     */
    public synchronized void setBought(String productId, boolean bought) {
        final JsonObject purchase = new JsonObject();
        purchase.addProperty("orderId", "order-" + productId);
        purchase.addProperty("packageName", context.getPackageName());
        purchase.addProperty("productId", productId);
        purchase.addProperty("purchaseState", bought ? STATE_PURCHASED : STATE_REFUNDED);
        purchase.addProperty("developerPayload", (String) null);
        purchase.addProperty("purchaseToken", "token-" + productId);
        purchases.put(productId, purchase);
    }

    /**
     * What the buy screen hands back for productId: the purchase when it is bought, else the
     * user's cancel.
     */
    public synchronized Intent buyResult(String productId) {
        final JsonObject purchase = purchases.get(productId);
        final Intent data = new Intent();
        if (purchase != null && STATE_PURCHASED == purchase.get("purchaseState").getAsInt()) {
            data.putExtra("RESPONSE_CODE", RESULT_OK);
            data.putExtra("INAPP_PURCHASE_DATA", purchase.toString());
            // The signature is empty in this stub; Play billing signs the purchase data with the
            // app's key.
            data.putExtra("INAPP_DATA_SIGNATURE", "");
        } else {
            data.putExtra("RESPONSE_CODE", RESULT_USER_CANCELED);
        }
        return data;
    }

    @Override
    public synchronized int isBillingSupported(int apiVersion, String packageName, String type) {
        return supported ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
    }

    @Override
    public synchronized Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        final ArrayList<String> details = new ArrayList<>();
        for (String id : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
            final JsonObject product = products.get(id);
            if (product != null && type.equals(product.get("type").getAsString())) {
                details.add(product.toString());
            }
        }
        final Bundle bundle = answer(supported ? RESULT_OK : RESULT_BILLING_UNAVAILABLE);
        bundle.putStringArrayList("DETAILS_LIST", details);
        return bundle;
    }

    @Override
    public synchronized Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        final JsonObject purchase = purchases.get(sku);
        if (!products.containsKey(sku)) {
            return answer(RESULT_ITEM_UNAVAILABLE);
        } else if (purchase != null && STATE_PURCHASED == purchase.get("purchaseState").getAsInt()) {
            return answer(RESULT_ITEM_ALREADY_OWNED);
        }
        final Bundle bundle = answer(RESULT_OK);
        bundle.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0,
                new Intent("billing.stand_in.BUY").putExtra("productId", sku), PendingIntent.FLAG_UPDATE_CURRENT));
        return bundle;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        final ArrayList<String> items = new ArrayList<>();
        final ArrayList<String> data = new ArrayList<>();
        for (JsonObject purchase : purchases.values()) {
            final String id = purchase.get("productId").getAsString();
            if (type.equals(products.get(id).get("type").getAsString())) {
                items.add(id);
                data.add(purchase.toString());
            }
        }
        final Bundle bundle = answer(RESULT_OK);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
        // No INAPP_DATA_SIGNATURE_LIST is added in this stub, while Play billing includes one
        // signature per purchase. continuationToken is ignored, so every matching purchase comes
        // back in one page.
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        return bundle;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return RESULT_DEVELOPER_ERROR;
    }

    @Override
    public int stub(int apiVersion, String packageName, String type) {
        return RESULT_DEVELOPER_ERROR;
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku, String type, String developerPayload) {
        return answer(RESULT_DEVELOPER_ERROR);
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
        return answer(RESULT_DEVELOPER_ERROR);
    }

    /**
     * Like the replace and extra-params calls around it, this answers 5 with no data in this stub,
     * where Play billing returns real results.
     */
    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
        return answer(RESULT_DEVELOPER_ERROR);
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
        return RESULT_DEVELOPER_ERROR;
    }

    private static Bundle answer(int code) {
        final Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", code);
        return bundle;
    }
}
