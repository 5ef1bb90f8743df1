/*
 * Keeps one shared manager that fetches the signed-in user's bus cards through
 * InsideOperationService on a worker thread, turns the returned JSON into BusCard objects, caches
 * them in cardList and reports to an optional callback on the UI thread. loadBusCards is the only
 * path that fills the cache from the service; setCardList replaces it directly. getTransitCards
 * and getChannelThreeCards filter that cache by channel id and return empty lists until one of
 * those two has stored a list.
 */
package com.zt.paymodule.ridecode;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.alipay.android.phone.inside.api.model.buscode.BusCardListModel;
import com.alipay.android.phone.inside.api.result.OperationResult;
import com.alipay.android.phone.inside.api.result.ResultCode;
import com.alipay.android.phone.inside.api.result.buscode.BusCardListCode;
import com.alipay.android.phone.inside.service.InsideOperationService;
import com.zt.paymodule.net.PaymentConstants;
import com.zt.paymodule.net.response.BusCard;
import com.zt.publicmodule.core.Constant.AppInitializer;
import com.zt.publicmodule.core.net.bean.UserBaseInfo;
import com.zt.publicmodule.core.util.UserSession;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusCardManager {
    private static BusCardManager instance;
    private List<BusCard> cardList;
    /**
     * Runs each startAction request off the calling thread; the cached pool creates threads as
     * needed, so overlapping loads run in parallel.
     */
    private ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Creates the instance on first call; later calls return the same object, so cardList is
     * shared by every caller of this class.
     */
    public static BusCardManager getInstance() {
        if (instance == null) {
            synchronized (BusCardManager.class) {
                instance = new BusCardManager();
            }
        }
        return instance;
    }

    /**
     * Keeps only entries of the "cards" array whose cardType equals PaymentConstants.channelCode.
     * Every kept card gets status 1 and channel id 1, so all of them appear in getTransitCards and
     * none in getChannelThreeCards. Returns null when the text is not a JSON object or an array
     * element is not an object, and an empty list when no entry matches.
     */
    public List<BusCard> parseBusCards(String json) {
        try {
            JSONObject cardJson = new JSONObject(json);
            JSONArray cardsJson = cardJson.optJSONArray("cards");
            List<BusCard> busCards = new ArrayList<>();
            for (int i = 0; i < cardsJson.length(); i++) {
                JSONObject cardObj = cardsJson.getJSONObject(i);
                if (cardObj.optString("cardType").equals(PaymentConstants.channelCode)) {
                    BusCard busCard = new BusCard();
                    busCard.setCardName(cardObj.optString("cardTitle"));
                    busCard.setCardType(cardObj.optString("cardType"));
                    busCard.setCardStatus(1);
                    busCard.setChannelId(1);
                    JSONArray cardNo = cardObj.optJSONArray("cardModels");
                    // Only the first cardModels element is read: [{"cardNo":"A"},{"cardNo":"B"}]
                    // gives "A", while a missing or empty array gives "".
                    busCard.setCardNo(cardNo == null || cardNo.length() <= 0 ? "" : cardNo.getJSONObject(0).optString("cardNo"));
                    busCards.add(busCard);
                }

            }
            return busCards;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns without calling the callback when the session has no inside user info, auth token or
     * user id. A null result or a RunInMainThreadException also ends the request with no callback,
     * so callers can't rely on one of the two callback methods always running.
     */
    public void loadBusCards(final Activity activity, @Nullable final BusCardCallback callback) {
        final BusCardListModel model = new BusCardListModel();
        UserBaseInfo insideUserInfo = UserSession.getInstance().getInsideUserInfo();
        if (insideUserInfo == null || insideUserInfo.getAuthToken() == null || insideUserInfo.getUserId() == null) {
            return;
        }
        model.setThirdPartyApp(true);
        model.setOpenAuthLogin(true);
        model.setAlipayUserId(insideUserInfo.getUserId());
        model.setAuthToken(insideUserInfo.getAuthToken());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final OperationResult result = InsideOperationService.getInstance().startAction(AppInitializer.getApplication(), model);
                    if (result == null) {
                        return;
                    }
                    ResultCode resultCode = result.getCode();
                    // On success both the cache and the callback are updated only if the activity
                    // is not destroyed, so a destroyed activity leaves cardList unchanged. The
                    // callback gets a second parse of the same JSON, a different list object from
                    // the cached one.
                    if (resultCode == BusCardListCode.SUCCESS) {
                        if (!activity.isDestroyed()) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    cardList = parseBusCards(result.getResult());
                                    if (callback != null) {
                                        callback.onSuccess(parseBusCards(result.getResult()));
                                    }
                                }
                            });
                        }
                    } else if (resultCode == BusCardListCode.UNAUTH) {
                        if (callback != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailure(null);
                                }
                            });
                        }
                    } else if (resultCode == BusCardListCode.FAILED) {
                        if (callback != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailure(null);
                                }
                            });
                        }
                    } else {
                        if (callback != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailure(null);
                                }
                            });
                        }
                    }
                } catch (InsideOperationService.RunInMainThreadException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setCardList(List<BusCard> cardList) {
        this.cardList = cardList;
    }

    /**
     * Builds a new list on each call with the cards whose channel id is 1; an empty or null cache
     * gives an empty list, never null.
     */
    public List<BusCard> getTransitCards() {
        List<BusCard> busCards = new ArrayList<>();
        if (cardList != null) {
            for (BusCard busCard : cardList) {
                if (busCard.getChannelId() == 1)
                    busCards.add(busCard);
            }
        }
        return busCards;
    }

    /**
     * Channel id 3 is never set by parseBusCards, so this list holds cards only when setCardList
     * stored them.
     */
    public List<BusCard> getChannelThreeCards() {
        List<BusCard> busCards = new ArrayList<>();
        if (cardList != null) {
            for (BusCard busCard : cardList) {
                if (busCard.getChannelId() == 3)
                    busCards.add(busCard);
            }
        }
        return busCards;
    }

    /**
     * Returns the cached reference itself, which is null before the first successful load or after
     * a parse failure.
     */
    public List<BusCard> getCardList() {
        return cardList;
    }

    /**
     * Both methods run on the UI thread when called from loadBusCards; onSuccess may get null if
     * parsing failed, and onFailure always gets a null message.
     */
    public interface BusCardCallback {
        void onSuccess(List<BusCard> cards);

        void onFailure(String msg);
    }
}
