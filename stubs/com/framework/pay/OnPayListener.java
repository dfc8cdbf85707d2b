// Stand-in for the maker's billing library: its result listener.
package com.framework.pay;

import java.util.ArrayList;

public interface OnPayListener {

    void onPaySuccess(String result);

    void onPayFailed(String errorCode);

    void onPayCancel();

    void onSeverConfigDataFailed(String msg, String errorCode);

    void onSeverConfigDataSuccess(String data);

    void onRequestProducts(ArrayList products);

    void onOrderUploadedFailed();

    void onOrderUploaded();

    void onQueryOwnedProducts(ArrayList<String> result);
}
