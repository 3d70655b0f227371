/*
 * Matches asynchronous item requests to replies from native code by request id. requestItem stores
 * a callback under the next id, arms a 15-second timeout on the main looper and asks the native
 * side for the item. completeRequest builds a LorviDorItem from the reply and delivers it, while
 * expireRequest reports a timeout instead. Both paths cancel the timer and drop the entry, so each
 * request's callback fires at most once; reset drops all entries without calling them and restarts
 * ids at 0.
 */
package com.zenvolor.gui.lorvidor;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import lorvidor.LorviDorItem;

public class LorviDorDataHelper {

    /**
     * Advanced after each request and set back to 0 by reset.
     */
    private int nextRequestId = 0;

    private final ArrayList<PendingRequest> pendingRequests = new ArrayList<>();

    private static class PendingRequest {
        int requestId;
        RequestCallback callback;
        Handler timeoutHandler;
    }

    public interface RequestCallback {
        void onItemLoaded(LorviDorItem item);
        void onTimeout();
    }

    public void reset() {
        synchronized (pendingRequests) {
            for (PendingRequest request : pendingRequests) {
                // Cancelling each timer keeps a cleared request from firing onTimeout later.
                request.timeoutHandler.removeCallbacksAndMessages(null);
            }
            pendingRequests.clear();
        }
        nextRequestId = 0;
    }

    public void completeRequest(
            int id, int needExp, int needLevel, int freeType, int requestId,
            int itemKeyHash, int amount, String mapPath, boolean need3,
            boolean need2, boolean working, int extraType, int buypass, int tabIndex,
            int extraValue, int extraAmount, String secondaryRank,boolean working2, boolean working3, boolean youtuber) {
        synchronized (pendingRequests) {
            for (int i = 0; i < pendingRequests.size(); i++) {
                PendingRequest request = pendingRequests.get(i);
                // A reply whose requestId is no longer pending, for example after a timeout or
                // reset, matches nothing and is ignored.
                if (request.requestId == requestId) {

                    LorviDorItem item = new LorviDorItem();

                    item.need3 = need3;
                    item.need2 = need2;
                    item.working = working;
                    item.freeType = freeType;
                    item.id = id;

                    item.needLevel = needLevel;
                    item.needExp = needExp;
                    item.itemKeyHash = itemKeyHash;
                    item.mapPath = mapPath;

                    item.amount = amount;

                    item.working2 = working2;
                    item.working3 = working3;
                    item.youtuber = youtuber;

                    item.tabIndex = tabIndex;
                    // baseId takes the same value as id.
                    item.baseId = id;
                    item.buypass = buypass;
                    item.extraType = extraType;

                    item.extraValue = extraValue;
                    item.extraAmount = extraAmount;
                    item.secondaryRank = secondaryRank;

                    // The timer is cancelled before delivery so the timeout cannot also report
                    // this request.
                    request.timeoutHandler.removeCallbacksAndMessages(null);

                    request.callback.onItemLoaded(item);
                    pendingRequests.remove(i);
                    return;
                }
            }
        }
    }

    public void expireRequest(int requestId) {
        synchronized (pendingRequests) {
            for (int i = 0; i < pendingRequests.size(); i++) {
                PendingRequest request = pendingRequests.get(i);
                if (request != null && request.requestId == requestId) {
                    request.timeoutHandler.removeCallbacksAndMessages(null);
                    request.callback.onTimeout();
                    pendingRequests.remove(i);
                    return;
                }
            }
        }
    }

    public void requestItem(final int id, RequestCallback callback) {
        final PendingRequest request = new PendingRequest();
        request.requestId = nextRequestId;
        request.callback = callback;

        // The timeout runs on the main thread 15000 ms after the request and goes through
        // expireRequest, so it does nothing once a reply has removed the entry.
        request.timeoutHandler = new Handler(Looper.getMainLooper());
        request.timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                expireRequest(request.requestId);
            }
        }, 15000);
        // Added before the native call so that a reply arriving during requestLorviDorItem can
        // find the entry.
        pendingRequests.add(request);

        requestLorviDorItem(nextRequestId, id);

        nextRequestId++;
    }

    public native void requestLorviDorItem(int requestId, int id);
}
