package app.zenroro.com.codebase.support.rx;

/**
 * Rx callback
 * */

interface IRxCallback {
    /**
     * OnNext callback
     */
    void onNext();
    /**
     * OnError callback
     */
    void onError();
    /**
     * OnComplete callback
     */
    void onComplete();

}
