/*
 * Process-wide event channel. One lazily created instance owns an RxJava PublishSubject: setState
 * pushes StringPair values into it, and getState hands it out as an Observable.
 */
package mobi.telvonia.otopbeka.activities.main.model;

import rx.Observable;
import rx.subjects.PublishSubject;

public class StateHolder{

    private static StateHolder instance;
    private PublishSubject<StringPair> state;

    public static StateHolder getInstance() {
        if (instance==null){
            instance = new StateHolder();
        }
        return instance;
    }

    private StateHolder() {
        this.state = PublishSubject.create();
    }

    /**
     * Subscribers get only the pairs pushed after they subscribe, because a PublishSubject keeps
     * no past values.
     */
    public Observable<StringPair> getState() {
        return this.state;
    }

    /**
     * Hands a source (path, title) to every subscriber of getState.
     */
    public void setState(StringPair pair) {
        this.state.onNext(pair);
    }
}
